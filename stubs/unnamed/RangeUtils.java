package unnamed;

import kotlin.ranges.RangesKt;

/** Stand-in for Kotlin's ranges helpers; hands on to the Kotlin standard library. */
public final class RangeUtils {
    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
