package shared.lib.app.base.core.util;

import java.util.Collection;

/** Small checks on lists. */
public final class ListUtils {

    private ListUtils() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
