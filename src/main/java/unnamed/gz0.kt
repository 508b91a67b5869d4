package unnamed

/** What a cell is bound with: a theme, b density, c gutter (dp), d and e cell width and height (px). */
class gz0(val a: jn3, val b: Float, val c: Float, val d: Int, val e: Int)
