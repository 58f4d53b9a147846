// Renamed AutoDispose AndroidLifecycleScopeProvider factory: hands on to AndroidLifecycleScopeProvider (j = from)
package com.uber.autodispose.android.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class b_2 {
    private b_2() {}

    /** from(owner, untilEvent) */
    public static AndroidLifecycleScopeProvider j(LifecycleOwner owner, Lifecycle.Event untilEvent) {
        return AndroidLifecycleScopeProvider.from(owner, untilEvent);
    }
}
