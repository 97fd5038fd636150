/*
 * Feeds a grid of goods. Each cell shows the goods icon, name, tags, formatted actual price and a
 * per-unit label. updateGoods replaces the held list and clear empties it. getView reads the entry
 * for a position through getItem and reuses cells through Holder.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedor.core.util.ImageLoaderUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.tools.AppUtils;
import com.telvelia.mall.widget.MoneyTextView;
import com.telvelia.mallapi.rspentity.goods.GoodsEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private final ArrayList<GoodsEntity> goods;
    private Context context;

    public CategoryAdapter(Context context) {
        this.context = context;
        this.goods = new ArrayList<>();
    }

    @Override
    public int getCount() {
        int size = 0;
        size += this.goods == null ? 0 : this.goods.size();
        return size;
    }

    /**
     * An index at or past the end gives null, e.g. 5 in a 5-item list.
     */
    @Override
    public Object getItem(int i) {
        return i < (goods == null ? 0 : goods.size())
                ? goods.get(i)
                : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * When goods had items, observers are told once with the emptied list and again after newList
     * is appended. newList must not be null.
     */
    public void updateGoods(List<GoodsEntity> newList) {
        if (MiscUtils.isNotEmpty(goods)) {
            goods.clear();
            notifyDataSetChanged();
        }
        goods.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Notifies only when something was removed, so clearing an empty grid triggers no redraw.
     */
    public void clear() {
        if (MiscUtils.isNotEmpty(goods)) {
            goods.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GoodsEntity data = (GoodsEntity) getItem(position);

        Holder holder;
        if (view == null) {
            holder = new Holder();
            // Inflating with the parent and false applies the grid's layout params without
            // attaching; the AdapterView attaches the cell itself.
            view = LayoutInflater.from(context).inflate(R.layout.grid_item_category, viewGroup, false);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_top);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.priceView = (MoneyTextView) view.findViewById(R.id.tv_price);
            holder.tagView = view.findViewById(R.id.tv_tag);
            holder.unitView = view.findViewById(R.id.tv_unit);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The image loader is given the reused ImageView on each bind, so the icon is requested
        // again for the current goods.
        ImageLoaderUtils.getImageLoader().displayImage(data.getGoodsIcon(), holder.iconView, ImageLoaderUtils.getDefaultOptions());
        holder.nameView.setText(data.getGoodsName());
        holder.tagView.setText(data.getTags());
        // Price text comes from AppUtils.formatMoney on the actual amount, not the list price.
        holder.priceView.setText(AppUtils.formatMoney(data.getActualAmount()));
        // The unit label is 元/ followed by the unit name, e.g. a unit name of kg gives 元/kg.
        holder.unitView.setText("元/" + data.getUnitName());
        return view;
    }

    private final class Holder {
        public ImageView iconView;
        public TextView nameView;
        public MoneyTextView priceView;
        public TextView tagView;
        public TextView unitView;
    }
}
