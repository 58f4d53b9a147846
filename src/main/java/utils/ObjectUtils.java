package utils;

import util.ListUtils;

/**
 * Presence check for a value of any kind, the same rule as ListUtils.isNotEmpty.
 */
public class ObjectUtils {

    public static boolean isNotEmpty(Object value) {
        return ListUtils.isNotEmpty(value);
    }
}
