// Renamed skin-support SkinCompatTextHelper: stand-in; the app ships one skin, so re-applying it changes nothing
package helper;

import android.util.AttributeSet;
import android.widget.TextView;

public class TextHelper {
    public final TextView view;

    private TextHelper(TextView view) {
        this.view = view;
    }

    public static TextHelper create(TextView view) {
        return new TextHelper(view);
    }

    /** Reads the text colours the view was inflated with; the view already shows them. */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    /** Re-applies the text colours of the current skin: the only skin is the one shown. */
    public void apply() {
    }
}
