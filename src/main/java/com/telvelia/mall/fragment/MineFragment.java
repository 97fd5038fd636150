/*
 * Drives the signed-in user's profile screen: avatar, nickname, masked mobile number, per-state
 * order counts, and unread badges for coupons, wallet and messages, with taps routed to the
 * screens behind them. Every onResume reruns initData, which asks the user and order managers for
 * fresh data, and then recomputes the badges from a stored timestamp and push counts. The managers
 * answer through the callback methods, which cache the user as JSON under __app_user_info and fill
 * the views. Tapping the QR code opens a dialog and fetches the invite QR. The invite URL, code
 * and image it yields are what the share cases of onClick later send.
 */
package com.telvelia.mall.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.ImageLoaderUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.GoodsCollectActivity;
import com.telvelia.mall.activity.GuideActivity;
import com.telvelia.mall.activity.mineui.CouponActivity;
import com.telvelia.mall.activity.mineui.InviteFriendActivity;
import com.telvelia.mall.activity.mineui.MessageActivity;
import com.telvelia.mall.activity.mineui.PersonInfoActivity;
import com.telvelia.mall.activity.mineui.SettingActivity;
import com.telvelia.mall.activity.mineui.WalletActivity;
import com.telvelia.mall.activity.order.OrderListActivity;
import com.telvelia.mall.base.AlaBaseFragment;
import com.telvelia.mall.push.PushDataMessageOpenReceiver;
import com.telvelia.mall.tools.AppConfig;
import com.telvelia.mall.widget.CircleImageView;
import com.telvelia.mall.widget.dialog.QRCodeDialog;
import com.telvelia.mallapi.rspentity.order.OrderNumberEntity;
import com.telvelia.mallapi.rspentity.user.QRCodeEntity;
import com.telvelia.mallapi.rspentity.user.UserEntity;
import com.telvelia.mallmanager.impl.OrderManagerImpl;
import com.telvelia.mallmanager.impl.UserManagerImpl;
import com.telvelia.mallmanager.uiinterface.order.GetOrderNumberUI;
import com.telvelia.mallmanager.uiinterface.user.GetQRCodeUI;
import com.telvelia.mallmanager.uiinterface.user.GetUserInfoUI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Acts as its own callback for the three manager interfaces, and as the click listener for both
 * the layout and the QR dialog. onError, onFailure and onRequestFailed are the failure callbacks
 * from those interfaces.
 */
public class MineFragment extends AlaBaseFragment implements View.OnClickListener, GetOrderNumberUI, GetQRCodeUI, GetUserInfoUI {

