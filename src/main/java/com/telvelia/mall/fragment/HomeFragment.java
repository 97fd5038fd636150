/*
 * Shows the mall home page: a pull-to-refresh list built from one HomeEntity response, under a
 * title bar whose background fades in as the list scrolls. initViews does one-time list setup and
 * asks for location permission, bindListeners hooks up refresh, reload and scrolling, and initData
 * starts the first load. homeManager is created only in loadHomeData, so the refresh and reload
 * listeners rely on that first load having run. onSuccess rebuilds every row in a fixed order,
 * while onFailure shows an error only when the list is still empty. Title-bar clicks open search,
 * city selection or the scanner, and permission results return through EasyPermissions to
 * onPermissionsGranted.
 */
package com.telvelia.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.location.LocationResult;
import com.jalnedor.core.location.LocationUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.H5.H5WebView;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.CategoryActivity;
import com.telvelia.mall.activity.GoodsDetailActivity;
import com.telvelia.mall.activity.GuideActivity;
import com.telvelia.mall.activity.QRCodeScanActivity;
import com.telvelia.mall.activity.SearchActivity;
import com.telvelia.mall.activity.SelectCityActivity;
import com.telvelia.mall.adapter.HomePageAdapter;
import com.telvelia.mall.adapter.ItemDataPair;
import com.telvelia.mall.base.AlaBaseFragment;
import com.telvelia.mall.widget.AbsListViewScrollDetector;
import com.telvelia.mall.widget.LoadView;
import com.telvelia.mall.widget.advert.AdvertEntity;
import com.telvelia.mall.widget.advert.AdvertPagerAdapter;
import com.telvelia.mall.widget.dialog.CouponGetDialog;
import com.telvelia.mallapi.rspentity.HomeEntity;
import com.telvelia.mallapi.rspentity.OpenCityEntity;
import com.telvelia.mallmanager.impl.HomeManagerImpl;
import com.telvelia.mallmanager.uiinterface.HomeUI;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends AlaBaseFragment implements HomePageAdapter.Callback, HomeUI, EasyPermissions.PermissionCallbacks {

    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.pl_list_view)
    PullToRefreshListView plListView;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.load_view)
    LoadView loadView;
    @Bind(R.id.divider)
    View divider;

    /**
     * CITY is matched in onActivityResult; SCAN and LOCATION come back to onPermissionsGranted
     * through EasyPermissions.
     */
    private static final int REQUEST_CODE_CITY = 100;
    private static final int REQUEST_CODE_SCAN = 101;
    private static final int REQUEST_CODE_LOCATION = 102;

    /**
     * Created in loadHomeData, and only while the activity is alive. Later refreshes and reloads
     * reuse this same instance.
     */
    private HomeManagerImpl homeManager;
    /**
     * The ListView inside plListView, cached in initViews. The scroll listener and getScrollOffset
     * read it.
     */
    private ListView listView;
    private HomePageAdapter homePageAdapter;
    /**
     * Built once, from the first response that reaches addBannerItems, and reused by every later
     * row rebuild.
     */
    private AdvertPagerAdapter bannerAdapter;

    /**
     * Recomputed on every scroll as 150dp in pixels. The title fade runs over the offset range
     * from one threshold to two thresholds.
     */
    private int scrollThreshold;
    private boolean initialized = false;
    /**
     * The number of goods rows placed before the inlined second advert in addGoodsItems.
     */
    private int goodsInlineCount = 6;

    /**
     * True while the first visible row is position 0 or 1; the title fade applies only then.
     */
    private boolean atTop = true;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        // The one-time setup runs only once per fragment instance. The coupon check and the city
        // name below still run on every initViews call.
        if (!initialized) {
            // Set before the setup work, so any later initViews call on this instance skips the
            // whole block.
            initialized = true;

            // If the permission is granted later, onPermissionsGranted starts location, and the
            // @AfterPermissionGranted annotation runs this method again.
            requestLocationPermission();

            plListView.getLoadingLayoutProxy().setPullLabel(getActivity().getString(R.string.ptr_pull_to_refresh));
            plListView.getLoadingLayoutProxy().setRefreshingLabel(getActivity().getString(R.string.ptr_refreshing));
            // Hides the title bar while a finger is down or moving, and shows it again 500 ms
            // after the finger lifts. Returning false leaves the event to the list, so scrolling
            // and pulling still work.
            plListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            rlTop.setVisibility(View.GONE);
                            break;
                        case MotionEvent.ACTION_UP:
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rlTop.setVisibility(View.VISIBLE);
                                }
                            }, 500);

                            break;
                        case MotionEvent.ACTION_MOVE:
                            rlTop.setVisibility(View.GONE);
                            break;
                    }
                    return false;
                }
            });

            // Context.getDrawable exists only from API 21, so older systems load the drawable
            // through ContextCompat with the app context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                plListView.getLoadingLayoutProxy().setLoadingDrawable(getActivity().getDrawable(R.drawable.ptr_refreshing_drawable));
            } else {
                plListView.getLoadingLayoutProxy().setLoadingDrawable(ContextCompat.getDrawable(AlaConfig.getContext(), R.drawable.ptr_refreshing_drawable));
            }

            // The adapter is set on the inner ListView, not on the pull-to-refresh wrapper.
            listView = plListView.getRefreshableView();
            listView.setCacheColorHint(0x00000000);

            homePageAdapter = new HomePageAdapter(getActivity());
            homePageAdapter.setCallback(this);
            listView.setAdapter(homePageAdapter);
        }

        //判断是否显示优惠券领取弹窗
        int firstLogin = MiscUtils.getInt(
                "com.telvelia.mall.sp.fixed", "__app_user_first_login", 0);
        // The flag is reset to 0 before the dialog is shown. For example, flag 1 is reset to 0 and
        // the dialog shows; the next call reads 0 and skips it.
        if (firstLogin == 1) {
            MiscUtils.putInt("com.telvelia.mall.sp.fixed",
                    "__app_user_first_login", 0);
            new CouponGetDialog(getActivity()).show();
        }

        // Runs on every initViews call, so a city saved to preferences elsewhere appears when the
        // view is set up again.
        updateCityName();
    }

    @Override
    public void bindListeners() {
        // Refresh and reload both send an empty parameter object. The result comes back to this
        // fragment through onSuccess or onFailure.
        plListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                JSONObject par = new JSONObject();

                homeManager.loadHome(par, HomeFragment.this);
            }
        });

        loadView.setOnLoadViewListener(new LoadView.OnLoadViewListener() {
            @Override
            public void onReload() {
                JSONObject par = new JSONObject();

                homeManager.loadHome(par, HomeFragment.this);
            }
        });

        listView.setOnScrollListener(new AbsListViewScrollDetector() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The parent detector keeps its own tracking before the title logic runs.
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

                if (firstVisibleItem < 2) {
                    atTop = true;
                } else {
                    atTop = false;
                }

                // Example at density 2, where the threshold is 300 px. An offset of 450 gives
                // tempTranslate 150 and alpha 150/300*255 = 127. An offset of 200 gives -100,
                // which is clamped to 0. From an offset of 600, or once atTop is false, alpha is
                // 255, which applyTitleAlpha caps at 243.
                scrollThreshold = MiscUtils.dipToPx(150.0F, getResources());

                double tempTranslate = getScrollOffset() - scrollThreshold;
                if (tempTranslate < scrollThreshold && atTop) {
                    double changAlpha = tempTranslate / scrollThreshold * 255;
                    applyTitleAlpha((int) Math.max(changAlpha, 0)); // 渐变的导航栏背景色
                } else {
                    applyTitleAlpha(255);
                }

                // This runs after applyTitleAlpha, so when the first row is visible and the white
                // style is enabled, its colours and icons override the ones just set.
                if (firstVisibleItem == 0 && MiscUtils.isWhiteTitleEnabled()) {
                    applyWhiteTitleStyle(true);
                }
            }

            @Override
            protected void onScrollDown() {
            }

            @Override
            protected void onScrollUp() {
            }
        });
    }

    /**
     * 应用白色的标题样式
     */
    private void applyWhiteTitleStyle(boolean animated) {
        {
            // Makes the text, icons and search box light and hides the divider. The bar's
            // background colour is left to applyTitleAlpha.
            divider.setVisibility(View.GONE);
            tvCity.setTextColor(Color.parseColor("#ffffff"));
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_down_p), null);
            tvSearch.setTextColor(Color.parseColor("#ffffff"));
            tvSearch.setHintTextColor(Color.parseColor("#ffffff"));
            ivSearch.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_p));
            ivRight.setImageDrawable(getResources().getDrawable(R.drawable.ic_sao_p));

            // View.setBackground exists from API 16; older systems use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                llSearch.setBackground(getResources().getDrawable(R.drawable.btn_search_p_selector));
            } else {
                llSearch.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_search_p_selector));
            }
        }
    }

    /**
     * 应用标题栏的透明色
     */
    private void applyTitleAlpha(int alpha) {
        // Caps alpha at 243 so the white bar never becomes fully opaque. For example, 255 becomes
        // 243.
        if (alpha > 243) {
            alpha = 243;
        }
        rlTop.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        // Below 20 the bar is almost transparent, so the city label stays white; from 20 up it
        // turns near-black.
        if (alpha < 20) {
            tvCity.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tvCity.setTextColor(Color.argb(255, 11, 11, 11));
        }
        tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_down_n), null);
        // The divider is only ever shown here. onFailure and applyWhiteTitleStyle are what hide
        // it.
        if (alpha > 150) {
            divider.setVisibility(View.VISIBLE);
        }
        // These icons and search colours are the dark variants at every alpha.
        ivSearch.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_n));
        ivRight.setImageDrawable(getResources().getDrawable(R.drawable.ic_sao_n));
        tvSearch.setTextColor(Color.parseColor("#111111"));
        tvSearch.setHintTextColor(Color.parseColor("#999999"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            llSearch.setBackground(getResources().getDrawable(R.drawable.btn_search_n_selector));
        } else {
            llSearch.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_search_n_selector));
        }
    }

    @Override
    public void initData() {
        loadHomeData();
        loadView.showLoading();
        GuideActivity.start(getActivity(), 0);
    }

    private void loadHomeData() {
        Activity activity = getActivity();
        // Nothing loads when the fragment has no activity or the activity is finishing, and
        // homeManager then keeps its previous value.
        if (activity != null && !activity.isFinishing()) {
            homeManager = new HomeManagerImpl(activity);

            JSONObject par = new JSONObject();

            homeManager.loadHome(par, this);
        }
    }

    @Override
    public void onSuccess(HomeEntity response) {
        // Ends the refresh animation whether or not the load was started by pulling.
        if (null != plListView) {
            plListView.onRefreshComplete();
        }

        // A null response shows the empty state and leaves the adapter's current rows unchanged.
        if (null == response) {
            loadView.showEmpty();
            return;
        } else {
            loadView.hideLoading();
        }

        // A fresh list is built each time and handed to setItems, in this order: banner,
        // categories, first advert, goods.
        ArrayList<ItemDataPair> newList = new ArrayList<>();

        addBannerItems(response, newList);

        addCategoryItems(response, newList);

        addAdvertItems(response, newList);

        addGoodsItems(response, newList);

        homePageAdapter.setItems(newList);
    }

    /**
     * 添加商品item条目
     */
    private void addGoodsItems(HomeEntity response, ArrayList<ItemDataPair> newList) {
        // The title row is added only when there are goods.
        if (MiscUtils.isNotEmpty(response.getGoodslist())) {
            newList.add(new ItemDataPair("明星产品", HomePageAdapter.TYPE_TITLE));
        }

        // With goodsInlineCount 6, four goods give four rows and no second advert. Nine goods give
        // goods 0–5, then advertising[1] if there are at least two adverts, then goods 6–8.
        if (response.getGoodslist().size() <= goodsInlineCount) {
            for (int i = 0; i < response.getGoodslist().size(); i++) {
                newList.add(new ItemDataPair(response.getGoodslist().get(i), HomePageAdapter.TYPE_GOODS));
            }
        } else {
            for (int i = 0; i < goodsInlineCount; i++) {
                // Clears the divider flag on the sixth goods entry, which is the last row before
                // the inlined advert slot.
                response.getGoodslist().get(goodsInlineCount - 1).setIsDividerShow(false);
                newList.add(new ItemDataPair(response.getGoodslist().get(i), HomePageAdapter.TYPE_GOODS));
            }

            if (response.getAdvertising().size() > 1) {
                // advertising[1] is placed only here, so with six or fewer goods it is not shown.
                newList.add(new ItemDataPair(response.getAdvertising().get(1), HomePageAdapter.TYPE_ADVERT));
            }

            for (int i = goodsInlineCount; i < response.getGoodslist().size(); i++) {
                newList.add(new ItemDataPair(response.getGoodslist().get(i), HomePageAdapter.TYPE_GOODS));
            }
        }
    }

    /**
     * 添加广告条目
     */
    private void addAdvertItems(HomeEntity response, ArrayList<ItemDataPair> newList) {
        // Only advertising[0] is placed here.
        if (response.getAdvertising().size() > 0) {
            AdvertEntity advertEntity = response.getAdvertising().get(0);
            newList.add(new ItemDataPair(advertEntity, HomePageAdapter.TYPE_ADVERT));
        }
    }

    /**
     * 加载类别
     */
    private void addCategoryItems(HomeEntity response, ArrayList<ItemDataPair> newList) {
        if (response.getCategoryList().size() > 0) {
            // The whole category list becomes a single row.
            newList.add(new ItemDataPair(response.getCategoryList(), HomePageAdapter.TYPE_CATEGORY));
        }
    }

    /**
     * 加载banner
     */
    private void addBannerItems(HomeEntity response, ArrayList<ItemDataPair> newList) {
        // The banner row is added on every rebuild; the adapter is built only on the first one.
        if (bannerAdapter == null) {
            bannerAdapter = createBannerAdapter(response.getBannerList());
        }
        {
            newList.add(new ItemDataPair(bannerAdapter, HomePageAdapter.TYPE_BANNER));
        }
    }

    /**
     * 生成banner适配器
     *
     * @param mList banner列表
     */
    private AdvertPagerAdapter createBannerAdapter(List<AdvertEntity> mList) {
        Activity activity = getActivity();
        AdvertPagerAdapter ret = new AdvertPagerAdapter(activity, mList);
        // Banner clicks go to bannerClickListener, which routes by advert type.
        ret.setOnItemClickedListener(bannerClickListener);
        return ret;
    }

    /**
     * Type 1 opens the content as a web page. Types 2 and 3 parse the content as a long id and
     * open the goods detail or category screen. Other types do nothing, and nothing opens unless
     * the fragment's activity is alive.
     */
    private AdvertPagerAdapter.OnItemClickedListener bannerClickListener = new AdvertPagerAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(AdvertEntity advert) {
            Activity activity = HomeFragment.this.getActivity();
            if (activity != null && !activity.isFinishing()) {
                Intent intent = new Intent();
                // Types 2 and 3 start from the application context rather than an activity, which
                // Android allows only with NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (advert.getType() == 1) {
                    //跳转到网页
                    intent.setClass(AlaConfig.getContext(), H5WebView.class);
                    intent.putExtra("baseURL", advert.getContent());
                    intent.putExtra("shareURL", advert.getShareUrl());
                    intent.putExtra("defaultTitle", advert.getTitle());
                    intent.putExtra("iamge_url", advert.getImageUrl());
                    startActivity(intent);
                } else if (advert.getType() == 2) {
                    //跳转到商品详情
                    if(MiscUtils.isNotEmpty(advert.getContent())) {
                        // Long.valueOf needs the content to be a decimal number; anything else
                        // throws NumberFormatException.
                        intent.putExtra("__intent_extra_goods_id",(long)Long.valueOf(advert.getContent()));
                        intent.setClass(AlaConfig.getContext(), GoodsDetailActivity.class);
                        AlaConfig.getContext().startActivity(intent);
                    }
                } else if (advert.getType() == 3) {
                    //跳转到商品类目
                    if(MiscUtils.isNotEmpty(advert.getContent())){
                        // The category screen receives the id under the same goods-id extra key.
                        intent.putExtra("__intent_extra_goods_id",(long)Long.valueOf(advert.getContent()));
                        intent.setClass(AlaConfig.getContext(), CategoryActivity.class);
                        AlaConfig.getContext().startActivity(intent);
                    }
                }

            }
        }
    };

    @Override
    public void onFailure(Exception e) {
        // Puts the bar at its most opaque state (capped to 243).
        applyTitleAlpha(255);
        if (null != plListView) {
            plListView.onRefreshComplete();
        }
        // With no rows, the divider and the error view appear, and the load view's reload calls
        // loadHome again. When rows are already shown, they stay and only the divider is hidden.
        if (homePageAdapter.getCount() <= 0) {
            divider.setVisibility(View.VISIBLE);
            loadView.showError();
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_search, R.id.tv_city, R.id.iv_right})
    public void onClick(View view) {
        // Handles the three ids that the @OnClick binding covers; any other id does nothing.
        switch (view.getId()) {
            case R.id.ll_search:
                Intent qrIntent = new Intent(getActivity(), SearchActivity.class);
                qrIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(qrIntent);

                break;
            case R.id.tv_city:
                Intent cityIntent = new Intent(getActivity(), SelectCityActivity.class);
                // The chosen city returns under REQUEST_CODE_CITY to onActivityResult.
                startActivityForResult(cityIntent, REQUEST_CODE_CITY);
                break;
            case R.id.iv_right:
                scanQrCode();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_CITY:
                // The result data is read only on RESULT_OK, where the chosen city arrives as a
                // serialized OpenCityEntity.
                if (resultCode == Activity.RESULT_OK) {
                    OpenCityEntity r = (OpenCityEntity) data.getSerializableExtra("__intent_result_data");
                    if (MiscUtils.isNotEmpty(r.getName())) {
                        // The city suffix character is removed before display, as in
                        // updateCityName.
                        tvCity.setText(r.getName().replace("市", ""));
                    } else {
                        // An empty name falls back to the saved choice, then the last location,
                        // then a fixed default.
                        updateCityName();
                    }
                }
                break;
        }
    }

    private void updateCityName() {
        //优先显示选择的城市，否则显示定位的城市，若定位城市不存在，城市名称显示为杭州
        String chooseCityString = MiscUtils.getString(
                "com.telvelia.mall.sp.fixed", "__app_user_choose_address", "");
        if (MiscUtils.isNotEmpty(chooseCityString)) {
            // The saved choice is an OpenCityEntity stored as a JSON string, and it takes priority
            // over location.
            OpenCityEntity chooseCity = JSONObject.parseObject(chooseCityString, OpenCityEntity.class);
            tvCity.setText(chooseCity.getName().replace("市", ""));
        } else {
            // getLastLocation may return null, for example before any location fix. In that case,
            // or when the city name is empty, the fixed default name is shown.
            LocationResult locationResult = LocationUtils.getLastLocation();
            if (locationResult != null && MiscUtils.isNotEmpty(locationResult.getCityName())) {
                tvCity.setText(locationResult.getCityName().replace("市", ""));
            } else {
                tvCity.setText("杭州");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and run this
        // fragment's @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onSelected(String jumpString) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The scanner opens here only after scanQrCode had to request its permissions.
        if (requestCode == REQUEST_CODE_SCAN) {
            Intent intent = new Intent(getActivity(), QRCodeScanActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (requestCode == REQUEST_CODE_LOCATION) {
            // Location is started through AlaConfig.execute, and the city label is then refreshed
            // from the saved choice or the last location.
            AlaConfig.execute(new Runnable() {
                @Override
                public void run() {
                    LocationUtils.startLocation(7000);
                }
            });
            updateCityName();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Opens the scanner when both permissions are held; otherwise asks for them, and
     * onPermissionsGranted opens it once they are granted.
     */
    private void scanQrCode() {
        String[] perms = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

        // hasPermissions is true only when every permission in the array is held.
        if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
            EasyPermissions.requestPermissions(getActivity(), "扫描二维码需要打开相机和散光灯的权限",
                    REQUEST_CODE_SCAN, perms);
        } else {
            Intent intent = new Intent(getActivity(), QRCodeScanActivity.class);
            startActivity(intent);
        }
    }

    /**
     * After the grant, EasyPermissions runs this method again. hasPermissions then passes, so
     * nothing is requested twice.
     */
    @AfterPermissionGranted(REQUEST_CODE_LOCATION)
    private void requestLocationPermission() {

        String[] perms = {
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"};

        if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
            EasyPermissions.requestPermissions(getActivity(), "需要打开定位权限",
                    REQUEST_CODE_LOCATION, perms);
        }
    }

    /**
     * 获取当前位置
     *
     * @return 当前位置
     */
    public int getScrollOffset() {
        int itemTop = 0;
        View c = listView.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int top = c.getTop();
            // Estimates the scroll distance by assuming every row above has the first visible
            // row's height. For example, position 2, height 400 and top -100 give 100 + 800 = 900.
            // With no child views it returns 0.
            itemTop = -top + firstVisiblePosition * c.getHeight();
        }
        return itemTop;
    }
}
