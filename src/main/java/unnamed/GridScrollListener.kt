package unnamed

import androidx.recyclerview.widget.RecyclerView
import expo.modules.cardgrid.CardGridView

/** Hands the recycler's scrolls and scroll states to the card grid. */
class GridScrollListener(val mode: Int, val view: CardGridView) : RecyclerView.OnScrollListener() {
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = view.scrolled(dy)

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) = view.scrollState(newState)
}
