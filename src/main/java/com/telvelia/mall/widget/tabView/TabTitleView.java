/*
 * Wraps a TabPanel in a RelativeLayout and builds each tab from a title string resource and a tag.
 * A TabInfo list records the added tags in order and blocks duplicates, and each tab view is
 * inflated from a layout and handed to the panel. Panel selection changes are forwarded to this
 * view's own listener, which callers set with setOnTabChangedListener.
 */
package com.telvelia.mall.widget.tabView;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvelia.mall.R;

import java.util.ArrayList;
import java.util.List;

public class TabTitleView extends RelativeLayout {

    private TabPanel tabPanel;
    private List<TabInfo> tabInfos;

    /**
     * Ids assigned in code; of these, only panelId is set here, on the tab panel.
     */
    private static final int panelId = 1;
    private static final int secondId = 2;
    private static final int thirdId = 3;

    public TabTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created before init, which styles the panel and adds it.
        tabPanel = new TabPanel(context);
        tabInfos = new ArrayList<TabInfo>();
        init();
    }

    public TabTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabTitleView(Context context) {
        this(context, null, 0);
    }

    private void init() {
        Resources res = getResources();

        tabPanel.setBackgroundColor(res.getColor(R.color.unit_background_color));
        tabPanel.setId(panelId);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(tabPanel, lp);
    }


    /**
     * Linear scan by tag; returns null for an empty tag or when nothing matches.
     */
    private TabInfo findTabInfo(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            for (TabInfo info : tabInfos) {
                if (tag.equals(info.tag)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * An empty or already registered tag makes this a no-op, so each tag gets exactly one tab.
     */
    public void addTab(int titleRes, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        TabInfo info = findTabInfo(tag);
        if (info == null) {
            info = new TabInfo();
            info.tag = tag;
            tabInfos.add(info);
        } else {
            return;
        }
        // Each addTab installs a fresh listener that replaces the previous one. The outer listener
        // field is read when an event fires, so it can be set before or after tabs are added.
        tabPanel.setOnTabChangedListener(new TabPanel.OnTabChangedListener() {
            @Override
            public void onTabChanged(String tabTag) {
                // This reads the panel's current tag, which selectTab has already updated to the
                // clicked tab.
                String tag = (String) tabPanel.getCurrentTab();
                tabPanel.selectTab(tag, false);
                if (tabChangedListener != null) {
                    TabPanel.OnTabChangedListener listener = tabChangedListener;
                    if (listener != null) {
                        listener.onTabChanged(tag);
                    }

                }
            }
        });
        // Asks for the first registered tag; the panel ignores a tag it does not yet hold or one
        // that is already current.
        tabPanel.setCurrentTab(tabInfos.get(0).tag);
        View view = this.createTabView(LayoutInflater.from(getContext()), titleRes);
        tabPanel.addTab(view, tag);
    }

    private View createTabView(LayoutInflater inflater, int titleRes) {
        // Inflated with a null parent, so the view has no layout params and TabPanel.addTab gives
        // it width 0 and weight 1.
        View indicator = inflater.inflate(R.layout.layout_sub_tab, null);
        TextView tabName = (TextView) indicator.findViewById(R.id.tv_tab_name);
        tabName.setText(titleRes);
        return indicator;
    }

    /**
     * Removes the tag from both the panel and the list, which keeps the two in step; unknown tags
     * are ignored.
     */
    public void removeTab(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        TabInfo tabInfo = findTabInfo(tag);
        if (tabInfo == null) {
            return;
        }
        tabPanel.removeTab(tag);
        tabInfos.remove(tabInfo);
    }

    public void setCurrentTabByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        TabInfo tabInfo = findTabInfo(tag);
        int index = tabInfos.indexOf(tabInfo);
        tabPanel.setCurrentTab(tag);
    }

    private TabPanel.OnTabChangedListener tabChangedListener;

    public void setOnTabChangedListener(TabPanel.OnTabChangedListener l) {
        this.tabChangedListener = l;
    }

    private static class TabInfo {
        String tag;
        View view;
        SparseArray<Parcelable> viewState;
    }
}
