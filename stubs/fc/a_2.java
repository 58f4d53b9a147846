// Obfuscated AndroidSupportInjection for androidx fragments: b(fragment) injects it through the nearest HasFragmentInjector.
package fc;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import injection.HasFragmentInjector;

public final class a_2 {
    private a_2() {
    }

    public static void b(Fragment fragment) {
        findHasFragmentInjector(fragment).getFragmentInjector().inject(fragment);
    }

    private static HasFragmentInjector findHasFragmentInjector(Fragment fragment) {
        Fragment parent = fragment;
        while ((parent = parent.getParentFragment()) != null) {
            if (parent instanceof HasFragmentInjector) {
                return (HasFragmentInjector) parent;
            }
        }
        Activity activity = fragment.getActivity();
        if (activity instanceof HasFragmentInjector) {
            return (HasFragmentInjector) activity;
        }
        if (activity != null && activity.getApplication() instanceof HasFragmentInjector) {
            return (HasFragmentInjector) activity.getApplication();
        }
        throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
    }
}
