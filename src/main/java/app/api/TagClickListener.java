package app.api;

import android.view.View;

public abstract class TagClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // getTag() returns null when no tag was set, so implementations must accept null.
        Object data = v.getTag();
        onTaggedClick(data, v);
    }

    /**
     * Handles click with the data set as tag on the clicked view.
     */
    public abstract void onTaggedClick(Object object, View v);
}
