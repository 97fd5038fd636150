/*
 * Turns a list of ItemDataPair entries into home-page list rows of five kinds: banner pager,
 * category grid, advert image, section title and goods. Each entry supplies its row type and
 * payload. getView switches on that type, casts the payload to the class that row expects and
 * hands inflation and view reuse to ItemBuilder. It then attaches click listeners that start
 * H5WebView, GoodsDetailActivity or CategoryActivity through AlaConfig.getContext(). The data
 * comes only from setItems, which replaces the list and redraws the rows.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnedor.core.config.AlaConfig;
import com.telvelia.mall.H5.H5WebView;
import com.telvelia.mall.activity.CategoryActivity;
import com.telvelia.mall.activity.GoodsDetailActivity;
import com.telvelia.mall.widget.advert.AdvertEntity;
import com.telvelia.mall.widget.advert.AdvertPagerAdapter;
import com.telvelia.mallapi.rspentity.CategoryEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsEntity;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends BaseAdapter {
    /**
     * These values are what ItemDataPair.getItemType must return; BaseAdapter uses them to pick a
     * recycled view pool, so they must stay within 0 to TYPE_COUNT - 1.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_ADVERT = 2;
    public static final int TYPE_GOODS = 3;
    public static final int TYPE_TITLE = 4;

    /**
     * Must equal the number of distinct row types (five here); a new type constant needs this
     * raised as well, or view recycling fails for the new type.
     */
    public static final int TYPE_COUNT = 5;
    /**
     * Display order is list order; each entry pairs a TYPE_ constant with the payload that getView
     * casts for that type; null until setItems is called.
     */
    private ArrayList<ItemDataPair> items;
    private LayoutInflater inflater;
    private Callback callback;

    public interface Callback {
        void onSelected(String title);
    }

    /**
     * Only one listener is held; a second call replaces the first.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public HomePageAdapter(Context context) {
        // The inflater is fetched once from the given context and reused for every row built in
        // getView.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<ItemDataPair> data) {
        // The caller's list is kept by reference rather than copied, so later edits to it appear
        // only after another notifyDataSetChanged.
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null list yields zero rows, so the adapter can be attached before any data has been
        // set.
        count += items == null ? 0 : items.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        int topcount;
        topcount = items == null ? 0 : items.size();
        // Positions past the end give null instead of throwing; for example, with 3 entries
        // position 3 returns null.
        return position < topcount ? items.get(position).getData() : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsEntity goodsEntity;
        int type = getItemViewType(position);
        View newConvertView = null;
        switch (type) {
            case TYPE_BANNER:
                // A banner entry's payload must be an AdvertPagerAdapter, or this cast throws
                // ClassCastException.
                AdvertPagerAdapter pagerAdapter = (AdvertPagerAdapter) getItem(position);
                newConvertView = ItemBuilder.getHomeBannerView(inflater, position, pagerAdapter, convertView, parent);
                break;
            case TYPE_ADVERT:
                final AdvertEntity advertEntity = (AdvertEntity) getItem(position);
                newConvertView = ItemBuilder.getAdvertView(inflater, advertEntity, convertView, parent);
                // ItemBuilder leaves a HomeAdvertHolder in the view's tag; the listener is set
                // again on every bind so that a recycled view opens the advert now shown, not the
                // one it showed before.
                ItemBuilder.HomeAdvertHolder advertHolder = (ItemBuilder.HomeAdvertHolder) newConvertView.getTag();
                advertHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the context returned by AlaConfig.getContext() rather than from an Activity;
                        // without the flag a non-Activity context cannot start an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (advertEntity.getType() == 1) {// Type: 1.Webview 2.Goodsdetails 3.Categorydetails
                            intent.setClass(AlaConfig.getContext(), H5WebView.class);
                            intent.putExtra("baseURL", advertEntity.getContent());
                            intent.putExtra("shareURL", advertEntity.getShareUrl());
                            intent.putExtra("defaultTitle", advertEntity.getTitle());
                            AlaConfig.getContext().startActivity(intent);
                        } else if (advertEntity.getType() == 2) {
                            // The advert content is parsed as a numeric goods id when the click
                            // happens, so non-numeric content throws NumberFormatException at that
                            // moment; type values other than 1, 2 and 3 start nothing.
                            intent.putExtra("__intent_extra_goods_id", Long.valueOf(advertEntity.getContent()).longValue());
                            intent.setClass(AlaConfig.getContext(), GoodsDetailActivity.class);
                            AlaConfig.getContext().startActivity(intent);
                        } else if (advertEntity.getType() == 3) {
                            // The category page receives its id under the same extra key that the
                            // goods page uses.
                            intent.putExtra("__intent_extra_goods_id", Long.valueOf(advertEntity.getContent()).longValue());
                            intent.setClass(AlaConfig.getContext(), CategoryActivity.class);
                            AlaConfig.getContext().startActivity(intent);
                        }
                    }
                });
                break;
            case TYPE_TITLE:
                String title = (String) getItem(position);
                newConvertView = ItemBuilder.getHomeTitleView(inflater, title, convertView, parent);
                break;
            case TYPE_CATEGORY:
                // The category payload is used by fixed index: slots 0 to 4 map to left, right,
                // second left, second right and third, so the list needs at least five entries or
                // a click throws IndexOutOfBoundsException.
                final List<CategoryEntity> categoryDataList = (List<CategoryEntity>) getItem(position);
                newConvertView = ItemBuilder.getCategoryView(inflater, categoryDataList, convertView, parent);
                ItemBuilder.HomeCategoryHolder categoryHolder = (ItemBuilder.HomeCategoryHolder) newConvertView.getTag();
                categoryHolder.leftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A category entry of type 2 opens goods detail with its category id
                        // passed as the goods id; any other type opens the category page.
                        if (categoryDataList.get(0).getType() == 2) {
                            intent.putExtra("__intent_extra_goods_id", categoryDataList.get(0).getCategoryId());
                            intent.setClass(AlaConfig.getContext(), GoodsDetailActivity.class);
                        } else {
                            intent.putExtra("__intent_extra_goods_id", categoryDataList.get(0).getCategoryId());
                            intent.setClass(AlaConfig.getContext(), CategoryActivity.class);
                        }
                        AlaConfig.getContext().startActivity(intent);
                    }
                });
                categoryHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Same rule as the left slot, applied to list index 1.
                        if (categoryDataList.get(1).getType() == 2) {
                            intent.putExtra("__intent_extra_goods_id", categoryDataList.get(1).getCategoryId());
                            intent.setClass(AlaConfig.getContext(), GoodsDetailActivity.class);
                        } else {
                            intent.putExtra("__intent_extra_goods_id", categoryDataList.get(1).getCategoryId());
                            intent.setClass(AlaConfig.getContext(), CategoryActivity.class);
                        }
                        AlaConfig.getContext().startActivity(intent);
                    }
                });
                categoryHolder.secondLeftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Same rule, applied to list index 2 for the second-row left slot.
                        if (categoryDataList.get(2).getType() == 2) {
                            intent.putExtra("__intent_extra_goods_id", categoryDataList.get(2).getCategoryId());
                            intent.setClass(AlaConfig.getContext(), GoodsDetailActivity.class);
                        } else {
                            intent.putExtra("__intent_extra_goods_id", categoryDataList.get(2).getCategoryId());
                            intent.setClass(AlaConfig.getContext(), CategoryActivity.class);
                        }
                        AlaConfig.getContext().startActivity(intent);
                    }
                });
                categoryHolder.secondRightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Same rule, applied to list index 3 for the second-row right slot.
                        if (categoryDataList.get(3).getType() == 2) {
                            intent.putExtra("__intent_extra_goods_id", categoryDataList.get(3).getCategoryId());
                            intent.setClass(AlaConfig.getContext(), GoodsDetailActivity.class);
                        } else {
                            intent.putExtra("__intent_extra_goods_id", categoryDataList.get(3).getCategoryId());
                            intent.setClass(AlaConfig.getContext(), CategoryActivity.class);
                        }
                        AlaConfig.getContext().startActivity(intent);
                    }
                });
                categoryHolder.thirdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Same rule, applied to list index 4 for the single third-row slot.
                        if (categoryDataList.get(4).getType() == 2) {
                            intent.putExtra("__intent_extra_goods_id", categoryDataList.get(4).getCategoryId());
                            intent.setClass(AlaConfig.getContext(), GoodsDetailActivity.class);
                        } else {
                            intent.putExtra("__intent_extra_goods_id", categoryDataList.get(4).getCategoryId());
                            intent.setClass(AlaConfig.getContext(), CategoryActivity.class);
                        }
                        AlaConfig.getContext().startActivity(intent);
                    }
                });
                break;
            case TYPE_GOODS:
                // The entity is held in a final local so that the click listener captures the
                // goods bound to this position.
                goodsEntity = (GoodsEntity) getItem(position);
                newConvertView = ItemBuilder.getHomeGoodsView(inflater, goodsEntity, convertView, parent);
                // The listener covers the whole row view, and it is reset on each bind so that
                // recycled rows point at their current goods.
                newConvertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("__intent_extra_goods_id", goodsEntity.getGoodsId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(AlaConfig.getContext(), GoodsDetailActivity.class);
                        AlaConfig.getContext().startActivity(intent);
                    }
                });
                break;

            default:
                // An entry whose type matches no constant fails here at once instead of returning
                // a null view to the list.
                throw new RuntimeException();
        }
        // The view returned is the one ItemBuilder produced or reused from convertView, with this
        // bind's listeners already attached.
        return newConvertView;
    }
}
