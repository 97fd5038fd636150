/*
 * Keeps a horizontal row of tab views keyed by string tags, with one tag at a time marked current.
 * addTab stores each view under its tag and gives it the shared click listener. A click reads the
 * view's tag back and goes through selectTab, which moves the selected state and notifies the
 * listener. Only tags that have been added can be selected.
 */
package com.telvelia.mall.widget.tabView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

public class TabPanel extends LinearLayout {

    /**
     * defStyle is not passed on; setup happens in the two-argument constructor.
     */
    public TabPanel(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public TabPanel(Context context) {
        this(context, null);
    }

    public TabPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Every constructor reaches this, so the map and click listener exist before any addTab call.
     */
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        clickListener = new TabClickListener();
        tabViews = new HashMap<String, View>();
    }

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Tabs must carry a String tag, as addTab sets; any other tag fails at once.
            if (tag == null || !(tag instanceof String)) {
                throw new RuntimeException();
            }
            String tabTag = (String) v.getTag();
            setCurrentTab(tabTag);
        }

    }

    ;

    private OnTabChangedListener tabChangedListener;
    private OnClickListener clickListener;
    private String currentTag;
    private HashMap<String, View> tabViews;

    public void setOnTabChangedListener(OnTabChangedListener l) {
        this.tabChangedListener = l;
    }

    public void addTab(View tab, String tag) {
        // Existing params must be LinearLayout.LayoutParams or the cast fails. With no params,
        // width 0 and weight 1 give each tab an equal share, so three tabs each get a third of the
        // row.
        LinearLayout.LayoutParams lp = (LayoutParams) tab.getLayoutParams();
        if (tab.getLayoutParams() == null) {
            lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        } else {
            lp.weight = 1;
        }
        lp.setMargins(0, 0, 0, 0);
        tab.setLayoutParams(lp);
        tab.setTag(tag);
        tab.setOnClickListener(clickListener);
        addView(tab);
        // A repeated tag replaces the map entry, but the earlier view stays in the row.
        tabViews.put(tag, tab);
    }

    public void removeTab(String tag) {
        if (tabViews.containsKey(tag)) {
            removeView(tabViews.get(tag));
            tabViews.remove(tag);
        }
    }

    public int getTabCount() {
        return getChildCount();
    }

    public View getTabAt(int index) {
        return getChildAt(index);
    }

    public void setCurrentTab(String tabTag) {
        selectTab(tabTag, true);
    }

    public Object getCurrentTab() {
        return currentTag;
    }

    public View getTabByTag(String tag) {
        return tabViews.get(tag);
    }

    public void selectTab(String tabTag, boolean callback) {
        // Empty, unknown or already-current tags return here, so reselecting the current tab sends
        // no callback.
        if (TextUtils.isEmpty(tabTag) || !tabViews.containsKey(tabTag) || tabTag.equals(currentTag)) {
            return;
        }
        if (!TextUtils.isEmpty(currentTag)) {
            View view = tabViews.get(currentTag);
            if (view != null) {
                view.setSelected(false);
            }
        }

        // currentTag is set before the listener runs, so getCurrentTab inside the callback returns
        // the new tag.
        currentTag = tabTag;
        tabViews.get(tabTag).setSelected(true);

        // Passing callback as false changes the selection without notifying the listener.
        if (tabChangedListener != null && callback) {
            OnTabChangedListener listener = tabChangedListener;
            if (listener != null) {
                listener.onTabChanged(tabTag);
            }
        }
    }

    /**
     * Each child tab takes the panel's enabled state along with the panel itself.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int count = this.getTabCount();
        for (int i = 0; i < count; i++) {
            View child = this.getTabAt(i);
            child.setEnabled(enabled);
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        currentTag = null;
    }

    public interface OnTabChangedListener {
        void onTabChanged(String tabTag);
    }

}
