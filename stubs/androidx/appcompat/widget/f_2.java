// Renamed AndroidX AppCompatDrawableManager: hands on to it (b = get, c = getDrawable)
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class f_2 {
    private static final f_2 INSTANCE = new f_2();

    private f_2() {}

    public static f_2 b() {
        return INSTANCE;
    }

    public Drawable c(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }
}
