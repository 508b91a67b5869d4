// Stand-ins for the UI framework's modifier node element and the shape and shadow value types.
package unnamed

abstract class NodeElement<N> {
  abstract fun create(): N
  abstract fun update(node: N)
}

data class OutlineShape(val cornerRadius: Float)

data class ShadowSpec(val radius: Float, val color: Int)
