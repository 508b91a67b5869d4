package unnamed

/** The node a [SimpleDropShadowElement] makes: the shadow's shape and spec, and the shadow drawn from them. */
class SimpleDropShadowNode {
  var shape: OutlineShape? = null
  var shadow: ShadowSpec? = null
  var cachedShadow: Any? = null
}
