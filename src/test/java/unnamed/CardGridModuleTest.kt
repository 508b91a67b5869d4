/*
 * Drives a CardGridView only through the module's view definition, as a host would. It sets data,
 * columns and gutter as JS-style props, runs a scrollToOffset call, and adds and removes a header
 * child through the definition's group-view hooks. After each step that posts work, the main
 * looper is idled before the view is checked.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CardGridModuleTest {
  @Test
  fun hostDrivesTheGridThroughTheDefinition() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val grid = HostedGrid(activity)
    activity.setContentView(grid.view)
    // One titled item then 30 image items, 31 in all; numbers are passed as doubles, as JS values
    // arrive.
    val data = listOf(mapOf("key" to "s", "title" to "S")) + (1..30).map { mapOf("key" to "c$it", "image" to "x$it") }
    grid.props("data" to data, "columns" to 4.0, "gutter" to 10.0)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(4, grid.view.columns)
    assertEquals(31, grid.view.items.size)

    // Takes the latest onLayoutSections event, which must come from this view and carry a height
    // entry.
    val sections = grid.events.last { it.second == "onLayoutSections" }
    assertSame(grid.view, sections.first)
    assertTrue(sections.third.containsKey("height"))

    grid.call("scrollToOffset", 200.0, false)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(200f, grid.view.scrollOffset(), 1f)

    val children = grid.definition.groupView!!
    val header = View(activity)
    val count = children.count(grid.view)
    // Adding at index 0 makes the child the view's header, and removing it brings the child count
    // back to what it was.
    children.add(grid.view, header, 0)
    assertSame(header, grid.view.headerChild)
    children.remove(grid.view, header)
    assertEquals(null, grid.view.headerChild)
    assertEquals(count, children.count(grid.view))
  }
}
