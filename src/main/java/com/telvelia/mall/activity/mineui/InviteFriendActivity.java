/*
 * Shows the user's invite code and a QR code fetched from the server, and lets the user share an
 * invite on several social platforms or open the screen for entering another code. initViews
 * creates the single ShareAction and reads the cached user JSON to get a nickname. initData then
 * requests the QR code, and onGetQRCodeSuccess fills the views and loads title, text, link and
 * image into the ShareAction. The share rows only pick a platform and call share, so their content
 * depends on the success callback having run first.
 */
package com.telvelia.mall.activity.mineui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallapi.rspentity.user.QRCodeEntity;
import com.telvelia.mallapi.rspentity.user.UserEntity;
import com.telvelia.mallmanager.impl.UserManagerImpl;
import com.telvelia.mallmanager.uiinterface.user.GetQRCodeUI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class InviteFriendActivity extends AlaBaseActivity implements View.OnClickListener, GetQRCodeUI {

    @Bind(R.id.topbar)
    NormalTopBar topBar;

    @Bind(R.id.iv_qr_code)
    ImageView qrCodeImage;

    @Bind(R.id.tv_code)
    TextView codeText;

    @Bind(R.id.ll_wxcircle)
    LinearLayout wxCircleLayout;

    @Bind(R.id.ll_wechat)
    LinearLayout wechatLayout;

    @Bind(R.id.ll_sina)
    LinearLayout sinaLayout;

    @Bind(R.id.ll_qq)
    LinearLayout qqLayout;

    @Bind(R.id.ll_qq_zone)
    LinearLayout qqZoneLayout;

    @Bind(R.id.tv_add_code)
    TextView addCodeText;

    @Bind(R.id.tv_tips)
    TextView tipsText;

    /**
     * Created in initData; this activity is passed as the callback for its QR code request.
     */
    private UserManagerImpl userManager;

    /**
     * Shared by every share row: the content is set once in onGetQRCodeSuccess and each tap only
     * changes the platform, so the latest withMedia call before share decides the image.
     */
    private ShareAction shareAction;

    /**
     * Passed unchanged to getQRCode; nothing in this class adds keys to it.
     */
    JSONObject requestParams = new JSONObject();

    /**
     * Starts as the launcher icon, so the WeChat and QQ rows attach an image even before the QR
     * code arrives.
     */
    UMImage shareImage = new UMImage(this, R.mipmap.ic_launcher);

    private String pendingValue;

    /**
     * Used as the sender name at the start of the share text.
     */
    private String nickName;

    @Override
    public void initViews() {
        super.initViews();
        // This click handler is replaced in bindListeners, so the back button ends up calling
        // finish() rather than going through onClick.
        topBar.setBack_ViewClick(this);
        shareAction=new ShareAction(this);
        String userJsonString = MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_info", "");
        JSONObject jsonObj = JSONObject.parseObject(userJsonString);
        // When the cached user object is empty, the app name is used as the sender name in the
        // share text.
        if (MiscUtils.isNotEmpty(jsonObj)) {
            UserEntity userEntity = JSONObject.toJavaObject(jsonObj, UserEntity.class);
            nickName = userEntity.getNick();
        }else {
            nickName=getResources().getString(R.string.app_name);
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        topBar.setBack_ViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friend;
    }


    @Override
    public void initData() {
        super.initData();
        userManager = new UserManagerImpl(this);
        // The result arrives through this activity's GetQRCodeUI callbacks. onGetQRCodeSuccess
        // fills the page; onRequestFailed does nothing, so after a failure the code and QR views
        // keep their layout visibility.
        userManager.getQRCode(requestParams, this);
    }


    @Override
    public String getPageTitle() {
        return "邀请朋友得优惠券页面";
    }


    /**
     * The WeChat and QQ rows attach shareImage again before sharing. The circle, SINA and QZone
     * rows reuse whatever media the ShareAction already holds, which after a successful load is
     * the QR image.
     */
    @OnClick({R.id.ll_wxcircle, R.id.ll_wechat, R.id.ll_sina, R.id.ll_qq, R.id.ll_qq_zone, R.id.tv_add_code,})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wxcircle:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareAction.share();
                break;
            case R.id.ll_wechat:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                shareAction.withMedia(shareImage);
                shareAction.share();
                break;
            case R.id.ll_sina:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                shareAction.share();
                break;
            case R.id.ll_qq:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                shareAction.withMedia(shareImage);
                shareAction.share();
                break;
            case R.id.ll_qq_zone:
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                shareAction.share();
                break;
            case R.id.tv_add_code:
                // Opens AddInviteCodeActivity with no extras; this page stays on the back stack.
                Intent intent = new Intent(this, AddInviteCodeActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onRequestFailed(ApiException e) {

    }

    @Override
    public void onGetQRCodeSuccess(QRCodeEntity result) {
        // The code and QR views are made visible only here, so they appear once the server
        // answers.
        codeText.setVisibility(View.VISIBLE);
        qrCodeImage.setVisibility(View.VISIBLE);
        codeText.setText(result.getInviteCode());
        // The bitmap is encoded inside this callback, with its side set to 150 dp in pixels; for
        // example, 450 px at a density of 3.0.
        qrCodeImage.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(result.getQrcodeUrl(), MiscUtils.dipToPx(150f, getResources())));
        shareAction.withTitle("欢迎使用示例App！");
        // Example: nickname "N" and invite code "AB12" give the text N给您的优惠券：AB12.
        shareAction.withText(nickName+"给您的优惠券："+result.getInviteCode());
        shareAction.withTargetUrl(result.getInviteUrl());
        tipsText.setText(result.getInviteContent());
        // A second bitmap is encoded for sharing and stored in the shareImage field, replacing the
        // launcher icon.
        shareImage = new UMImage(this,
                QRCodeEncoder.syncEncodeQRCode(result.getQrcodeUrl(),
                MiscUtils.dipToPx(150f, getResources())));
        // Replaces the media already held, so later shares from any row carry the QR image.
        shareAction.withMedia(shareImage);
    }
}
