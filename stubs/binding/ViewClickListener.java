// Renamed ButterKnife DebouncingOnClickListener: hands on to butterknife.internal.DebouncingOnClickListener
package binding;

import android.view.View;

public abstract class ViewClickListener extends butterknife.internal.DebouncingOnClickListener {
    @Override
    public void doClick(View v) {
        onViewClick(v);
    }

    /** The click, once debounced. */
    public void onViewClick(View v) {
    }
}
