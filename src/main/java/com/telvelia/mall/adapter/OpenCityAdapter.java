/*
 * Supplies grid cells that each show one open city's name from an internal list. addCities
 * replaces the list and clearCities empties it, and both notify the view of the change. getView
 * inflates the cell layout only when no recycled view is given, keeps its text view in a Holder
 * stored as the tag, and shows the name with one character removed.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mallapi.rspentity.OpenCityEntity;

import java.util.ArrayList;
import java.util.List;

public class OpenCityAdapter extends BaseAdapter {

    private Context context;
    /**
     * Final and created in the constructor, so the null checks in getCount and getItem never take
     * their null branch.
     */
    private final ArrayList<OpenCityEntity> cities;

    public OpenCityAdapter(Context context) {
        this.context = context;
        this.cities = new ArrayList<OpenCityEntity>();
    }

    @Override
    public int getCount() {
        int count = 0;
        count += (cities == null ? 0 : cities.size());
        return count;
    }

    @Override
    public Object getItem(int position) {
        int size = (cities == null ? 0 : cities.size());
        if (position < size)
            return cities.get(position);

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the contents: it clears and notifies only if cities are present, then adds all new
     * cities and notifies again. A null argument makes addAll throw.
     */
    public void addCities(List<OpenCityEntity> cities) {
        if (MiscUtils.isNotEmpty(this.cities)) {
            this.cities.clear();
            this.notifyDataSetChanged();
        }
        this.cities.addAll(cities);
        this.notifyDataSetChanged();
    }

    public void clearCities() {
        if (MiscUtils.isNotEmpty(this.cities)) {
            this.cities.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // getItem returns null past the end, so getView relies on being called only for positions
        // below getCount.
        final OpenCityEntity entity = (OpenCityEntity) getItem(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_choose_city, parent, false);
            holder.cityNameView = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Removes every occurrence of the character 市 from the name, wherever it appears, before
        // showing it.
        holder.cityNameView.setText(entity.getName().replace("市", ""));
        return convertView;
    }

    /**
     * Holds the cell's text view so later binds skip the lookup.
     */
    private final class Holder {
        public TextView cityNameView;
    }

}
