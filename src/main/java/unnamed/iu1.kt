package unnamed

import androidx.recyclerview.widget.DiffUtil
import expo.modules.cardgrid.CardGridView

/** The card grid's keyed diff: y old keys, X new keys. Items are the same when their keys are;
 *  contents are the same when the item under that key is equal in both lists. */
class iu1(
  @JvmField val y: List<String>, @JvmField val X: List<String>, val oldItems: Map<String, cn3>,
  newItems: List<cn3>, val view: CardGridView, val mode: Int,
) : DiffUtil.Callback() {
  private val newByKey = newItems.associateBy { it.a }

  override fun getOldListSize() = y.size
  override fun getNewListSize() = X.size
  override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = y[oldPosition] == X[newPosition]
  override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = oldItems[y[oldPosition]] == newByKey[X[newPosition]]
}
