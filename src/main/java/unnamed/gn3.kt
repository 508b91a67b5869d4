package unnamed

import kotlin.math.max

/**
 * The card grid's layout model, in dp. Sections and missing cards take a full-width row each;
 * cards fill rows of [columns]. Row 0's content starts at contentInsetTop, or d below a reserved
 * header slot (which starts at 0); each later row starts d below the one before.
 */
class gn3(items: List<cn3>, config: an3, columns: Int, widthDp: Float, headerSlotDp: Float) {
  /** The gap for this column count. */
  val d = config.c.getOrNull(columns - config.a) ?: config.d
  /** Cell width and height: columns cells and columns + 1 gaps fill the width. */
  val e = max(0f, (widthDp - (columns + 1) * d) / columns)
  val f = e / config.e
  /** Per item: its row's content top, row number and row height. */
  val g = FloatArray(items.size)
  val i = IntArray(items.size)
  val j = FloatArray(items.size)
  /** Indices of the section items. */
  val k = items.indices.filter { items[it].b != null }
  /** Each row's first item and the offset where its space above begins. */
  private val firsts = ArrayList<Int>()
  private val starts = ArrayList<Float>()
  /** Content height: the last row's bottom plus contentInsetBottom. */
  val l: Float

  init {
    var top = 0f
    var bottom = headerSlotDp
    var inRow = columns
    for ((n, item) in items.withIndex()) {
      if (item.full || inRow >= columns) {
        starts.add(bottom)
        top = if (n > 0) bottom + d else if (headerSlotDp > 0) headerSlotDp + d else config.h
        bottom = top + if (item.b != null) config.f else if (item.i == null) config.g else f
        firsts.add(n)
        inRow = if (item.full) columns else 0
      }
      inRow++
      g[n] = top
      i[n] = firsts.size - 1
      j[n] = bottom - top
    }
    l = if (items.isEmpty()) headerSlotDp else bottom + config.i
  }

  /** The first item of the row whose space reaches offset t. */
  fun a(t: Float): Int {
    val row = starts.indexOfLast { it <= t }
    return if (row < 0) 0 else firsts[row]
  }
}
