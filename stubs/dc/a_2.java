// Obfuscated dagger.android.AndroidInjection: b(activity) injects an activity through its application's injector.
package dc;

import android.app.Activity;

import dagger.android.AndroidInjection;

public final class a_2 {
    private a_2() {
    }

    public static void b(Activity activity) {
        AndroidInjection.inject(activity);
    }
}
