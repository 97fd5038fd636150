/*
 * Lists the goods of one order on its detail screen. The list is replaced wholesale by addGoods.
 * getView inflates the row layout only when no recycled view is given, and keeps five child views
 * in a static ViewHolder stored as the tag. Each bind then sets price, count, name and property
 * text, and starts loading the goods icon.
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
import com.telvelia.mall.R;
import com.telvelia.mall.widget.MoneyTextView;
import com.telvelia.mallapi.rspentity.order.GoodsItemEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created at declaration and never reassigned, so the null checks always see a list.
     */
    private ArrayList<GoodsItemEntity> goods = new ArrayList<GoodsItemEntity>();

    public OrderDetailGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {

        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        int size = (goods == null ? 0 : goods.size());
        if (position < size) {
            return goods.get(position);
        }
        return null;
    }

    /**
     * Always clears and notifies, even when empty, then adds all new goods and notifies again.
     * Unlike the other adapters, there is no separate clear method.
     */
    public void addGoods(List<GoodsItemEntity> goodsItemEntities) {
        if (this.goods != null) {
            this.goods.clear();
            this.notifyDataSetChanged();
        }
        this.goods.addAll(goodsItemEntities);
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With no parent given, the layout's root layout attributes are not resolved against
            // the list, and the list then sets the row's size itself.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_order_detail_goods, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_goodsinfo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_number);
            holder.priceView = (MoneyTextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The price gets a "￥" prefix before it is set on the MoneyTextView, so an amount of 12.5
        // is shown as "￥12.5".
        holder.priceView.setText("￥" + goods.get(position).getActualAmount());
        holder.numberView.setText("x" + goods.get(position).getGoodsCount());
        holder.nameView.setText(goods.get(position).getGoodsName());
        holder.infoView.setText(goods.get(position).getPropertyNameGroup());

        // Uses the loader's overload without display options, unlike OrderConfirmAdapter.
        ImageLoaderUtils.getImageLoader().displayImage(goods.get(position).getGoodsIcon(),
                holder.logoView);
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        ImageView logoView;
        MoneyTextView priceView;
        TextView nameView;
        TextView infoView;
        TextView numberView;
    }

}
