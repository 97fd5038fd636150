/*
 * Form for creating a new delivery address, or editing one passed in the intent, which is sent to
 * the user manager and then closes the activity. The region comes from either a city popup or a
 * location picker. A popup choice is geocoded on save to get coordinates before submitting. A
 * picker result already carries coordinates, so it is submitted directly. The shared `location`
 * object collects province, city, district and coordinates from each of these paths, and
 * submitAddress reads them from it. Only one save request can be in flight: the save button stays
 * disabled until a failure callback re-enables it.
 */
package com.telvelia.mall.activity.mineui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.location.LocationResult;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.LocationSelectActivity;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.tools.AppUtils;
import com.telvelia.mall.widget.ChooseCityPopupWindow;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallapi.rspentity.user.AddAddressEntity;
import com.telvelia.mallapi.rspentity.user.UserAddress;
import com.telvelia.mallmanager.impl.UserManagerImpl;
import com.telvelia.mallmanager.uiinterface.user.AddUserAddressUI;
import com.telvelia.mallmanager.uiinterface.user.UpdateUserAddressUI;

/**
 * 添加，编辑地址
 * */
public class AddAddressActivity extends AlaBaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener, AddUserAddressUI, UpdateUserAddressUI {

    /**
     * Pairs the startActivityForResult call for LocationSelectActivity with the check in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_LOCATION = 1000;

    public static final int REQUEST_CODE = 102;



    //头部
    @Bind(R.id.title)
    NormalTopBar topBar;

    //收货人
    @Bind(R.id.ed_consignee)
    EditText consigneeEdit;
    //收货人电话
    @Bind(R.id.ed_mobile)
    EditText mobileEdit;
    //选择城市
    @Bind(R.id.ed_city)
    EditText cityEdit;
    //详细地址
    @Bind(R.id.ed_address)
    EditText addressEdit;
    //是否默认地址
    @Bind(R.id.switch_default)
    ToggleButton defaultSwitch;
    //保存按钮
    @Bind(R.id.tv_save)
    TextView saveText;

    //定位
    @Bind(R.id.iv_location)
    ImageView locationIcon;
    //整体布局控件
    @Bind(R.id.ll_content)
    LinearLayout contentLayout;

    //接收 选择 城市PopupWindow
    ChooseCityPopupWindow cityPopup;

    //地址管理器
    private UserManagerImpl userManager;

    //百度地图Geo检索
    private GeoCoder geoCoder;

    //待编辑的地址
    private UserAddress userAddress = new UserAddress();
    //是否编辑地址状态
    private boolean isEdit = false;

    //收货人地址
    private LocationResult location = new LocationResult();

    //收货地址来源 0:没有位置信息 1:来自定位位置 2:来自手动选择
    private int addressFrom = 0;

    //本次保存是否已用城市名重新检索过
    private boolean geoRetried = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public String getPageTitle() {
        return super.getPageTitle();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void readExtras(Bundle intentExtras) {
        super.readExtras(intentExtras);

        // A missing "addressInfo" extra makes userAddress null, replacing the default instance,
        // and isEdit stays false, so save adds a new address.
        userAddress = (UserAddress) intentExtras.get("addressInfo");
        if (userAddress != null) {
            isEdit = true;
            topBar.setTitle("编辑地址");
            mobileEdit.setText(userAddress.getMobile());
            addressEdit.setText(userAddress.getAddress());
            consigneeEdit.setText(userAddress.getConsignee());

            // Copies the stored region and coordinates into location, so an edit that leaves the
            // region untouched resubmits the same province, city, county, lat and lng.
            location.setProvince(userAddress.getProvince());
            location.setCityName(userAddress.getCity());
            location.setDistrict(userAddress.getCounty());
            location.setAddress(userAddress.getAddress());
            location.setLatitude(userAddress.getLat());
            location.setLongitude(userAddress.getLng());

            // Builds "province  city  county" with two-space separators for display only. The
            // fields submitted come from location.
            StringBuilder addressStr = new StringBuilder();
            addressStr.append(userAddress.getProvince());
            addressStr.append("  ");
            addressStr.append(userAddress.getCity());
            addressStr.append("  ");
            addressStr.append(userAddress.getCounty());
            if (!MiscUtils.isEmpty(addressStr.toString()))
                cityEdit.setText(addressStr);

            // Any isDefault value other than 0 or 1 leaves the switch in its layout state.
            if (userAddress.getIsDefault() == 0)
                defaultSwitch.setChecked(false);
            else if (userAddress.getIsDefault() == 1)
                defaultSwitch.setChecked(true);


        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        topBar.setBack_ViewClick(this);

        // Each tap on the city field builds a new popup, shown at the bottom of the content
        // layout.
        cityEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPopup = new ChooseCityPopupWindow(AddAddressActivity.this, new ChooseCityPopupWindow.CallBack() {
                    @Override
                    public void onLocationSelected(LocationResult location) {
                        // Marks the address as hand-picked, so save geocodes it first. Empty parts
                        // of the selection keep the earlier values in this.location, but the field
                        // shows the selection as given. Example: a selection with an empty
                        // district keeps the old district in the submitted data.
                        addressFrom = 2;
                        if (!MiscUtils.isEmpty(location.getProvince()))
                            AddAddressActivity.this.location.setProvince(location.getProvince());

                        if (!MiscUtils.isEmpty(location.getCityName()))
                            AddAddressActivity.this.location.setCityName(location.getCityName());

                        if (!MiscUtils.isEmpty(location.getDistrict()))
                            AddAddressActivity.this.location.setDistrict(location.getDistrict());

                        cityEdit.setText(location.getProvince() + "  " + location.getCityName() + "  " + location.getDistrict());
                    }
                });
                cityPopup.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
            }
        });

    }

    @Override
    public void initViews() {
        super.initViews();

        // geoCoder is created here and released in onDestroy. Saving uses it only when addressFrom
        // is 2.
        userManager = new UserManagerImpl(this);
        geoCoder = GeoCoder.newInstance();



    }

    @Override
    @OnClick({R.id.ll_content, R.id.tv_save, R.id.iv_location, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_content:
                MiscUtils.hideSoftInput(contentLayout);
                break;
            case R.id.iv_location:
                Intent location = new Intent(this, LocationSelectActivity.class);
                startActivityForResult(location, REQUEST_CODE_LOCATION);
                break;
            case R.id.tv_save:
                //保存地址
                if (addressFrom == 2) {
                    //如果用户选择了地址
                    geoRetried = false;
                    geoCoder.geocode(new GeoCodeOption()
                            .city(cityEdit.getText().toString())
                            .address(addressEdit.getText().toString()));
                    // Geocode results for this activity arrive in onGetGeoCodeResult.
                    geoCoder.setOnGetGeoCodeResultListener(this);

                } else {
                    // For addressFrom 0 or 1, submits with whatever coordinates location already
                    // holds. These come from the edited address, the picker, or the defaults of a
                    // fresh LocationResult.
                    submitAddress();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: address, consignee, mobile present, mobile format. The first
     * failure shows a toast and returns, so no request is sent and the button stays enabled.
     */
    private void submitAddress() {
        //验证相关信息
        if (MiscUtils.isEmpty(addressEdit.getText().toString())) {
            UIUtils.showToast("请输入详细地址");
            return;
        }

        if (MiscUtils.isEmpty(consigneeEdit.getText().toString())) {
            UIUtils.showToast("请输入收货人姓名");
            return;
        }

        if (MiscUtils.isEmpty(mobileEdit.getText().toString())) {
            UIUtils.showToast("请输入收货人电话");
            return;
        }

        if (!AppUtils.isValidPhone(mobileEdit.getText().toString())) {
            UIUtils.showToast("请输入合法的收货人电话");
            return;
        }


        //封装String参数
        JSONObject parases = new JSONObject();
        // Every value is sent as a string. Coordinates go through String.valueOf, so a double such
        // as 39.9 becomes "39.9".
        parases.put("consignee",consigneeEdit.getText().toString()) ;
        parases.put("mobile",mobileEdit.getText().toString());
        parases.put("province",location.getProvince());
        parases.put("city",location.getCityName());
        parases.put("county",location.getDistrict());
        parases.put("lng", String.valueOf(location.getLongitude()));
        parases.put("lat", String.valueOf(location.getLatitude()));
        parases.put("address",addressEdit.getText().toString());
        //是否默认地址
        if (defaultSwitch.isChecked())
            parases.put("isDefault","1");
        else
            parases.put("isDefault","0");

        // When editing, the record is identified by the original address's rid and an update is
        // sent. Otherwise an add request is sent. Either way, this activity receives the callback.
        if (isEdit) {
            //添加addressId
            parases.put("addressId",String.valueOf(userAddress.getRid()));
            //更新地址信息
            userManager.updateUserAddress(parases, AddAddressActivity.this);
        } else {
            //保存地址信息
            userManager.addUserAddress(parases, AddAddressActivity.this);

        }
        // Disabled after sending to block a second submission. Only the two failure callbacks
        // re-enable it, since success finishes the activity.
        saveText.setEnabled(false);
    }


