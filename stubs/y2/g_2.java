// Renamed ButterKnife view finder (Utils): hands on to butterknife.internal.Utils
package y2;

import android.view.View;

public final class g_2 {
    private g_2() {}

    /** findRequiredViewAsType */
    public static <T> T f(View source, int id, String who, Class<T> cls) {
        return butterknife.internal.Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** findRequiredView */
    public static View e(View source, int id, String who) {
        return butterknife.internal.Utils.findRequiredView(source, id, who);
    }

    /** castView */
    public static <T> T c(View view, int id, String who, Class<T> cls) {
        return butterknife.internal.Utils.castView(view, id, who, cls);
    }
}
