/*
 * Shows a user's collected goods as list rows and lets each row switch its collected state through
 * the goods manager. setCollects and clear manage one owned list and notify observers. getView
 * reuses rows through a Holder stored as the view tag, fills in the image, name, description and
 * price, then wires up the collect icon. A click sends a request whose type depends on the entry's
 * current isCollected value, and only a successful response flips that value and the icon.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.util.ImageLoaderUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.widget.MoneyTextView;
import com.telvelia.mallapi.rspentity.goods.CollectEntity;
import com.telvelia.mallmanager.impl.GoodsManagerImpl;
import com.telvelia.mallmanager.uiinterface.goods.CollectGoodsUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品收藏
 */
public class GoodsCollectAdapter extends BaseAdapter {
    private Context context;
    /**
     * Final list owned by the adapter; its contents change but the reference does not.
     */
    private final ArrayList<CollectEntity> collects;
    private GoodsManagerImpl manager;

    public GoodsCollectAdapter(Context context, GoodsManagerImpl manager) {
        this.context = context;
        this.collects = new ArrayList<>();
        this.manager = manager;
    }

    @Override
    public int getCount() {
        int size = 0;

        size += (collects == null ? 0 : collects.size());

        return size;
    }

    @Override
    public Object getItem(int position) {
        int originSize = (collects == null ? 0 : collects.size());

        // Positions at or past the list size return null.
        return position < originSize ? collects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * If the list has entries, they are cleared first with a notification; then all given entries
     * are copied in and observers are notified again. A null argument is not accepted, because
     * addAll is called on it.
     */
    public void setCollects(List<CollectEntity> collects) {
        if (MiscUtils.isNotEmpty(this.collects)) {
            this.collects.clear();
            notifyDataSetChanged();
        }

        this.collects.addAll(collects);

        notifyDataSetChanged();
    }

    public void clear() {
        if (MiscUtils.isNotEmpty(collects)) {
            collects.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CollectEntity data = (CollectEntity) getItem(position);
        Holder holder = null;
        // A null convertView means a new row: the layout is inflated against the parent without
        // attaching, the views are looked up once, and the Holder is stored as the tag. Otherwise
        // the Holder from the earlier inflation is read back from the tag.
        if (null == convertView) {
            holder = new Holder();

            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_goods_collect, parent, false);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.formatText = (TextView) convertView.findViewById(R.id.tv_format);
            holder.priceText = (MoneyTextView) convertView.findViewById(R.id.tv_price);
            holder.collectIcon = (ImageView) convertView.findViewById(R.id.iv_collect);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.formatText.setText(data.getDescription());
        ImageLoaderUtils.getImageLoader().displayImage(data.getGoodsIcon(), holder.goodsImage, ImageLoaderUtils.getDefaultOptions());
        holder.nameText.setText(data.getName());
        holder.priceText.setText("￥" + data.getActualAmount());
        // The icon state is set again on every call because a reused row still shows the previous
        // entry's state. isCollected 0 maps to selected with the _n image; any other value maps to
        // unselected with the _p image.
        if (data.getIsCollected() == 0) {
            holder.collectIcon.setSelected(true);
            holder.collectIcon.setImageResource(R.mipmap.ic_goods_detail_collect_n);
        } else {
            holder.collectIcon.setSelected(false);
            holder.collectIcon.setImageResource(R.mipmap.ic_goods_detail_collect_p);
        }

        // Built fresh for each binding with the goods id as a string; the type key is added at
        // click time, so it reflects isCollected at the moment of the tap.
        final JSONObject params = new JSONObject();
        params.put("goodsId", String.valueOf(data.getGoodsId()));

        // Captured so the async callback updates the same ImageView the listener was attached to.
        final ImageView coll = holder.collectIcon;
        holder.collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCollected 0 sends type "1"; any other value sends type "2".
                if (data.getIsCollected() == 0) {
                    params.put("type", "1");
                } else {
                    params.put("type", "2");
                }

                manager.collectGoods(params, new CollectGoodsUI() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // On success the flag flips: 1 becomes 0 with the _n image, and any other
                        // value becomes 1 with the _p image. The entity itself is updated, so
                        // later bindings show the new state.
                        if (data.getIsCollected() == 1) {
                            coll.setSelected(false);
                            data.setIsCollected(0);
                            coll.setImageResource(R.mipmap.ic_goods_detail_collect_n);
                        } else {
                            coll.setSelected(true);
                            data.setIsCollected(1);
                            coll.setImageResource(R.mipmap.ic_goods_detail_collect_p);
                        }
                    }

                    // A failed request changes neither the entity nor the icon.
                    @Override
                    public void onFailure(Exception e) {

                    }
                });
            }
        });

        return convertView;
    }

    private final class Holder {
        public ImageView goodsImage;
        public TextView nameText;
        public TextView formatText;
        public MoneyTextView priceText;
        public ImageView collectIcon;
    }
}
