package refresh;

import android.view.View;

/**
 * The view shown below the content while more is loading.
 */
public interface RefreshFooter {
    View getView();
}
