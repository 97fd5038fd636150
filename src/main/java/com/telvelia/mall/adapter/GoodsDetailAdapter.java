/*
 * Renders a goods detail screen as a mixed list whose rows come from ItemDataPair entries, each
 * carrying a row type and its data. setItems swaps in the entry list, and getItemViewType reads
 * each entry's type. getView casts the entry's data to the class expected for that type and passes
 * it, along with convertView for reuse, to the matching static ItemBuilder method. Detail and
 * rule-selection rows get click listeners that forward to the Callback set through setCallback,
 * and the detail row's share icon configures and opens the ShareAction given to the constructor.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.widget.advert.AdvertPagerAdapter;
import com.telvelia.mallapi.rspentity.goods.GoodsCommentEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsDetailInfoEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsImageRuleEntity;
import com.telvelia.mallapi.rspentity.goods.LevelDtoEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAdapter extends BaseAdapter {
    /**
     * Row type ids returned by ItemDataPair.getItemType. getView handles 0 through 7 and throws
     * RuntimeException for any other value, including 8 and 9.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_LEVEL = 2;
    public static final int TYPE_SELECT_RULE = 3;
    public static final int TYPE_NAME = 4;
    public static final int TYPE_IMAGE_RULE = 5;
    public static final int TYPE_COMMENT = 6;
    public static final int TYPE_RULE = 7;
    public static final int TYPE_RESERVED_8 = 8;
    public static final int TYPE_RESERVED_9 = 9;
    private LayoutInflater inflater;
    private final Context context;
    /**
     * Must be set before a collect or rule-selection click, because the listeners call it without
     * a null check.
     */
    private Callback callback;
    private ArrayList<ItemDataPair> items;
    /**
     * Supplied by the caller and reconfigured by the share listener before each open.
     */
    private ShareAction shareAction;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public GoodsDetailAdapter(Context context, ShareAction shareAction) {
        this.shareAction = shareAction;
        this.context = context;
        // The inflater is obtained once from the context and passed to every ItemBuilder call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the given list itself, not a copy, so later changes made by the caller show after the
     * next notification.
     */
    public void setItems(ArrayList<ItemDataPair> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Number of distinct view types reported to the list for recycling.
        return 9;
    }

    @Override
    public int getCount() {
        int count = 0;
        count += (items == null ? 0 : items.size());
        return count;
    }

    @Override
    public Object getItem(int position) {
        int count = 0;
        count += (items == null ? 0 : items.size());
        // Returns the pair's data, not the pair itself; positions at or past the size return null.
        return position < count ? items.get(position).getData() : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Requires items to be set and the position to be in range; there is no null check here.
        return items.get(position).getItemType();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_BANNER:
                // Each case casts getItem to the class its ItemBuilder method expects, so an entry
                // whose data does not match its type fails with ClassCastException.
                AdvertPagerAdapter bannerAdapter = (AdvertPagerAdapter) getItem(position);
                convertView = ItemBuilder.getDetailBannerView(inflater, position, bannerAdapter, convertView, parent);
                break;
            case TYPE_DETAIL:
                final GoodsDetailInfoEntity goodsDetailEntity = (GoodsDetailInfoEntity) getItem(position);
                convertView = ItemBuilder.getGoodsDetailView(inflater, position, goodsDetailEntity, convertView, parent);
                // The builder stores its holder as the view's tag. The listeners are set after
                // building, so even on a reused view they capture this binding's entity.
                ItemBuilder.HomeGoodsDetailHolder goodsDetailHolder = (ItemBuilder.HomeGoodsDetailHolder) convertView
                        .getTag();
                goodsDetailHolder.collectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onDetailClick(goodsDetailEntity);
                    }
                });
                goodsDetailHolder.shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A goods status above 2 shows a toast and returns, so such goods are
                        // never shared.
                        if (goodsDetailEntity.getGoodsStatus() > 2) {
                            UIUtils.showToast("商品已经下架,无法分享");
                            return;
                        }

                        // Offers five targets: WeChat Moments, WeChat, Sina, QQ and QZone.
                        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
                        shareAction.withTitle(goodsDetailEntity.getGoodsName());
                        // The share text is the name followed by the description. A description of
                        // 20 or more characters is cut to its first 19 plus "...", so a
                        // 25-character description adds 19 characters and the ellipsis. The
                        // description must be non-null.
                        if (goodsDetailEntity.getDescription().length() >= 20) {
                            shareAction.withText(goodsDetailEntity.getGoodsName() + goodsDetailEntity.getDescription().substring(0, 19) + "...");
                        } else {
                            shareAction.withText(goodsDetailEntity.getGoodsName() + goodsDetailEntity.getDescription());
                        }

                        shareAction.withTargetUrl(goodsDetailEntity.getShareGoodsUrl());
                        // A non-blank share logo URL becomes the share image; otherwise the
                        // launcher icon is used.
                        if (MiscUtils.isNotBlank(goodsDetailEntity.getShareLogo())) {
                            shareAction.withMedia(new UMImage(AlaConfig.getContext(), goodsDetailEntity.getShareLogo()));
                        } else {
                            shareAction.withMedia(new UMImage(AlaConfig.getContext(), R.mipmap.ic_launcher));
                        }

                        shareAction.open();
                    }
                });
                break;
            case TYPE_LEVEL:
                List<LevelDtoEntity> list = (List<LevelDtoEntity>) getItem(position);
                convertView = ItemBuilder.getGroupProgressView(inflater, position, list, convertView, parent);
                break;
            case TYPE_SELECT_RULE:
                final GoodsDetailInfoEntity goodsDetailInfoEntity = (GoodsDetailInfoEntity) getItem(position);
                convertView = ItemBuilder.getSelectRuleView(inflater, position, goodsDetailInfoEntity, convertView, parent);
                ItemBuilder.HomeGoodsDetailSelectRuleHolder selectRuleHolder = (ItemBuilder.HomeGoodsDetailSelectRuleHolder) convertView
                        .getTag();
                selectRuleHolder.selectRule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onSelectRuleClick();
                    }
                });
                break;
            case TYPE_NAME:
                String name = (String) getItem(position);
                convertView = ItemBuilder.getDetailTitleView(inflater, position, name, convertView, parent);
                break;
            // TYPE_RULE rows pass their string data to the comment-title builder.
            case TYPE_RULE:
                String rule = (String) getItem(position);
                convertView = ItemBuilder.getCommentTitleView(inflater, position, rule, convertView, parent);
                break;
            case TYPE_IMAGE_RULE:
                GoodsImageRuleEntity goodsImageRuleEntity = (GoodsImageRuleEntity) getItem(position);
                convertView = ItemBuilder.getImageRuleView(inflater, position, goodsImageRuleEntity, convertView, parent);
                break;
            case TYPE_COMMENT:
                GoodsCommentEntity goodsCommentEntity = (GoodsCommentEntity) getItem(position);
                convertView = ItemBuilder.getCommentView(inflater, position, goodsCommentEntity, convertView, parent);
                break;
            default:
                throw new RuntimeException();
        }

        return convertView;
    }

    /**
     * Implemented by the hosting screen to handle collect clicks on the detail row and clicks on
     * the rule-selection row.
     */
    public interface Callback {
        void onDetailClick(GoodsDetailInfoEntity goodsDetailInfoEntity);

        void onSelectRuleClick();
    }
}
