package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import expo.modules.cardgrid.CardGridView

/** Span sizes: the header slot, sections and missing cards span all columns, a card one. */
class GridSpanLookup(val view: CardGridView) : GridLayoutManager.SpanSizeLookup() {
  override fun getSpanSize(position: Int): Int {
    val item = view.items.getOrNull(position - view.slotCount)
    return if (item == null || item.full) view.columns else 1
  }
}
