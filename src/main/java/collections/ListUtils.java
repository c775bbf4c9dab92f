/*
 * Builds a one-element list holding the given object, null included, via Kotlin's listOf.
 */
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ListUtils {
    public static List singletonList(Object o) {
        return CollectionsKt.listOf(new Object[] { o });
    }
}
