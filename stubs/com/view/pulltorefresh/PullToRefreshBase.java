// Stand-in for the pull-to-refresh library's PullToRefreshBase: a vertical layout holding a header and
// the refreshable view; pulling down while that view is at its top shows the header, and releasing
// far enough starts a refresh, which lasts until onRefreshComplete().
package com.view.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Header shown while pulling and refreshing. */
    private static final class LoadingLayout extends LinearLayout implements ILoadingLayout {
        private final ImageView image;
        private final TextView text;
        private CharSequence pullLabel = "";
        private CharSequence refreshingLabel = "";

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            image = new ImageView(context);
            text = new TextView(context);
            addView(image);
            addView(text);
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            image.setImageDrawable(drawable);
        }

        void show(int height, boolean refreshing) {
            text.setText(refreshing ? refreshingLabel : pullLabel);
            getLayoutParams().height = height;
            setVisibility(height > 0 ? VISIBLE : GONE);
            requestLayout();
        }
    }

    private final LoadingLayout header;
    private final T refreshableView;
    private final int touchSlop;
    private final int refreshDistance;
    private OnRefreshListener<T> listener;
    private float startY;
    private boolean dragging;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        header.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very top, so a pull down means refresh. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return header;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /** Ends the refresh: the header is hidden again. */
    public final void onRefreshComplete() {
        refreshing = false;
        // The header is hidden at once here. The widely used pull-to-refresh library scrolls it
        // back with a short animation when a refresh completes.
        header.show(0, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && isReadyForPull() && event.getY() - startY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        int pulled = (int) Math.max(0, (event.getY() - startY) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                header.show(pulled, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pulled >= refreshDistance && listener != null) {
                    refreshing = true;
                    header.show(refreshDistance, true);
                    listener.onRefresh(this);
                } else {
                    header.show(0, false);
                }
                break;
            default:
        }
        return true;
    }
}
