/*
 * Turns each user-account request from the UI into one job for ApiUtils.execute: every public
 * method wraps the caller's JSONObject parameters and listener in a new private context object.
 * Each context calls one method of the shared static UserApiImpl in fetch(). Its deliver() hands
 * the value to the listener's success method. Its onException runs the base handling first and
 * then forwards the error. Listener methods are called only while getActivity() returns non-null,
 * and every context except the user-info one forwards only ApiException failures, while the
 * user-info context forwards any exception.
 */
package com.telvelia.mallmanager.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.context.ApiUtils;
import com.jalnedor.core.api.context.BaseActivityApiContext;
import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.impl.UserApiImpl;
import com.telvelia.mallapi.rspentity.user.AddAddressEntity;
import com.telvelia.mallapi.rspentity.user.CashRecordEntity;
import com.telvelia.mallapi.rspentity.user.QRCodeEntity;
import com.telvelia.mallapi.rspentity.user.RedPaperRecordEntity;
import com.telvelia.mallapi.rspentity.user.UserAddressListEntity;
import com.telvelia.mallapi.rspentity.user.UserEntity;
import com.telvelia.mallapi.rspentity.user.WalletEntity;
import com.telvelia.mallmanager.UserManager;
import com.telvelia.mallmanager.uiinterface.user.AddUserAddressUI;
import com.telvelia.mallmanager.uiinterface.user.ApplyCashUI;
import com.telvelia.mallmanager.uiinterface.user.BindAlipayUI;
import com.telvelia.mallmanager.uiinterface.user.CommitCodeUI;
import com.telvelia.mallmanager.uiinterface.user.DeleteUserAddressUI;
import com.telvelia.mallmanager.uiinterface.user.GetAddressListUI;
import com.telvelia.mallmanager.uiinterface.user.GetCashListUI;
import com.telvelia.mallmanager.uiinterface.user.GetQRCodeUI;
import com.telvelia.mallmanager.uiinterface.user.GetRedPaperListUI;
import com.telvelia.mallmanager.uiinterface.user.GetUserInfoUI;
import com.telvelia.mallmanager.uiinterface.user.GetWalletInfoUI;
import com.telvelia.mallmanager.uiinterface.user.LogoutUI;
import com.telvelia.mallmanager.uiinterface.user.UpdateUserAddressUI;
import com.telvelia.mallmanager.uiinterface.user.UpdateUserInfoUI;

/**
 * Builds one BaseActivityApiContext per call and hands it to ApiUtils.execute. Each context does
 * its request in fetch() and reports back through the listener passed with that call.
 */
public class UserManagerImpl implements UserManager {

    /**
     * Static so the static nested contexts below can reach it without an outer instance. It is
     * therefore shared by every UserManagerImpl, and a context uses whatever instance the field
     * holds when its request method runs. For example, if manager A is built and then manager B, a
     * context created by A that fetches afterwards calls B's UserApiImpl.
     */
    private static UserApiImpl userApi;
    /**
     * Handed to each context's base constructor. The callbacks later go by getActivity(), not by
     * this field, when deciding whether to report.
     */
    private final Activity activity;

    public UserManagerImpl(Activity activity) {
        this.activity = activity;
        // Assigns the static field through this, so building a second manager replaces the API
        // object for every context, including ones created by the first manager whose fetch has
        // not run yet.
        this.userApi = new UserApiImpl();
    }

    /**
     *  获取二维码
     */
    @Override
    public void getQRCode(JSONObject params, GetQRCodeUI listener) {
        // Contexts differ in argument order: the QR, apply-cash, wallet, BindAlipay, cash-record
        // and red-paper contexts take (activity, params, listener), and the rest take (activity,
        // listener, params). The types differ, so a swap fails to compile.
        ApiUtils.execute(new GetQRCodeApiContext(activity, params, listener));
    }

    /**
     *  兑现码提交
     */
    @Override
    public void commitCode(JSONObject params, CommitCodeUI listener) {
        // A new context is built on every call and nothing here filters repeats, so two calls with
        // the same code send two requests.
        ApiUtils.execute(new CommitCodeApiContext(activity, listener, params));
    }

    /**
     *  提现
     */
    @Override
    public void applyCash(JSONObject params, ApplyCashUI listener) {
        // params are not inspected here; they go unchanged to userApi.applyCash inside the
        // context.
        ApiUtils.execute(new ApplyCashApiContext(activity, params, listener));
    }

