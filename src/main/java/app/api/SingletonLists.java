/*
 * Wraps one value in a one-element read-only list through ImmutableLists, so a null value throws
 * NullPointerException.
 */
package app.api;

import java.util.List;

public final class SingletonLists {
    public static List singletonList(Object value) {
        return ImmutableLists.toImmutableList(new Object[]{value});
    }
}
