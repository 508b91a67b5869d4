// Stand-in for the Compose-like UI layer DragHandleKt builds on (not served under these names):
// modifiers, the box layout policy, density, node setters, string resources, animation specs.
package unnamed

interface UiModifier

object BaseModifier : UiModifier

/** Fills fraction of the incoming width, after outer. */
data class FillWidth(val outer: UiModifier, val fraction: Float) : UiModifier

object SizeModifiers {
  @JvmStatic fun fillMaxWidth(modifier: UiModifier, fraction: Float): UiModifier = FillWidth(modifier, fraction)
}

object ModifierMaterializer {
  /** The chain as the node keeps it: no element here needs the composer to resolve it. */
  @JvmStatic fun materialize(composer: UiComposer, modifier: UiModifier) = modifier
}

interface LayoutPolicy

/** Where a child sits in its box: bias -1 (start/top) to 1 (end/bottom). */
data class Alignment(val horizontalBias: Float, val verticalBias: Float)

object Alignments {
  @JvmField val CENTER = Alignment(0f, 0f)
}

data class BoxPolicy(val alignment: Alignment, val propagateMinConstraints: Boolean) : LayoutPolicy

object BoxPolicies {
  @JvmStatic fun create(alignment: Alignment, propagateMinConstraints: Boolean): LayoutPolicy =
    BoxPolicy(alignment, propagateMinConstraints)
}

/** Pixels per dp. */
data class ScreenDensity(val density: Float)

object NodeSetters {
  @JvmField val SET_MEASURE_POLICY: (LayoutTreeNode, Any?) -> Unit = { n, v -> n.measurePolicy = v }
  @JvmField val SET_LOCAL_MAP: (LayoutTreeNode, Any?) -> Unit = { n, v -> n.localMap = v }
  @JvmField val SET_KEY_HASH: (LayoutTreeNode, Any?) -> Unit = { n, v -> n.keyHash = v as Int }
  @JvmField val SET_MODIFIER: (LayoutTreeNode, Any?) -> Unit = { n, v -> n.modifier = v }
}

object UiNodeFactory {
  @JvmField val COMPANION = NodeSetters
}

object NodeUpdater {
  /** Stores value on the current node through setter when it differs from the one kept. */
  @JvmStatic fun set(composer: UiComposer, value: Any?, setter: (LayoutTreeNode, Any?) -> Unit) {
    val c = composer as UiComposerImpl
    if (c.changed(value)) setter(c.node, value)
  }

  @JvmStatic fun markUpdated(composer: UiComposer) {
    val c = composer as UiComposerImpl
    c.updated.add(c.node)
  }
}

object StringResources {
  @JvmStatic fun get(composer: UiComposer, id: Int): String = (composer as UiComposerImpl).context.getString(id)
}

class TweenSpec(val durationMillis: Int, val delayMillis: Int, val easing: (Float) -> Float)

object AnimationSpecs {
  @JvmStatic fun tween(duration: Int, delay: Int, easing: (Float) -> Float, mask: Int) = TweenSpec(duration, delay, easing)
}

object EasingCurves {
  /** Slow in, slow out. */
  @JvmField val defaultCurve: (Float) -> Float = { t -> t * t * (3 - 2 * t) }
}
