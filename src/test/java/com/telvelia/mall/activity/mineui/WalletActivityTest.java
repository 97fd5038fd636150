/*
 * Checks the wallet side of the mine screen: coupons, invite-code redemption, the balance and
 * paged red-packet records, binding a payout account behind a password dialog, withdrawal and
 * cash-out records. Server data is staged through MallServer before the screen that loads it is
 * opened, and each list or text filled by a load is awaited with waitUntil. The wallet helper
 * opens WalletActivity from the main screen's wallet entry, so a second call starts a fresh screen
 * that loads the current server state.
 */
package com.telvelia.mall.activity.mineui;

import static com.telvelia.mall.AppDriver.click;
import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.type;
import static com.telvelia.mall.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;

import mallserver.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/** Coupons, invite code, wallet, payout account, withdrawal, cash-out records. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Test
    public void couponsOfTheUserAreListed() {
        CouponActivity coupons = Mine.open(R.id.ll_coupon, CouponActivity.class);
        waitUntil("coupons", () -> AppDriver.visibleText(coupons).contains("新人立减10元"));
    }

    /**
     * Three outcomes in turn: an empty code gives a toast, an unknown code writes a refusal into
     * the info text, and a registered friend's code moves on to a new coupon screen.
     */
    @Test
    public void inviteCodeIsRequiredCheckedAndRedeemed() {
        CouponActivity coupons = Mine.open(R.id.ll_coupon, CouponActivity.class);
        click(coupons, R.id.tv_get_coupon);
        AddInviteCodeActivity redeem = follow(coupons, AddInviteCodeActivity.class);
        click(redeem, R.id.tv_get_coupon);
        assertEquals("请输入邀请码", AppDriver.lastToast());
        type(redeem, R.id.ed_input_code, "NOSUCH");
        click(redeem, R.id.tv_get_coupon);
        TextView info = redeem.findViewById(R.id.tv_info);
        waitUntil("refused", () -> "邀请码不存在".equals(info.getText().toString()));
        // The friend must exist on the server before its invite code can be fetched and redeemed.
        AppDriver.registerUser("13900000009", "friend9");
        type(redeem, R.id.ed_input_code, MallServer.inviteCode("13900000009"));
        click(redeem, R.id.tv_get_coupon);
        CouponActivity after = follow(redeem, CouponActivity.class);
        ListView list = after.findViewById(R.id.lv_coupon);
        // The screen reached after redeeming is a new CouponActivity, and its list must grow to
        // three rows.
        waitUntil("invite coupon added", () -> list.getAdapter().getCount() == 3);
    }

    /** Balance, and red-packet records a page at a time as the list reaches its end. */
    @Test
    public void walletShowsBalanceAndPagesRedPackets() {
        MainActivity main = Mine.main();
        // Twenty-one records of 1 each: one more than a first page of 20, so the balance reads
        // 21.0 and the 21st record arrives only with a second page.
        for (int i = 1; i <= 21; i++) {
            MallServer.addRedPacket(Mine.PHONE, 1, "邀请好友" + i);
        }
        WalletActivity wallet = wallet(main);
        ListView list = wallet.findViewById(R.id.lv_wallet);
        waitUntil("first page", () -> list.getAdapter().getCount() == 20);
        TextView money = wallet.findViewById(R.id.tv_money);
        waitUntil("balance", () -> "21.0".equals(money.getText().toString()));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.tv_tips).getVisibility());
        // Scrolls one list height at a time until row 19, the last of the first page, is visible;
        // the cap of 20 scrolls ends the loop even if the list stops moving.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < 19; i++) {
            list.scrollListBy(list.getHeight());
        }
        waitUntil("second page", () -> list.getAdapter().getCount() == 21);
    }

    /** The payout account and the password check of ValidatePassDialog; real text widths for the account row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payoutAccountIsBoundBehindThePassword() {
        MainActivity main = Mine.main();
        MallServer.addRedPacket(Mine.PHONE, 1, "邀请好友");
        WalletActivity wallet = wallet(main);
        ListView records = wallet.findViewById(R.id.lv_wallet);
        waitUntil("record", () -> records.getAdapter().getCount() == 1);
        click(wallet, R.id.tv_bind_pay_account);
        Dialog check = ShadowDialog.getLatestDialog();
        check.findViewById(R.id.tv_sure).performClick();
        AppDriver.idle();
        // An empty password leaves the dialog open.
        assertTrue(check.isShowing());
        ((EditText) check.findViewById(R.id.ed_password)).setText("wrong");
        check.findViewById(R.id.tv_sure).performClick();
        AppDriver.idle();
        assertEquals("密码错误，请重新输入", AppDriver.lastToast());
        // A wrong password is refused with a toast and the field is emptied for another try.
        assertEquals("", ((EditText) check.findViewById(R.id.ed_password)).getText().toString());
        ((EditText) check.findViewById(R.id.ed_password)).setText(Mine.PASSWORD);
        check.findViewById(R.id.tv_sure).performClick();
        // The right password closes the dialog at once, with no idle needed, and the binding
        // screen follows.
        assertFalse(check.isShowing());
        BindAlipayActivity bind = follow(wallet, BindAlipayActivity.class);
        click(bind, R.id.tv_bind_pay_account);
        assertEquals("请输入支付宝账户！", AppDriver.lastToast());
        type(bind, R.id.ed_alipay_account, "zhou.alipay@example.com");
        click(bind, R.id.tv_bind_pay_account);
        waitUntil("bound", bind::isFinishing);
        // Added while the binding screen is still open, so the wallet's reload after the result
        // sees two records.
        MallServer.addRedPacket(Mine.PHONE, 1, "邀请好友");
        AppDriver.returnResult(wallet, bind);
        TextView account = wallet.findViewById(R.id.tv_pay_account);
        waitUntil("account shown", () -> account.getText().toString().contains("zhou.alipay@example.com"));
        AppDriver.idle();
        assertTrue("a long account ends left of 更换", account.getRight() <= wallet.findViewById(R.id.tv_bind_pay).getLeft());
        // Two rows, not three: the reload replaces the first record instead of appending the whole
        // list again.
        waitUntil("records reloaded, not added again", () -> records.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.tv_get_money).getVisibility());
    }

    /** Nothing to withdraw is refused; a withdrawal empties the balance and is recorded. */
    @Test
    public void withdrawalNeedsBalanceAndIsRecorded() {
        MainActivity main = Mine.main();
        // The withdraw button is checked only after binding, so the empty wallet is bound first
        // and the test then waits for that button to show.
        WalletActivity empty = wallet(main);
        click(empty, R.id.tv_bind_pay_account);
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.ed_password)).setText(Mine.PASSWORD);
        check.findViewById(R.id.tv_sure).performClick();
        BindAlipayActivity bind = follow(empty, BindAlipayActivity.class);
        type(bind, R.id.ed_alipay_account, "pay@example.com");
        click(bind, R.id.tv_bind_pay_account);
        waitUntil("bound", bind::isFinishing);
        AppDriver.returnResult(empty, bind);
        waitUntil("bound wallet", () -> empty.findViewById(R.id.tv_get_money).getVisibility() == View.VISIBLE);
        click(empty, R.id.tv_get_money);
        // A zero balance is refused with this toast.
        assertEquals("暂无可提现额度！", AppDriver.lastToast());

        MallServer.addRedPacket(Mine.PHONE, 5, "邀请好友");
        // A fresh wallet screen is opened after the 5 is added, and its balance must read 5.0.
        WalletActivity wallet = wallet(main);
        TextView money = wallet.findViewById(R.id.tv_money);
        waitUntil("balance", () -> "5.0".equals(money.getText().toString()));
        click(wallet, R.id.tv_get_money);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog names the full balance, 5.0.
        assertEquals("确认提现5.0元？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_sure).performClick();
        waitUntil("withdrawn", () -> "提现申请成功".equals(AppDriver.lastToast()));
        waitUntil("balance emptied", () -> "0.0".equals(money.getText().toString()));

        click(wallet, R.id.tv_cash_record);
        CashRecordActivity records = follow(wallet, CashRecordActivity.class);
        ListView list = records.findViewById(R.id.lv_cash_record);
        // The adapter can still be null just after the record screen opens, so it is checked for
        // null before being counted.
        waitUntil("record", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    /**
     * Opens the wallet from the main screen's wallet entry and returns the started screen.
     */
    private static WalletActivity wallet(MainActivity main) {
        click(main, R.id.ll_wallet);
        return follow(main, WalletActivity.class);
    }
}
