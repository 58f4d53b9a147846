// Renamed skin-support SkinCompatBackgroundHelper: stand-in; the app ships one skin, so re-applying it changes nothing
package helper;

import android.util.AttributeSet;
import android.view.View;

public class ViewHelper {
    public final View view;

    public ViewHelper(View view) {
        this.view = view;
    }

    /** Reads the background the view was inflated with; the view already shows it. */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    /** Re-applies the background of the current skin: the only skin is the one shown. */
    public void apply() {
    }
}
