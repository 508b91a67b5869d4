package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import expo.modules.cardgrid.CardGridView

/** The grid's spacing: spaceAbove() over each row, contentInsetBottom under the last, and side
 *  insets that leave cells the model's width with its gap between them and at the edges. It also
 *  paints the theme's background under the rows. */
class GridDecoration(val view: CardGridView) : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(out: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
    val index = parent.getChildAdapterPosition(child) - view.slotCount
    val model = view.model
    if (index < 0 || index >= model.rows.size) return out.setEmpty()
    val density = view.density
    val gap = model.gap * density
    val lp = child.layoutParams as GridLayoutManager.LayoutParams
    val n = view.columns
    out.set(
      Math.round(gap - lp.spanIndex * gap / n), Math.round(view.spaceAbove(index) * density),
      Math.round((lp.spanIndex + lp.spanSize) * gap / n),
      if (model.rows[index] == model.rows.last()) Math.round(view.config.contentInsetBottom * density) else 0,
    )
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) = c.drawColor(view.theme.background)
}
