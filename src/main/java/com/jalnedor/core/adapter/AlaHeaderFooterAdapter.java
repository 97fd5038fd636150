/*
 * Extends the base adapter so a ListView shows fixed header views first, then the data rows, then
 * fixed footer views, all in one position range. getCount, getItem, getItemViewType and getView
 * split a position the same way: positions below the header count are headers, the next ones are
 * items, and whatever remains indexes the footers. Header and footer views are returned exactly as
 * added, never recycled. Data rows go through createView and bindView with positions relative to
 * the item list, not to the whole list.
 */
package com.jalnedor.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnedor.core.util.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * HeaderFooter的数据绑定
 */
public abstract class AlaHeaderFooterAdapter<T> extends AlaBaseAdapter<T> {

    /**
     * Describes one fixed row; data is what getItem returns for it, and it stays null because
     * addHeaderView and addFooterView never set it.
     */
    protected static class FixedViewInfo {
        public View view;
        public Object data;
        public boolean selectable;    //是否可以被选中
    }

    protected List<FixedViewInfo> headers = new ArrayList<>();
    protected List<FixedViewInfo> footers = new ArrayList<>();
    protected ListView listView;    // 当前的listview，用来显示用的

    public AlaHeaderFooterAdapter(Context context, ListView listView) {
        super(context);
        this.listView = listView;
    }

    /**
     * Adding the same view instance twice, compared by identity, throws; each new header goes
     * after the existing ones.
     */
    public void addHeaderView(View header) {
        for (FixedViewInfo info : headers) {
            if (info.view == header) {
                throw new RuntimeException("Duplicate header view.");
            }
        }

        FixedViewInfo info = new FixedViewInfo();
        info.view = header;
        info.selectable = true;
        headers.add(info);
    }

    public void addFooterView(View footer) {
        for (FixedViewInfo info : footers) {
            if (info.view == footer) {
                throw new RuntimeException("Duplicate footer view.");
            }
        }

        FixedViewInfo info = new FixedViewInfo();
        info.view = footer;
        info.selectable = true;
        footers.add(info);
    }

    /**
     * Removes the first entry holding this exact view and reports whether one was found; the
     * adapter is not notified of the change here.
     */
    public boolean removeHeaderView(View v) {
        for (int i = 0; i < headers.size(); i++) {
            FixedViewInfo info = headers.get(i);
            if (info.view == v) {
                headers.remove(i);
                return true;
            }
        }

        return false;
    }

    public boolean removeFooterView(View v) {
        for (int i = 0; i < footers.size(); i++) {
            FixedViewInfo info = footers.get(i);
            if (info.view == v) {
                footers.remove(i);
                return true;
            }
        }

        return false;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    /**
     * 默认的数据view type是0
     */
    protected int getDataViewType(int pos) {
        return 0;
    }

    public int getBaseViewTypeCount() {
        return 1;
    }

    @Override
    public int getCount() {
        return items.size() + getFooterCount() + getHeaderCount();
    }

    @Override
    public Object getItem(int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            return headers.get(position).data;
        } else {
            int datapos = position - headerCount;
            int datacount = 0;
            if (MiscUtils.isNotEmpty(items)) {
                datacount = items.size();
                if (datapos < datacount) {
                    return items.get(datapos);
                }
            }

            // 剩下的就属于footer
            datapos -= datacount;

            // Example: with 2 headers and 3 items, position 6 gives datapos 4, and 4 minus 3
            // selects footer index 1.
            return footers.get(datapos).data;

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        // Headers and footers both report -2, which ListView treats as a type it does not recycle,
        // so their views are never handed back as convertView for data rows. Data rows take their
        // type from getDataViewType.
        if (items != null && position >= headerCount) {
            int datapos = position - headerCount;
            int datacount = items.size();
            if (datapos < datacount) {
                return getDataViewType(datapos);
            }
        }
        return -2;
    }

    /**
     * Subclasses that return more than one data type from getDataViewType must raise
     * getBaseViewTypeCount to match, since ListView expects every type to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        // 把默认的header当做是一种
        return getBaseViewTypeCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            return headers.get(position).view;
        } else {
            int datapos = position - headerCount;
            int datacount = 0;
            if (MiscUtils.isNotEmpty(items)) {
                datacount = items.size();
                if (datapos < datacount) {
                    // 有数据
                    if (convertView == null) {
                        convertView = createView(datapos, parent);
                    }
                    bindView(datapos, items.get(datapos), convertView);
                    return convertView;
                }
            }

            // 剩下的就属于footer
            datapos -= datacount;
            return footers.get(datapos).view;
        }
    }

}
