/*
 * Runs the user manager's wallet, address, profile and logout calls against the test server, with
 * separate accounts for each scenario. The wallet test links two users through an invite code: the
 * second commits the first's code, after which the first has a red packet. The packet's money
 * fills the first user's wallet, is withdrawn in full and shows up in the cash record. The address
 * test adds, updates, lists and deletes an address, updates the nickname, and checks that after
 * logout the profile call fails. setUp gives each test a fresh server and manager, and the shared
 * Ui recorder takes each callback in turn.
 */
package com.telvelia.mallmanager.impl;

import static com.telvelia.mallmanager.impl.MallTestSupport.login;
import static com.telvelia.mallmanager.impl.MallTestSupport.params;
import static com.telvelia.mallmanager.impl.MallTestSupport.switchTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.user.AddAddressEntity;
import com.telvelia.mallapi.rspentity.user.CashRecordEntity;
import com.telvelia.mallapi.rspentity.user.QRCodeEntity;
import com.telvelia.mallapi.rspentity.user.RedPaperRecordEntity;
import com.telvelia.mallapi.rspentity.user.UserAddressListEntity;
import com.telvelia.mallapi.rspentity.user.UserEntity;
import com.telvelia.mallapi.rspentity.user.WalletEntity;
import com.telvelia.mallmanager.uiinterface.user.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerImplTest {

    /**
     * One recorder implements all fourteen UI interfaces; every success and failure callback just
     * records its argument, so whichever fires is what the next ok or await returns.
     */
    static class Ui extends MallTestSupport.Recorder implements GetQRCodeUI, CommitCodeUI, GetRedPaperListUI, BindAlipayUI,
            GetWalletInfoUI, ApplyCashUI, GetCashListUI, AddUserAddressUI, UpdateUserAddressUI, GetAddressListUI,
            DeleteUserAddressUI, UpdateUserInfoUI, GetUserInfoUI, LogoutUI {
        public void onGetQRCodeSuccess(QRCodeEntity r) { set(r); }
        public void onRequestFailed(ApiException e) { set(e); }
        public void onCommitCodeSuccess(Boolean r) { set(r); }
        public void onCommitCodeFailed(ApiException e) { set(e); }
        public void onGetRedPaperListSuccess(ApiPageData<RedPaperRecordEntity> r) { set(r); }
        public void onGetRedPaperListError(ApiException e) { set(e); }
        public void onBindSuccess(Boolean r) { set(r); }
        public void onBindError(ApiException e) { set(e); }
        public void onGetWalletInfoSuccess(WalletEntity r) { set(r); }
        public void onGetWalletInfoError(ApiException e) { set(e); }
        public void onApplyCashSuccess(Boolean r) { set(r); }
        public void onApplyCashError(ApiException e) { set(e); }
        public void onLoadSuccess(ApiPageData<CashRecordEntity> r) { set(r); }
        public void onLoadError(ApiException e) { set(e); }
        public void onAddAddressSuccess(AddAddressEntity r) { set(r); }
        public void onAddAddressFailed(ApiException e) { set(e); }
        public void onUpdateAddressSuccess(Boolean r) { set(r); }
        public void onUpdateAddressError(ApiException e) { set(e); }
        public void onGetAddressListSuccess(UserAddressListEntity r) { set(r); }
        public void onGetAddressListError(ApiException e) { set(e); }
        public void onDeleteAddressSuccess(Boolean r) { set(r); }
        public void onDeleteAddressError(ApiException e) { set(e); }
        public void onUpdateUserInfoSuccess(Boolean r) { set(r); }
        public void onApiError(ApiException e) { set(e); }
        public void onUserInfoLoaded(UserEntity r) { set(r); }
        public void onError(Exception e) { set(e); }
        public void onLogoutSuccess(Boolean r) { set(r); }
        public void onLogoutFail(ApiException e) { set(e); }
    }

    /**
     * JUnit makes a new test instance for each test, so the recorder never carries a value from
     * one test into another.
     */
    private final Ui ui = new Ui();
    private UserManagerImpl manager;

    @Before
    public void setUp() {
        // start resets the server each time, so accounts made in one test do not exist in the
        // other.
        manager = new UserManagerImpl(MallTestSupport.start());
    }

    /** Invite code, red packet, Alipay binding, wallet, withdrawal and its record, each on its own path. */
    @Test
    public void walletCallsReachTheirPaths() throws Exception {
        // The first account owns the invite code read below.
        login("13800000001");
        manager.getQRCode(params(), ui);
        String inviteCode = ui.<QRCodeEntity>ok().getInviteCode();

        // login replaces the saved account and token, so the code is committed as the second user.
        login("13800000002");
        manager.commitCode(params("code", inviteCode), ui);
        assertEquals(true, ui.ok());

        // switchTo logs back in without adding the user again, since the first account already
        // exists.
        switchTo("13800000001");
        manager.getRedPaperList(params("pageNo", "1"), ui);
        // get(0) needs the packet created by the commit; an empty list would throw here.
        RedPaperRecordEntity packet = ui.<ApiPageData<RedPaperRecordEntity>>ok().getDataList().get(0);
        assertTrue(packet.getMoney() > 0);
        manager.bindPay(params("mobile", "13800000001", "account", "a@pay.example"), ui);
        assertEquals(true, ui.ok());
        manager.getWalletInfo(params(), ui);
        WalletEntity wallet = ui.ok();
        assertEquals(1, wallet.getIsBinding());
        // The wallet holds exactly the packet's money.
        assertEquals(packet.getMoney(), wallet.getAccountMoney(), 0.001);
        // The whole balance is withdrawn, so the cash record must show the same money and the
        // bound account.
        manager.applyCash(params("money", String.valueOf(wallet.getAccountMoney())), ui);
        assertEquals(true, ui.ok());
        manager.getCashList(params("pageNo", "1"), ui);
        CashRecordEntity cash = ui.<ApiPageData<CashRecordEntity>>ok().getDataList().get(0);
        assertEquals("a@pay.example", cash.getAccount());
        assertEquals(packet.getMoney(), cash.getMoney(), 0.001);
    }

    /** Address update and delete, profile update, then logout ends the session. */
    @Test
    public void addressProfileAndLogoutReachTheirPaths() throws Exception {
        login("13800000003");
        manager.addUserAddress(params("consignee", "张三", "mobile", "13800000003", "province", "云南省", "city", "昆明市",
                "county", "五华区", "address", "一号", "lat", "25.0", "lng", "102.7", "isDefault", "1"), ui);
        // The id is kept as a string because params takes only strings.
        String id = String.valueOf(ui.<AddAddressEntity>ok().getAddressId());
        // Only addressId and consignee are sent; the list below checks that the new consignee was
        // saved.
        manager.updateUserAddress(params("addressId", id, "consignee", "李四"), ui);
        assertEquals(true, ui.ok());
        manager.getAddressList(params(), ui);
        // get(0) is the only address this account has.
        assertEquals("李四", ui.<UserAddressListEntity>ok().getAddressList().get(0).getConsignee());
        manager.deleteUserAddress(params("addressId", id), ui);
        assertEquals(true, ui.ok());
        manager.getAddressList(params(), ui);
        assertTrue(ui.<UserAddressListEntity>ok().getAddressList().isEmpty());

        manager.updateUserInfo(params("nickname", "小明"), ui);
        assertEquals(true, ui.ok());
        manager.getUserInfo(params(), ui);
        assertEquals("小明", ui.<UserEntity>ok().getNick());

        // After logout the same profile call must fail, and it fails with an ApiException of code
        // 1005. That failure is read through await, since ok would throw on it.
        manager.logout(params(), ui);
        assertEquals(true, ui.ok());
        manager.getUserInfo(params(), ui);
        assertEquals(1005, ((ApiException) ui.await()).getCode());
    }
}
