/*
 * Copies an array into a new list, rejecting any null element with NullPointerException, and
 * returns a read-only view of that copy.
 */
package app.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableLists {
    public static List toImmutableList(Object[] values) {
        List<Object> copy = new ArrayList<>(values.length);
        for (Object value : values) {
            copy.add(Objects.requireNonNull(value));
        }
        return Collections.unmodifiableList(copy);
    }
}
