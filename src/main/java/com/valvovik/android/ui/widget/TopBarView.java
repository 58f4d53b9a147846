package com.valvovik.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of a screen: a centred title above the children the layout gives it (a divider).
 * The mode says which parts the bar shows; 3 is the title alone.
 */
public class TopBarView extends LinearLayout {
    public int mode;
    public final TextView titleView;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        addView(titleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
