package collections;

import java.util.List;

public abstract class ListUtils {
    /**
     * The element may be null; it is passed inside a one-element array.
     */
    public static List singletonList(Object o) {
        return Lists.of(new Object[] { o });
    }
}
