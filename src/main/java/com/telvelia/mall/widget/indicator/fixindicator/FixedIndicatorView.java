/*
 * Shows the adapter's views as a row of equal-width tabs and draws a ColorBar under the current
 * one. setAdapter builds the tabs and hooks the adapter so that notifyDataSetChanged rebuilds
 * them. A tab click calls setCurrentItem with animation, then reports the tap with the index that
 * was current before it. setCurrentItem marks the selected child and moves barPosition, either at
 * once or through a ValueAnimator, and dispatchDraw turns barPosition into pixels after the
 * children are drawn.
 */
package com.telvelia.mall.widget.indicator.fixindicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telvelia.mall.widget.indicator.fixindicator.slidebar.ColorBar;

/**
 * Row of equally wide tabs. The current tab is marked with View.setSelected and has the scroll bar
 * under it; with anim the bar slides over from the previous tab.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private IndicatorAdapter adapter;
    private ColorBar scrollBar;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Kept across rebuilds; buildTabs clamps it to the new tab count.
     */
    private int currentItem;
    /** Bar position in tabs, e.g. 1.5 is halfway between tab 1 and tab 2. */
    private float barPosition;
    /**
     * Held so that a later setCurrentItem can cancel a slide still running; the new slide then
     * starts from wherever barPosition was left.
     */
    private ValueAnimator barAnimator;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        // Setting the observer replaces any earlier one, so an adapter rebuilds only the indicator
        // it was given last.
        adapter.setDataSetObserver(new Runnable() {
            @Override
            public void run() {
                buildTabs();
            }
        });
        buildTabs();
    }

    private void buildTabs() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before setCurrentItem overwrites currentItem, so the listener gets the
                    // old index.
                    int preSelect = currentItem;
                    setCurrentItem(position, true);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(v, position, preSelect);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly, which dispatchDraw relies on when it
            // divides the width by the child count.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Example: currentItem 4 with 3 tabs gives min(4, 2) = 2; with 0 tabs max(0, -1) = 0, and
        // no bar is drawn because there are no children.
        setCurrentItem(Math.min(currentItem, Math.max(0, adapter.getCount() - 1)), false);
    }

    @Override
    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        currentItem = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
        if (barAnimator != null) {
            barAnimator.cancel();
        }
        if (anim) {
            // Starts from the bar's present position, e.g. a slide stopped at 0.4 and now heading
            // to item 2 animates from 0.4 to 2.
            barAnimator = ValueAnimator.ofFloat(barPosition, item);
            barAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    barPosition = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            barAnimator.start();
        } else {
            barPosition = item;
            invalidate();
        }
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn after the children, so it paints over them.
        super.dispatchDraw(canvas);
        if (scrollBar != null && getChildCount() > 0) {
            // Example: width 600 with 3 tabs gives 200 per tab, and barPosition 1.5 draws the bar
            // from 300 to 500.
            float tabWidth = (float) getWidth() / getChildCount();
            scrollBar.draw(canvas, barPosition * tabWidth, (barPosition + 1) * tabWidth, getHeight());
        }
    }
}
