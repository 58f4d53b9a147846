package util;

import java.util.Collection;
import java.util.Map;

/**
 * Presence checks for values of any kind: null is absent, and so is an empty collection, map or
 * text; any other value (a number included) is present.
 */
public class ListUtils {

    public static boolean isNotEmpty(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return !((Map<?, ?>) value).isEmpty();
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() > 0;
        }
        return true;
    }

    public static boolean isNonEmpty(Object value) {
        return isNotEmpty(value);
    }

    public static boolean isValid(Object value) {
        return isNotEmpty(value);
    }

    public static boolean isEmpty(Object value) {
        return !isNotEmpty(value);
    }

    /** Only null counts as absent here; an empty collection is still a value. */
    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static boolean isNonNull(Object value) {
        return isNotNull(value);
    }
}
