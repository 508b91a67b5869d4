/*
 * Robolectric tests of the card grid on a 360 by 640 dp xxhdpi screen, where density is 3 and the
 * width is 1080 px. Each test builds the view through CardGridModule's definition with an
 * AppContext that records every event. It then sets props with the view's setters, calls
 * applyProps, and advances the paused main looper frame by frame. Before each test Glide is
 * reinitialised with a global listener that records every model it finishes or fails, so tests can
 * wait on its background threads. Layout assertions compare pixel positions with dp values worked
 * out from the model.
 */
package expo.modules.cardgrid

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import unnamed.BadgeView
import unnamed.CardGridModule
import unnamed.ViewDefinition
import unnamed.AppContext
import java.io.File
import java.time.Duration
import java.util.Random
import java.util.concurrent.ConcurrentLinkedQueue

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class CardGridViewTest {
  /**
   * Every event the grid sends, in order, as a name and payload. named() filters them.
   */
  private val events = ArrayList<Pair<String, Map<String, Any?>>>()
  /**
   * A concurrent queue because Glide's listener adds from its own threads while the test thread
   * reads.
   */
  private val loaded = ConcurrentLinkedQueue<Any?>()

  @Before fun glide() {
    // Clears the previous test's Glide singleton so this test's listener and log level apply.
    Glide.tearDown()
    Glide.init(RuntimeEnvironment.getApplication(), GlideBuilder().setLogLevel(Log.ERROR).addGlobalRequestListener(object : RequestListener<Any> {
      // Failures are recorded too, so /none/ paths, which cannot load, still count as requested.
      // Returning false leaves Glide's normal handling in place.
      override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, first: Boolean) = false.also { loaded.add(model) }
      override fun onResourceReady(r: Any, model: Any, target: Target<Any>?, source: DataSource, first: Boolean) = false.also { loaded.add(model) }
    }))
  }

  /** The grid as the host creates it, through CardGridModule's definition, with the app context that takes its
   *  events; props set, applied and shown. */
  private fun grid(props: CardGridView.() -> Unit): CardGridView {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    @Suppress("UNCHECKED_CAST")
    val definition = CardGridModule().definition().views.single() as ViewDefinition<CardGridView>
    val view = definition.createView(activity, AppContext { _, name, payload -> events.add(name to payload) })
    // Props are applied before the view is attached. One frame then lets it lay out.
    return view.apply { props(); applyProps(); activity.setContentView(this); frame() }
  }

  private fun CardGridView.update(props: CardGridView.() -> Unit) = apply { props(); applyProps(); frame() }
  /**
   * Each frame advances the main looper's clock by 20 ms and runs whatever is due.
   */
  private fun frame(times: Int = 1) = repeat(times) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
  /**
   * Polls at most 500 times, 5 ms apart, with a frame each time. It gives up silently, leaving the
   * following assertion to report a failure.
   */
  private fun waitFor(done: () -> Boolean) = repeat(500) { if (!done()) { Thread.sleep(5); frame() } } // Glide's threads
  private fun named(name: String) = events.filter { it.first == name }.map { it.second }
  private fun CardGridView.rows() = (0 until recycler.childCount).map { recycler.getChildAt(it) }
  /**
   * Adapter order as keys, with H for the header slot, in the same form replay() produces.
   */
  private fun CardGridView.keys() = List(slotCount) { "H" } + items.map { it.key }

  /** s… a section, m… a missing card, else a card with a count of 2 and one dot. */
  private fun data(vararg keys: String) = keys.map {
    // The first letter picks the kind.
    when (it[0]) {
      's' -> mapOf("key" to it, "title" to "Title $it")
      'm' -> mapOf("key" to it, "label" to "Label $it")
      else -> mapOf("key" to it, "image" to "/none/$it.png", "count" to 2.0, "dots" to 1.0)
    }
  }
  /**
   * Sixty items: every 13th index is a section (0, 13, 26, 39, 52), and each other index with
   * remainder 6 mod 7 is a missing card, for example 6, 20, 27.
   */
  private fun long() = data(*Array(60) { if (it % 13 == 0) "s$it" else if (it % 7 == 6) "m$it" else "c$it" })

  private fun touch(g: CardGridView, action: Int, time: Long, vararg xy: Float) {
    // One pointer per x,y pair; pointer ids follow their order.
    val props = Array(xy.size / 2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
    val coords = Array(xy.size / 2) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1]; pressure = 1f; size = 1f } }
    g.recycler.dispatchTouchEvent(MotionEvent.obtain(0, time, action, props.size, props, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
  }

  /** Replays the adapter's notifications for one update onto the keys it showed before. */
  private fun replay(g: CardGridView, props: CardGridView.() -> Unit): Pair<List<String>, List<String>> {
    // Starts from the keys currently shown and applies each notification as it arrives. Inserts
    // add ?, changes append ~, and removals and moves edit the list. The result is what the
    // recycler would show without rebinding.
    val keys = g.keys().toMutableList()
    val log = ArrayList<String>()
    val observer = object : RecyclerView.AdapterDataObserver() {
      override fun onItemRangeInserted(p: Int, n: Int) { log += "+$p,$n"; repeat(n) { keys.add(p, "?") } }
      override fun onItemRangeRemoved(p: Int, n: Int) { log += "-$p,$n"; repeat(n) { keys.removeAt(p) } }
      // notifyItemMoved reports one item per move, so n is not used.
      override fun onItemRangeMoved(from: Int, to: Int, n: Int) { log += ">$from,$to"; keys.add(to, keys.removeAt(from)) }
      override fun onItemRangeChanged(p: Int, n: Int) { log += "~$p,$n"; for (i in p until p + n) keys[i] += "~" }
      // Payload changes count as plain changes.
      override fun onItemRangeChanged(p: Int, n: Int, payload: Any?) = onItemRangeChanged(p, n)
    }
    g.recycler.adapter!!.registerAdapterDataObserver(observer)
    props(g)
    g.applyProps()
    // Unregistered so later updates in the same test are not logged here.
    g.recycler.adapter!!.unregisterAdapterDataObserver(observer)
    return keys to log
  }

  @Test fun showsSectionsCardsAndMissingRows() {
    val png = File(RuntimeEnvironment.getApplication().cacheDir, "red.png")
    png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    // The last card points at a real 4 by 4 PNG, so one image actually decodes.
    val g = grid { setData(data("s1", "a", "b", "c", "d", "m1") + mapOf("key" to "e", "image" to png.path, "count" to 3.0, "dots" to 2.0)) }
    val rows = g.rows()
    val card = rows[6] as BadgeView
    waitFor { card.image.alpha == 1f }
    assertEquals(listOf("Section", "BadgeView", "BadgeView", "BadgeView", "BadgeView", "TextView", "BadgeView"), rows.map { it.javaClass.simpleName })
    // A full-width row is inset one gap on each side: 48 px, a 16 dp gap at density 3.
    assertEquals(1080 - 2 * 48, rows[0].width)
    // Each of the 3 spans is 360 px. Insets of 48 - 16i on the left and 16(i + 1) on the right
    // leave 296 px cells at 48, 392 and 736.
    assertEquals(listOf(48, 392, 736, 48), rows.subList(1, 5).map { it.left })
    // Cards start below the 168 px section and a 48 px gap. d wraps to the next row, one cell
    // height (about 413 px) plus a gap lower.
    assertEquals(listOf(216, 216, 216, 677), rows.subList(1, 5).map { it.top })
    // model.cellWidth is in dp; multiplying by density 3 gives px.
    assertEquals(Math.round(g.model.cellWidth * 3), rows[1].width)
    assertEquals("Label m1", (rows[5] as TextView).text)
    assertEquals(3 to 2, card.badge.count to card.badge.dotCount)
    assertTrue(card.image.drawable != null && card.image.alpha == 1f) // loaded and faded in
  }

  @Test fun updatesByKeyInBatches() {
    val g = grid { setData(data("a", "b", "c", "d")) }
    val (keys, log) = replay(g) {
      setData(data("a", "x", "y", "c") + mapOf("key" to "a", "image" to "/none/dup.png") + mapOf("key" to "b", "image" to "/none/b2.png") + data("d"))
    }
    // x and y arrive as one insert, b moves and changes, and the duplicate a is dropped.
    assertEquals(listOf("a", "x", "y", "c", "b", "d"), g.keys())
    // x and y appear as new, b as changed, and the rest untouched. The notifications alone
    // therefore turn the old keys into the new order.
    assertEquals(listOf("a", "?", "?", "c", "b~", "d"), keys)
    assertEquals(listOf("+1,2"), log.filter { it[0] == '+' })
  }

  @Test fun keyedDiffReplaysToTheNewList() {
    val g = grid { setData(data("a")) }
    val random = Random(7)
    // 150 rounds from a fixed seed. Now and then a header is added or removed, then a list of 0 to
    // 11 items with keys k0 to k9 replaces the data, so repeats and duplicates occur.
    repeat(150) {
      if (random.nextInt(8) == 0) if (g.headerChild == null) g.addView(View(g.context), 0) else g.removeViewAt(0)
      val before = g.items.associateBy { it.key }
      // count varies between 0 and 1, so the same key can change contents between rounds.
      val next = List(random.nextInt(12)) { mapOf("key" to "k${random.nextInt(10)}", "image" to "u", "count" to random.nextInt(2).toDouble()) }
      val (keys, _) = replay(g) { setData(next) }
      val now = g.items.associateBy { it.key }
      // Expected result: the slot stays H, keys new in this round show as ?, keys whose item
      // differs from before end in ~, and others are unchanged.
      assertEquals(g.keys().map { if (it == "H") it else if (it !in before) "?" else if (before[it] != now[it]) "$it~" else it }, keys)
      frame()
    }
  }

  @Test fun pinchStepsOneColumnWithEvent() {
    val g = grid { setData(long()) }
    // Spread two fingers: one column less, one step only.
    touch(g, MotionEvent.ACTION_DOWN, 0, 540f, 700f)
    // The second pointer's down carries index 1 in the action's pointer-index bits (1 shl 8).
    touch(g, MotionEvent.ACTION_POINTER_DOWN or (1 shl 8), 10, 540f, 700f, 540f, 1100f)
    // Reads the recycler overlay's drawable list by reflection to count snapshots, since
    // ViewOverlay offers no getter.
    val overlay = ReflectionHelpers.getField<Any>(g.recycler.overlay, "mOverlayViewGroup")
    fun snapshots() = ReflectionHelpers.getField<List<*>?>(overlay, "mDrawables")?.size ?: 0
    var shown = 0
    for (s in 1..20) {
      // Each move spreads the fingers 40 px further, so the distance grows from 400 to 1200 px.
      touch(g, MotionEvent.ACTION_MOVE, 10L + 16 * s, 540f, 700f - 20 * s, 540f, 1100f + 20 * s)
      // Sampled in the iteration where columns first reach 2, before the crossfade can end.
      if (g.columns == 2 && shown == 0) shown = snapshots() // the old layout crossfades out
      frame()
    }
    // The extra frames let the crossfade finish, so the snapshot count is expected back at 0.
    frame(20)
    assertEquals(1 to 0, shown to snapshots())
    assertEquals(2, g.columns)
    assertEquals(2, g.layoutManager.spanCount)
    assertEquals(listOf(mapOf("columns" to 2)), named("onColumns"))
    assertEquals(HapticFeedbackConstants.CLOCK_TICK, shadowOf(g.recycler).lastHapticFeedbackPerformed())
    // cellWidth is now the 2-column model's, so this checks the rebound cards' width.
    assertEquals(Math.round(g.model.cellWidth * 3), g.rows().first { it is BadgeView }.width)
  }

  @Test fun columnPropsAreClampedAndOwnEchoesSkipped() {
    // A prop of 9 is clamped to the maximum of 5; below, 0 is clamped to the minimum of 2.
    val g = grid { setData(long()); setColumns(9) }
    assertEquals(5, g.columns)
    g.update { setColumns(0) }
    assertEquals(2, g.columns)
    // Two user steps send onColumns 3 and then 4 before any prop arrives.
    g.step(3, 0f)
    g.step(4, 0f)
    // The echo of 3 is stale and skipped; 4 is current; then a new 3 applies.
    assertEquals(listOf(4, 4, 3), listOf(3, 4, 3).map { g.update { setColumns(it) }.columns })
    // Only the two steps sent onColumns; applying column props, including the final 3, sent none.
    assertEquals(listOf(3, 4), named("onColumns").map { it["columns"] })
  }

  @Test fun layoutPropsShapeTheModel() {
    val g = grid { setData(data("s1", "a", "b", "m1")) }
    g.update {
      // With 6 columns and minColumns 1, gaps has no entry at index 5, so the gap falls back to
      // the 10 dp gutter. Cells are (360 - 7 × 10) / 6, about 48.3 dp, which is 145 px.
      setMinColumnsProp(1); setMaxColumnsProp(6); setColumns(6); setGaps(listOf(2.0, 4.0)); setGutter(10.0); setTileAspect(1.0)
      setHeaderHeight(40.0); setMissingHeight(20.0); setContentInsetTop(5.0); setContentInsetBottom(7.0)
    }
    frame()
    val rows = g.rows()
    // In px at density 3: inset 15, section 120, gap 30, cell 145 square, missing row 60, bottom inset 21.
    assertEquals(listOf(15, 120, 165, 30, 145, 145, 340, 60), listOf(rows[0].top, rows[0].height, rows[1].top, rows[1].left, rows[1].width, rows[1].height, rows[3].top, rows[3].height))
    // 15 top inset + 120 section + 30 gap + 145 card row + 30 gap + 60 missing row + 21 bottom
    // inset = 421 px.
    assertEquals(421, g.recycler.computeVerticalScrollRange())
    assertEquals(421f / 3, g.model.height, 0.01f)
  }

  @Test fun scrollEventsRangeAndPreload() {
    val g = grid { setData(data(*Array(60) { "c$it" })) }
    events.clear(); loaded.clear()
    g.recycler.scrollBy(0, 600)
    g.recycler.scrollBy(0, 300)
    // Within one 16 ms window only the first scroll is sent.
    assertEquals(200.0, named("onGridScroll").single()["y"] as Double, 0.5)
    frame()
    g.recycler.scrollBy(0, 300)
    // All three scrolls total 1200 px, or 400 dp, once the window has passed.
    assertEquals(400.0, named("onGridScroll").last()["y"] as Double, 0.5)
    val last = g.layoutManager.findLastVisibleItemPosition()
    assertEquals(mapOf("first" to g.layoutManager.findFirstVisibleItemPosition(), "last" to last), named("onVisibleRange").last())
    // The next three rows' images are requested ahead.
    val ahead = (last + 1..last + 9).map { "/none/c$it.png" }
    waitFor { loaded.containsAll(ahead) }
    assertTrue(loaded.containsAll(ahead))
  }

  @Test fun scrollPhasesFollowDragAndFling() {
    val g = grid { setData(long()) }
    fun drag(fling: Boolean) {
      events.clear()
      val step = if (fling) 80f else 10f
      touch(g, MotionEvent.ACTION_DOWN, 1000, 540f, 1400f)
      // A fling moves 80 px every 10 ms. A plain drag moves 10 px every 300 ms and is released
      // much later, so it has no velocity left.
      for (s in 1..10) { touch(g, MotionEvent.ACTION_MOVE, 1000L + (if (fling) 10 else 300) * s, 540f, 1400f - step * s); frame() }
      touch(g, MotionEvent.ACTION_UP, if (fling) 1105 else 4000, 540f, 1400f - step * 10)
      // 200 frames, 4 s of looper time, let a fling settle.
      frame(200)
    }
    drag(fling = true)
    assertEquals(listOf("beginDrag", "endDrag", "beginMomentum", "endMomentum"), named("onScrollPhase").map { it["phase"] })
    drag(fling = false)
    assertEquals(listOf("beginDrag", "endDrag"), named("onScrollPhase").map { it["phase"] })
    events.clear()
    // A programmatic smooth scroll is expected to send scroll offsets but no phases.
    g.scrollToOffset(900f, true)
    frame(100)
    assertEquals(emptyList<Any>(), named("onScrollPhase"))
    assertEquals(g.scrollOffset().toDouble(), named("onGridScroll").last()["y"])
  }

  @Test fun layoutSectionsOncePerChange() {
    val g = grid { setData(data("s1", "a", "b", "c", "d", "s2", "e")) }
    // Section rows start at 0 (no top inset) and 56 + 16 + 138 + 16 + 138 + 16 = 380 dp.
    val sections = named("onLayoutSections")
    // Building the grid sends exactly one layout event.
    assertEquals(1, sections.size)
    assertEquals(listOf("s1" to 0.0, "s2" to 380.0), (sections[0]["sections"] as List<*>).map { (it as Map<*, *>)["key"] to Math.round(it["offset"] as Double).toDouble() })
    assertEquals(g.model.height.toDouble(), sections[0]["height"])
    g.update { setData(data("s1", "a", "b", "c", "d", "s2", "e")) }
    // The same data again sends no new event.
    assertEquals(1, named("onLayoutSections").size)
    g.update { setData(data("s2", "e")) }
    // After a real change, s2 is first and starts at 0.
    assertEquals(listOf(mapOf("key" to "s2", "offset" to 0.0)), named("onLayoutSections").last()["sections"])
  }

  @Test fun scrollToOffsetAndSection() {
    val g = grid { setData(long()) }
    g.scrollToOffset(250f, false); frame()
    assertEquals(250f, g.scrollOffset(), 0.5f)
    g.scrollToOffset(1e6f, false); frame()
    // Past the end, the offset clamps to the content height minus the visible height, which is the
    // recycler's px height over 3.
    assertEquals(g.model.height - g.recycler.height / 3f, g.scrollOffset(), 1f)
    g.scrollToSection("s26", false); frame()
    // A section lands with its row top at the top of the view.
    assertEquals(g.model.tops[26], g.scrollOffset(), 0.5f)
    g.scrollToOffset(500f, true); frame(100)
    assertEquals(500f, g.scrollOffset(), 1.5f) // px rounding of the rows passed
  }

  @Test fun headerHostedInFirstSlotAndDropped() {
    lateinit var header: View
    val g = grid {
      setData(long())
      // 300 px is 100 dp at density 3.
      header = View(context).apply { layoutParams = ViewGroup.LayoutParams(-1, 300) }
      addView(header, 0)
      header.layout(0, 0, 1080, 300) // the host lays its child out
    }
    // The header is re-parented into the recycler's slot, so it is no longer a direct child of the
    // grid.
    assertEquals(1, g.childCount)
    assertTrue(header.parent.parent === g.recycler)
    // The first row starts a gap below the 100 dp header; scrolling still lands where asked.
    assertEquals(listOf(0, 300 + 48), g.rows().take(2).map { it.top })
    // 100 dp of header plus the 16 dp gap.
    assertEquals(116.0, (named("onLayoutSections").last()["sections"] as List<*>).let { (it[0] as Map<*, *>)["offset"] })
    g.scrollToOffset(150f, false); frame()
    assertEquals(150f, g.scrollOffset(), 0.5f)
    g.removeViewAt(0)
    frame()
    assertNull(header.parent)
    // With the header gone, no slot position is left.
    assertEquals(g.items.size, g.recycler.adapter!!.itemCount)
    // Without a header slot, the first section returns to offset 0, as there is no top inset.
    assertEquals(0.0, (named("onLayoutSections").last()["sections"] as List<*>).let { (it[0] as Map<*, *>)["offset"] })
  }

  @Test fun themeRecoloursAndRefonts() {
    val g = grid { setData(data("a", "m1")) }
    // badgeText is given as an ARGB number in a Double rather than a string; 0xff00ff00 is opaque
    // green.
    g.update { setTheme(mapOf("cellBackground" to "#ff0000", "badgeText" to 0xff00ff00.toDouble(), "missingText" to "#0000ff", "fontFamily" to "serif")) }
    val (card, missing) = g.rows().let { it[0] as BadgeView to it[1] as TextView }
    assertEquals(Color.RED, card.background.color!!.defaultColor)
    assertEquals(Color.GREEN, card.textPaint.color)
    assertEquals(Color.BLUE, missing.currentTextColor)
    assertEquals(android.graphics.Typeface.create("serif", android.graphics.Typeface.NORMAL), missing.typeface)
  }

  @Test fun pressCard() {
    val g = grid { setData(data("s1", "a", "b", "m1")) }
    // There is no header slot, so row 2 is card b at item index 2 and row 3 is missing card m1 at
    // index 3.
    g.rows()[2].performClick()
    g.rows()[3].performClick()
    assertEquals(listOf(mapOf("key" to "b", "index" to 2), mapOf("key" to "m1", "index" to 3)), named("onPressCard"))
  }
}
