package refresh;

import android.view.ViewGroup;

/**
 * A pull-to-refresh layout as its listeners and header/footer creators see it.
 */
public interface RefreshHelper {

    ViewGroup getLayout();

    /**
     * @param colorIds colour resource ids: the background first, then the accent
     */
    RefreshHelper setPrimaryColors(int... colorIds);

    RefreshHelper finishRefresh();

    /**
     * Ends the refresh or load-more that is running.
     */
    RefreshHelper finish();

    RefreshHelper setNoMoreData(boolean noMoreData);

    RefreshHelper resetNoMoreData();

    RefreshHelper setEnableLoadMore(boolean enabled);
}
