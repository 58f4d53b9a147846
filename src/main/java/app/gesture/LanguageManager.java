package app.gesture;

import android.view.MotionEvent;

/** Reads the pointer index out of a MotionEvent action, for MoveScaleDetector. */
public class LanguageManager {

    public static int getActionIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
