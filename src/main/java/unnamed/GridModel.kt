package unnamed

import kotlin.math.max

/**
 * The card grid's layout model, in dp. Sections and missing cards take a full-width row each;
 * cards fill rows of [columns]. Row 0's content starts at contentInsetTop, or gap below a reserved
 * header slot (which starts at 0); each later row starts gap below the one before.
 */
class GridModel(items: List<GridItem>, config: GridConfig, columns: Int, widthDp: Float, headerSlotDp: Float) {
  /** The gap for this column count. */
  val gap = config.gaps.getOrNull(columns - config.minColumns) ?: config.gutter
  /** Cell width and height: columns cells and columns + 1 gaps fill the width. */
  val cellWidth = max(0f, (widthDp - (columns + 1) * gap) / columns)
  val cellHeight = cellWidth / config.tileAspect
  /** Per item: its row's content top, row number and row height. */
  val tops = FloatArray(items.size)
  val rows = IntArray(items.size)
  val heights = FloatArray(items.size)
  /** Indices of the section items. */
  val sections = items.indices.filter { items[it].title != null }
  /** Each row's first item and the offset where its space above begins. */
  private val firsts = ArrayList<Int>()
  private val starts = ArrayList<Float>()
  /** Content height: the last row's bottom plus contentInsetBottom. */
  val height: Float

  init {
    var top = 0f
    var bottom = headerSlotDp
    var inRow = columns
    for ((n, item) in items.withIndex()) {
      if (item.full || inRow >= columns) {
        starts.add(bottom)
        top = if (n > 0) bottom + gap else if (headerSlotDp > 0) headerSlotDp + gap else config.contentInsetTop
        bottom = top + if (item.title != null) config.headerHeight else if (item.image == null) config.missingHeight else cellHeight
        firsts.add(n)
        inRow = if (item.full) columns else 0
      }
      inRow++
      tops[n] = top
      rows[n] = firsts.size - 1
      heights[n] = bottom - top
    }
    height = if (items.isEmpty()) headerSlotDp else bottom + config.contentInsetBottom
  }

  /** The first item of the row whose space reaches offset t. */
  fun firstIndexAt(t: Float): Int {
    val row = starts.indexOfLast { it <= t }
    return if (row < 0) 0 else firsts[row]
  }
}
