package com.telvelia.mall.widget.indicator.viewpage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telvelia.mall.widget.advert.RecycleBin;

/**
 * Pager adapter that reuses removed page views. It files them in a RecycleBin by view type, so
 * getView can receive an old view instead of building a new one.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final RecycleBin recycleBin;
    /**
     * Constant representing no view type.
     * Use of this view type will opt out of the view recycling mechanism and will not pass
     * a recycled view to {@link #getView(int, View, ViewGroup)}
     */
    public static final int NO_VIEW_TYPE = -1;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // This runs during construction, before subclass fields are set. An override of
        // getViewTypeCount must return a fixed value that does not depend on subclass state.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Live pages are moved to scrap before the pager rebinds, so the rebuilt pages can reuse
        // them.
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int viewType = getItemViewType(position);
        View view = null;
        if (viewType != NO_VIEW_TYPE) {
            // Still null when the bin holds no view of this type, so getView must handle a null
            // convertView.
            view = recycleBin.getScrapView(position, viewType);
        }
        view = getView(position, view, container);
        // The page view itself is returned as the key object, which is why isViewFromObject
        // compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);

        // The type is looked up again from the position. getItemViewType must give the same value
        // for a position between instantiate and destroy, or the view is filed under another type.
        final int viewType = getItemViewType(position);
        if (viewType != NO_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     * @param position The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *        is non-null and of an appropriate type before using. If it is not possible
     *        to convert this view to display the correct data, this method can create a new view.
     *        Heterogeneous lists can specify their number of view types, so that this View is always
     *        of the right type (see {@link #getViewTypeCount() and @link #getItemViewType(int)}).
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Returns the number of types of Views that will be created by getView.
     * Each type represents a set of views that can be converted in {@link #getView(int, View, ViewGroup)}.
     * If the adapter always returns the same type of View for all items, this method should
     * return 1. This method is called once, when the adapter is constructed.
     *
     * <p>This will be 1 by default, but may be overridden if the Adapter provides more than one
     * type of View, for example in a list containing both text labels and icons</p>
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Get the type id associated with the item at a given position. This is used to pick a
     * recycled view for the item; returning {@link #NO_VIEW_TYPE} opts the item out of recycling.
     * Subclasses should override this if using more than one type of View.
     */
    public int getItemViewType(int position) {
        return 0;
    }

}
