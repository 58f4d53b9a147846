package refresh;

import android.content.Context;

/**
 * Makes the footer of every refresh layout that has none of its own.
 */
public interface RefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshHelper layout);
}
