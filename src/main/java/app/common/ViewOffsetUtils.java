package app.common;

import android.view.View;
import android.view.ViewGroup;

/** Where a view sits inside a scrolling container, for scrolling to it. */
public class ViewOffsetUtils {

    /** The distance from the top of the container's content to the top of the view. */
    public static int getViewOffset(ViewGroup container, View view) {
        int offset = 0;
        View current = view;
        while (current != null && current != container) {
            offset += current.getTop();
            if (!(current.getParent() instanceof View)) {
                break;
            }
            current = (View) current.getParent();
        }
        return offset;
    }
}
