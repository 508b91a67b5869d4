package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class GridModelTest {
  private val config = GridConfig(2, 5, listOf(4f, 8f), 16f, 0.5f, 40f, 20f, 10f, 30f)
  private val items = listOf("s", "a", "b", "c", "d", "m", "e").map {
    GridItem(it, if (it == "s") "Title" else null, it, 1, 0, if (it == "s" || it == "m") null else "u")
  }

  @Test fun rowsAndOffsets() {
    // 3 columns take gaps[1]: 8; cells (320 - 4 * 8) / 3 = 96 wide and 96 / 0.5 = 192 high.
    val m = GridModel(items, config, 3, 320f, 0f)
    assertEquals(8f, m.gap)
    assertEquals(96f, m.cellWidth)
    assertEquals(192f, m.cellHeight)
    assertEquals(listOf(0, 1, 1, 1, 2, 3, 4), m.rows.toList())
    assertEquals(listOf(10f, 58f, 58f, 58f, 258f, 458f, 486f), m.tops.toList())
    assertEquals(listOf(40f, 192f, 192f, 192f, 192f, 20f, 192f), m.heights.toList())
    assertEquals(listOf(0), m.sections)
    assertEquals(486f + 192f + 30f, m.height)
    // firstIndexAt(t): the row whose space above reaches t.
    assertEquals(listOf(0, 0, 1, 1, 4, 5), listOf(0f, 49f, 50f, 249f, 250f, 451f).map(m::firstIndexAt))
  }

  @Test fun headerSlotAndGapFallback() {
    // 5 columns have no gaps entry: the gutter. Row 0 starts a gap below the 100 dp slot.
    val m = GridModel(items, config, 5, 320f, 100f)
    assertEquals(16f, m.gap)
    assertEquals(116f, m.tops[0])
    assertEquals(listOf(0, 1, 1, 1, 1, 2, 3), m.rows.toList())
    assertEquals(listOf(0, 0, 1), listOf(0f, 100f, 156f).map(m::firstIndexAt))
    assertEquals(100f, GridModel(emptyList(), config, 3, 320f, 100f).height)
  }
}
