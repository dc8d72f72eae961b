package shared.lib.app.base.core.util;

import java.util.Collection;
import java.util.List;

/** Small checks on lists. */
public final class ListUtils {

    private ListUtils() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Puts item at position, first growing the list with nulls up to it. */
    public static <T> void setAt(List<T> list, int position, T item) {
        while (list.size() <= position) {
            list.add(null);
        }
        list.set(position, item);
    }
}
