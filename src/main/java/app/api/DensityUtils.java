package app.api;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    /**
     * A null context gives 0. The result rounds to nearest: 10dp at density 2.75 is 27.5, which
     * gives 28.
     */
    public static int dpToPx(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        float densitySize = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * densitySize);
    }

    /** dp in pixels on this device's screen, rounded to nearest. */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** sp in pixels on this device's screen (with the user's font scale), rounded to nearest. */
    public static int sp2px(float sp) {
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int spToPx(float sp) {
        return sp2px(sp);
    }

    /** A size already in pixels (such as Resources.getDimension gives) as a whole number. */
    public static int round(float px) {
        return Math.round(px);
    }

    public static int toInt(float px) {
        return round(px);
    }

    public static int convertDimension(Context context, float px) {
        return round(px);
    }
}
