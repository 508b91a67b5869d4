package unnamed

/**
 * A [NodeElement] that creates and updates a [SimpleDropShadowNode], clearing the node's
 * cached shadow whenever the shape or the shadow changes.
 */
data class SimpleDropShadowElement(
  val shape: OutlineShape,
  val shadow: ShadowSpec,
): NodeElement<SimpleDropShadowNode>() {
  override fun create() = SimpleDropShadowNode().also { node ->
    node.shape = shape
    node.shadow = shadow
  }

  override fun update(node: SimpleDropShadowNode) {
    // The old values must be compared before they are overwritten, otherwise the check would never
    // detect a change.
    val invalidateTextSelectionFrosting = node.shape != shape || node.shadow != shadow
    // The cached shadow is dropped only when the shape or shadow differs, so unchanged updates
    // keep it.
    if (invalidateTextSelectionFrosting) node.cachedShadow = null

    node.shape = shape
    node.shadow = shadow
  }
}
