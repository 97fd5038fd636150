/*
 * Full-screen popup that walks the user from province to city to district using CityDbUtils lists,
 * with a tab strip whose titles show the picks so far. A list click fills locationResult, updates
 * indicatorTitles and moves to the next tab; tapping a tab reloads that level from cityCode or
 * selectedCity. A municipality's province entry serves as its only city. Picking a district calls
 * dismiss(), which reports locationResult through CallBack, while the close and "take position"
 * views call super.dismiss() and report nothing. The constructor runs initProvinces before
 * setupIndicator, so the tab strip starts with its single title.
 */
package com.telvelia.mall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnedor.core.entity.AreaData;
import com.jalnedor.core.location.LocationResult;
import com.jalnedor.core.util.CityDbUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.AreaAdapter;
import com.telvelia.mall.widget.indicator.fixindicator.FixedIndicatorView;
import com.telvelia.mall.widget.indicator.fixindicator.Indicator;
import com.telvelia.mall.widget.indicator.fixindicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择弹窗
 */
public class ChooseCityPopupWindow extends PopupWindow implements View.OnClickListener {


    ImageView closeButton;
    LinearLayout takePositionLayout;
    private MyAdapter indicatorAdapter;
    private AreaAdapter areaAdapter;

    private Context context;
    FixedIndicatorView indicatorView;
    /**
     * Backs the tab strip: [province or "请选择"], then city, then a trailing "请选择" once a province
     * is picked.
     */
    private List<String> indicatorTitles = new ArrayList<>();
    ListView areaListView;
    /**
     * List shown by areaAdapter; item clicks index into it, so it must be replaced together with
     * updateAreas.
     */
    List<AreaData> areas = new ArrayList<AreaData>();
    /**
     * 0 province, 1 city, 2 district; chooses how a list click is handled.
     */
    private int currentLevel = 0; // 当前级别
    private String provinceTitle = "";
    private String cityTitle = "";
    private String districtTitle = "";
    /**
     * Province code of the chosen province or city (from the city's parent code); tab 1 reloads
     * cities from it.
     */
    private String cityCode = "";
    /**
     * Gathers province, city name and district as the user picks them.
     */
    private LocationResult locationResult = new LocationResult();
    /**
     * Copy of the chosen city (or of the chosen province until a city is picked), so returning to
     * tab 1 for a municipality shows that single entry
     * again.
     */
    private AreaData selectedCity = new AreaData();
    private CallBack callBack;

    public ChooseCityPopupWindow(Context context, CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        View v = LayoutInflater.from(context).inflate(R.layout.activity_select_address_city_address, null);
        indicatorView = (FixedIndicatorView) v.findViewById(R.id.fix_title);
        areaListView = (ListView) v.findViewById(R.id.lv_area);
        takePositionLayout = (LinearLayout) v.findViewById(R.id.ll_take_position);
        closeButton = (ImageView) v.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        takePositionLayout.setOnClickListener(this);
        setContentView(v);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        initProvinces();
        setupIndicator(indicatorView, indicatorTitles);
    }

