/*
 * Sets up process-wide services when the app starts: onBaseInit initialises JPush with debug
 * output off, registers the push-open and API-error receivers on the shared broadcast manager,
 * installs this object as the handler ProtocolUtils calls to open native pages, and configures the
 * Weibo, QQ and WeChat share keys from string resources. onOpenNative then maps page names from
 * that protocol to activities.
 */
package com.telvelia.mall;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.jalnedor.core.AlaApplication;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.protocol.ProtocolUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.activity.mineui.InviteFriendActivity;
import com.telvelia.mall.push.PushDataMessageOpenReceiver;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends AlaApplication implements ProtocolUtils.OpenNativeHandler {


    
    @Override
    public String getCityName() {
        return "杭州";
    }

    public static Map<String, Long> eventTimes = new HashMap<>();

    @Override
    protected void onBaseInit() {
        super.onBaseInit();
        JPushInterface.setDebugMode(false);

        JPushInterface.init(this);     		// 初始化 JPush
        // Each receiver is registered on the shared broadcast manager with the filter its own
        // class defines.
        AlaConfig.getBroadcastManager().registerReceiver(new PushDataMessageOpenReceiver(), PushDataMessageOpenReceiver.OPEN_INTENT_FILTER);
        AlaConfig.getBroadcastManager().registerReceiver(new ApiOpenReceiver(), ApiOpenReceiver.openErrorFilter);
        ProtocolUtils.setOpenNativeHandler(this);
        setupPlatforms();
    }

    /**
     * 配置第三方平台
     */
    private void setupPlatforms(){
        PlatformConfig.setSinaWeibo(getString(R.string.sina_appid),getString(R.string.sina_appKey));
        PlatformConfig.setQQZone(getString(R.string.qq_appid),getString(R.string.qq_appkey));
        PlatformConfig.setWeixin(getString(R.string.wx_appid),getString(R.string.wx_appkey));
    }

    /**
     * Only the page name "MINE_INVITE_FIEND" opens a screen; empty or other page names are
     * ignored, and the type and extras arguments are not used.
     */
    @Override
    public void onOpenNative(String page, String type, String extras) {
        if (MiscUtils.isNotEmpty(page)) {
            if ("MINE_INVITE_FIEND".equals(page)) {
                Intent intent = new Intent(this, InviteFriendActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

}
