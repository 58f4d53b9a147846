// Renamed ButterKnife DebouncingOnClickListener: hands on to butterknife.internal.DebouncingOnClickListener
package y2;

import android.view.View;

public abstract class DebouncingOnClickListener extends butterknife.internal.DebouncingOnClickListener {
    @Override
    public void doClick(View v) {
        b(v);
    }

    /** The click, once debounced. */
    public void b(View v) {
    }
}
