/*
 * A NestedScrollView that hands a gesture to its children once the finger moves sideways past the
 * touch slop, and clears focus from an edit field on a vertical drag. Positions are raw screen
 * coordinates, taken on down and compared on each move. The horizontal flag stays set until up,
 * cancel, outside or the next down.
 */
package com.valvovik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    public boolean isScrollH = false;
    public int downRawX;
    public int downRawY;
    public int moveRawX;
    public int moveRawY;
    /**
     * Set once at construction; this is the minimum travel in pixels before a move counts as a
     * drag.
     */
    public int touchSlop;

    public MyNestedScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                isScrollH = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moveRawY = (int) ev.getRawY();
                moveRawX = (int) ev.getRawX();
                Log.e("MyNestedScrollView", "moveX " + moveRawX + " moveY " + moveRawY + " isScrollH " + isScrollH);
                // Only the horizontal distance is checked, not which axis dominates. With a slop
                // of 8, a move of dx 10 and dy 50 still counts as horizontal and is not
                // intercepted.
                if (Math.abs(moveRawX - downRawX) > touchSlop || isScrollH) {
                    isScrollH = true;
                    return false;
                }
                // Reached only when the move is not horizontal. A vertical drag past the slop
                // clears focus from a focused EditText, and the scroll view may then intercept as
                // usual.
                if (Math.abs(moveRawY - downRawY) > touchSlop) {
                    View focus = this.findFocus();
                    if (focus instanceof EditText) {
                        ((EditText) focus).clearFocus();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isScrollH = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                isScrollH = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
