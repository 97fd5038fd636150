/*
 * Lets the user pick a service day and a morning or afternoon slot, or choose no waiting, and
 * returns the choice to the caller. readExtras takes the starting time and type. initViews sets
 * the toggle, the radio buttons and a 14-day date wheel from them, and the listeners added in
 * bindListeners keep serviceTime and serviceType in step with the controls. Saving checks that
 * pair and hands it back with RESULT_OK. Once the hour of day is past 12, a morning slot for
 * tomorrow is turned back to afternoon.
 */
package com.telvelia.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvelia.mall.widget.pickView.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.ChooseDateAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.NormalTopBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 设置服务时间
 */
public class SetServiceTimeActivity extends AlaBaseActivity {
    public static final int REQUEST_CODE_SET_TIME = 1001;
    /**
     * submitResult puts the type under SERVER_TYPE_KEY and the time in milliseconds under
     * SERVER_TIME_KEY.
     */
    public static final String SERVER_TYPE_KEY = "server_type";
    public static final String SERVER_TIME_KEY = "server_time";
    /**
     * 无需等待
     */
    @Bind(R.id.tb_detail_time)
    ToggleButton tbDetailTime;
    /**
     * 日期
     */
    @Bind(R.id.wv_date)
    WheelView wvDate;
    /**
     * 上午
     */
    @Bind(R.id.rb_morning)
    RadioButton rbMorning;
    /**
     * 下午
     */
    @Bind(R.id.rb_afternoon)
    RadioButton rbAfternoon;
    @Bind(R.id.rg_time)
    RadioGroup rgTime;
    /**
     * 服务时间父布局
     */
    @Bind(R.id.ll_service_time)
    LinearLayout llServiceTime;
    /**
     * 保存
     */
    @Bind(R.id.tv_save)
    TextView tvSave;
    /**
     * 顶部导航
     */
    @Bind(R.id.title)
    NormalTopBar topBar;

    /**
     * serviceTime is epoch milliseconds, with 0 meaning no time; serviceType is 0 for nothing
     * chosen, 1 for morning, 2 for afternoon and 3 for no waiting.
     */
    private long serviceTime;
    private int serviceType = 0;
    /**
     * dayOffset is the wheel item shown first; lastPickedTime keeps the time cleared by the
     * no-waiting toggle so that it can be restored.
     */
    private int dayOffset = 0;
    private long lastPickedTime = 0;

    @Override
    public void readExtras(Bundle argsBundle) {
        super.readExtras(argsBundle);
        // Incoming keys are serviceType and serviceTime; a missing key reads as 0, which the rest
        // of the screen treats as no choice.
        serviceType = argsBundle.getInt("serviceType");
        serviceTime = argsBundle.getLong("serviceTime");
    }

    @Override
    public String getPageTitle() {
        return "服务时间设置";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_service_time;
    }

