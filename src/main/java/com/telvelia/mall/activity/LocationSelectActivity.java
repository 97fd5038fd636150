/*
 * Lets the user pick a place on a Baidu map and returns it to the caller as a LocationResult in
 * the EXTRA_MAP_LOCATION_RESULT extra with RESULT_OK. On open it takes the device location from
 * the last cached fix or from a fresh request, marks it on the map and fills the list with a
 * nearby point-of-interest search. Tapping the map drops a marker there and reverse-geocodes the
 * point; the reply stores province and district and runs another nearby search around the tap.
 * Tapping a list entry joins that point with the stored province and district, or with the current
 * location's, and closes the screen. onDestroy releases the map view, the POI search and the
 * geocoder.
 */
package com.telvelia.mall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.location.LocationResult;
import com.jalnedor.core.location.LocationUtils;
import com.jalnedor.core.util.MiscUtils;
import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.SelectLocationAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.TopBarBackAdapter;

/**
 * 地图位置选择页面
 */
public class LocationSelectActivity extends AlaBaseActivity implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;

    @Bind(R.id.divider)
    ImageView divider;

    @Bind(R.id.map_view)
    MapView mapView;

    @Bind(R.id.list_view)
    ListView listView;

    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    @Bind(R.id.progress)
    ProgressBar progress;

    /**
     * Filled by onGetPoiResult; list taps read its items back as PoiInfo.
     */
    private SelectLocationAdapter locationAdapter;
    private TopBarBackAdapter topBarBackAdapter;

    /**
     * Set from the last cached fix and replaced by a fresh fix only when that fix has an address.
     * Used for the start-up search and as the fallback for province and district.
     */
    private LocationResult currentLocation;
    /**
     * One object reused for the returned selection; each list tap overwrites its fields before it
     * is sent back.
     */
    private LocationResult selectedLocation = new LocationResult();

    /**
     * province and district come from the latest successful reverse geocode of a map tap. They
     * stay null until then, and the list-tap handler then falls back to currentLocation.
     */
    private String province;
    private String district;

    private LatLng searchCenter = new LatLng(39.92235, 116.380338);
    private BaiduMap baiduMap;
    /**
     * Kept between searches. The reverse-geocode path leaves the old keyword in place when every
     * address part is empty.
     */
    private String searchKeyword;
    /**
     * Cleared by the first updateMyLocation call, so only that call moves the camera to the fix at
     * zoom 16.
     */
    private boolean firstLocate = true;

    private PoiSearch poiSearch = null;
    /**
     * Never changed, so every nearby search asks for page 0.
     */
    private int pageNum = 0;
    /* 查询范围 */
    private int searchRadius = 500;

    /**
     * Created in initViews and destroyed in onDestroy. Each map tap sets this activity as its
     * result listener.
     */
    private GeoCoder geoCoder;

    public static final String EXTRA_MAP_LOCATION_RESULT = "__map_location_result";

    @Override
    public String getPageTitle() {
        return "位置";
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_location_select;
    }

    @Override
    public void initViews() {
        super.initViews();

        geoCoder = GeoCoder.newInstance();

        topBarBackAdapter = new TopBarBackAdapter();
        topBarBackAdapter.setTitle(getPageTitle());
        topBarView.setAdapter(topBarBackAdapter);

        // Fetched once and kept for markers, location data and the tap listener.
        baiduMap = mapView.getMap();

        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);

        // 构造搜索poi
        poiSearch = PoiSearch.newInstance();
        // Replies to both the start-up search and the tap searches arrive in onGetPoiResult.
        poiSearch.setOnGetPoiSearchResultListener(this);

        locationAdapter = new SelectLocationAdapter(this);

        listView.setAdapter(locationAdapter);

        // A cached fix counts only when it has an address; otherwise a fresh fix is requested in
        // the background.
        currentLocation = LocationUtils.getLastLocation();
        if (currentLocation != null && MiscUtils.isNotEmpty(currentLocation.getAddress())) {
            updateMyLocation();

            addMarker(currentLocation.getLatitude(), currentLocation.getLongitude());

            searchNearbyPoi(currentLocation.getLatitude(), currentLocation.getLongitude());
        } else {
            // Single-slot array so the background Runnable can hand its result to the UI thread.
            final LocationResult[] responsePointer = new LocationResult[1];
            AlaConfig.execute(new Runnable() {
                @Override
                public void run() {
                    // The result is read only inside the runOnUiThread block, because the map and
                    // the list must be changed on the UI thread.
                    responsePointer[0] = LocationUtils.requestLocation(5000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Used while the screen is open; a result without an address gives
                            // no marker or search.
                            if (!isFinishing() && responsePointer[0] != null && MiscUtils.isNotEmpty(responsePointer[0].getAddress())) {
                                currentLocation = responsePointer[0];

                                updateMyLocation();

                                addMarker(currentLocation.getLatitude(), currentLocation.getLongitude());

                                searchNearbyPoi(currentLocation.getLatitude(), currentLocation.getLongitude());
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 查询周边地址
     */
    public void searchNearbyPoi(final double latitude, final double longitude) {
        // The coordinates only set the centre; the keyword comes from currentLocation, which must
        // be non-null. The keyword is the address if that is non-empty, else the district, else
        // the city name. For example, an empty address with district X searches for X.
        searchCenter = null;
        searchCenter = new LatLng(latitude, longitude);
        if (MiscUtils.isNotEmpty(currentLocation.getAddress())) {
            searchKeyword = currentLocation.getAddress();
        } else if (MiscUtils.isNotEmpty(currentLocation.getDistrict())) {
            searchKeyword = currentLocation.getDistrict();
        } else {
            searchKeyword = currentLocation.getCityName();
        }
        // Results are sorted nearest first within searchRadius of the centre. The reply arrives in
        // onGetPoiResult, which hides the progress bar shown below.
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption()
                .keyword(searchKeyword)
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(searchCenter)
                .radius(searchRadius)
                .pageNum(pageNum);

        poiSearch.searchNearby(nearbySearchOption);
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * 逆地理编码搜索地址
     */
    public void searchNearbyByGeoCode(LatLng latLng, ReverseGeoCodeResult reverseGeoCodeResult) {
        // Each later non-empty part overrides the earlier one, so district beats city and city
        // beats the full address. For example, city C with district D gives D. The full address is
        // chosen only when province is non-empty and city and district are both empty.
        searchCenter = null;
        searchCenter = latLng;
        if (MiscUtils.isNotEmpty(reverseGeoCodeResult.getAddressDetail().province)) {
            searchKeyword = reverseGeoCodeResult.getAddress();
        }
        if (MiscUtils.isNotEmpty(reverseGeoCodeResult.getAddressDetail().city)) {
            searchKeyword = reverseGeoCodeResult.getAddressDetail().city;
        }
        if (MiscUtils.isNotEmpty(reverseGeoCodeResult.getAddressDetail().district)) {
            searchKeyword = reverseGeoCodeResult.getAddressDetail().district;
        }
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption()
                .keyword(searchKeyword)
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(searchCenter)
                .radius(searchRadius)
                .pageNum(pageNum);

        poiSearch.searchNearby(nearbySearchOption);
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * 添加覆盖物
     */
    private void addMarker(double latitude, double longitude) {
        // 定义Maker坐标点
        LatLng point = new LatLng(latitude, longitude);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_map_marker);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        // 在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
    }

    /**
     * 更新定位图标
     */
    private void updateMyLocation() {
        // The accuracy radius and coordinates come from currentLocation, which every caller sets
        // first.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(currentLocation.getRadius())
                .direction(100)
                .latitude(currentLocation.getLatitude())
                .longitude(currentLocation.getLongitude())
                .build();
        baiduMap.setMyLocationData(locData);
        if (firstLocate) {
            firstLocate = false;
            LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            // 设置缩放中心点；缺省值为屏幕中心点
            MapStatus.Builder builder = new MapStatus.Builder();
            // 设置缩放级别
            builder.target(latLng).zoom(16f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        topBarBackAdapter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Removes all overlays, so only the marker for the tapped point stays visible.
                baiduMap.clear();
                addMarker(latLng.latitude, latLng.longitude);

                // searchCenter keeps the tapped point until onGetReverseGeoCodeResult passes it on
                // as the search centre.
                searchCenter = latLng;
                //发起反地理编码请求(经纬度->地址信息)
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(searchCenter);
                geoCoder.reverseGeoCode(reverseGeoCodeOption);
                //设置反地理编码回调
                geoCoder.setOnGetGeoCodeResultListener(LocationSelectActivity.this);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiInfo poiItem = (PoiInfo) parent.getAdapter().getItem(position);

                // The stored address is the POI's address followed directly by its name, with
                // nothing between them.
                selectedLocation.setAddress(poiItem.address + poiItem.name);
                selectedLocation.setCityName(poiItem.city);

                // Province and district prefer the last reverse-geocoded tap and fall back to
                // currentLocation when empty; the city always comes from the POI.
                if (!MiscUtils.isEmpty(district)) {
                    selectedLocation.setDistrict(district);
                } else {
                    selectedLocation.setDistrict(currentLocation.getDistrict());
                }

                selectedLocation.setLatitude(poiItem.location.latitude);
                selectedLocation.setLongitude(poiItem.location.longitude);

                if (!MiscUtils.isEmpty(province)) {
                    selectedLocation.setProvince(province);
                } else {
                    selectedLocation.setProvince(currentLocation.getProvince());
                }

                Intent intent = new Intent();
                intent.putExtra(EXTRA_MAP_LOCATION_RESULT, selectedLocation);
                // The caller reads the selection from EXTRA_MAP_LOCATION_RESULT once RESULT_OK
                // arrives.
                setResult(RESULT_OK, intent);

                finish();
            }
        });
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // The progress bar is hidden for every outcome, a null result included.
        progress.setVisibility(View.GONE);
        // 获取POI检索结果
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            // A null result or "not found" hides the empty hint and leaves the list as it was.
            tvEmpty.setVisibility(View.GONE);
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // The empty hint shows on success unless POIs came back. The new POIs replace
            // those the adapter held before.
            tvEmpty.setVisibility(View.VISIBLE);

            if (result != null && MiscUtils.isNotEmpty(result.getAllPoi())) {
                tvEmpty.setVisibility(View.GONE);
                locationAdapter.addPois(result.getAllPoi());
            }
        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // An ambiguous keyword hides the hint; any other error code leaves the hint as it was.
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    @Override
    protected void onPause() {
        // The map view gets pause and resume along with the activity, before the superclass call.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);

        // Both search objects are released after the location layer is turned off, and
        // mapView.onDestroy runs last before the superclass call.
        poiSearch.destroy();
        geoCoder.destroy();

        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A missing or failed reverse geocode is dropped; province, district and the list stay as
        // they were.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        // Kept for the list-tap handler, which prefers these values over currentLocation.
        province = reverseGeoCodeResult.getAddressDetail().province;
        district = reverseGeoCodeResult.getAddressDetail().district;
        //查询指定坐标地址的周围poi兴趣点
        searchNearbyByGeoCode(searchCenter, reverseGeoCodeResult);
    }

}