    @Bind(R.id.iv_user_photo)
    CircleImageView ivUserPhoto;
    @Bind(R.id.iv_qrcode)
    ImageView ivQrcode;
    @Bind(R.id.tv_all_order)
    TextView tvAllOrder;
    @Bind(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @Bind(R.id.tv_wait_get)
    TextView tvWaitGet;
    @Bind(R.id.tv_wait_comment)
    TextView tvWaitComment;
    @Bind(R.id.tv_my_homeLife)
    TextView tvMyHomeLife;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.tv_wallet)
    TextView tvWallet;
    @Bind(R.id.tv_invite_friend)
    TextView tvInviteFriend;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.tv_setting)
    TextView tvSetting;
    @Bind(R.id.rv_user_info)
    RelativeLayout rvUserInfo;
    @Bind(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @Bind(R.id.tv_useraccount)
    TextView tvUseraccount;
    @Bind(R.id.tv_invite_collect)
    TextView tvInviteCollect;//收藏

    @Bind(R.id.tv_all_order_number)
    TextView tvAllOrderNumber;//全部订单数量
    @Bind(R.id.tv_wait_pay_number)
    TextView tvWaitPayNumber;//待支付数量
    @Bind(R.id.tv_wait_get_number)
    TextView tvWaitGetNumber;//待服务数量
    @Bind(R.id.tv_wait_comment_number)
    TextView tvWaitCommentNumber;//待评价数量
    @Bind(R.id.tv_coupon_number)
    TextView tvCouponNumber;//卡券包
    @Bind(R.id.tv_invite_friend_number)
    TextView tvInviteFriendNumber;//邀请有礼
    @Bind(R.id.ll_coupon)
    LinearLayout llCoupon;
    @Bind(R.id.tv_wallet_number)
    TextView tvWalletNumber;//钱包
    @Bind(R.id.ll_wallet)
    LinearLayout llWallet;
    @Bind(R.id.tv_messgae_number)
    TextView tvMessageNumber;//消息
    @Bind(R.id.ll_message)
    LinearLayout llMessage;


    /**
     * Recreated on every requestUserAndOrders call. showQRCodeDialog calls getQRCode on it, so an
     * earlier initData must have set it while an activity was attached.
     */
    private UserManagerImpl userManager;//获取用户信息
    private OrderManagerImpl orderManager;//获取订单数
    /**
     * Built once per initData and reused by all four share cases. Each case therefore sets URL,
     * title, text, media and platform again before calling share().
     */
    private ShareAction shareAction;
    private UMShareAPI umShareApi;
    /**
     * Wraps qrBitmap and stays null until onGetQRCodeSuccess. The WeChat Moments and Weibo cases
     * share whatever it holds at click time.
     */
    private UMImage shareImage;
    private Bitmap qrBitmap;
    private QRCodeDialog qrCodeDialog;

    private String inviteUrl;    // 邀请的网页地址
    private String inviteCode;   // 优惠券码

    private UserEntity userEntity;

    /**
     * Set by onUserInfoLoaded. Once it is true, showUserInfo reloads userEntity from the cached
     * JSON instead of using the in-memory value. Nothing in this class sets it back to false.
     */
    private boolean userInfoLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Renders userEntity into the header views. It changes nothing when no user has been loaded or
     * cached yet.
     */
    public void showUserInfo() {
        if (userInfoLoaded) {
            // Reads back the JSON that onUserInfoLoaded wrote under __app_user_info. An empty
            // string leaves userEntity as it was.
            String loginString = MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_info", "");
            if (MiscUtils.isNotEmpty(loginString))
                userEntity = JSONObject.parseObject(loginString, UserEntity.class);
        }

        if (userEntity != null) {
            ImageLoaderUtils.getImageLoader().displayImage(userEntity.getAvata(), ivUserPhoto, AppConfig.AVATAR_OPTIONS);
            // A null or empty nick keeps whatever text the view already shows rather than clearing
            // it.
            if (!MiscUtils.isEmpty(userEntity.getNick()))
                tvUserNickname.setText(userEntity.getNick());
            if (!MiscUtils.isEmpty(userEntity.getMobile())) {
                // Keeps the first three and last four characters around four asterisks; for
                // example, 13812345678 becomes 138****5678. It expects a mobile value of at least
                // four characters.
                String tmp = userEntity.getMobile().substring(0, 3) + "****" + userEntity.getMobile().substring(userEntity.getMobile().length() - 4, userEntity.getMobile().length());
                tvUseraccount.setText(tmp);
            }
        }
    }

    //刷新角标
    private void refreshBadges() {
        // 优惠券弹窗时间在一天之内时，显示邀请有礼的角标
        long preTimeStamp = MiscUtils.getLong("com.telvelia.mall.sp.fixed", "__app_coupon_dialog_time", 0L);
        long nowTimeStamp = System.currentTimeMillis();
        // 24*60*60*1000 is 86,400,000 ms, one day, and fits in an int before it is added to the
        // long. A stamp of 0 hides the badge; 0 is both the default and the value the
        // invite-friend tap writes. A stamp set three hours ago gives stamp + one day > now, so
        // the badge shows.
        if (24 * 60 * 60 * 1000 + preTimeStamp > nowTimeStamp && preTimeStamp > 0) {
            tvInviteFriendNumber.setVisibility(View.VISIBLE);
        } else {
            tvInviteFriendNumber.setVisibility(View.GONE);
        }

        //如果有卡券更新的消息，显示出红点和卡券包的个数
        long couponNum = PushDataMessageOpenReceiver.getUnreadCount(AlaConfig.getContext(), "201");
        if (couponNum > 0) {
            tvCouponNumber.setVisibility(View.VISIBLE);
            // Counts above 99 are capped for display: 150 shows as 99+, 7 shows as 7. The wallet
            // and message badges below follow the same rule.
            if (couponNum > 99) {
                tvCouponNumber.setText("99+");
            } else
                tvCouponNumber.setText(couponNum + "");
        } else {
            tvCouponNumber.setVisibility(View.GONE);
        }

        //如果有零钱更新的消息，显示出红点和零钱的个数
        long walletNum = PushDataMessageOpenReceiver.getUnreadCount(AlaConfig.getContext(), "202");
        // Mirrors the coupon badge, keyed by 202, which the ll_wallet tap clears.
        if (walletNum > 0) {
            tvWalletNumber.setVisibility(View.VISIBLE);
            if (walletNum > 99) {
                tvWalletNumber.setText("99+");
            } else
                tvWalletNumber.setText(walletNum + "");
        } else {
            tvWalletNumber.setVisibility(View.GONE);
        }

        //如果有消息，显示出消息的个数
        long messageNum = PushDataMessageOpenReceiver.getMessageCount(AlaConfig.getContext());
        // Uses the total from getMessageCount rather than a keyed count. clearMessageCount in the
        // ll_message tap resets it.
        if (messageNum > 0) {
            tvMessageNumber.setVisibility(View.VISIBLE);
            if (messageNum > 99) {
                tvMessageNumber.setText("99+");
            } else
                tvMessageNumber.setText(messageNum + "");
        } else {
            tvMessageNumber.setVisibility(View.GONE);
        }
    }


    /**
     * Creates fresh managers on every call and sends both requests with the same empty params.
     * Results arrive through onUserInfoLoaded and onSuccess.
     */
    private void requestUserAndOrders() {
        JSONObject params = new JSONObject();
        // When no activity is attached, or it is finishing, nothing is requested and userManager
        // keeps its earlier value, which may still be null.
        if (getActivity() != null && !getActivity().isFinishing()) {
            userManager = new UserManagerImpl(getActivity());
            userManager.getUserInfo(params, this);

            orderManager = new OrderManagerImpl(getActivity());
            orderManager.getOrderNumber(params, this);
        }
    }

    @Override
    public void initViews() {

    }

    //请求用户信息和订单数，初始化分享，并展示引导页
    @Override
    public void initData() {
        // initData runs on every onResume. User info and order counts are requested again, the
        // share objects are rebuilt, and GuideActivity.start is called each time the fragment
        // comes back.
        requestUserAndOrders();
        //分享
        shareAction = new ShareAction(getActivity());
        //初始化分享
        umShareApi = UMShareAPI.get(getActivity());

        GuideActivity.start(getActivity(), 1);
    }

    @OnClick({R.id.rv_user_info, R.id.iv_qrcode, R.id.tv_all_order, R.id.tv_wait_pay,
            R.id.tv_wait_get, R.id.tv_wait_comment, R.id.ll_coupon, R.id.tv_invite_collect, R.id.ll_invite_friend,
            R.id.ll_wallet, R.id.ll_message, R.id.tv_setting
    })
    @Override
    public void onClick(View v) {
        // goIntent is only a holder; each case builds its own Intent. The navigation cases skip
        // starting a screen when getActivity() is null.
        Intent goIntent = null;
        switch (v.getId()) {
            case R.id.rv_user_info://个人信息
                if (getActivity() != null) {
                    goIntent = new Intent(getActivity(), PersonInfoActivity.class);
                    startActivity(goIntent);
                }
                break;
            case R.id.iv_qrcode://显示二维码界面
                showQRCodeDialog();
                break;
            case R.id.tv_all_order://全部订单
                if (getActivity() != null) {
                    goIntent = new Intent(getActivity(), OrderListActivity.class);
                    // All four order views open the same OrderListActivity and differ only in the
                    // type extra: 1 for all, 2 waiting for payment, 3 waiting for service, 4
                    // waiting for comment.
                    goIntent.putExtra("type", 1);
                    startActivity(goIntent);
                }
                break;
            case R.id.tv_wait_pay://待支付
                if (getActivity() != null) {
                    goIntent = new Intent(getActivity(), OrderListActivity.class);
                    goIntent.putExtra("type", 2);
                    startActivity(goIntent);
                }
                break;
            case R.id.tv_wait_get://待服务
                if (getActivity() != null) {
                    goIntent = new Intent(getActivity(), OrderListActivity.class);
                    goIntent.putExtra("type", 3);
                    startActivity(goIntent);
                }
                break;
            case R.id.tv_wait_comment://待评价
                if (getActivity() != null) {
                    goIntent = new Intent(getActivity(), OrderListActivity.class);
                    goIntent.putExtra("type", 4);
                    startActivity(goIntent);
                }
                break;
            case R.id.ll_coupon://我的优惠券
                // The unread count is cleared before the activity check, so it is zeroed even when
                // the coupon screen does not open.
                PushDataMessageOpenReceiver.clearUnreadCount(AlaConfig.getContext(), "201");
                if (getActivity() != null) {
                    goIntent = new Intent(getActivity(), CouponActivity.class);
                    startActivity(goIntent);
                }
                break;
            case R.id.ll_wallet://零钱
                PushDataMessageOpenReceiver.clearUnreadCount(AlaConfig.getContext(), "202");
                if (getActivity() != null) {
                    goIntent = new Intent(getActivity(), WalletActivity.class);
                    startActivity(goIntent);
                }
                break;
            case R.id.tv_invite_collect://收藏
                if (getActivity() != null) {
                    goIntent = new Intent(getActivity(), GoodsCollectActivity.class);
                    startActivity(goIntent);
                }

                break;
            case R.id.ll_invite_friend://给好友发送优惠券
                if (getActivity() != null) {
                    // Writing 0 to the coupon dialog time makes refreshBadges hide the invite
                    // badge on the next onResume, since that badge shows only for a positive
                    // stamp.
                    MiscUtils.putLong("com.telvelia.mall.sp.fixed", "__app_coupon_dialog_time", 0L);
                    goIntent = new Intent(getActivity(), InviteFriendActivity.class);
                    startActivity(goIntent);
                }
                break;

            case R.id.ll_message://消息中心
                PushDataMessageOpenReceiver.clearMessageCount(AlaConfig.getContext());
                if (getActivity() != null) {
                    goIntent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(goIntent);
                }
                break;
            case R.id.tv_setting://设置
                if (getActivity() != null) {
                    goIntent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(goIntent);
                }
                break;
            // The share ids are not wired by the binder; showQRCodeDialog passes this fragment to
            // the dialog through bindShareListeners. Each share case needs both a loaded user and
            // an inviteUrl from onGetQRCodeSuccess, otherwise the tap is ignored.
            case R.id.ll_wxcircle://分享微信朋友圈
                if (userEntity == null || inviteUrl == null) break;
                // When the target app is not installed, a toast asks the user to install it and
                // nothing is shared.
                if (umShareApi.isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    shareAction.withTargetUrl(inviteUrl);
                    shareAction.withTitle("欢迎使用净衣坊!");
                    shareAction.withText(userEntity.getNick() + "给您的优惠券：" + inviteCode);
                    shareAction.withMedia(shareImage);
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                    shareAction.share();
                } else {
                    UIUtils.showToast("请先安装微信");
                }
                break;
            case R.id.ll_wechat:
                if (userEntity == null || inviteUrl == null) break;
                if (umShareApi.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {

                    shareAction.withTargetUrl(inviteUrl);
                    shareAction.withTitle("欢迎使用净衣坊!");

                    shareAction.withText(userEntity.getNick() + "给您的优惠券：" + inviteCode);
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                    // WeChat and QQ attach the app icon as media, while WeChat Moments and Weibo
                    // attach shareImage built from the QR bitmap.
                    shareAction.withMedia(new UMImage(getActivity(), R.mipmap.icon_app));
                    shareAction.share();
                } else {
                    UIUtils.showToast("请先安装微信");
                }
                break;
            case R.id.ll_sina:
                if (userEntity == null || inviteUrl == null) break;
                if (umShareApi.isInstall(getActivity(), SHARE_MEDIA.SINA)) {
                    shareAction.withTargetUrl(inviteUrl);
                    shareAction.withTitle("欢迎使用净衣坊!");
                    shareAction.withText(userEntity.getNick() + "给您的优惠券：" + inviteCode);
                    shareAction.withMedia(shareImage);
                    shareAction.setPlatform(SHARE_MEDIA.SINA);
                    shareAction.share();
                } else {
                    UIUtils.showToast("请先安装微博");
                }
                break;
            case R.id.ll_qq:
                if (userEntity == null || inviteUrl == null) break;
                if (umShareApi.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    shareAction.withTargetUrl(inviteUrl);
                    shareAction.withTitle("欢迎使用净衣坊!");
                    shareAction.withText(userEntity.getNick() + "给您的优惠券：" + inviteCode);
                    shareAction.setPlatform(SHARE_MEDIA.QQ);
                    shareAction.withMedia(new UMImage(getActivity(), R.mipmap.icon_app));
                    shareAction.share();
                } else {
                    UIUtils.showToast("请先安装QQ");
                }
                break;
        }
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onUserInfoLoaded(UserEntity data) {
        // The user is cached as JSON before the loaded flag is set, so showUserInfo immediately
        // parses back what was just written.
        userEntity = data;

        //把用户信息保存到缓存中
        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_info", JSONObject.toJSONString(data));

        userInfoLoaded = true;
        showUserInfo();
    }

    @Override
    public void onResume() {
        // Reloads data and badges on each return to the fragment. Counts cleared by taps in
        // onClick are therefore hidden when the user comes back.
        super.onResume();
        initData();
        refreshBadges();
    }

    // 显示二维码界面
    private void showQRCodeDialog() {
        // A new dialog is created and shown on each tap before the QR request goes out, so it
        // stays empty until onGetQRCodeSuccess calls setQrCode on this same instance.
        qrCodeDialog = new QRCodeDialog(getActivity());
        qrCodeDialog.show();
        qrCodeDialog.bindShareListeners(this);

        JSONObject params = new JSONObject();
        // Relies on userManager from the last requestUserAndOrders call. If that call ran without
        // an activity, userManager is still null here.
        userManager.getQRCode(params, this);
    }

    @Override
    public void onFailure(Exception ex) {

    }

    @Override
    public void onRequestFailed(ApiException ex) {
        // Only API failures reach the user, as a toast of the exception message. onError and
        // onFailure do nothing.
        UIUtils.showToast(ex.getMessage());
    }

    @Override
    public void onGetQRCodeSuccess(QRCodeEntity data) {

        // Encodes getQrcodeUrl into a square bitmap whose side is 280 dp converted to pixels for
        // the current screen density.
        qrBitmap = QRCodeEncoder.syncEncodeQRCode(data.getQrcodeUrl(), MiscUtils.dipToPx(280.0F, getResources()));
        qrCodeDialog.setQrCode(qrBitmap);

        // The invite URL and code arrive with the QR code and are what the share cases need. Until
        // this runs, inviteUrl is null and share taps are skipped.
        inviteUrl = data.getInviteUrl();
        inviteCode = data.getInviteCode();

        shareImage = new UMImage(getActivity(), qrBitmap);
    }

    @Override
    public void onSuccess(OrderNumberEntity data) {
        // Each order count drives its own badge, and a count of 0 hides it.
        if (data.getAllOrderListCount() > 0) {
            tvAllOrderNumber.setVisibility(View.GONE);
            tvAllOrderNumber.setText(data.getAllOrderListCount() + "");
        } else {
            tvAllOrderNumber.setVisibility(View.GONE);
        }

        // Counts here are shown uncapped, unlike the badges in refreshBadges, so 150 displays as
        // 150.
        if (data.getWaitCommentListCount() > 0) {
            tvWaitCommentNumber.setVisibility(View.VISIBLE);
            tvWaitCommentNumber.setText(data.getWaitCommentListCount() + "");
        } else {
            tvWaitCommentNumber.setVisibility(View.GONE);
        }

        if (data.getWaitServiceListCount() > 0) {
            tvWaitGetNumber.setVisibility(View.VISIBLE);
            tvWaitGetNumber.setText(data.getWaitServiceListCount() + "");
        } else {
            tvWaitGetNumber.setVisibility(View.GONE);
        }

        if (data.getWaitPayListCount() > 0) {
            tvWaitPayNumber.setVisibility(View.VISIBLE);
            tvWaitPayNumber.setText(data.getWaitPayListCount() + "");
        } else {
            tvWaitPayNumber.setVisibility(View.GONE);
        }
    }
}
