/*
 * Runs composables from DragHandleKt through a UiComposerImpl. The first test checks that
 * DragHandle emits a full-width, centred box around a child carrying the caller's modifier. It
 * also checks that DragHandle skips its content when recomposed with equal arguments, adds a
 * tooltip text while the remembered TooltipVisibility is shown, and keeps its node when the
 * content changes. The second test checks that rememberAnchoredState keeps one state while its
 * inputs stay equal, builds a new one when the position set or density changes, and restores its
 * current position from saved state.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DragHandleKtTest {
  private val app = RuntimeEnvironment.getApplication()

  @Test
  fun dragHandleEmitsCentredNodeSkipsUnchangedAndShowsTooltip() {
    val c = UiComposerImpl(app)
    var runs = 0
    val content: (UiComposer, Int) -> Unit = { _, _ -> runs++ }
    val modifier = SizeModifiers.fillMaxWidth(BaseModifier, 0.5f)
    // Composes twice with the same modifier and content; the second pass is skipped, so content
    // runs once.
    repeat(2) { c.compose { DragHandleKt.DragHandle(modifier, content, it, 0) } }
    val node = c.root.children.single()
    // The outer node takes fillMaxWidth(1f) even though the caller passed 0.5f; the caller's
    // modifier sits on the inner child instead.
    assertEquals(SizeModifiers.fillMaxWidth(BaseModifier, 1f), node.modifier)
    assertEquals(BoxPolicies.create(Alignments.CENTER, false), node.measurePolicy)
    assertEquals(modifier, node.children.single().modifier)
    assertEquals(1, runs)

    c.remembered(TooltipVisibility::class.java)!!.shown = true
    c.recompose()
    assertEquals(2, runs)
    assertEquals("Drag handle", (node.children[1] as TextNode).text)
    c.remembered(TooltipVisibility::class.java)!!.shown = false
    c.recompose()
    assertEquals(1, node.children.size)

    // A new content lambda: it runs once more, adding 10 so runs reaches 13, while the same node
    // stays in place.
    c.compose { DragHandleKt.DragHandle(modifier, { _, _ -> runs += 10 }, it, 0) }
    assertEquals(13, runs)
    assertSame(node, c.root.children.single())
  }

  @Test
  fun anchoredStateIsKeptRebuiltAndRestored() {
    val c = UiComposerImpl(app)
    var set = setOf(SheetPosition.Hidden, SheetPosition.Expanded)
    val confirm: (SheetPosition) -> Boolean = { true }
    var state: SheetStateModel? = null
    val pass = { c.compose { state = DragHandleKt.rememberAnchoredState(set, confirm, it, 0, 0) } }
    pass()
    val first = state!!
    pass()
    assertSame(first, state)
    val density = app.resources.displayMetrics.density
    // Thresholds are 56 and 125 scaled by density; with ScreenDensity(3f) provided below they
    // become 168 and 375.
    assertEquals(56 * density, first.positionalThreshold, 0.001f)
    assertEquals(125 * density, first.velocityThreshold, 0.001f)
    assertEquals(SheetPosition.Hidden, first.current)

    set = setOf(SheetPosition.Hidden)
    pass()
    val second = state!!
    assertNotSame(first, second)
    assertEquals(set, second.positions)
    c.provide(Locals.DENSITY, ScreenDensity(3f))
    pass()
    assertNotSame(second, state)
    assertEquals(168f, state!!.positionalThreshold, 0.001f)
    assertEquals(375f, state!!.velocityThreshold, 0.001f)

    state!!.current = SheetPosition.Expanded
    // A new composer built from the saved state must return the Expanded position set just above.
    val restored = UiComposerImpl(app, c.save())
    restored.compose { state = DragHandleKt.rememberAnchoredState(set, confirm, it, 0, 0) }
    assertEquals(SheetPosition.Expanded, state!!.current)
    assertEquals(set, state!!.positions)
  }
}
