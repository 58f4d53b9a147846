// Renamed AndroidX ContextCompat colour lookup (used by TabView): hands on to androidx.core.content.ContextCompat.getColor
package g0;

import android.content.Context;

public final class ColorResources {
    private ColorResources() {}

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
