package app.common;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Lets a form screen make room for the soft keyboard: the window resizes instead of being covered,
 * and the keyboard stays hidden until a field is tapped. Called before setContentView.
 */
public class SoftInputAdjuster {

    public static void attach(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
