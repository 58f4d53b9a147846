// Renamed ButterKnife view finder (Utils): hands on to butterknife.internal.Utils
package views;

import android.view.View;

public final class ViewFinder {
    private ViewFinder() {}

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return butterknife.internal.Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
