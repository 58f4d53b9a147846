// Renamed AndroidX TransitionManager: hands on to androidx.transition.TransitionManager (a = beginDelayedTransition)
package androidx.transition;

import android.view.ViewGroup;

public final class m0_2 {
    private m0_2() {}

    public static void a(ViewGroup sceneRoot) {
        TransitionManager.beginDelayedTransition(sceneRoot);
    }
}
