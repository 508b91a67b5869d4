// The lambdas of DragHandleKt: DragHandle's restart block, and rememberAnchoredState's thresholds,
// state factory and saver.
package unnamed

/** Recomposes DragHandle with the same arguments; bit 0 makes its body run. */
class RestartLambda(
  private val modifier: UiModifier, private val content: Function2<*, *, *>, private val changed: Int, mode: Int,
) : (UiComposer) -> Unit {
  override fun invoke(composer: UiComposer) = DragHandleKt.DragHandle(modifier, content, composer, changed or 1)
}

/** Which 1: 56 dp in px; 2: 125 dp in px. */
class DensityLambda(private val density: ScreenDensity, private val which: Int) : ValueFactory {
  override fun invoke(): Any = density.density * if (which == 1) 56f else 125f
}

class StateFactoryLambda(
  private val set: Set<*>, private val first: ValueFactory, private val second: ValueFactory,
  private val confirm: Function1<*, *>, private val defaultUsed: Boolean,
) : ValueFactory {
  override fun invoke() = SheetStateModel(set, first, second, confirm, defaultUsed)
}

/** A state at the saved position. */
class StateRestoreLambda(
  set: Set<*>, first: ValueFactory, second: ValueFactory, confirm: Function1<*, *>, defaultUsed: Boolean,
) : (Any?) -> Any? {
  private val factory = StateFactoryLambda(set, first, second, confirm, defaultUsed)

  override fun invoke(saved: Any?) = factory.invoke().apply { current = saved as SheetPosition }
}

/** Saves a state's position. */
class StateSaverLambda(mode: Int) : (Any?) -> Any? {
  override fun invoke(state: Any?) = (state as SheetStateModel).current
}
