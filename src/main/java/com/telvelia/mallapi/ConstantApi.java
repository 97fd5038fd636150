/*
 * Holds the app's fixed strings: preference keys and their file name, host roots chosen by
 * environment, and relative paths for each server operation. getApiHost and getFileHost read
 * AlaConfig.isTestEnvironment on every call, so the host is picked at call time. The test file and
 * download addresses, by contrast, are built once from the test API host.
 */
package com.telvelia.mallapi;

import com.jalnedor.core.config.AlaConfig;

public class ConstantApi {

    /**
     * Keys inside the preferences file named by spFileName. MyBaseApi reads the token key as its
     * sign key and the account key as its app key.
     */
    public final static class SP {
        public final static String userInfoKey = "__app_user_info";
        public final static String userAccountKey = "__app_user_account";
        public final static String userAccountHistoryKey = "__app_user_account_history";
        public final static String userPdKey = "__app_user_pd";
        public final static String userTokenKey = "__app_user_token";
        public final static String userSearchKey = "__app_user_search";
        public final static String userIsPushKey = "__app_user_is_push";
        public final static String userFirstLoginKey = "__app_user_first_login";
        public final static String userChooseAddressKey = "__app_user_choose_address";
        public final static String getAreaTimeStampKey = "__app_get_area_time_stamp";
        public final static String getAreaPageNoKey = "_app_get_area_page_no";
        public final static String couponDialogTimeKey = "__app_coupon_dialog_time";
        public final static String guideHomeKey = "__app_guide_home";
        public final static String guideMineKey = "__app_guide_mine";
    }

    /**
     * Name of the preferences file that the SP keys belong to.
     */
    public final static String spFileName = "com.telvelia.mall.sp.fixed";


    /**
     * Test root; the test file host and the test download address are built from it, so changing
     * it moves all three.
     */
    private static final String testApiHost = "http://test.shop.example";

    private static final String releaseApiHost = "https://api.shop.example";

    /**
     * Chooses on each call, so a change of the environment flag affects later calls; MyBaseApi
     * returns this as its base URL.
     */
    public static String getApiHost() {
        return AlaConfig.isTestEnvironment() ? testApiHost : releaseApiHost;
    }

    /**
     * Test files share the test API host under a subpath, while release files use a separate host.
     */
    public static final String testFileHost = testApiHost + "/o2ofile";
    public static final String releaseFileHost = "http://file.shop.example";

    /**
     * MyBaseApi returns this as its file upload URL.
     */
    public static String getFileHost() {
        return AlaConfig.isTestEnvironment() ? testFileHost : releaseFileHost;
    }

    /**
     * Only a test form of this address is defined here.
     */
    public static final String testDownloadUrl = testApiHost + "/mine/downloadApp";


    /**
     * Operation paths start with a slash and the hosts end without one, so the host followed by a
     * path such as /user/login forms a full address. Names like detailInfo recur under different
     * prefixes, so the prefix is what tells them apart.
     */
    public static final String loginPath = "/user/login";
    public static final String homeInfoPath = "/goods/homeInfo";
    public static final String getVerifyCodePath = "/user/getVerifyCode";
    public static final String checkVerifyCodePath = "/user/checkVerifyCode";
    public static final String registSetPassPath = "/user/registSetPass";
    public static final String changePassPath = "/user/changePass";
    public static final String resetPassPath = "/user/resetPass";
    public static final String logoutPath = "/user/logout";
    public static final String updateInfoPath = "/user/updateInfo";
    /**
     * Address operations cover list, add, update and delete; updateInfo also exists under /user,
     * and only the prefix separates them.
     */
    public static final String addressListPath = "/address/addressList";
    public static final String addAddressPath = "/address/addAddress";
    public static final String addressUpdateInfoPath = "/address/updateInfo";
    public static final String deleteAddressPath = "/address/deleteAddress";
    public static final String userInfoPath = "/user/userInfo";
    public static final String getOrderListCountPath = "/mine/getOrderListCount";
    public static final String getInviteInfoPath = "/mine/getInviteInfo";
    public static final String commitCodePath = "/mine/commitCode";
    public static final String allGoodsInfoListPath = "/goods/allGoodsInfoList";
    public static final String categoryGoodsListPath = "/goods/categoryGoodsList";
    public static final String goodsDetailInfoPath = "/goods/detailInfo";
    public static final String commentsListPath = "/order/commentsList";
    public static final String commitCommentsPath = "/order/commitComments";
    public static final String searchGoodsPath = "/goods/searchGoods";
    public static final String allKeyWordsPath = "/goods/allKeyWords";
    public static final String goodsListByKeyWordsPath = "/goods/goodsListByKeyWords";
    public static final String shoppingCartListPath = "/goods/shoppingCartList";
    public static final String addShoppingCartPath = "/goods/addShoppingCart";
    public static final String cleanShoppingCartPath = "/goods/cleanShoppingCart";
    public static final String deleteShoppingCartPath = "/goods/deleteShoppingCart";
    public static final String changeShoppingCartPath = "/goods/changeShoppingCart";
    /**
     * Holds the same path as logoutPath.
     */
    public static final String userLogoutPath = "/user/logout";
    public static final String orderListPath = "/order/orderList";
    public static final String orderDetailInfoPath = "/order/detailInfo";
    public static final String cancelOrderPath = "/order/cancelOrder";
    public static final String deleteOrderPath = "/order/deleteOrder";
    public static final String createOrderPath = "/order/createOrder";
    public static final String getConfirmOrderPath = "/order/getConfirmOrder";
    public static final String applyRefundPath = "/order/applyRefund";
    public static final String cancelOrderRefundPath = "/order/cancelOrderRefund";
    public static final String finishServicePath = "/order/finishService";
    public static final String couponListPath = "/coupon/couponList";
    public static final String goodsPropertyListPath = "/goods/goodsPropertyList";
    public static final String confirmOrderPricePath = "/order/confirmOrderPrice";
    public static final String collectGoodsPath = "/goods/collectGoods";
    public static final String collectionListPath = "/goods/collectionList";
    /**
     * Alipay and WeChat pay each have one path to pay an order and one to read its result.
     */
    public static final String payOrderByAlipayPath = "/order/payOrderByAlipay";
    public static final String payResultOfAlipayPath = "/order/payResultOfAlipay";
    public static final String accountPayInfoPath = "/user/accountPayInfo";
    public static final String bindingPayPath = "/user/bindingPay";
    public static final String redPacketsListPath = "/user/redPacketsList";
    public static final String cashedApplyPath = "/user/cashedApply";
    public static final String cashedListPath = "/user/cashedList";
    public static final String getRefundStatusPath = "/order/getRefundStatus";
    public static final String commitFeedBackPath = "/system/commitFeedBack";
    /**
     * The two upload paths carry an .htm suffix that the other paths lack.
     */
    public static final String uploadAvatarImagePath = "/file/uploadAvataImage.htm";
    public static final String uploadCommentImagesPath = "/file/uploadCommentImages.htm";
    public static final String appUpgradePath = "/system/appUpgrade";
    /**
     * The useful-coupon list sits under /order, while the full coupon list sits under /coupon.
     */
    public static final String usefulCouponListPath = "/order/usefulCouponList";
    public final static String getAllOpenCityListPath = "/home/getAllOpenCityList";
    public static final String payOrderByWxpayPath = "/order/payOrderByWxpay";
    public static final String payResultOfWxpayPath = "/order/payResultOfWxpay";
    public static final String getAreaPath = "/system/getArea";

}
