/*
 * Shows a list of AreaData entries as one text row each, using each entry's name; updateAreas
 * replaces the held list and notifies observers.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnedor.core.entity.AreaData;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AreaData> areas = new ArrayList<AreaData>();

    public AreaAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and notifies only when the list had items, then appends newList and notifies again. A
     * null newList makes ArrayList.addAll throw.
     */
    public void updateAreas(List<AreaData> newList) {
        if (MiscUtils.isNotEmpty(areas)) {
            areas.clear();
            notifyDataSetChanged();
        }
        areas.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areas == null ? 0 : areas.size();
    }

    @Override
    public Object getItem(int i) {
        return i < (areas == null ? 0 : areas.size())
                ? areas.get(i)
                : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Each call inflates a new list_item_area row and ignores the recycled view, so no holder
        // is kept between calls.
        view = LayoutInflater.from(context).inflate(R.layout.list_item_area, null);
        TextView city = (TextView) view.findViewById(R.id.tv_city);
        city.setText(areas.get(position).getName());
        return view;
    }

}
