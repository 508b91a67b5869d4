// Stand-in for the Compose-like runtime that DragHandleKt composes on (not served under these
// names): a composer over a positional slot table, restart scopes, locals and saveable state.
package unnamed

import android.content.Context

interface UiComposer

object EmptyMarker

object Composers {
  @JvmField val EMPTY = EmptyMarker
}

fun interface ValueFactory {
  fun invoke(): Any?
}

class LocalKey(val name: String)

class LocalValues(val map: Map<LocalKey, Any?>)

object Locals {
  @JvmField val DENSITY = LocalKey("density")
}

/** A group of the slot table: its slots in order, the node it emitted, its restart scope. */
internal class Group(val key: Int) {
  val slots = ArrayList<Any?>()
  var node: LayoutTreeNode? = null
  var scope: RestartScope? = null
}

/** Where the composer stands: group, slot index, parent node, inserting, key hash. */
internal data class Frame(val g: Group, val i: Int, val node: LayoutTreeNode, val inserting: Boolean, val hash: Long)

class RestartScope internal constructor(internal var at: Frame) {
  /** Recomposes the group; set by the composable that ended it. */
  @JvmField var block: ((UiComposer) -> Unit)? = null
}

class UiComposerImpl @JvmOverloads constructor(
  @JvmField val context: Context,
  internal val saved: Map<Long, Any?> = emptyMap(),
) : UiComposer {
  @JvmField var inserting = false
  @JvmField var compoundKeyHash = 0L
  @JvmField val root: LayoutTreeNode = LayoutTreeNode.CONSTRUCTOR.invoke()
  /** Nodes whose bodies ran (markUpdated) since the host last cleared this. */
  @JvmField val updated = LinkedHashSet<LayoutTreeNode>()
  private var locals = LocalValues(mapOf(Locals.DENSITY to ScreenDensity(context.resources.displayMetrics.density)))
  private val top = Group(0)
  private var g = top
  private var i = 0
  internal val slotIndex get() = i
  internal var node = root
  private val stack = ArrayList<Frame>()
  internal val invalid = LinkedHashSet<RestartScope>()
  internal val savers = LinkedHashMap<Long, () -> Any?>()

  /** Runs content as the whole composition, reading the slots the last one kept. */
  fun compose(content: (UiComposer) -> Unit) {
    load(Frame(top, 0, root, false, 0L))
    content(this)
    trim()
  }

  /** Runs the blocks of the scopes whose state changed since. */
  fun recompose() {
    while (invalid.isNotEmpty()) {
      val s = invalid.first().also { invalid.remove(it) }
      val back = here()
      load(s.at)
      s.block?.invoke(this)
      load(back)
    }
  }

  /** What each saveable value saves through its saver, by key. */
  fun save(): Map<Long, Any?> = savers.mapValues { it.value() }

  fun provide(key: LocalKey, value: Any?) {
    locals = LocalValues(locals.map + (key to value))
  }

  /** The first value of type kept in the slots (a host's handle on remembered state). */
  fun <T> remembered(type: Class<T>): T? = find(top, type)

  private fun <T> find(grp: Group, type: Class<T>): T? =
    grp.slots.firstNotNullOfOrNull { if (it is Group) find(it, type) else it.takeIf(type::isInstance)?.let(type::cast) }

  private fun here() = Frame(g, i, node, inserting, compoundKeyHash)

  private fun load(f: Frame) {
    g = f.g; i = f.i; node = f.node; inserting = f.inserting; compoundKeyHash = f.hash
  }

  internal fun startGroup(key: Int): Group {
    stack.add(here())
    val s = g.slots.getOrNull(i)
    val grp = if (s is Group && s.key == key) s else Group(key).also { g.slots.add(i, it); inserting = true }
    g = grp; i = 0
    compoundKeyHash = compoundKeyHash.rotateLeft(3) xor key.toLong()
    return grp
  }

  private fun exit(): Group {
    val done = g
    trim()
    load(stack.removeAt(stack.size - 1))
    i++
    return done
  }

  private fun trim() {
    while (g.slots.size > i) drop(g.slots.removeAt(g.slots.size - 1))
  }

  private fun drop(s: Any?) {
    if (s !is Group) return
    val n = s.node
    if (n != null) n.parent.children.remove(n) else s.slots.forEach(::drop)
  }

  internal val scope: RestartScope? get() = g.scope ?: stack.asReversed().firstNotNullOfOrNull { it.g.scope }

  fun startRestartGroup(key: Int) {
    val at = here().copy(inserting = false)
    val grp = startGroup(key)
    (grp.scope ?: RestartScope(at).also { grp.scope = it }).at = at
  }

  fun endRestartGroup(): RestartScope? = exit().scope

  fun endGroup(isNode: Boolean) {
    exit()
  }

  fun shouldExecute(skipBit: Int, shouldRun: Boolean) = shouldRun || skipBit != 0 || inserting

  fun skipToGroupEnd() {
    i = g.slots.size
  }

  fun rememberedValue(): Any? {
    if (i == g.slots.size || g.slots[i] is Group) g.slots.add(i, Composers.EMPTY)
    return g.slots[i++]
  }

  fun updateRememberedValue(value: Any?) {
    g.slots[i - 1] = value
  }

  @Suppress("UNCHECKED_CAST")
  internal fun <T> remember(make: () -> T): T =
    rememberedValue().let { if (it === Composers.EMPTY) make().also(::updateRememberedValue) else it as T }

  fun changed(value: Any?): Boolean {
    if (rememberedValue() == value) return false
    updateRememberedValue(value)
    return true
  }

  fun changedInstance(value: Any?): Boolean {
    if (rememberedValue() === value) return false
    updateRememberedValue(value)
    return true
  }

  fun changedFloat(value: Float) = changed(value)

  fun changedInt(value: Int) = changed(value)

  fun changedBoolean(value: Boolean) = changed(value)

  fun currentLocalMap() = locals

  fun consume(key: LocalKey) = locals.map[key]

  fun startReusableNode() {
    startGroup(125)
  }

  fun createNode(factory: () -> LayoutTreeNode) {
    val n = factory()
    g.node = n
    node.addChild(n)
    node = n
  }

  fun useNode() {
    node = g.node!!
  }

  /** A node group: its node made or reused, then body. */
  internal fun emit(make: () -> LayoutTreeNode, body: () -> Unit) {
    startReusableNode()
    if (inserting) createNode(make) else useNode()
    body()
    endGroup(true)
  }
}

