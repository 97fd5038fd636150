package com.telvelia.mall.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll with its direction: SCROLL_DOWN when the content moves
 * on toward its end, SCROLL_UP when it moves back toward its top.
 */
public class MyScrollView extends ScrollView {

    /**
     * Direction codes passed to onScroll; only these two are ever sent.
     */
    public static final int SCROLL_UP = 1;
    public static final int SCROLL_DOWN = 16;

    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes that are horizontal only are not reported. A rising t means the content moved on
        // toward its end.
        if (onScrollListener != null && t != oldt) {
            onScrollListener.onScroll(t, t > oldt ? SCROLL_DOWN : SCROLL_UP);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY, int orientation);
    }
}
