package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for Kotlin's collection helpers; hands on to the Kotlin library. */
public final class CollectionUtils {
    public static Object firstOrNull(List list) {
        return CollectionsKt.firstOrNull(list);
    }
}
