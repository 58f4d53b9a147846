package refresh;

import android.content.Context;

/**
 * Makes the header of every refresh layout that has none of its own.
 */
public interface RefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshHelper layout);
}
