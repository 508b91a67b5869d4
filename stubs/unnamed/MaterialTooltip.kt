// Stand-in for the Material tooltip and bottom sheet state DragHandleKt uses (not served under
// these names): a tooltip box with its text, and the sheet's positions and state.
package unnamed

class TooltipPlacement(val spacingPx: Float)

object TooltipPlacements {
  /** Tooltip 4 dp off its anchor. */
  @JvmStatic fun rememberDefault(composer: UiComposer): TooltipPlacement {
    val c = composer as UiComposerImpl
    return c.remember { TooltipPlacement(4 * (c.consume(Locals.DENSITY) as ScreenDensity).density) }
  }
}

class TooltipVisibility internal constructor(shown: Boolean, private val c: UiComposerImpl, private val scope: RestartScope?) {
  /** A change recomposes the scope that remembered this. */
  var shown = shown
    set(value) {
      if (field != value) scope?.let(c.invalid::add)
      field = value
    }
}

/** A node showing text. */
class TextNode : LayoutTreeNode() {
  @JvmField var text: String? = null
}

class TooltipTextContent(private val text: String, mode: Int) : (UiComposer, Int) -> Unit {
  override fun invoke(composer: UiComposer, changed: Int) {
    val c = composer as UiComposerImpl
    c.emit(::TextNode) { NodeUpdater.set(c, text) { n, v -> (n as TextNode).text = v as String } }
  }
}

object TooltipHost {
  @JvmStatic fun rememberVisibility(initial: Boolean, composer: UiComposer, mask: Int): TooltipVisibility {
    val c = composer as UiComposerImpl
    return c.remember { TooltipVisibility(initial, c, c.scope) }
  }

  /** Composes content in an anchor node with modifier, and the tooltip beside it while shown. */
  @JvmStatic fun box(
    placement: TooltipPlacement, tooltip: (UiComposer, Int) -> Unit, visibility: TooltipVisibility,
    modifier: UiModifier, option1: Boolean, option2: Boolean, option3: Boolean,
    content: (UiComposer, Int) -> Unit, composer: UiComposer, changed: Int, defaults: Int,
  ) {
    val c = composer as UiComposerImpl
    c.emit(LayoutTreeNode.CONSTRUCTOR) {
      NodeUpdater.set(c, modifier, NodeSetters.SET_MODIFIER)
      content(c, 0)
    }
    if (visibility.shown) tooltip(c, 0)
  }
}

enum class SheetPosition { Hidden, PartiallyExpanded, Expanded }

/** A sheet's state: the positions it may take, its thresholds in px, where it is. */
class SheetStateModel(
  val positions: Set<*>, private val positional: ValueFactory, private val velocity: ValueFactory,
  val confirm: Function1<*, *>, val defaultUsed: Boolean,
) {
  val positionalThreshold get() = positional.invoke() as Float
  val velocityThreshold get() = velocity.invoke() as Float
  var current = SheetPosition.Hidden
}
