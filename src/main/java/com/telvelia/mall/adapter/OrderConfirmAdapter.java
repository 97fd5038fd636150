/*
 * Lists the cart entries on the order confirmation screen. An internal list is replaced by
 * addCartItems or emptied by clearCartItems, and each change notifies the view. getView inflates
 * the row layout only when no recycled view is given, and caches its four views in a Holder stored
 * as the tag. It then fills in the goods icon, the name, a formatted price and the count.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.ImageLoaderUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mallapi.rspentity.shopcart.ShopCartEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmAdapter extends BaseAdapter {

    private Context context;
    /**
     * Final and created in the constructor, so the null checks in getCount and getItem never take
     * their null branch.
     */
    private final ArrayList<ShopCartEntity> cartItems;

    public OrderConfirmAdapter(Context context) {
        this.context = context;
        this.cartItems = new ArrayList<ShopCartEntity>();
    }

    @Override
    public int getCount() {
        int count = 0;
        count += (cartItems == null ? 0 : cartItems.size());
        return count;
    }

    @Override
    public Object getItem(int position) {
        int size = (cartItems == null ? 0 : cartItems.size());
        if (position < size) {
            return cartItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears and notifies only if items exist, then adds the new items and notifies again. The
     * argument must not be null.
     */
    public void addCartItems(List<ShopCartEntity> cartItems) {
        if (MiscUtils.isNotEmpty(this.cartItems)) {
            this.cartItems.clear();
            this.notifyDataSetChanged();
        }
        this.cartItems.addAll(cartItems);
        this.notifyDataSetChanged();
    }

    public void clearCartItems() {
        if (MiscUtils.isNotEmpty(this.cartItems)) {
            this.cartItems.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // May be null for a position past the end, so getView relies on the list asking only for
        // positions below getCount.
        final ShopCartEntity entity = (ShopCartEntity) getItem(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_goods_order_confirm, parent, false);
            holder.goodsLogoView = (ImageView) convertView.findViewById(R.id.iv_goods_logo);
            holder.goodsNameView = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_num);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Loads the icon from the entity's URL into the row's image view with the loader's default
        // display options. This runs on every bind, so a recycled row is given the new image.
        ImageLoaderUtils.getImageLoader().displayImage(entity.getGoodsIcon(), holder.goodsLogoView, ImageLoaderUtils.getDefaultOptions());
        holder.goodsNameView.setText(entity.getName());
        // The price format comes from the context held by AlaConfig, not the adapter's own
        // context. The actual amount is its single argument, so the string resource needs a
        // placeholder that fits that type.
        String string = AlaConfig.getContext().getString(R.string.item_shop_cart_price);
        holder.priceView.setText(String.format(string, entity.getActualAmount()));
        // The count gets an "x" prefix, so 3 is shown as "x3".
        holder.countView.setText("x" + entity.getCount());
        return convertView;
    }

    private final class Holder {
        public ImageView goodsLogoView;
        public TextView goodsNameView;
        public TextView countView;
        public TextView priceView;
    }

}