    @Override
    public void initViews() {
        super.initViews();
        // No waiting is shown only when type 3 comes with time 0; type 3 with a time matches no
        // branch and leaves every control unchecked.
        if (serviceType == 3 && serviceTime == 0) {
            llServiceTime.setVisibility(View.GONE);
            tbDetailTime.setChecked(true);
        } else if (serviceType == 2) {
            rbAfternoon.setChecked(true);
            rbAfternoon.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (serviceType == 1) {
            rbMorning.setChecked(true);
            rbMorning.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        if (serviceTime > 0) {
            // This is the number of whole days from now to serviceTime, truncated: a time 2.5 days
            // ahead gives 2, which becomes the wheel's starting item.
            dayOffset = (int) (serviceTime - System.currentTimeMillis()) / 86400000;
        }
        wvDate.setAdapter(new ChooseDateAdapter(buildDateOptions()));
        wvDate.setOnItemSelectedListener(new OnItemSelectedListener() {
            // serviceTime is recomputed from the index without keeping the earlier clock time, so
            // index 3 gives now plus four days.
            @Override
            public void onItemSelected(int index) {
                // the first option is tomorrow
                serviceTime = System.currentTimeMillis() + (index + 1) * 86400000L;
                Calendar calendar = Calendar.getInstance();
                int time = calendar.get(Calendar.HOUR_OF_DAY);
                // An hour past 12 means 13:00 or later. If the picked date then equals tomorrow's
                // MM-dd and morning is already chosen, only a toast warns, and the type stays 1.
                if (time > 12 && MiscUtils.formatDate(new Date(serviceTime), "MM-dd").equals(MiscUtils
                        .formatDate(new Date(System.currentTimeMillis() + 86400000L), "MM-dd"))) {
                    if (serviceType == 1) {
                        UIUtils.showToast("服务时间请选择24小时之后");
                    }
                }
            }
        });
        // dayOffset stays 0 when no time came in, so the wheel starts on tomorrow.
        wvDate.setCurrentItem(dayOffset);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Back finishes without calling setResult, so the caller gets no result data.
        topBar.setBack_ViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing morning for tomorrow after 12 o'clock is undone by switching the
                // buttons to afternoon, and serviceType is not set to 1 in that branch.
                if (checkedId == R.id.rb_morning) {
                    Calendar calendar = Calendar.getInstance();
                    int time = calendar.get(Calendar.HOUR_OF_DAY);
                    if (time > 12 && MiscUtils
                            .formatDate(new Date(serviceTime), "MM-dd")
                            .equals(MiscUtils.formatDate(new Date(System.currentTimeMillis()
                                    + 86400000L), "MM-dd"))) {
                        UIUtils.showToast("服务时间请选择24小时之后");
                        rbMorning.setChecked(false);
                        rbAfternoon.setChecked(true);
                    } else {
                        rbMorning.setTextColor(getResources().getColor(R.color.colorPrimary));
                        rbAfternoon.setTextColor(getResources().getColor(R.color.text_important_color));
                        serviceType = 1;
                    }

                } else if (checkedId == R.id.rb_afternoon) {
                    serviceType = 2;
                    rbAfternoon.setTextColor(getResources().getColor(R.color.colorPrimary));
                    rbMorning.setTextColor(getResources().getColor(R.color.text_important_color));
                }
            }
        });
        // This repeats the morning check on the button itself, but it only changes checks and
        // colours; serviceType is set by the group listener.
        rbMorning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Calendar calendar = Calendar.getInstance();
                    int time = calendar.get(Calendar.HOUR_OF_DAY);
                    if (time > 12 && MiscUtils
                            .formatDate(new Date(serviceTime), "MM-dd")
                            .equals(MiscUtils.formatDate(new Date(System.currentTimeMillis()
                                    + 86400000L), "MM-dd"))) {
                        UIUtils.showToast("服务时间请选择24小时之后");
                        rbMorning.setChecked(false);
                        rbAfternoon.setChecked(true);
                    } else {
                        rbMorning.setTextColor(getResources().getColor(R.color.colorPrimary));
                        rbAfternoon.setTextColor(getResources().getColor(R.color.text_important_color));
                    }
                }
            }
        });
        // With no time and no waiting not chosen, the time defaults to tomorrow at the current
        // clock time, so saving with only a slot picked succeeds.
        if (serviceTime == 0 && serviceType != 3) {
            serviceTime = System.currentTimeMillis() + 86400000L;
        }
        tbDetailTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // "No waiting" clears the time and sets type 3. Turning it off shows the
                    // pickers again and takes the time and type back from them.
                    if (serviceTime != 0) {
                        // Only a nonzero time is kept, so a cleared time never replaces the saved
                        // one.
                        lastPickedTime = serviceTime;
                    }
                    serviceTime = 0;
                    serviceType = 3;
                    llServiceTime.setVisibility(View.GONE);
                } else {
                    // With nothing saved, the time falls back to tomorrow. The type is rebuilt
                    // from the radio buttons and is 0 when neither is checked, which submitResult
                    // rejects.
                    serviceTime = lastPickedTime != 0 ? lastPickedTime : System.currentTimeMillis() + 86400000L;
                    serviceType = rbMorning.isChecked() ? 1 : (rbAfternoon.isChecked() ? 2 : 0);
                    llServiceTime.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save://保存
                submitResult();
                break;
        }
    }

    private void submitResult() {
        // No waiting is accepted on its own, and otherwise a slot must come with a time: type 1
        // with time 0, or type 0 with any time, shows the toast asking for a date.
        if (serviceType == 3 || (serviceType != 0 && serviceTime != 0)) {//无需等待  或者   时间和类型 都有
            Intent intent = new Intent();
            intent.putExtra(SERVER_TIME_KEY, serviceTime);
            Log.e("riqi", "" + MiscUtils
                    .formatDate(new Date(serviceTime), "yyyy-MM-dd"));
            intent.putExtra(SERVER_TYPE_KEY, serviceType);
            // RESULT_OK with both extras is the only result this screen sets.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            UIUtils.showToast("请选择日期");
        }
    }

    /**
     * 构建14天的日期选项
     *
     * @return 生成日期列表
     */
    private List<String> buildDateOptions() {
        List<String> dateOptions = new ArrayList<>();
        long time = System.currentTimeMillis();
        // i runs from 1 to 14, so the list holds 14 dates starting tomorrow, and list index i-1
        // matches the now plus i days that the wheel listener computes.
        for (int i = 1; i < 15; i++) {
            dateOptions.add(MiscUtils.formatDate(new Date(time + i * 86400000L), "MM-dd"));
        }
        return dateOptions;
    }
}
