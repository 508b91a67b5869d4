package unnamed

import androidx.recyclerview.widget.DiffUtil
import expo.modules.cardgrid.CardGridView

/** The card grid's keyed diff: oldKeys and newKeys. Items are the same when their keys are;
 *  contents are the same when the item under that key is equal in both lists. */
class KeyedDiffCallback(
  @JvmField val oldKeys: List<String>, @JvmField val newKeys: List<String>, val oldItems: Map<String, GridItem>,
  newItems: List<GridItem>, val view: CardGridView, val mode: Int,
) : DiffUtil.Callback() {
  private val newByKey = newItems.associateBy { it.key }

  override fun getOldListSize() = oldKeys.size
  override fun getNewListSize() = newKeys.size
  override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = oldKeys[oldPosition] == newKeys[newPosition]
  override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = oldItems[oldKeys[oldPosition]] == newByKey[newKeys[newPosition]]
}