    @Override
    public void dismiss() {
        // Every dismissal through this method reports locationResult, which may hold only the
        // levels picked so far.
        callBack.onLocationSelected(locationResult);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both views fall through to the same close without a report.
            case R.id.ll_take_position:
            case R.id.iv_close:
                // 关闭时不回调选择结果
                super.dismiss();
                break;
        }
    }

    private void setupIndicator(Indicator indicator, List<String> data) {
        indicatorAdapter = new MyAdapter(data);
        indicator.setAdapter(indicatorAdapter);
        indicator.setScrollBar(new ColorBar(context, context.getResources().getColor(R.color.text_red), 5));
        // Starts on the province tab.
        indicator.setCurrentItem(0, true);
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // Each tab reloads the list for its level.
                switch (select) {
                    // Reloads provinces but leaves the titles and locationResult as they are.
                    case 0:
                        currentLevel = select;
                        areas.clear();
                        areas = CityDbUtils.getProvinces();
                        areaAdapter.updateAreas(areas);
                        break;
                    case 1:
                        // selectedCity holds the picked province until a city is picked, so a
                        // municipality shows itself again.
                        if (selectedCity.isMunicipality()) { // 直辖市
                            areas.clear();
                            areas.add(selectedCity);
                        } else {
                            // cityCode holds the chosen province's code.
                            areas = CityDbUtils.getCities(cityCode);
                        }
                        areaAdapter.updateAreas(areas);
                        currentLevel = select;
                        break;
                    case 2:
                        // Tab 2 exists only after a city pick, so selectedCity holds that city's
                        // code here.
                        areas = CityDbUtils.getDistricts(String.valueOf(selectedCity.getCode()));
                        areaAdapter.updateAreas(areas);
                        currentLevel = select;
                        break;
                }
            }
        });


        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (currentLevel) {
                    case 0:
                        // A new province pick resets the titles to [province, "请选择"], dropping any
                        // earlier city title.
                        indicatorTitles.clear();
                        indicatorTitles.add(0, areas.get(i).getName());
                        locationResult.setProvince(areas.get(i).getName());
                        // Kept so tab 1 can reload this province's cities later.
                        cityCode = String.valueOf(areas.get(i).getCode());
                        selectedCity.setCode(areas.get(i).getCode());
                        selectedCity.setName(areas.get(i).getName());
                        selectedCity.setMunicipality(areas.get(i).isMunicipality());
                        indicatorTitles.add(1, "请选择");
                        // A fresh adapter rebuilds the tab strip for the new number of titles.
                        indicatorAdapter = new MyAdapter(indicatorTitles);
                        indicator.setAdapter(indicatorAdapter);

                        // The entry is rebuilt from its fields before the list is cleared, so the
                        // city list is one row showing the municipality itself.
                        if (areas.get(i).isMunicipality()) { // 直辖市
                            AreaData tempArea = new AreaData();
                            tempArea.setCode(areas.get(i).getCode());
                            tempArea.setName(areas.get(i).getName());
                            tempArea.setMunicipality(areas.get(i).isMunicipality());
                            areas.clear();
                            areas.add(tempArea);
                        } else {
                            areas = CityDbUtils.getCities(String.valueOf(areas.get(i).getCode()));
                        }
                        areaAdapter.updateAreas(areas);
                        indicator.setCurrentItem(1, true);
                        currentLevel = 1;
                        break;
                    case 1:
                        // Replaces the city title at index 1; e.g. [Prov, "请选择"] becomes [Prov,
                        // City, "请选择"], and a later re-pick gives [Prov, City2, "请选择"].
                        indicatorTitles.remove(1);
                        indicatorTitles.add(1, areas.get(i).getName());
                        if (!indicatorTitles.contains("请选择")) {
                            indicatorTitles.add("请选择");
                        }
                        locationResult.setCityName(areas.get(i).getName());
                        // The city's parent code lets tab 1 reload its sibling cities.
                        cityCode = String.valueOf(areas.get(i).getParentCode());
                        selectedCity.setCode(areas.get(i).getCode());
                        selectedCity.setName(areas.get(i).getName());
                        selectedCity.setMunicipality(areas.get(i).isMunicipality());

                        indicatorAdapter = new MyAdapter(indicatorTitles);
                        indicator.setAdapter(indicatorAdapter);
                        // areas.get(i) is read before areas is replaced, so the districts are
                        // those of the clicked city.
                        areas = CityDbUtils.getDistricts(String.valueOf(areas.get(i).getCode()));
                        areaAdapter.updateAreas(areas);
                        indicator.setCurrentItem(2, true);
                        currentLevel = 2;
                        break;
                    case 2:
                        // Only the district name is added here; dismiss() then reports the whole
                        // result.
                        locationResult.setDistrict(areas.get(i).getName());
                        dismiss();
                        break;
                }
            }
        });
    }

    /**
     * <p>初始化省份</p>
     */
    public void initProvinces() {
        // The strip starts with one title until a province is picked.
        indicatorTitles.add("请选择");
        areaAdapter = new AreaAdapter(context);
        areas.clear();
        areas = CityDbUtils.getProvinces();
        areaListView.setAdapter(areaAdapter);
        areaAdapter.updateAreas(areas);
        currentLevel = 0;
    }

    /**
     * Holds the title list by reference, so edits to indicatorTitles show after the adapter is set
     * again or notified.
     */
    private class MyAdapter extends Indicator.IndicatorAdapter {

        private List<String> data;

        public MyAdapter(List<String> _data) {
            data = _data;
        }

        public void updateData(List<String> list) {
            if (data.size() > 0) {
                data.clear();
                data.addAll(list);
            } else {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_select_city_top, parent, false);
            }

            // The inflated item layout's root must be a TextView for this cast.
            TextView textView = (TextView) convertView;
            textView.setText(data.get(position));
            return convertView;
        }
    }


    /**
     * Receives the accumulated LocationResult whenever the overridden dismiss() runs.
     */
    public interface CallBack {
        public void onLocationSelected(LocationResult locationResult);
    }

}
