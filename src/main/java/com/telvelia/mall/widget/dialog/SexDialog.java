/*
 * Lets the user pick a gender and saves it to the server at once. A change in the radio group
 * writes "gender" into updateParams and sends an update through a UserManagerImpl. On success the
 * dialog reloads the user profile, stores it as JSON in the fixed preferences file, reports the
 * chosen value to the OnChooseSex listener and closes. Errors from either call are shown as toasts
 * and leave the dialog open.
 */
package com.telvelia.mall.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mallapi.rspentity.user.UserEntity;
import com.telvelia.mallmanager.impl.UserManagerImpl;
import com.telvelia.mallmanager.uiinterface.user.GetUserInfoUI;
import com.telvelia.mallmanager.uiinterface.user.UpdateUserInfoUI;

public class SexDialog extends AlertDialog implements GetUserInfoUI, UpdateUserInfoUI {
    private OnChooseSex chooseListener;
    private Activity activity;
    /**
     * Gender code: 1 for the man button, 0 for the woman button.
     */
    private int sex;
    private RadioButton manButton;
    private RadioButton womanButton;
    private RadioGroup sexGroup;
    /**
     * This object is shared across changes and is sent both with the update and with the follow-up
     * profile load.
     */
    JSONObject updateParams = new JSONObject();
    private UserManagerImpl userManager;
    public interface OnChooseSex {
        void onChoose(int sex);
    }

    public SexDialog(Context context, int sex, Activity activity, OnChooseSex chooseSex) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_choose_sex, null);
        manButton = (RadioButton) view.findViewById(R.id.rb_man);
        womanButton = (RadioButton) view.findViewById(R.id.rb_woman);
        sexGroup = (RadioGroup) view.findViewById(R.id.rg_sex);
        setView(view);
        this.sex = sex;
        this.activity = activity;
        this.chooseListener = chooseSex;
        initSelection();
    }

    /**
     * The initial check is set before the listener is attached, so showing the current value does
     * not send an update. Any sex value other than 1 or 0 leaves both buttons unchecked.
     */
    private void initSelection() {
        if(sex == 1){
            manButton.setChecked(true);
            womanButton.setChecked(false);
        }else if(sex == 0){
            manButton.setChecked(false);
            womanButton.setChecked(true);
        }
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_man){
                    sex = 1;
                    updateParams.put("gender","1");
                }else if(checkedId == R.id.rb_woman){
                    sex = 0;
                    updateParams.put("gender","0");
                }
                // A new manager is created for each change and kept in the field, because
                // onUpdateUserInfoSuccess uses it to load the profile.
                userManager = new UserManagerImpl(activity);
                userManager.updateUserInfo(updateParams,SexDialog.this);
            }
        });
    }

    @Override
    public void onApiError(ApiException e) {
        UIUtils.showToast(e.getMessage());
    }
    @Override
    public void onUpdateUserInfoSuccess(Boolean aBoolean) {
        userManager.getUserInfo(updateParams, SexDialog.this);
    }
    @Override
    public void onError(Exception e) {
        UIUtils.showToast(e.getMessage());
    }
    @Override
    public void onUserInfoLoaded(UserEntity entity) {
        // 更新本地用户信息
        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_info", JSONObject.toJSONString(entity));
        chooseListener.onChoose(sex);
        super.dismiss();
    }
}