    /**
     *  我的钱袋
     */
    @Override
    public void getWalletInfo(JSONObject params, GetWalletInfoUI listener) {
        // Wallet details are fetched by userApi.getAccountPayInfo inside the context.
        ApiUtils.execute(new GetWalletInfoApiContext(activity, params, listener));
    }

    /**
     *  支付宝绑定
     */
    @Override
    public void bindPay(JSONObject params, BindAlipayUI listener) {
        // Sends the bind request through userApi.bindPay; the outcome arrives as a Boolean on
        // BindAlipayUI.
        ApiUtils.execute(new BindAlipayApiContext(activity, params, listener));
    }

    /**
     *  现金记录
     */
    @Override
    public void getCashList(JSONObject params, GetCashListUI listener) {
        // Only params shapes the request and this class adds nothing to it, so any page selection
        // for the ApiPageData result must already be in the caller's object.
        ApiUtils.execute(new GetCashRecordApiContext(activity, params, listener));
    }

    /**
     *  红包记录
     */
    @Override
    public void getRedPaperList(JSONObject params, GetRedPaperListUI listener) {
        // Same flow as getCashList, but the page data holds RedPaperRecordEntity items from
        // userApi.getRedPacketList.
        ApiUtils.execute(new GetRedPaperRecordApiContext(activity, params, listener));
    }

    /**
     * 退出登陆
     */
    @Override
    public void logout(JSONObject params, LogoutUI listener) {
        // Logout is sent like any other request; the Boolean outcome and any follow-up are left to
        // LogoutUI.
        ApiUtils.execute(new UserLogoutApiContext(activity, listener, params));
    }

    /**
     * 获取个人信息
     */
    @Override
    public void getUserInfo(JSONObject params, GetUserInfoUI listener) {
        // Unlike every other method here, failures of any exception type reach this listener, not
        // just ApiException; see GetUserInfoApiContext.onException.
        ApiUtils.execute(new GetUserInfoApiContext(activity, listener, params));
    }

    /**
     * 添加收货地址
     */
    @Override
    public void addUserAddress(JSONObject params, AddUserAddressUI listener) {
        // Add yields an AddAddressEntity, while update and delete yield a Boolean; see their
        // contexts.
        ApiUtils.execute(new AddUserAddressApiContext(activity, listener, params));
    }

    /**
     * 修改收货地址
     */
    @Override
    public void updateUserAddress(JSONObject params, UpdateUserAddressUI listener) {
        ApiUtils.execute(new UpdateUserAddressApiContext(activity, listener, params));
    }

    /**
     * 删除收货地址
     */
    @Override
    public void deleteUserAddress(JSONObject params, DeleteUserAddressUI listener) {
        ApiUtils.execute(new DeleteUserAddressApiContext(activity, listener, params));
    }

    /**
     * 修改个人信息
     */
    @Override
    public void updateUserInfo(JSONObject params, UpdateUserInfoUI listener) {
        // Failures come back through UpdateUserInfoUI.onApiError rather than through a method
        // named for this request.
        ApiUtils.execute(new UpdateUserInfoApiContext(activity, listener, params));
    }

    /**
     * 获取收货地址列表
     */
    @Override
    public void getAddressList(JSONObject params, GetAddressListUI listener) {
        // The list reaches the caller only through GetAddressListUI, never as a return value, and
        // nothing arrives if getActivity() is null by then.
        ApiUtils.execute(new GetUserAddressListApiContext(activity, listener, params));
    }

    /**
     * 获取地址列表接口callback
     */
    private static class GetUserAddressListApiContext extends BaseActivityApiContext<UserAddressListEntity> {

        private final GetAddressListUI listener;
        /**
         * The caller's JSONObject itself, not a copy, passed unchanged to userApi.getAddressList.
         */
        private final JSONObject params;

        public GetUserAddressListApiContext(Activity activity, GetAddressListUI listener, JSONObject params) {
            // The base class keeps the activity; the callbacks below ask getActivity() for it
            // again before touching the listener.
            super(activity);
            this.listener = listener;
            this.params=params;
        }

        /**
         * Runs the request through fetchAddressList. Any exception thrown here comes back through
         * onException.
         */
        @Override
        public UserAddressListEntity fetch() throws Exception {
            return fetchAddressList();
        }

