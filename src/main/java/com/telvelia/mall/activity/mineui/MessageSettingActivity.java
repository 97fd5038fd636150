/*
 * Lets the user turn push messages on or off and set a do-not-disturb window, which is saved to
 * the server. On setup, it reads the cached push flag and the cached user record, then sets the
 * toggles, which sections are shown and the four hour/minute wheels. Wheel changes update the
 * start and end fields, and the time label is rebuilt from them. Saving sends the flag and the
 * padded "HH:MM" times. Once the update succeeds, it fetches the user again, caches the result,
 * sets the push time, returns RESULT_OK and closes. Errors only show a toast and leave the screen
 * open.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.telvelia.mall.widget.pickView.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.MessageTimeAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.tools.AppUtils;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallapi.rspentity.user.UserEntity;
import com.telvelia.mallmanager.impl.UserManagerImpl;
import com.telvelia.mallmanager.uiinterface.user.GetUserInfoUI;
import com.telvelia.mallmanager.uiinterface.user.UpdateUserInfoUI;

public class MessageSettingActivity extends AlaBaseActivity implements View
        .OnClickListener, GetUserInfoUI, UpdateUserInfoUI {

    @Bind(R.id.title)
    NormalTopBar topBar;
    @Bind(R.id.first_hour)
    WheelView firstHourWheel;
    @Bind(R.id.first_minute)
    WheelView firstMinuteWheel;
    @Bind(R.id.second_hour)
    WheelView secondHourWheel;
    @Bind(R.id.second_minute)
    WheelView secondMinuteWheel;
    @Bind(R.id.tb_no_disturb)
    ToggleButton noDisturbToggle;
    @Bind(R.id.tv_save)
    TextView saveView;
    @Bind(R.id.tb_message_push)
    ToggleButton messagePushToggle;
    @Bind(R.id.rv_no_disturb)
    RelativeLayout noDisturbLayout;
    @Bind(R.id.tv_time)
    TextView timeText;
    @Bind(R.id.lv_no_disturb)
    LinearLayout noDisturbTimeLayout;

    /**
     * Created in initManager; used for both the update request and the follow-up fetch of user
     * info.
     */
    private UserManagerImpl userManager;

    @Override
    public void initManager() {
        super.initManager();
        userManager = new UserManagerImpl(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    public String getPageTitle() {
        return "设置免打扰页面";
    }

    /**
     * Wires the back and save clicks to onClick. Of the two toggles, only the push toggle writes
     * storage, and it does so as soon as it flips; the do-not-disturb toggle only shows or hides
     * the time section, and its checked state is read when saving.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        topBar.setBack_ViewClick(this);
        saveView.setOnClickListener(this);
        messagePushToggle.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean
                    isChecked) {
                // Turning push off hides both the do-not-disturb row and its time section. Turning
                // it on shows both, whatever state the do-not-disturb toggle is in.
                if (isChecked) {
                    MiscUtils.putBoolean("com.telvelia.mall.sp.fixed",
                            "__app_user_is_push", true);
                    noDisturbLayout.setVisibility(View.VISIBLE);
                    noDisturbTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    MiscUtils.putBoolean("com.telvelia.mall.sp.fixed",
                            "__app_user_is_push", false);
                    noDisturbLayout.setVisibility(View.GONE);
                    noDisturbTimeLayout.setVisibility(View.GONE);
                }
            }
        });
        noDisturbToggle.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean
                    isChecked) {
                if (isChecked) {
                    noDisturbTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    noDisturbTimeLayout.setVisibility(View.GONE);
                }
            }
        });
        // Each wheel stores its selected index directly as that hour or minute, then reformats the
        // label from all four current values.
        firstHourWheel.setOnItemSelectedListener(new OnItemSelectedListener
                () {
            @Override
            public void onItemSelected(int index) {
                startHour = index;
                timeText.setText(AppUtils.formatTimeRange(startHour, startMinute,
                        endHour, endMinute));
            }
        });
        firstMinuteWheel.setOnItemSelectedListener(new OnItemSelectedListener
                () {
            @Override
            public void onItemSelected(int index) {
                startMinute = index;
                timeText.setText(AppUtils.formatTimeRange(startHour, startMinute,
                        endHour, endMinute));
            }
        });
        secondHourWheel.setOnItemSelectedListener(new OnItemSelectedListener
                () {
            @Override
            public void onItemSelected(int index) {
                endHour = index;
                timeText.setText(AppUtils.formatTimeRange(startHour, startMinute,
                        endHour, endMinute));
            }
        });
        secondMinuteWheel.setOnItemSelectedListener(new
                OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endMinute = index;
                timeText.setText(AppUtils.formatTimeRange(startHour, startMinute,
                        endHour, endMinute));
            }
        });

    }

    /**
     * Wheel ranges are 0–23 for hours and 0–59 for minutes. The ":" label is set only on the hour
     * wheels, which sit between an hour and its minute.
     */
    @Override
    public void initViews() {
        super.initViews();

        firstHourWheel.setAdapter(new MessageTimeAdapter(0, 23));
        firstHourWheel.setLabel(":");
        firstMinuteWheel.setAdapter(new MessageTimeAdapter(0, 59));
        secondHourWheel.setAdapter(new MessageTimeAdapter(0, 23));
        secondHourWheel.setLabel(":");
        secondMinuteWheel.setAdapter(new MessageTimeAdapter(0, 59));

        // 判断是否接受推送
        messagePushEnabled = MiscUtils.getBoolean("com.telvelia.mall.sp.fixed",
                "__app_user_is_push", true);
        //判断是否开启免打扰
        userEntity = com.alibaba.fastjson.JSONObject.toJavaObject
                (com.alibaba.fastjson.JSONObject.parseObject(MiscUtils
                        .getString("com.telvelia.mall.sp.fixed", "__app_user_info", "")),
                        UserEntity.class);
        // Toggles are restored only when a user entity was produced. When the cached push flag is
        // on, the do-not-disturb toggle is checked when isUndisturbed equals 1. Its time section
        // is shown only in that case.
        if (userEntity != null) {
            if (messagePushEnabled) {
                messagePushToggle.setChecked(true);
                noDisturbLayout.setVisibility(View.VISIBLE);
                if (userEntity.getIsUndisturbed() == 1) {
                    noDisturbToggle.setChecked(true);
                    noDisturbTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    noDisturbToggle.setChecked(false);
                }
            } else {
                messagePushToggle.setChecked(false);
            }
        }
        // Stored times are split on ":". For example "22:30" gives endHour 22 and endMinute 30. A
        // value with no colon leaves one element, and reading index 1 would throw.
        if (userEntity != null && !MiscUtils.isEmpty(userEntity.getUndisturbedEndTime
                ())) {
            String[] second = userEntity.getUndisturbedEndTime()
                    .split(":");
            endHour = Integer.valueOf(second[0]);
            endMinute = Integer.valueOf(second[1]);
        }
        if (userEntity != null && !MiscUtils.isEmpty(userEntity.getUndisturbedStartTime
                ())) {
            String[] first = userEntity.getUndisturbedStartTime()
                    .split(":");
            startHour = Integer.valueOf(first[0]);
            startMinute = Integer.valueOf(first[1]);
        }
        // 默认修饰
        timeText.setText(AppUtils.formatTimeRange(startHour, startMinute,
                endHour, endMinute));
        // Moves the wheels to the restored values. With no stored times, all four stay at 0.
        firstHourWheel.setCurrentItem(startHour);
        firstMinuteWheel.setCurrentItem(startMinute);
        secondHourWheel.setCurrentItem(endHour);
        secondMinuteWheel.setCurrentItem(endMinute);
    }

    /**
     * Reused across saves, so keys from earlier saves stay in it. It is also the argument passed
     * to getUserInfo in onUpdateUserInfoSuccess.
     */
    private JSONObject params = new JSONObject();

    /**
     * Filled from storage in initViews. The default of true also serves as the fallback when
     * nothing is stored.
     */
    private boolean messagePushEnabled = true;

    /**
     * Current window start and end. Loaded from the user record, then overwritten by each wheel
     * selection.
     */
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;
    /**
     * Replaced in initViews by the object parsed from the cached JSON, so the initial instance is
     * not the one read there.
     */
    private UserEntity userEntity = new UserEntity();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 保存操作
            case R.id.tv_save:
                saveSettings();
                break;
            case
                    R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the current toggle and wheel state. isUndisturbed is the string "1"
     * or "0", whatever the push toggle says.
     */
    private void saveSettings() {
        if (noDisturbToggle.isChecked()) {
            params.put("isUndisturbed", "1");
        } else {
            params.put("isUndisturbed", "0");
        }
        // Values below 10 get a leading zero: startHour 7 and startMinute 5 become "07:05", while
        // 14 and 30 stay "14:30". This matches the "H:M" split used when the value is read back.
        StringBuilder sb = new StringBuilder();
        if (startHour < 10) {
            sb.append("0" + startHour);
        } else {
            sb.append(startHour + "");
        }
        sb.append(":");
        if (startMinute < 10) {
            sb.append("0" + startMinute);
        } else {
            sb.append(startMinute + "");
        }
        params.put("undisturbedStartTime", sb.toString());
        StringBuilder sb2 = new StringBuilder();
        if (endHour < 10) {
            sb2.append("0" + endHour);
        } else {
            sb2.append(endHour + "");
        }
        sb2.append(":");
        if (endMinute < 10) {
            sb2.append("0" + endMinute);
        } else {
            sb2.append(endMinute + "");
        }
        params.put("undisturbedEndTime", sb2.toString());
        // Completion comes through the callbacks: onUpdateUserInfoSuccess on success, or
        // onApiError / onError on failure.
        userManager.updateUserInfo(params, this);
    }

    /**
     * Last step of a save. Caching the returned record under the key that initViews reads means
     * the next open shows the saved settings.
     */
    @Override
    public void onUserInfoLoaded(UserEntity result) {
        MiscUtils.putString("com.telvelia.mall.sp.fixed",
                "__app_user_info", JSONObject.toJSONString(result));
        UIUtils.showToast("设置成功");
        // Passes only the start and end hours; the minute values are not given to this call.
        JPushInterface.setPushTime(MessageSettingActivity.this,
                null, startHour, endHour);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Both error callbacks show the message and do nothing else, so the screen stays open and the
     * user can save again.
     */
    @Override
    public void onError(Exception exception) {
        UIUtils.showToast(exception.getMessage());
    }

    /**
     * Fetches the user again whatever the Boolean says, passing the same params object that was
     * just sent.
     */
    @Override
    public void onUpdateUserInfoSuccess(Boolean result) {
        userManager.getUserInfo(params, this);
    }

    @Override
    public void onApiError(ApiException exception) {
        UIUtils.showToast(exception.getMessage());
    }
}
