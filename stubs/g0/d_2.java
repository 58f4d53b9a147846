// Renamed AndroidX ContextCompat: hands on to androidx.core.content.ContextCompat (a = checkSelfPermission, f = getColor, i = getDrawable)
package g0;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class d_2 {
    private d_2() {}

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int f(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable i(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
