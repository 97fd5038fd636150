/*
 * Settings screen that shows the push and do-not-disturb state read from shared preferences, sends
 * each tapped row to its own screen, opens a share board and logs the user out. Taps arrive in
 * onClick, either from the views wired by the binder or from the top bar, which gets this listener
 * in initViews. Message settings are opened for a result, and a RESULT_OK return reruns initData
 * to refresh the labels. Sharing takes two steps on one shared ShareAction: onClick opens the
 * board with this activity as the callback, then onclick fills in the content for the chosen
 * platform. Logout goes through SystemManagerImpl, which answers in onSuccess or onFailure.
 */
package com.telvelia.mall.activity.mineui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.LoginActivity;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.tools.AppManager;
import com.telvelia.mall.tools.AppUtils;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallapi.rspentity.user.UserEntity;
import com.telvelia.mallmanager.impl.SystemManagerImpl;
import com.telvelia.mallmanager.uiinterface.system.ExitAppUI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class SettingActivity extends AlaBaseActivity implements View.OnClickListener, ExitAppUI,ShareBoardlistener{

    @Bind(R.id.title)
    NormalTopBar topBar;
    @Bind(R.id.rv_person_info)
    RelativeLayout rvPersonInfo;
    @Bind(R.id.rv_address)
    RelativeLayout rvAddress;
    @Bind(R.id.rv_message)
    RelativeLayout rvMessage;
    @Bind(R.id.rv_version_code)
    RelativeLayout rvVersionCode;
    @Bind(R.id.rv_app_share)
    RelativeLayout rvAppShare;
    @Bind(R.id.rv_suggestion_back)
    RelativeLayout rvSuggestionBack;
    @Bind(R.id.tv_exit_app)
    TextView tvExitApp;
    @Bind(R.id.tv_un_disturb_time)
    TextView tvUnDisturbTime;
    @Bind(R.id.tv_message_status)
    TextView tvMessageStatus;
    @Bind(R.id.lv_un_disturb)
    LinearLayout lvUnDisturb;

    private SystemManagerImpl systemManager;                      //退出登录
    /**
     * initData overwrites this from preferences, so the default matters only before initData has
     * run.
     */
    private boolean pushEnabled = true;
    private UserEntity user = new UserEntity();

    /**
     * The hour and minute fields are filled only when do-not-disturb is on, by splitting the
     * stored start and end strings.
     */
    private int startHour = 0;
    private int endHour = 0;
    private int startMinute = 0;
    private int endMinute = 0;
    private ShareAction shareAction;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public String getPageTitle() {
        return "设置页面";
    }

    /**
     * The share action is created once with this activity and reused for every share, so each
     * option set on it stays until it is set again.
     */
    public SettingActivity(){
        shareAction = new ShareAction(SettingActivity.this);
    }
    @Override
    public void initViews() {
        super.initViews();
        topBar.setBack_ViewClick(this);
    }

    @Override
    public void initManager() {
        super.initManager();
        systemManager = new SystemManagerImpl(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the cached user JSON; an empty string parses to null, so toJavaObject gets null
        // and do-not-disturb is then shown as off.
        String userJson = MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_info", "");
        user = JSONObject.toJavaObject(JSONObject.parseObject(userJson), UserEntity.class);
        // A missing push flag counts as enabled.
        pushEnabled = MiscUtils.getBoolean("com.telvelia.mall.sp.fixed", "__app_user_is_push", true);
        if (pushEnabled) {
            tvMessageStatus.setText("已开启");
            lvUnDisturb.setVisibility(View.VISIBLE);
            // Do-not-disturb counts as off when no user is cached or its flag is 0. The label is
            // then hidden, so its "未开启" text is not seen.
            if (user == null || user.getIsUndisturbed() == 0){
                tvUnDisturbTime.setText("未开启");
                tvUnDisturbTime.setVisibility(View.GONE);
            }else{
                tvUnDisturbTime.setVisibility(View.VISIBLE);

                // Start and end are split on the colon, so "22:30" gives startHour 22 and
                // startMinute 30. A value with no colon or with non-numeric parts throws here.
                String[] startTime = user.getUndisturbedStartTime().split(":");
                String[] endTime = user.getUndisturbedEndTime().split(":");
                startHour = Integer.valueOf(startTime[0]);
                startMinute = Integer.valueOf(startTime[1]);
                endHour = Integer.valueOf(endTime[0]);
                endMinute = Integer.valueOf(endTime[1]);
                tvUnDisturbTime.setText("免打扰时间" + AppUtils.formatTimeRange(startHour, startMinute, endHour, endMinute));
            }

        } else {
            tvMessageStatus.setText("已关闭");
            lvUnDisturb.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves all taps, with the case chosen by view id. The back case is reached
     * through the listener given to the top bar in initViews.
     */
    @Override
    @OnClick(value = {R.id.rv_person_info, R.id.rv_address, R.id.rv_message, R.id.rv_version_code, R.id.rv_app_share,
            R.id.rv_suggestion_back, R.id.tv_exit_app})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //个人资料
            case R.id.rv_person_info:
                Intent intent = new Intent(this, PersonInfoActivity.class);
                startActivity(intent);

                break;
            //收货地址
            case R.id.rv_address:
                Intent address = new Intent(this, AddressActivity.class);
                startActivity(address);
                break;
            //消息设置
            case R.id.rv_message:
                Intent message = new Intent(this, MessageSettingActivity.class);
                // Request code 100 is the one that onActivityResult checks before it reloads the
                // settings.
                startActivityForResult(message, 100);
                break;
            //版本信息
            case R.id.rv_version_code:
                Intent version = new Intent(this, VersionInfoActivity.class);
                startActivity(version);
                break;
            //App分享
            case R.id.rv_app_share:
                // Puts five platforms on the board and registers this activity, so the user's
                // choice comes back in onclick.
                shareAction.setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE);
                shareAction.setShareboardclickCallback(this);
                shareAction.open();
                break;
            //意见反馈
            case R.id.rv_suggestion_back:
                Intent feedback = new Intent(this, FeedBackActivity.class);
                startActivity(feedback);
                break;
            case R.id.tv_exit_app:
                // Disabled so that repeated taps cannot send several logout requests. Both
                // onSuccess and onFailure enable it again.
                tvExitApp.setEnabled(false);
                // The logout request is sent with an empty parameter object.
                JSONObject params = new JSONObject();
                systemManager.exitApp(params, this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from message settings reloads. That re-reads the push flag and
        // the cached user so the labels match what was changed.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onFailure(ApiException exception) {
        // Re-enables logout so the user can try again, and shows the error message as a toast.
        tvExitApp.setEnabled(true);
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onSuccess(Boolean result) {
        tvExitApp.setEnabled(true);
        // Before the login screen opens, the stored "__app_user_pd" entry is overwritten with a
        // single space and the token with an empty string.
        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_pd", " ");
        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_token", "");
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        startActivity(intent);
        // MainActivity is finished through AppManager and then this screen too, leaving the login
        // screen just started as the one in front.
        AppManager.getInstance().finishActivity(MainActivity.class);
        finish();
    }

    /**
     * Title, text and link are set again on every call because the shared ShareAction would
     * otherwise keep the Sina-specific title and text from an earlier share.
     */
    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        UMImage appIcon = new UMImage(SettingActivity.this,R.mipmap.icon_app);
        shareAction.withTitle("欢迎使用净家清洗服务");
        shareAction.withText("净家清洗，您最贴心的清洗管家");
        shareAction.withTargetUrl("http://testapp.example/mine/downloadApp");
        // Moments shares use the gray icon, Sina replaces the title and text, and the other three
        // platforms take the defaults with the colored icon.
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            UMImage grayAppIcon = new UMImage(SettingActivity.this,R.mipmap.icon_app_gray);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareAction.withMedia(grayAppIcon);
            shareAction.share();
        }else if(share_media == SHARE_MEDIA.SINA){
            shareAction.setPlatform(share_media);
            shareAction.withTitle("App下载链接！");
            shareAction.withText("净家_把爱带回家");
            shareAction.withMedia(appIcon);
            shareAction.share();
        }else {
            shareAction.setPlatform(share_media);
            shareAction.withMedia(appIcon);
            shareAction.share();
        }

    }
}
