package app.api;

import android.content.Context;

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
}
