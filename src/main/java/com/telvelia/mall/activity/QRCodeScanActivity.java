/*
 * Scans a QR code with the camera and acts on the first result, then closes. The camera starts in
 * initViews, detection restarts in onResume, and the camera stops in onStop and is released in
 * onDestroy. An http or https result whose query has a code parameter opens the invite code screen
 * with that value Base64-decoded. Any other web address is opened with a VIEW intent, and other
 * text only closes the screen.
 */
package com.telvelia.mall.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import butterknife.Bind;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.LogUtils;
import com.jalnedor.core.util.MiscUtils;
import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.mineui.AddInviteCodeActivity;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.TopBarBackAdapter;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class QRCodeScanActivity extends AlaBaseActivity implements QRCodeView.Delegate {
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.zxingview)
    ZXingView zxingView;
    private TopBarBackAdapter topBarAdapter;
    private String query;
    private final String TAG = QRCodeScanActivity.class.getSimpleName();
    /**
     * parseQuery fills this map and nothing clears it, but every scan result ends in finish, so it
     * serves only one scan.
     */
    private Map<String, String> queryParams = new HashMap<>();

    @Override
    public String getPageTitle() {
        return "扫一扫";
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_scan;
    }

    @Override
    public void initViews() {
        super.initViews();
        topBarAdapter = new TopBarBackAdapter();
        topBarAdapter.setTitle(getPageTitle());
        topBarView.setAdapter(topBarAdapter);
        // The delegate must be set before the camera starts so that results reach
        // onScanQRCodeSuccess.
        zxingView.setDelegate(this);
        zxingView.startCamera();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        topBarAdapter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (MiscUtils.isNotEmpty(result)) {
            UIUtils.showToast("扫描成功，开始识别");
            if (result.startsWith("http://") || result.startsWith("https://")) {
                // A malformed URL, or a URL with no query, where getQuery gives null and
                // parseQuery throws, is only logged. The finally block still runs and, with no
                // code parameter, opens the address with a VIEW intent.
                try {
                    URL url = new URL(result);
                    query = url.getQuery();
                    parseQuery(query);

                } catch (Exception e) {
                    LogUtils.debug(TAG, result);
                } finally {
                    // a "code" query parameter holds a Base64-encoded invite code
                    if (MiscUtils.isNotEmpty(queryParams.get("code"))) {
                        // If decoding fails, code stays an empty string and the invite screen
                        // still opens with it.
                        String code = "";
                        try {
                            // The decoded bytes are turned into text with the platform's default
                            // charset.
                            code = new String(Base64.decode(queryParams.get("code").getBytes(), Base64.DEFAULT));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent inviteIntent = new Intent(this, AddInviteCodeActivity.class);

                        inviteIntent.putExtra("invite_code", code);
                        startActivity(inviteIntent);
                    } else {
                        Intent viewIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse(result));
                        startActivity(viewIntent);
                    }
                }
            }

        }
        // finish runs for every result, including empty text and addresses that are not http or
        // https, so each visit to this screen handles one scan.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Detection restarts and the scan frame is shown each time the screen returns to the
        // front, which pairs with stopCamera in onStop.
        zxingView.startSpotAndShowRect();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        UIUtils.showToast("打开相机出错");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The query is split on & and then each pair on =, with no URL-decoding and a later duplicate
     * key overwriting an earlier one. For example, a=1&b=2 gives a→1 and b→2. A pair without =
     * throws ArrayIndexOutOfBoundsException, which the caller catches, and pairs parsed before it
     * stay in the map. Text after a second = in a pair is dropped.
     */
    private void parseQuery(String query) {
        String[] params = query.split("\\&");
        for (int i = 0; i < params.length; i++) {
            String[] pair = params[i].split("=");
            queryParams.put(pair[0], pair[1]);
        }
    }
}
