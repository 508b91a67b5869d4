package unnamed;

import kotlin.ranges.RangesKt;

/** Stand-in for Kotlin's range helpers; hands on to the Kotlin library. */
public final class RangeUtils {
    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
