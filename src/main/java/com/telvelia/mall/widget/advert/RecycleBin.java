package com.telvelia.mall.widget.advert;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps page views taken out of a pager, one heap per view type, so they can be handed back for
 * reuse. A view handed back is remembered by position until it is scrapped again. A view that is
 * still attached somewhere is never handed out.
 */
public class RecycleBin {

    private List<View>[] scrapViews;
    private final SparseArray<View> activeViews = new SparseArray<>();
    private final SparseArray<Integer> activeViewTypes = new SparseArray<>();

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        // Views are kept in scrapViews[viewType], so at least one heap is needed.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        // Replaces every heap and drops the views scrapped so far. It must run before any get or
        // add, which index this array.
        scrapViews = new List[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new ArrayList<>();
        }
    }

    /**
     * Moves every view handed out and not yet scrapped to the heap of its type.
     */
    public void scrapActiveViews() {
        // activeViews and activeViewTypes are put and removed with the same keys, so index i is
        // the same position in both.
        for (int i = activeViews.size() - 1; i >= 0; i--) {
            addScrapView(activeViews.valueAt(i), activeViews.keyAt(i), activeViewTypes.valueAt(i));
        }
        activeViews.clear();
        activeViewTypes.clear();
    }

    /**
     * Returns a detached scrapped view of the type, or null when there is none.
     */
    public View getScrapView(int position, int viewType) {
        List<View> heap = scrapViews[viewType];
        // Searches from the end, so the most recently scrapped free view is reused first.
        for (int i = heap.size() - 1; i >= 0; i--) {
            // Adding a view that still has a parent throws, so attached views are skipped.
            if (heap.get(i).getParent() == null) {
                View view = heap.remove(i);
                activeViews.put(position, view);
                activeViewTypes.put(position, viewType);
                return view;
            }
        }
        return null;
    }

    public void addScrapView(View scrap, int position, int viewType) {
        // Forgets the position only if it still maps to this very view; a different view handed
        // out there stays active.
        if (activeViews.get(position) == scrap) {
            activeViews.remove(position);
            activeViewTypes.remove(position);
        }
        // Keeps a view from being heaped twice, e.g. when it is scrapped directly and again by
        // scrapActiveViews.
        if (!scrapViews[viewType].contains(scrap)) {
            scrapViews[viewType].add(scrap);
        }
    }
}