    @Override
    public void onAddAddressFailed(ApiException error) {
        UIUtils.showToast(error.getMessage());
        // Re-enables save so the user can correct the form and retry.
        saveText.setEnabled(true);
    }

    @Override
    public void onAddAddressSuccess(AddAddressEntity addAddressEntity) {
        UIUtils.showToast("地址添加成功");
        // RESULT_OK tells the caller that the address list changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpdateAddressError(ApiException error) {
        UIUtils.showToast(error.getMessage());
        saveText.setEnabled(true);
    }

    @Override
    public void onUpdateAddressSuccess(Boolean aBoolean) {
        UIUtils.showToast("修改地址成功");
        setResult(RESULT_OK);
        finish();
    }

    /***********地图Geo检索服务***********/
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        // A null geocode result or location throws NullPointerException. The catch then geocodes
        // once more, using the city text as both city and address; a second failure shows a toast.
        try {
            // A null result or location throws here, before any coordinate is written, and control
            // goes to the catch block.
            location.setLatitude(geoCodeResult.getLocation().latitude);
            location.setLongitude(geoCodeResult.getLocation().longitude);
            submitAddress();
        } catch (NullPointerException e) {
            // The second failure in the same save ends with a toast. The button was never
            // disabled, so the user can tap save again.
            if (geoRetried) {
                UIUtils.showToast("无法获取该地址的位置信息");
                return;
            }
            geoRetried = true;
            // The fallback searches on the city text alone, as both city and address, for coarser
            // coordinates. A hit then submits with those coordinates.
            geoCoder.geocode(new GeoCodeOption()
                    .city(cityEdit.getText().toString())
                    .address(cityEdit.getText().toString()));
        }


    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    protected void onDestroy() {
        // Releases the geocoder created in initViews before the activity is torn down.
        geoCoder.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK) {
            // Replaces the whole location object, coordinates included, with the picker's result.
            // Setting addressFrom to 1 makes save skip geocoding and use these coordinates.
            location = (LocationResult) data.getExtras().get("__map_location_result");
            cityEdit.setText(location.getProvince() + " " + location.getCityName() + "  " + location.getDistrict());
            addressEdit.setText(location.getAddress());
            addressFrom = 1;
        }
    }
}
