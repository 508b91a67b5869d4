/*
 * Adapter positions are shifted by the grid's slotCount: while a header is hosted the first
 * position is its slot, and item i sits at slotCount + i. The view type picked for each position
 * selects one of four cell kinds. Each cell is bound from the grid's current CellContext and
 * theme, and cards load their image through Glide and fade it in once it is ready. Click listeners
 * turn the holder's current position back into an item index when the click happens.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import expo.modules.cardgrid.CardGridView

/** The card grid's adapter: the header slot (when hosted), then one view per item: a section
 *  title, a missing card's label row or a card. Pressing a card or missing row sends onPressCard. */
class GridAdapter(val view: CardGridView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

  /** A section row; its title is drawn by the grid's header painter. */
  @SuppressLint("ViewConstructor")
  class Section(val grid: CardGridView) : View(grid.context) {
    var title = ""
    override fun onDraw(canvas: Canvas) = grid.headerPainter.draw(canvas, title, grid.cellContext(), height)
  }

  /**
   * With slotCount 1 and 30 items the adapter reports 31 positions.
   */
  override fun getItemCount() = view.slotCount + view.items.size

  override fun getItemViewType(position: Int): Int {
    // A position below slotCount gives a negative index, and one past the end gives an index too
    // large; getOrNull returns null for both, so they become the slot type.
    val item = view.items.getOrNull(position - view.slotCount) ?: return SLOT
    // The title test comes first, so a titled item is a section even without an image. Sections
    // and missing rows are exactly the items GridItem.full marks, which keeps these types in step
    // with GridSpanLookup's full-width spans.
    return if (item.title != null) SECTION else if (item.image == null) MISSING else CARD
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val context = parent.context
    val itemView = when (viewType) {
      SLOT -> FrameLayout(context)
      SECTION -> Section(view)
      MISSING -> TextView(context).apply { gravity = Gravity.CENTER }
      else -> BadgeView(context)
    }
    // Width defaults to the parent's. bindCard replaces both width and height, while sections and
    // missing rows set only the height.
    itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val holder = Holder(itemView)
    if (viewType == MISSING || viewType == CARD) itemView.setOnClickListener {
      // The position is read at click time, not when the holder is made, because holders are
      // rebound to other positions. NO_POSITION (-1) gives a negative index, which getOrNull
      // drops, so no event is sent.
      val index = holder.bindingAdapterPosition - view.slotCount
      view.items.getOrNull(index)?.let { view.onPressCard(mapOf("key" to it.key, "index" to index)) }
    }
    return holder
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val itemView = holder.itemView
    val ctx = view.cellContext()
    val theme = ctx.theme
    val density = ctx.density
    val lp = itemView.layoutParams
    val item = view.items.getOrNull(position - view.slotCount)
    when (itemView) {
      is Section -> {
        itemView.title = item?.title.orEmpty()
        // Config heights are in dp. For example, 56 dp at density 3 gives 168 px.
        lp.height = Math.round(view.config.headerHeight * density)
        itemView.invalidate()
      }
      is TextView -> {
        itemView.text = item?.label
        itemView.typeface = theme.font
        itemView.setTextColor(theme.missingText)
        itemView.setBackgroundColor(theme.missingBackground)
        itemView.alpha = theme.missingOpacity
        lp.height = Math.round(view.config.missingHeight * density)
      }
      is BadgeView -> bindCard(itemView, item ?: return, position - view.slotCount, ctx, lp)
      is FrameLayout -> view.headerChild?.takeIf { it.parent !== itemView }?.let { header ->
        (header.parent as? ViewGroup)?.removeView(header)
        // A view can have only one parent, so the header is detached from its previous one first.
        // takeIf skips the move when the header already sits in this slot.
        itemView.addView(header)
      }
    }
    // Setting the params again makes the view request layout, so the new width and height take
    // effect.
    itemView.layoutParams = lp
  }

  private fun bindCard(badge: BadgeView, item: GridItem, index: Int, ctx: CellContext, lp: ViewGroup.LayoutParams) {
    val theme = ctx.theme
    lp.width = ctx.width
    lp.height = ctx.height
    badge.density = ctx.density
    badge.label = item.label
    badge.position = index
    badge.badge = BadgeInfo(item.count, item.dots)
    badge.background.setColor(theme.cellBackground)
    badge.backgroundPaint.color = theme.badgeBackground
    badge.textPaint.color = theme.badgeText
    badge.textPaint.typeface = theme.boldFont
    badge.textPaint.textSize = 11 * ctx.density
    badge.dotPaint.color = theme.dot
    badge.contentDescription = item.label
    badge.invalidate()
    // Alpha is reset on every bind, including rebinds of recycled holders, so each image fades in
    // from 0. If a load fails, the image stays invisible.
    badge.image.alpha = 0f
    // Items without an image bind as missing rows, so the model here is non-null. override decodes
    // at the cell's pixel size.
    Glide.with(badge).load(item.image).override(ctx.width, ctx.height).listener(object : RequestListener<Drawable> {
      // Returning false from both callbacks lets Glide's own handling of the target go ahead.
      override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, first: Boolean) = false

      override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, source: DataSource, first: Boolean,
      ): Boolean {
        // Animates from the 0 set at bind time up to 1.
        badge.image.animate().alpha(1f).setDuration(FADE_MS)
        return false
      }
    }).into(badge.image)
  }

  /**
   * View type ids that getItemViewType returns and onCreateViewHolder switches on. They only need
   * to be distinct.
   */
  private companion object {
    const val SLOT = 0
    const val SECTION = 1
    const val MISSING = 2
    const val CARD = 3
    const val FADE_MS = 150L
  }
}