/** A composable lambda kept across compositions; it runs the latest block in its own group. */
class ComposableLambda internal constructor(private val key: Int) : (UiComposer, Int) -> Unit {
  internal var block: (UiComposer, Int) -> Unit = { _, _ -> }

  override fun invoke(composer: UiComposer, changed: Int) {
    (composer as UiComposerImpl).startGroup(key)
    block(composer, changed)
    composer.endGroup(false)
  }
}

object ComposableLambdas {
  @JvmStatic
  fun remember(key: Int, lambda: (UiComposer, Int) -> Unit, composer: UiComposer): (UiComposer, Int) -> Unit =
    (composer as UiComposerImpl).remember { ComposableLambda(key) }.also { it.block = lambda }
}

class StateSaver(@JvmField val save: (Any?) -> Any?, val flag: Boolean, @JvmField val restore: (Any?) -> Any?, mode: Int)

object SaveableState {
  /**
   * The value kept while inputs and factory stay; on first composition restored through saver
   * from the composer's saved values when there is one; saved through saver from then on.
   */
  @JvmStatic
  fun remember(inputs: Array<Any?>, saver: StateSaver, factory: ValueFactory, composer: UiComposer, changed: Int): Any? {
    val c = composer as UiComposerImpl
    val key = c.compoundKeyHash * 31 + c.slotIndex
    val rekeyed = c.changed(inputs.toList() + factory)
    var value = c.rememberedValue()
    if (value === Composers.EMPTY) value = c.saved[key]?.let(saver.restore) ?: factory.invoke()
    else if (rekeyed) value = factory.invoke()
    c.updateRememberedValue(value)
    c.savers[key] = { saver.save(value) }
    return value
  }
}
