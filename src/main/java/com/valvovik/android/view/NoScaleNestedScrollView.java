/*
 * A lockable scroll view that never intercepts while two or more fingers are down, so multi-finger
 * gestures such as pinches go to its children.
 */
package com.valvovik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NoScaleNestedScrollView extends LockableNestedScrollView {
    public NoScaleNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public NoScaleNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScaleNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // This return skips the parent's logic, so the lock state is not updated for multi-pointer
        // events.
        if (ev.getPointerCount() >= 2) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
