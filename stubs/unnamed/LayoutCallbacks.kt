// Stand-in for the UI framework's layout-rectangle callbacks: nodes register a callback, and the
// layout side hands each node's new bounds to what is registered for it.
package unnamed

object LayoutCallbacks {
  private val callbacks = HashMap<Any, MutableList<(LayoutBounds) -> Unit>>()

  @JvmStatic
  fun register(node: Any, callback: (LayoutBounds) -> Unit): CallbackRegistration {
    callbacks.getOrPut(node) { ArrayList() }.add(callback)
    return CallbackRegistration { callbacks[node]?.remove(callback) }
  }

  /** The layout side: [node] was laid out at [bounds]. */
  @JvmStatic
  fun layout(node: Any, bounds: LayoutBounds) {
    callbacks[node]?.toList()?.forEach { it(bounds) }
  }
}