        /**
         * Receives a UserAddressListEntity, the type fetch() returns, and only forwards it to
         * onAddressListLoaded.
         */
        @Override
        public void deliver(UserAddressListEntity data) {
            onAddressListLoaded(data);
        }

        /**获取地址列表*/
        public UserAddressListEntity fetchAddressList() throws Exception {
            // Reads the static userApi at call time, so it uses the instance set by the most
            // recently constructed UserManagerImpl.
            return userApi.getAddressList(params);
        }

        public void onAddressListLoaded(UserAddressListEntity items) {
            Activity activity = getActivity();
            // When getActivity() returns null the result is dropped, and neither a success call
            // nor an error call is made.
            if (activity != null) {
                listener.onGetAddressListSuccess(items);
            }
        }


        @Override
        public void onException(Exception e) {
            // Base handling runs first in every case, whether or not the listener is told
            // afterwards.
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                // Only ApiException is passed on. Any other exception type reaches no listener
                // method, so the UI hears neither success nor error for that request.
                if (e instanceof ApiException) {
                    listener.onGetAddressListError((ApiException) e);
                }
            }
        }
    }


    /**
     * 删除收货地址接口callback
     */
    private static class DeleteUserAddressApiContext extends BaseActivityApiContext<Boolean> {

        private final DeleteUserAddressUI listener;
        /**
         * Sent unchanged to userApi.deleteAddress; the context never reads or changes it.
         */
        private final JSONObject params;

        public DeleteUserAddressApiContext(Activity activity, DeleteUserAddressUI listener, JSONObject params) {
            super(activity);
            this.listener = listener;
            this.params=params;
        }

        @Override
        public Boolean fetch() throws Exception {
            return requestDeleteAddress();
        }

        @Override
        public void deliver(Boolean data) {
            onDeleteAddressResult(data);
        }

        /**删除地址*/
        public Boolean requestDeleteAddress() throws Exception {
            // The Boolean comes back as the API returns it; a false value is not turned into an
            // error here.
            return userApi.deleteAddress(params);
        }

        public void onDeleteAddressResult(Boolean result) {
            Activity activity = getActivity();
            if (activity != null) {
                // So onDeleteAddressSuccess also receives false results, and the listener has to
                // check the value itself.
                listener.onDeleteAddressSuccess(result);
            }
        }


        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                // Other exception types get only the base handling from super.onException.
                if (e instanceof ApiException) {
                    listener.onDeleteAddressError((ApiException) e);
                }
            }
        }
    }


    /**
     * 修改收货地址接口callback
     */
    private static class UpdateUserAddressApiContext extends BaseActivityApiContext<Boolean> {

        private final UpdateUserAddressUI listener;
        private final JSONObject params;

        public UpdateUserAddressApiContext(Activity activity, UpdateUserAddressUI listener, JSONObject params) {
            super(activity);
            this.listener = listener;
            this.params=params;
        }

        @Override
        public Boolean fetch() throws Exception {
            // Same shape as the delete context, but the request goes to userApi.updateAddress.
            return requestUpdateAddress();
        }

        @Override
        public void deliver(Boolean data) {
            onUpdateAddressResult(data);
        }

        /**修改地址*/
        public Boolean requestUpdateAddress() throws Exception {
            return userApi.updateAddress(params);
        }

        public void onUpdateAddressResult(Boolean result) {
            Activity activity = getActivity();
            if (activity != null) {
                // Called for any Boolean, including false, as long as getActivity() is non-null.
                listener.onUpdateAddressSuccess(result);
            }
        }


        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                // Errors reach onUpdateAddressError only as ApiException; nothing is reported for
                // other types.
                if (e instanceof ApiException) {
                    listener.onUpdateAddressError((ApiException) e);
                }
            }
        }
    }


    /**
     * 添加收货地址接口callback
     */
    private static class AddUserAddressApiContext extends BaseActivityApiContext<AddAddressEntity> {

        private final AddUserAddressUI listener;
        private final JSONObject params;

        public AddUserAddressApiContext(Activity activity, AddUserAddressUI listener, JSONObject params) {
            super(activity);
            this.listener = listener;
            this.params=params;
        }

        @Override
        public AddAddressEntity fetch() throws Exception {
            // Unlike the other address contexts, this one yields an AddAddressEntity rather than a
            // Boolean.
            return requestAddAddress();
        }

        @Override
        public void deliver(AddAddressEntity data) {
            onAddAddressResult(data);
        }

        /**添加地址*/
        public AddAddressEntity requestAddAddress() throws Exception {
            return userApi.addAddress(params);
        }

        public void onAddAddressResult(AddAddressEntity result) {
            Activity activity = getActivity();
            if (activity != null) {
                // The entity from userApi.addAddress is passed through untouched.
                listener.onAddAddressSuccess(result);
            }
        }


        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                if (e instanceof ApiException) {
                    // The failure method here is named onAddAddressFailed, not ...Error as in the
                    // update and delete address contexts.
                    listener.onAddAddressFailed((ApiException) e);
                }
            }
        }
    }


    /**
     * 修改个人信息接口callback
     */
    private static class UpdateUserInfoApiContext extends BaseActivityApiContext<Boolean> {

        private final UpdateUserInfoUI listener;
        private final JSONObject params;

        public UpdateUserInfoApiContext(Activity activity, UpdateUserInfoUI listener, JSONObject params) {
            super(activity);
            this.listener = listener;
            this.params=params;
        }

        @Override
        public Boolean fetch() throws Exception {
            return requestUpdateUserInfo();
        }

        @Override
        public void deliver(Boolean data) {
            onUpdateUserInfoResult(data);
        }

        /**修改个人信息*/
        public Boolean requestUpdateUserInfo() throws Exception {
            // Sends the caller's params to userApi.updateUserInfo; the Boolean result is not
            // checked here.
            return userApi.updateUserInfo(params);
        }

        public void onUpdateUserInfoResult(Boolean result) {
            Activity activity = getActivity();
            if (activity != null) {
                listener.onUpdateUserInfoSuccess(result);
            }
        }


        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                if (e instanceof ApiException) {
                    // This listener's error method is the general onApiError, and only
                    // ApiException reaches it.
                    listener.onApiError((ApiException) e);
                }
            }
        }
    }



    /**
     * 退出登录接口callback
     */
    private static class UserLogoutApiContext extends BaseActivityApiContext<Boolean> {

        private final LogoutUI listener;
        private final JSONObject params;

        public UserLogoutApiContext(Activity activity, LogoutUI listener,JSONObject params) {
            super(activity);
            this.listener = listener;
            this.params=params;
        }

        @Override
        public Boolean fetch() throws Exception {
            return requestLogout();
        }

        @Override
        public void deliver(Boolean data) {
            onLogoutResult(data);
        }

        /**退出登录*/
        public Boolean requestLogout() throws Exception {
            // A remote call like the others; nothing in this context touches local state, so the
            // outcome is known to the app only through LogoutUI.
            return userApi.logout(params);
        }

        public void onLogoutResult(Boolean result) {
            Activity activity = getActivity();
            if (activity != null) {
                // A false result is still reported as onLogoutSuccess.
                listener.onLogoutSuccess(result);
            }
        }


        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                if (e instanceof ApiException) {
                    // Non-API exceptions end at the base handling and never reach onLogoutFail.
                    listener.onLogoutFail((ApiException) e);
                }
            }
        }
    }

    /**
     * 获取个人信息接口callback
     */
    private static class GetUserInfoApiContext extends BaseActivityApiContext<UserEntity> {

        private final GetUserInfoUI listener;
        private final JSONObject params;

        public GetUserInfoApiContext(Activity activity, GetUserInfoUI listener,JSONObject params) {
            super(activity);
            this.listener = listener;
            this.params=params;
        }

        @Override
        public UserEntity fetch() throws Exception {
            return fetchUserInfo();
        }

        @Override
        public void deliver(UserEntity data) {
            onUserInfoLoaded(data);
        }

        /**获取个人*/
        public UserEntity fetchUserInfo() throws Exception {
            // Returns the UserEntity from userApi.getUserInfo without checks or changes.
            return userApi.getUserInfo(params);
        }

        /**
         * Same name as the listener method it calls; this one is the context's own step that first
         * checks getActivity().
         */
        public void onUserInfoLoaded(UserEntity user) {
            Activity activity = getActivity();
            if (activity != null) {
                listener.onUserInfoLoaded(user);
            }
        }


        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                // Any exception type is forwarded, so onError takes a plain Exception
                // and must tell API errors from other errors itself.
                listener.onError(e);
            }
        }
    }

    /**
     * 二维码接口callback
     */
    private static class GetQRCodeApiContext extends BaseActivityApiContext<QRCodeEntity> {

        private final GetQRCodeUI listener;
        private final JSONObject params;

        public GetQRCodeApiContext(Activity activity, JSONObject params, GetQRCodeUI listener) {
            super(activity);
            this.listener = listener;
            this.params = params;
        }

        @Override
        public QRCodeEntity fetch() throws Exception {
            return fetchQRCode();
        }

        @Override
        public void deliver(QRCodeEntity data) {
            onQRCodeLoaded(data);
        }

        /**获取二维码*/
        public QRCodeEntity fetchQRCode() throws Exception {
            // The QR data comes from userApi.getInviteInfo; this class makes no other request for
            // it.
            return userApi.getInviteInfo(params);
        }

        public void onQRCodeLoaded(QRCodeEntity data) {
            Activity activity = getActivity();
            if (activity != null) {
                // onGetQRCodeSuccess gets the entity exactly as returned, null included if the API
                // returns null.
                listener.onGetQRCodeSuccess(data);
            }
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                if (e instanceof ApiException) {
                    // The failure method is onRequestFailed, a generic name, and only ApiException
                    // is passed to it.
                    listener.onRequestFailed((ApiException) e);
                }
            }
        }
    }

    /**
     * 提交兑现码接口callback
     */
    private static class CommitCodeApiContext extends BaseActivityApiContext<Boolean> {

        private final CommitCodeUI listener;
        private final JSONObject params;

        public CommitCodeApiContext(Activity activity, CommitCodeUI listener, JSONObject params) {
            super(activity);
            this.listener = listener;
            this.params = params;
        }

        @Override
        public Boolean fetch() throws Exception {
            // Calls this context's own commitCode method, which in turn calls userApi.commitCode;
            // the two share a name but not a class.
            return commitCode();
        }

        @Override
        public void deliver(Boolean data) {
            onCommitCodeResult(data);
        }

        /**提交兑现码*/
        public Boolean commitCode() throws Exception {
            // Qualified with userApi, so this is the API call and not a recursive call to the
            // enclosing method.
            return userApi.commitCode(params);
        }

        public void onCommitCodeResult(Boolean data) {
            Activity activity = getActivity();
            if (activity != null) {
                // False results also go to onCommitCodeSuccess.
                listener.onCommitCodeSuccess(data);
            }
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                if (e instanceof ApiException) {
                    listener.onCommitCodeFailed((ApiException) e);
                }
            }
        }
    }

    /**
     * 红包记录接口callback
     */
    private static class GetRedPaperRecordApiContext extends BaseActivityApiContext<ApiPageData<RedPaperRecordEntity>> {

        private final GetRedPaperListUI listener;
        private final JSONObject params;

        public GetRedPaperRecordApiContext(Activity activity,JSONObject params, GetRedPaperListUI listener) {
            super(activity);
            this.listener = listener;
            this.params = params;
        }

        @Override
        public ApiPageData<RedPaperRecordEntity> fetch() throws Exception {
            // Yields one ApiPageData<RedPaperRecordEntity> per request; the context never fetches
            // further pages on its own.
            return fetchRedPaperRecords();
        }

        @Override
        public void deliver(ApiPageData<RedPaperRecordEntity> data) {
            onRedPaperRecordsLoaded(data);
        }

        /**获取红包记录*/
        public ApiPageData<RedPaperRecordEntity> fetchRedPaperRecords() throws Exception {
            // The API method is getRedPacketList, and the caller's params decide which records
            // come back.
            return userApi.getRedPacketList(params);
        }

        public void onRedPaperRecordsLoaded(ApiPageData<RedPaperRecordEntity> items) {
            Activity activity = getActivity();
            if (activity != null) {
                listener.onGetRedPaperListSuccess(items);
            }
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                if (e instanceof ApiException) {
                    // onGetRedPaperListError receives API failures only.
                    listener.onGetRedPaperListError((ApiException) e);
                }
            }
        }
    }

    /**
     * 现金记录接口callback
     */
    private static class GetCashRecordApiContext extends BaseActivityApiContext<ApiPageData<CashRecordEntity>> {

        private final GetCashListUI listener;
        private final JSONObject params;

        public GetCashRecordApiContext(Activity activity,JSONObject params, GetCashListUI listener) {
            super(activity);
            this.listener = listener;
            this.params = params;
        }

        @Override
        public ApiPageData<CashRecordEntity> fetch() throws Exception {
            return fetchCashRecords();
        }

        @Override
        public void deliver(ApiPageData<CashRecordEntity> result) {
            // The parameter is named result here, but it is the same page data passed on to
            // onCashRecordsLoaded.
            onCashRecordsLoaded(result);
        }

        /**获取现金记录*/
        public ApiPageData<CashRecordEntity> fetchCashRecords() throws Exception {
            // Sent to userApi.getCashRecordList with the caller's params unchanged.
            return userApi.getCashRecordList(params);
        }

        public void onCashRecordsLoaded(ApiPageData<CashRecordEntity> items) {
            Activity activity = getActivity();
            if (activity != null) {
                // The listener's methods are named onLoadSuccess and onLoadError, not after cash
                // records.
                listener.onLoadSuccess(items);
            }
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                if (e instanceof ApiException) {
                    listener.onLoadError((ApiException) e);
                }
            }
        }
    }

    /**
     * 我的钱袋接口callback
     */
    private static class GetWalletInfoApiContext extends BaseActivityApiContext<WalletEntity> {

        private final GetWalletInfoUI listener;
        private final JSONObject params;

        public GetWalletInfoApiContext(Activity activity, JSONObject params, GetWalletInfoUI listener) {
            super(activity);
            this.listener = listener;
            this.params = params;
        }

        @Override
        public WalletEntity fetch() throws Exception {
            return fetchWalletInfo();
        }

        @Override
        public void deliver(WalletEntity data) {
            onWalletInfoLoaded(data);
        }

        /**获取钱袋信息*/
        public WalletEntity fetchWalletInfo() throws Exception {
            // Wallet data comes from userApi.getAccountPayInfo.
            return userApi.getAccountPayInfo(params);
        }

        public void onWalletInfoLoaded(WalletEntity data) {
            Activity activity = getActivity();
            if (activity != null) {
                // Reported only while getActivity() is non-null, as in every context here.
                listener.onGetWalletInfoSuccess(data);
            }
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                if (e instanceof ApiException) {
                    // Only ApiException reaches onGetWalletInfoError; other failures stop at the
                    // base handling.
                    listener.onGetWalletInfoError((ApiException) e);
                }
            }
        }
    }

    /**
     * 提现接口callback
     */
    private static class ApplyCashApiContext extends BaseActivityApiContext<Boolean> {

        private final ApplyCashUI listener;
        private final JSONObject params;

        public ApplyCashApiContext(Activity activity, JSONObject params, ApplyCashUI listener) {
            super(activity);
            this.listener = listener;
            this.params = params;
        }

        @Override
        public Boolean fetch() throws Exception {
            // Delegates to submitCashApplication, which passes the caller's params to
            // userApi.applyCash.
            return submitCashApplication();
        }

        @Override
        public void deliver(Boolean result) {
            onApplyCashResult(result);
        }

        /**提交提现*/
        public Boolean submitCashApplication() throws Exception {
            return userApi.applyCash(params);
        }

        public void onApplyCashResult(Boolean data) {
            Activity activity = getActivity();
            if (activity != null) {
                // onApplyCashSuccess receives the Boolean as returned, so a false answer still
                // arrives here.
                listener.onApplyCashSuccess(data);
            }
        }


        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                if (e instanceof ApiException) {
                    listener.onApplyCashError((ApiException) e);
                }
            }
        }
    }

    /**
     * 支付宝绑定接口callback
     */
    private static class BindAlipayApiContext extends BaseActivityApiContext<Boolean> {

        private final BindAlipayUI listener;
        private final JSONObject params;

        public BindAlipayApiContext(Activity activity, JSONObject params, BindAlipayUI listener) {
            super(activity);
            this.listener = listener;
            this.params = params;
        }

        @Override
        public Boolean fetch() throws Exception {
            // Forwards to requestBindAlipay, which calls userApi.bindPay with the caller's params.
            return requestBindAlipay();
        }

        @Override
        public void deliver(Boolean result) {
            onBindAlipayResult(result);
        }

        /**请求绑定*/
        public Boolean requestBindAlipay() throws Exception {
            return userApi.bindPay(params);
        }

        public void onBindAlipayResult(Boolean data) {
            Activity activity = getActivity();
            if (activity != null) {
                // onBindSuccess is called for any Boolean result, false included.
                listener.onBindSuccess(data);
            }
        }


        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                // Only an ApiException reaches onBindError. Other exceptions go only to the
                // base handling.
                if (e instanceof ApiException) {
                    listener.onBindError((ApiException) e);
                }
            }
        }
    }
}
