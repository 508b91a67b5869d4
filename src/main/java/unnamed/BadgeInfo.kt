package unnamed

/** A card's count pill (shown above 1) and dots. */
data class BadgeInfo(@JvmField val count: Int, @JvmField val dotCount: Int)
