// Renamed ButterKnife view finder (Utils): hands on to butterknife.internal.Utils
package bindingutil;

import android.view.View;

public final class ViewFinder {
    private ViewFinder() {}

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return butterknife.internal.Utils.findOptionalViewAsType(source, id, who, cls);
    }
}
