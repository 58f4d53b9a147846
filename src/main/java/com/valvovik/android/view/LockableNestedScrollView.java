/*
 * A NestedScrollView that stops scrolling for the rest of a gesture once the gesture turns mainly
 * horizontal, leaving it to child views. The lock is set in onInterceptTouchEvent and cleared on
 * each new down and on up. While the lock is set, both interception and this view's own touch
 * handling decline the events.
 */
package com.valvovik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class LockableNestedScrollView extends NestedScrollView {

    public float downX, downY;
    public boolean locked = false;

    public LockableNestedScrollView(Context context) {
        super(context);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getTouchSlop() {
        return ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                locked = false; // 每次按下重置锁状态
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // This reads as (dx > dy and dx > slop) or locked. With a slop of 8, a move of dx
                // 30 and dy 10 locks the gesture, while dx 30 and dy 40 does not.
                if (dx > dy && dx > getTouchSlop() || locked) {
                    locked = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                locked = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also declines events that reach this view directly, so it cannot scroll
        // during a locked gesture.
        if (locked) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
