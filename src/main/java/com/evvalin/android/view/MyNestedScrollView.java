/*
 * Lets a vertical NestedScrollView leave horizontal drags to its children. onInterceptTouchEvent
 * records where a touch went down and, on each move, declines to intercept once the horizontal
 * distance passes the system touch slop; otherwise the normal scroll view logic decides. The
 * constructors only read the scaled touch slop for the context.
 */
package com.evvalin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    /**
     * These are raw screen coordinates, so the distance does not depend on this view's scroll
     * offset.
     */
    public int downX;
    public int downY;
    public int moveX;
    public int moveY;
    /**
     * This is the distance in px a finger must travel before movement counts as a drag.
     */
    public int touchSlop;

    public MyNestedScrollView(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * onInterceptTouchEvent方法的作用是判断当前Event是否要拦截。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 1、记录按下时的(x, y)坐标。
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                /**
                 * 2、计算横轴方向的移动距离
                 * 3、如果在X轴方向滑动距离大于touchSlop，不拦截事件，交给子View处理。
                 */
                moveY = (int) ev.getRawY();
                moveX = (int) ev.getRawX();
                int xDistence = Math.abs(moveX - downX);
                // With touchSlop 16, a move 20 px sideways returns false and the child keeps the
                // gesture, while a 10 px move falls through to super.
                if (xDistence > touchSlop) return false;
                break;

        }

        // Down events and moves within the slop reach super, so NestedScrollView keeps its own
        // drag tracking.
        return super.onInterceptTouchEvent(ev);
    }
}
