package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Stand-in for Kotlin's intrinsic for a `when` that matched no branch. */
public final class WhenErrors {
    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
