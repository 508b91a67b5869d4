package unnamed

/** What a cell is bound with: the theme, density, gutter (dp), and cell width and height (px). */
class CellContext(val theme: GridTheme, val density: Float, val gutter: Float, val width: Int, val height: Int)
