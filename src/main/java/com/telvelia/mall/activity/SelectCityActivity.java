/*
 * Lets the user pick a city. initData requests the open city list, whose reply fills both the grid
 * adapter and cityList, and initViews shows the located city name or a failure text. Tapping a
 * grid item or the current-city text saves the chosen OpenCityEntity as JSON in shared
 * preferences, returns it to the caller under RESULT_DATA_KEY with RESULT_OK, and finishes the
 * page.
 */
package com.telvelia.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.location.LocationUtils;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.OpenCityAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.MyGridView;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallapi.rspentity.OpenCityEntity;
import com.telvelia.mallapi.rspentity.OpenCityListEntity;
import com.telvelia.mallmanager.impl.GetOpenCityManagerImpl;
import com.telvelia.mallmanager.uiinterface.user.GetOpenCityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市页面
 */
public class SelectCityActivity extends AlaBaseActivity implements GetOpenCityUI {
    private GetOpenCityManagerImpl openCityManager;

    private OpenCityAdapter cityAdapter;

    /**
     * Extra key under which the chosen city is returned to the calling activity.
     */
    public static final String RESULT_DATA_KEY = "__intent_result_data";

    /**
     * Grid positions index this list, so it grows from the same area list that is passed to the
     * adapter.
     */
    private List<OpenCityEntity> cityList = new ArrayList<OpenCityEntity>();

    @Override
    public String getPageTitle() {
        return "城市选择界面";
    }

    @Bind(R.id.title)
    NormalTopBar topBar;

    @Bind(R.id.tv_current_city)
    TextView currentCityText;

    @Bind(R.id.gv_city)
    MyGridView cityGridView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void initData() {
        super.initData();
        openCityManager = new GetOpenCityManagerImpl(this);

        JSONObject params = new JSONObject();
        openCityManager.getOpenCity(params, this);
    }

    @Override
    public void initViews() {
        super.initViews();

        cityAdapter = new OpenCityAdapter(this);
        cityGridView.setAdapter(cityAdapter);
        // 填充当前地址信息
        if (LocationUtils.getLocation() != null && MiscUtils.isNotEmpty(LocationUtils.getLocation().getCityName())) {
            currentCityText.setText(LocationUtils.getLocation().getCityName().replace("市", ""));
        } else {
            currentCityText.setText("定位失败");
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        topBar.setBack_ViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCityActivity.this.finish();
            }
        });

        cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is stored in preferences before the result is set, so it is kept even
                // if the caller ignores the result.
                MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_choose_address",
                        JSONObject.toJSONString(cityList.get(position)));
                Intent result = new Intent();
                result.putExtra(RESULT_DATA_KEY, cityList.get(position));
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
    }

    /**
     * 选择当前城市
     */
    @OnClick(R.id.tv_current_city)
    public void selectCurrentCity() {
        Intent result = new Intent();
        OpenCityEntity openCityEntity = new OpenCityEntity();
        // Unlike the label, the full located name is returned; without a location the fixed name
        // "杭州" is used, so this path always returns a city.
        if (LocationUtils.getLocation() != null && MiscUtils.isNotEmpty(LocationUtils.getLocation().getCityName())) {
            openCityEntity.setName(LocationUtils.getLocation().getCityName());
        } else {
            openCityEntity.setName("杭州");
        }
        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_choose_address",
                JSONObject.toJSONString(openCityEntity));
        result.putExtra(RESULT_DATA_KEY, openCityEntity);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void onFailure(Exception exception) {
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onSuccess(OpenCityListEntity result) {
        // A null area list leaves the grid empty, and a failed request only shows a toast.
        if (result.getAreaList() != null) {
            cityAdapter.addCities(result.getAreaList());
            cityList.addAll(result.getAreaList());
        }
    }
}
