/*
 * Base list adapter that keeps its rows in a mutable list and reuses row views. getView asks the
 * subclass's createView for a view only when no recycled view is passed in, then always calls
 * bindView to fill that view with the row's item.
 */
package com.jalnedor.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AlaBaseAdapter<T> extends BaseAdapter {

    // 数据列表
    protected List<T> items = new ArrayList<>();

    protected Context context;

    public AlaBaseAdapter(Context context) {
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift whenever items are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(position, parent);
        }

        bindView(position, items.get(position), convertView);
        return convertView;
    }

    protected abstract View createView(int pos, ViewGroup parent);

    protected abstract void bindView(int pos, T item, View view);
}
