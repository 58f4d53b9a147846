// Renamed AndroidX ContextCompat (skin-aware colours): hands on to androidx.core.content.ContextCompat (c = getColor, g = getDrawable)
package zh;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class d_2 {
    private d_2() {}

    public static int c(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable g(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
