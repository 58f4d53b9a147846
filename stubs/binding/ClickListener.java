// Renamed ButterKnife DebouncingOnClickListener: hands on to butterknife.internal.DebouncingOnClickListener
package binding;

import android.view.View;

public abstract class ClickListener extends butterknife.internal.DebouncingOnClickListener {
    @Override
    public void doClick(View v) {
        handleClick(v);
    }

    /** The click, once debounced. */
    public void handleClick(View v) {
    }
}
