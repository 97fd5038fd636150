/*
 * Shows goods search results in a grid, one cell per GoodsEntity with its icon, name, tags and a
 * price line. addGoods replaces the held list with the given goods and clearGoods empties it; each
 * calls notifyDataSetChanged so the grid redraws. getItem returns null for a position past the end
 * of the list.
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
import com.telvelia.mall.widget.MoneyTextView;
import com.telvelia.mallapi.rspentity.goods.GoodsEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

	private final ArrayList<GoodsEntity> goodsList;
	private Context context;
	public SearchResultAdapter(Context context) {
		this.context = context;
		this.goodsList = new ArrayList<GoodsEntity>();
	}

	@Override
    public int getCount() {
        int size = 0;
        size += goodsList == null ? 0 : goodsList.size();
        return size;
    }

    @Override
    public Object getItem(int position) {
        int size = goodsList == null ? 0 : goodsList.size();
        return position < size ? goodsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces rather than appends: holding five goods, addGoods with three leaves three. The
     * first notify runs only when the list had entries.
     */
    public void addGoods(List<GoodsEntity> goods) {
		if (MiscUtils.isNotEmpty(goodsList)) {
			goodsList.clear();
			notifyDataSetChanged();
		}
        goodsList.addAll(goods);
        notifyDataSetChanged();
    }
	
	public void clearGoods() {
		if (MiscUtils.isNotEmpty(goodsList)) {
			goodsList.clear();
			notifyDataSetChanged();
		}
	}
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	
		// Positions come from getCount, so the item here lies within the list.
		final GoodsEntity data = (GoodsEntity) getItem(position);
		
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_category, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_top);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.price = (MoneyTextView) convertView.findViewById(R.id.tv_price);
			holder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		ImageLoaderUtils.getImageLoader().displayImage(data.getGoodsIcon(), holder.icon);
		holder.name.setText(data.getGoodsName());
		holder.tag.setText(data.getTags());
		// The price line is the currency sign, the actual amount, a slash and the unit name, so an
		// amount of 12.5 with unit kg reads ￥12.5/kg.
		holder.price.setText("￥" + data.getActualAmount() + "/" + data.getUnitName());
		return convertView;
	}

	private final class Holder {
		public ImageView icon;
		public TextView name;
		public TextView tag;
		public MoneyTextView price;
	}

}
