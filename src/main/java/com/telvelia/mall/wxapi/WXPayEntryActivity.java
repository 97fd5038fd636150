/*
 * Receives WeChat SDK callbacks for this app and reacts to payment results. The activity builds
 * the API object with the app id and passes its launch intent, and any later one, to handleIntent.
 * handleIntent calls onReq or onResp on this handler. onResp turns a pay result into a toast, an
 * app-wide broadcast and closing the activity.
 */
package com.telvelia.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.ui.UIUtils;
import com.telvelia.mall.R;
import com.telvelia.mallmanager.impl.WXPayManagerImpl;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private WXPayManagerImpl payManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid));
        wxApi.handleIntent(getIntent(), this);
        payManager = new WXPayManagerImpl(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: pay response
        if (resp.getType() == 5) {
            // 0 toasts success, broadcasts the success action and finishes; -1 only toasts an
            // error and leaves the activity open; -2 broadcasts the cancel action and finishes;
            // any other code does nothing.
            switch (resp.errCode) {
                case 0:
                    UIUtils.showToast("支付成功");
                    Intent intent = new Intent();
                    intent.setAction("__broad_cast_wx_success");
                    // Sent through the context from AlaConfig rather than through this activity.
                    AlaConfig.getContext().sendBroadcast(intent);
                    finish();
                    break;
                case -1:
                    UIUtils.showToast("未知错误！");
                    break;
                case -2:
                    Intent cancelIntent = new Intent();
                    cancelIntent.setAction("__broad_cast_wx_cancel");
                    AlaConfig.getContext().sendBroadcast(cancelIntent);
                    finish();
                    break;
            }
        }
    }
}
