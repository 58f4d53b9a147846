/*
 * Clips this RelativeLayout's children to a shape with fully rounded ends, and leaves layout and
 * measuring to RelativeLayout. The three constructors only pass their arguments on to the matching
 * RelativeLayout constructors.
 */
package com.evvalin.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class RoundRelativeLayout extends RelativeLayout {
    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRelativeLayout(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Clips the children to a pill shape whose corner radius is half the height.
    @Override
    public void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // The radius uses integer division of the measured height, so a height of 45 px gives a
        // radius of 22, and the path spans the full measured width.
        path.addRoundRect(rect, getMeasuredHeight() / 2, getMeasuredHeight() / 2, Path.Direction.CW);
        // The clip is applied before super.dispatchDraw, so it limits only the children; the
        // background is drawn earlier in draw and stays rectangular.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }
}
