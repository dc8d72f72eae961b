package lib.shared.android.base.core.util;

/**
 * Helpers for values passed around as plain objects (event maps, bundles).
 */
public final class SerializeUtils {

    private SerializeUtils() {
    }

    /**
     * The value as the type the caller expects; a value of another type fails where the caller
     * uses it, with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value) {
        return (T) value;
    }
}
