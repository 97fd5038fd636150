package com.telvelia.mall.widget.advert;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner pager that loops and moves on to the next page every few seconds once startAutoScroll is
 * called. With more than one page the pager holds Integer.MAX_VALUE positions and position n shows
 * page n % count, so a start in the middle can be swiped both ways; getAdapter still returns the
 * adapter that was set. Auto scrolling pauses while the user touches the pager and while it is off
 * screen.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Delay between pages, and before the first move after a start or a touch.
     */
    private static final long INTERVAL_MILLIS = 3000;

    /**
     * The caller's adapter. super holds the LoopPagerAdapter wrapping it.
     */
    private PagerAdapter adapter;
    private boolean autoScroll;

    private final Runnable scrollOnce = new Runnable() {
        @Override
        public void run() {
            // super.getAdapter gives the looping wrapper, whose count bounds the next position;
            // this.getAdapter would give the inner count.
            PagerAdapter loop = AutoScrollViewPager.super.getAdapter();
            // Never steps past the last position. With one page the count is 1, so the pager never
            // moves, but the runnable keeps rescheduling.
            if (loop != null && getCurrentItem() + 1 < loop.getCount()) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            // Reposts itself, so it runs until removeCallbacks stops it.
            postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // Each set wraps anew; null clears both.
        super.setAdapter(adapter == null ? null : new LoopPagerAdapter(adapter));
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps a single pending run, so repeated starts do not speed the scrolling
        // up.
        removeCallbacks(scrollOnce);
        postDelayed(scrollOnce, INTERVAL_MILLIS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Cancels the pending move so the page does not change under the finger.
            removeCallbacks(scrollOnce);
        } else if (autoScroll && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // Resumes only if startAutoScroll was called before; a touch alone never starts
            // scrolling.
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            // Renews the posts cancelled on detach.
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // autoScroll stays true, so attaching again restarts the loop.
        removeCallbacks(scrollOnce);
        super.onDetachedFromWindow();
    }

    /**
     * Repeats the pages of the adapter it wraps, passing on data changes.
     */
    private static class LoopPagerAdapter extends PagerAdapter {

        private final PagerAdapter adapter;

        LoopPagerAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Forwards changes so the pager reads the count again.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            // A single page is not looped, so it cannot be swiped away; zero stays zero.
            return adapter.getCount() > 1 ? Integer.MAX_VALUE : adapter.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // E.g. with 3 pages, position 7 shows page 1.
            return adapter.instantiateItem(container, position % adapter.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, position % adapter.getCount(), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }
    }
}
