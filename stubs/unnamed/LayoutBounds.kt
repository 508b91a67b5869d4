// Stand-in for the UI framework's layout rectangle info: packed longs, x or width in the high 32
// bits, y or height in the low 32 bits.
package unnamed

class LayoutBounds(@JvmField val topLeft: Long, @JvmField val bottomRight: Long, @JvmField val containerSize: Long)
