/*
 * ViewPager that leaves multi-finger gestures to its pages. It treats pointer-index
 * IllegalArgumentExceptions thrown by ViewPager's own touch handling as unhandled events.
 */
package com.synovo.publicmodel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 页内是可缩放图片的ViewPager：多指操作不拦截（交给图片缩放），
 * 并忽略多指时ViewPager自身的pointerIndex异常
 */
public class MultiTouchViewPager extends ViewPager {

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With two or more pointers the pager does not intercept, so the child page receives the
        // pinch gesture.
        if (ev.getPointerCount() > 1) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false drops the event for the pager instead of letting the exception crash
            // the app.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
