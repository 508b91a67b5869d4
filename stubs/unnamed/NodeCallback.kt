// Stand-in for the UI framework's layout callback of a node: hands the bounds to the node's
// visibility update. The mode picks which callback; 5, the only one used, is this one.
package unnamed

class NodeCallback(mode: Int, val node: ThresholdVisibilityNode) : (LayoutBounds) -> Unit {
  override fun invoke(bounds: LayoutBounds) = node.updateVisibility(node.threshold, bounds)
}
