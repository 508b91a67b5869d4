package unnamed

/** Card grid layout config, in dp. gaps holds one gap per column count from minColumns; tileAspect
 *  is width / height; headerHeight is a section row's height. */
data class GridConfig(
  val minColumns: Int, val maxColumns: Int, val gaps: List<Float>, val gutter: Float, val tileAspect: Float,
  val headerHeight: Float, val missingHeight: Float, val contentInsetTop: Float, val contentInsetBottom: Float,
)
