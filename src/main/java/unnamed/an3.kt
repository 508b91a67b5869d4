package unnamed

/** Card grid layout config, in dp: a minColumns, b maxColumns, c gaps per column count from a,
 *  d gutter, e tileAspect (width / height), f section row height, g missing row height,
 *  h contentInsetTop, i contentInsetBottom. */
data class an3(
  val a: Int, val b: Int, val c: List<Float>, val d: Float, val e: Float,
  val f: Float, val g: Float, val h: Float, val i: Float,
)
