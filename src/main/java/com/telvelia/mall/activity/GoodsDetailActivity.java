/*
 * Shows one product as a single ListView whose rows come from three network loads: detail,
 * properties and paged comments. initData starts the detail and property requests. The detail
 * success starts the first comment page and fills listData in a fixed order: banner, price, select
 * rule, optional level row, detail header, images, comment header. Each comment page is then
 * appended after these rows. The tab titles and the list position drive each other through row
 * offsets that depend on saleType and detailImageCount, and the cart dialog, badge and collect
 * toggle change shared row objects before pushing the whole list back to the adapter.
 */
package com.telvelia.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.GoodsDetailAdapter;
import com.telvelia.mall.adapter.ItemDataPair;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.fragment.ShopCartFragment;
import com.telvelia.mall.widget.LoadView;
import com.telvelia.mall.widget.MoneyTextView;
import com.telvelia.mall.widget.TopBarGoodsDetailAdapter;
import com.telvelia.mall.widget.advert.AdvertEntity;
import com.telvelia.mall.widget.advert.AdvertPagerAdapter;
import com.telvelia.mall.widget.goods.GoodsSelectView;
import com.telvelia.mall.widget.goods.OnConfirmClickListener;
import com.telvelia.mall.widget.goods.SelectEntity;
import com.telvelia.mall.widget.tabView.TabPanel;
import com.telvelia.mall.widget.tabView.TabTitleView;
import com.telvelia.mallapi.rspentity.goods.GoodsCommentEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsDetailEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsDetailInfoEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsImageRuleEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsPropertyEntity;
import com.telvelia.mallmanager.impl.GoodsManagerImpl;
import com.telvelia.mallmanager.impl.ShopCartManagerImpl;
import com.telvelia.mallmanager.uiinterface.goods.CollectGoodsUI;
import com.telvelia.mallmanager.uiinterface.goods.GetCommentListUI;
import com.telvelia.mallmanager.uiinterface.goods.GetGoodsDetailUI;
import com.telvelia.mallmanager.uiinterface.goods.GetGoodsPropertyUI;
import com.telvelia.mallmanager.uiinterface.shopcart.AddShopCartUI;
import com.umeng.socialize.ShareAction;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends AlaBaseActivity implements GoodsDetailAdapter.Callback,
        GetCommentListUI, GetGoodsDetailUI, GetGoodsPropertyUI, AddShopCartUI {

    /**
     * Tags that link the three tabs in tabTitleView to the list positions chosen in bindListeners.
     */
    private static final String TAB_GOODS_KEY = "tab_goods";
    private static final String TAB_DETAIL_KEY = "tab_detail";
    private static final String TAB_COMMENT_KEY = "tab_comment";

    public static final String EXTRA_GOODS_ID = "__intent_extra_goods_id";
    public static final String EXTRA_SALE_TYPE = "__intent_extra_sale_type";

    private GoodsManagerImpl goodsManager;

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;

    @Bind(R.id.tab_title_view)
    TabTitleView tabTitleView;

    @Bind(R.id.tv_add_shop_car)
    TextView addShopCarView;

    @Bind(R.id.list_view)
    ListView listView;

    @Bind(R.id.tv_dot)
    TextView dotView;

    @Bind(R.id.tv_tag)
    TextView tagView;

    @Bind(R.id.tv_price)
    MoneyTextView priceView;

    @Bind(R.id.tv_unit)
    TextView unitView;

    @Bind(R.id.load_view)
    LoadView loadView;

    private TopBarGoodsDetailAdapter topBarAdapter;
    private AdvertPagerAdapter advertPagerAdapter;
    private GoodsDetailAdapter goodsDetailAdapter;

    /**
     * Rows shown by goodsDetailAdapter. The list is only ever appended to, and the same list is
     * passed to setItems after each change.
     */
    private ArrayList<ItemDataPair> listData = new ArrayList<>();
    private ArrayList<AdvertEntity> bannerAdverts = new ArrayList<>();

    /**
     * Next comment page to request. It starts at 1 and becomes the returned page number plus one
     * after each success.
     */
    private int commentPageNo = 1;
    /**
     * Add-to-cart confirms made on this screen; added to ShopCartFragment.cartCount for the badge.
     */
    private int addedCartCount = 0;
    private int cartCount = 0;

    /**
     * True while a comment request is in flight. loadComments does nothing while it is set, and
     * updateLoadView waits for it to clear.
     */
    private boolean loadingComments = false;
    /**
     * Set when the list end is reached, so that one more page load is tried once scrolling stops.
     */
    private boolean pendingLoadComments;
    /**
     * Both flags turn true on success or on failure of their request, so they mark a settled load,
     * not a successful one.
     */
    private boolean propertyLoaded = false;
    private boolean detailLoaded = false;

    /**
     * Number of detail image rows; the tab and scroll offsets add it to find where the comment
     * section starts.
     */
    private int detailImageCount = 0;
    private long goodsId;
    /**
     * 1 is the default; 2 switches the price label to the earnest amount and adds the level row.
     */
    private int saleType = 1;
    /**
     * Status from the detail response. For sale type 2 the add-to-cart view is enabled only at
     * status 2, and a status above 2 blocks collecting.
     */
    private int goodsStatus = 1;

    private AlphaAnimation fadeInAnimation, fadeOutAnimation;
    private ShareAction shareAction;
    private GoodsSelectView goodsSelectView;
    private GoodsPropertyEntity goodsPropertyEntity;
    private String goodsName;
    /**
     * True while the list is touched or flung; it tells scroll-driven tab changes apart from tab
     * taps.
     */
    private boolean scrolling = false;

    @Override
    public String getPageTitle() {
        return "商品详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void readExtras(Bundle extras) {
        super.readExtras(extras);
        // Bundle.getLong returns 0 when the extra is missing, and that 0 is then sent as the
        // goodsId.
        goodsId = extras.getLong(EXTRA_GOODS_ID);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Stays hidden until a successful add-to-cart shows the badge.
        dotView.setVisibility(View.GONE);
        topBarAdapter = new TopBarGoodsDetailAdapter();
        topBarAdapter.setTitle(getPageTitle());
        topBarView.setAdapter(topBarAdapter);

        // The tab order matches the order of the row sections built in onSuccess.
        tabTitleView.addTab(R.string.goods_detail_title_goods, TAB_GOODS_KEY);
        tabTitleView.addTab(R.string.goods_detail_title_detail, TAB_DETAIL_KEY);
        tabTitleView.addTab(R.string.goods_detail_title_comment, TAB_COMMENT_KEY);

        shareAction = new ShareAction(this);
        goodsDetailAdapter = new GoodsDetailAdapter(this, shareAction);
        goodsDetailAdapter.setCallback(this);
        listView.setAdapter(goodsDetailAdapter);

        // Fade-in is played on the badge after each successful add-to-cart; both fades last 500
        // ms.
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(500);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        topBarAdapter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topBarAdapter.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("__intent_extra_current_tab", 2);
                intent.setClass(GoodsDetailActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Sale type 2 adds a level row, which shifts the detail and comment sections down by one
        tabTitleView.setOnTabChangedListener(new TabPanel.OnTabChangedListener() {
            @Override
            public void onTabChanged(String tabTag) {
                // Only tab changes that arrive while the list is idle move the list; while
                // scrolling, onScroll is the one that picks the tab.
                if (!scrolling) {
                    if (TAB_GOODS_KEY.equals(tabTag)) {
                        listView.setSelection(0);
                    } else if (TAB_DETAIL_KEY.equals(tabTag)) {
                        if (saleType == 2) {
                            // Row 4 is the detail header when a level row sits at 3 (banner 0,
                            // price 1, select rule 2, level 3); without a level row the header is
                            // row 3.
                            listView.setSelection(4);
                        } else {
                            listView.setSelection(3);
                        }
                    } else if (TAB_COMMENT_KEY.equals(tabTag)) {
                        if (saleType == 2) {
                            // The comment header follows the detail header and the images.
                            // Example: sale type 1 with 3 images gives header 3, images 4 to 6 and
                            // comment header 4 + 3 = 7.
                            listView.setSelection(5 + detailImageCount);
                        } else {
                            listView.setSelection(4 + detailImageCount);
                        }
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrolling = false;
                } else {
                    scrolling = true;
                }

                // Retries a load flagged at the list end once the list stops, since loadComments
                // may have been skipped while a page was still loading.
                if (pendingLoadComments && scrollState == SCROLL_STATE_IDLE) {
                    pendingLoadComments = false;
                    loadComments();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrolling) {
                    if (saleType == 2) {
                        // Example for sale type 2 with 3 images: a first visible row of 4 to 6
                        // selects detail, 8 or more selects comment, and any other row selects
                        // goods.
                        if (firstVisibleItem >= 4 && firstVisibleItem < 4 + detailImageCount) {
                            tabTitleView.setCurrentTabByTag(TAB_DETAIL_KEY);
                        } else if (firstVisibleItem >= 5 + detailImageCount) {
                            tabTitleView.setCurrentTabByTag(TAB_COMMENT_KEY);
                        } else {
                            tabTitleView.setCurrentTabByTag(TAB_GOODS_KEY);
                        }
                    } else {
                        if (firstVisibleItem >= 3 && firstVisibleItem < 3 + detailImageCount) {
                            tabTitleView.setCurrentTabByTag(TAB_DETAIL_KEY);
                        } else if (firstVisibleItem >= 4 + detailImageCount) {
                            tabTitleView.setCurrentTabByTag(TAB_COMMENT_KEY);
                        } else {
                            tabTitleView.setCurrentTabByTag(TAB_GOODS_KEY);
                        }
                    }
                }

                // Reaching the end of the list loads the next page of comments
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    // Example: 10 rows with rows 7 to 9 visible gives 7 + 3 = 10, so a load is
                    // asked for. This fires again on each scroll callback while the end stays
                    // visible, and the loadingComments guard absorbs the repeats.
                    pendingLoadComments = true;
                    loadComments();
                }
            }
        });
    }

    /**
     * Requests page commentPageNo for this product. The reply goes to onSuccess(ApiPageData) or to
     * onCommentListFailure, and both of them clear loadingComments.
     */
    private void loadComments() {
        if (!loadingComments) {
            // Set before the request, so a second call during the round trip is ignored.
            loadingComments = true;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsId", String.valueOf(goodsId));
            jsonObject.put("pageNo", String.valueOf(commentPageNo));
            goodsManager.getCommentList(jsonObject, this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The manager is created here and not in initViews. loadComments and collectGoods use it,
        // so they must not run before initData.
        goodsManager = new GoodsManagerImpl(this);

        JSONObject post = new JSONObject();
        post.put("goodsId", String.valueOf(goodsId));
        // The detail and property requests run side by side; updateLoadView keeps the loading
        // state until both have answered.
        goodsManager.getGoodsDetail(post, this);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsId", String.valueOf(goodsId));
        goodsManager.getGoodsProperty(jsonObject, this);

        loadView.showLoading();
    }

    @Override
    public void onSuccess(GoodsDetailEntity response) {

        // Marks the detail load as settled first. The first comment page is requested only from
        // here, after the detail reply.
        detailLoaded = true;
        loadComments();

        if (response != null && response.getDetailInfo() != null) {
            // saleType and goodsStatus must be set before the add helpers run, since the price,
            // the banner adapter and the level row read them.
            saleType = response.getDetailInfo().getSaleType();
            goodsStatus = response.getGoodsStatus();
            goodsName = response.getDetailInfo().getGoodsName();

            addBannerItems(response, listData);
            // detailInfo is the object wrapped by both the price row and the select rule row, so
            // values copied onto it here show in both rows.
            response.getDetailInfo().setIsCollected(response.getIsCollected());
            if (MiscUtils.isNotEmpty(response.getBannerImages())) {
                // The first banner image becomes the share image; with no banner images the share
                // logo is left unset.
                response.getDetailInfo().setShareLogo(response.getBannerImages().get(0).getUrl());
            }

            response.getDetailInfo().setGoodsStatus(response.getGoodsStatus());

            // Call order sets row order, and the fixed offsets in bindListeners depend on it.
            addPriceItems(response, listData);
            addDetailInfoItem(response.getDetailInfo(), listData);
            addLevelItems(response, listData);

            detailImageCount = response.getDetailImages().size();
            addDetailImageItems(response.getDetailImages(), listData);

            goodsDetailAdapter.setItems(listData);
        }
    }

    private void addDetailInfoItem(GoodsDetailInfoEntity detailInfo, ArrayList<ItemDataPair> listData) {
        listData.add(new ItemDataPair(detailInfo, GoodsDetailAdapter.TYPE_SELECT_RULE));
    }

    private void addLevelItems(GoodsDetailEntity response, ArrayList<ItemDataPair> listData) {
        // The level row exists only for sale type 2 with a non-empty level list; the first level
        // is given the response's current count.
        if (saleType == 2 && MiscUtils.isNotEmpty(response.getLevelDtoList())) {
            response.getLevelDtoList().get(0).setCurrentPerson(response.getCurrentCount());
            listData.add(new ItemDataPair(response.getLevelDtoList(), GoodsDetailAdapter.TYPE_LEVEL));
        }
    }

    private void addDetailImageItems(List<GoodsImageRuleEntity> detailImages, ArrayList<ItemDataPair> listData) {
        // The detail images sit between two header rows; the second header is where the comment
        // section begins.
        listData.add(new ItemDataPair("详情", GoodsDetailAdapter.TYPE_NAME));

        for (int i = 0; i < detailImages.size(); i++) {
            listData.add(new ItemDataPair(detailImages.get(i), GoodsDetailAdapter.TYPE_IMAGE_RULE));
        }

        listData.add(new ItemDataPair("评价", GoodsDetailAdapter.TYPE_RULE));
    }

    private void addPriceItems(GoodsDetailEntity response, ArrayList<ItemDataPair> listData) {
        addShopCarView.setEnabled(true);

        // Sale type 1 shows the actual amount. Other types show the earnest amount with a
        // different tag, and goodsStatus decides whether add-to-cart stays enabled.
        if (saleType == 1) {
            tagView.setText("￥");
            priceView.setText((response.getDetailInfo().getActualAmount()) + "");
            listData.add(new ItemDataPair(response.getDetailInfo(), GoodsDetailAdapter.TYPE_DETAIL));
        } else {
            if (goodsStatus == 2) {
                addShopCarView.setEnabled(true);
            } else {
                addShopCarView.setEnabled(false);
            }
            tagView.setText("定金：￥");
            priceView.setText((response.getEarnestAmount()) + "");
            listData.add(new ItemDataPair(response.getDetailInfo(), GoodsDetailAdapter.TYPE_DETAIL));
        }
    }

    private void addBannerItems(GoodsDetailEntity goodsDetailEntity, ArrayList<ItemDataPair> listData) {
        // Cleared first, so a repeated detail reply does not stack banner entries.
        bannerAdverts.clear();
        for (GoodsImageRuleEntity goodsImageRuleEntity : goodsDetailEntity.getBannerImages()) {
            AdvertEntity advertEntity = new AdvertEntity();
            advertEntity.setImageUrl(goodsImageRuleEntity.getUrl());
            bannerAdverts.add(advertEntity);
        }

        // The pager adapter is built only once. Later calls reuse it with the goods status and
        // sale type it was built with.
        if (advertPagerAdapter == null) {
            advertPagerAdapter = createAdvertAdapter(bannerAdverts, goodsDetailEntity.getGoodsStatus());
        }

        listData.add(new ItemDataPair(advertPagerAdapter, GoodsDetailAdapter.TYPE_BANNER));
    }

    private AdvertPagerAdapter createAdvertAdapter(List<AdvertEntity> mList, int goodsStatus) {
        AdvertPagerAdapter ret;
        ret = new AdvertPagerAdapter(this, mList);
        ret.setGroupStatus(goodsStatus);
        ret.setSaleType(saleType);
        ret.setOnItemClickedListener(new AdvertPagerAdapter.OnItemClickedListener() {

            @Override
            public void onItemClicked(AdvertEntity advertEntity) {

            }
        });
        return ret;
    }

    @Override
    public void onGoodsDetailFailure(Exception exception) {
        // A failed detail load still counts as settled. Passing false makes updateLoadView show
        // the error once the other loads are done.
        detailLoaded = true;
        updateLoadView(false);
    }

    private void updateLoadView(boolean hasData) {
        // Acts only after all three initial loads have settled. A comment failure clears
        // loadingComments and also calls this method.
        if (detailLoaded && propertyLoaded && !loadingComments) {
            loadView.hideLoading();

            // The error shows when the caller reports a failure or no rows were built. For
            // example, a failed detail reply leaves listData empty.
            if (!hasData || listData.isEmpty()) {
                loadView.showError();
            } else {
                loadView.hideLoading();
            }
        }
    }

    @Override
    public void onSuccess(ApiPageData<GoodsCommentEntity> result) {
        // A comment success passes true, so the error state then depends only on listData.
        loadingComments = false;
        updateLoadView(true);
        if (result != null) {
            // The server's page number plus one becomes the next page, so a returned page 1 leads
            // to a request for page 2.
            commentPageNo = result.getPageNo();
            commentPageNo++;
            // Empty pages add nothing and skip the adapter update, but commentPageNo still
            // advances.
            if (MiscUtils.isNotEmpty(result.getDataList())) {
                for (GoodsCommentEntity goodsCommentEntity : result.getDataList()) {
                    listData.add(new ItemDataPair(goodsCommentEntity, GoodsDetailAdapter.TYPE_COMMENT));
                }
                goodsDetailAdapter.setItems(listData);
            }
        }
    }

    @Override
    public void onCommentListFailure(Exception exception) {
        // Passes true, so a comment failure alone does not show the error view when other rows
        // exist.
        loadingComments = false;
        updateLoadView(true);
    }

    @Override
    public void onSuccess(GoodsPropertyEntity result) {
        propertyLoaded = true;
        updateLoadView(true);
        if (result != null) {
            // The add-to-cart view appears only after properties arrive, since the select dialog
            // is built from goodsPropertyEntity.
            addShopCarView.setVisibility(View.VISIBLE);
            goodsPropertyEntity = result;
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Handles the property failure: it marks the load settled, reports failure to
        // updateLoadView and hides the add-to-cart view.
        propertyLoaded = true;
        updateLoadView(false);
        addShopCarView.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_add_shop_car)
    public void onAddShopCarClick() {
        showGoodsSelectView();
    }

    private void showGoodsSelectView() {
        // A new dialog is built on each open, using the property data plus the sale type, status
        // and name taken from the detail reply.
        goodsSelectView = new GoodsSelectView(this, goodsPropertyEntity, saleType, goodsStatus, goodsName, new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(SelectEntity selectEntity, int position) {
                if (selectEntity.isSelect()) {
                    ShopCartManagerImpl shopCarManager = new ShopCartManagerImpl(GoodsDetailActivity.this);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("propertyPriceId", selectEntity.getPropertyPriceId());
                    jsonObject.put("goodsId", String.valueOf(goodsId));
                    jsonObject.put("count", selectEntity.getCount());
                    jsonObject.put("minCount", String.valueOf(selectEntity.getMinCount()));

                    // Counted when the request is sent; the badge reads the count only after a
                    // successful reply in onSuccess(Boolean).
                    addedCartCount += 1;
                    shopCarManager.addShopCart(jsonObject, GoodsDetailActivity.this);
                    // The chosen rule and price are written to the rows right away, without
                    // waiting for the cart reply.
                    refreshSelectedGoods(selectEntity);
                }
            }
        });
        goodsSelectView.setCancelable(true);
        goodsSelectView.show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open select dialog, and leaves the screen only when no dialog is
        // showing.
        if (goodsSelectView != null && goodsSelectView.isShowing()) {
            goodsSelectView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private void refreshSelectedGoods(SelectEntity rule) {
        String select;
        if (MiscUtils.isEmpty(rule.getSelectRule())) {
            // Example: rule "Red", count "2" and unit "kg" give "Red,2kg"; an empty rule gives
            // "2kg".
            select = rule.getCount() + rule.getUnit();
        } else {
            select = rule.getSelectRule() + "," + rule.getCount() + rule.getUnit();
        }

        if (saleType == 1) {
            tagView.setText("￥");

            // Count is a string, and a non-numeric count leaves the price text unchanged. Example:
            // amount 12.5 and count 2 show 25.0.
            if (MiscUtils.isNumeric(rule.getCount())) {
                double totalPrice = rule.getAmount() * java.lang.Long.valueOf(rule.getCount());
                priceView.setText("" + totalPrice);
            }
        }

        // Writes only to the first select rule row, then pushes the list to the adapter.
        for (ItemDataPair itemDataWrapper : listData) {
            if (itemDataWrapper.getItemType() == GoodsDetailAdapter.TYPE_SELECT_RULE) {
                GoodsDetailInfoEntity detailInfo = (GoodsDetailInfoEntity) itemDataWrapper.getData();
                detailInfo.setSelectRule(select);
                break;
            }
        }

        goodsDetailAdapter.setItems(listData);
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result) {
            UIUtils.showToast("加入购物车成功");
            // The badge fades in and its count is refreshed only when the reply is true.
            dotView.startAnimation(fadeInAnimation);
            updateCartBadge();
        }
    }

    private void updateCartBadge() {
        // Example: 3 adds here plus 98 from ShopCartFragment gives 101, shown as 99+. A total of 0
        // or less hides the badge.
        cartCount = addedCartCount + ShopCartFragment.cartCount;

        if (cartCount > 0) {
            dotView.setVisibility(View.VISIBLE);

            if (cartCount > 99) {
                dotView.setText("99+");
            } else {
                dotView.setText(String.valueOf(cartCount));
            }
        } else {
            dotView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(ApiException exception) {

    }

    @Override
    public void onSelectRuleClick() {
        // Ignored until properties have loaded, since the dialog is built from them.
        if (goodsPropertyEntity != null) {
            showGoodsSelectView();
        }
    }

    @Override
    public void onDetailClick(final GoodsDetailInfoEntity detailInfo) {
        // A status above 2 blocks the request and only shows a toast.
        if (detailInfo.getGoodsStatus() > 2) {
            UIUtils.showToast("商品已下架，无法收藏");
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsId", String.valueOf(goodsId));

            int type;
            if (detailInfo.getIsCollected() == 1) {
                type = 2;
            } else {
                type = 1;
            }

            jsonObject.put("type", String.valueOf(type));
            goodsManager.collectGoods(jsonObject, new CollectGoodsUI() {
                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        // Reads the collect state at reply time. updateCollectState then flips it
                        // on the same object the price row wraps, so the next click sends the
                        // opposite type.
                        if (detailInfo.getIsCollected() == 1) {
                            updateCollectState(0);
                            UIUtils.showToast("取消收藏");
                        } else {
                            updateCollectState(1);
                            UIUtils.showToast("已收藏");
                        }
                    }
                }

                @Override
                public void onFailure(Exception exception) {

                }
            });
        }
    }

    private void updateCollectState(int isCollect) {
        for (ItemDataPair itemDataWrapper : listData) {
            if (itemDataWrapper.getItemType() == GoodsDetailAdapter.TYPE_DETAIL) {
                GoodsDetailInfoEntity detailData = (GoodsDetailInfoEntity) itemDataWrapper.getData();
                detailData.setIsCollected(isCollect);
                break;
            }
        }

        goodsDetailAdapter.setItems(listData);
    }
}
