// Stand-in for SmartRefreshLayout 1.x (not served): a footer of three dots shown while loading more
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import refresh.RefreshFooter;

public class BallPulseFooter extends TextView implements RefreshFooter {
    public BallPulseFooter(Context context) {
        this(context, null);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("\u2022 \u2022 \u2022");
    }

    @Override
    public View getView() {
        return this;
    }
}
