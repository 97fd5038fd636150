/*
 * Turns AbsListView scroll callbacks into onScrollUp and onScrollDown events for subclasses. When
 * the first visible row is unchanged, it compares the top child's pixel offset with the last one
 * and fires only if the offset moved more than scrollThreshold. When the first visible row
 * changes, the direction comes from the row index alone and the pixel baseline is reset.
 * setListView must be called, or every offset reads as 0 and only row changes fire events.
 */
package com.telvelia.mall.widget;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;

public abstract class AbsListViewScrollDetector implements AbsListView.OnScrollListener {

    private int scrollThreshold;
    private AbsListView listView;
    private int previousFirstVisibleItem;
    private int previousScrollY;

    protected AbsListViewScrollDetector() {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (totalItemCount == 0) {
            return;
        }

        if (isSameFirstVisibleItem(firstVisibleItem)) {
            int newScrollY = getCurrentScrollY();
            // E.g. previous top -10 and new top -40 with threshold 20: the delta of 30 counts, and
            // since -10 > -40 it calls onScrollDown.
            boolean isSignificantDelta = Math.abs(previousScrollY - newScrollY) > scrollThreshold;
            if (isSignificantDelta) {
                if (previousScrollY > newScrollY) {
                    onScrollDown();
                } else {
                    onScrollUp();
                }
            }
            // The baseline moves even for small deltas, so slow scrolling whose steps each stay
            // under the threshold fires nothing.
            previousScrollY = newScrollY;
        } else {
            if (firstVisibleItem > previousFirstVisibleItem) {
                onScrollDown();
            } else {
                onScrollUp();
            }
            // Resets the pixel baseline to the new top row so the next same-row comparison starts
            // from it.
            previousScrollY = getCurrentScrollY();
            previousFirstVisibleItem = firstVisibleItem;
        }
    }

    public void setScrollThreshold(int scrollThreshold) {
        this.scrollThreshold = scrollThreshold;
    }

    public void setListView(@NonNull AbsListView listView) {
        this.listView = listView;
    }

    protected abstract void onScrollUp();

    protected abstract void onScrollDown();

    private boolean isSameFirstVisibleItem(int firstVisibleItem) {
        return firstVisibleItem == previousFirstVisibleItem;
    }

    private int getCurrentScrollY() {
        if (listView == null || listView.getChildAt(0) == null) {
            return 0;
        }
        View topChild = listView.getChildAt(0);
        // The top child's offset is 0 at rest and turns negative as it scrolls off the top.
        return topChild.getTop();
    }
}
