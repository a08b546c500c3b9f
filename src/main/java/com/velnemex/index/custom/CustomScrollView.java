/*
 * Scroll view that calls a registered listener whenever a scroll change leaves the view at or past
 * the bottom of its first child. The listener is set separately and may be absent, in which case
 * scrolling behaves as in a plain ScrollView.
 */
package com.velnemex.index.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动到底部时通知
 */
public class CustomScrollView extends ScrollView {

    public interface OnCustomScrollListener {
        void onScrollBottom();
    }

    private OnCustomScrollListener listener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScrollListener(OnCustomScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // Bottom is reached when the scroll offset plus the visible height covers the child's
        // measured height. For example, with a 2000 px child and an 800 px view, the check passes
        // once t reaches 1200, and it passes again on every later change while there.
        if (null != listener && null != child && t + getHeight() >= child.getMeasuredHeight()) {
            listener.onScrollBottom();
        }
    }
}
