/*
 * Walks the address book from the profile screen: Mine.open logs in and opens PersonInfoActivity,
 * and addressBook follows its address row. The add helper fills AddAddressActivity, waits for it
 * to finish and hands its result back to the book with AppDriver.returnResult. The list helpers
 * read the adapter's UserAddress items and build AddressItem rows to reach their buttons. The
 * counting tests expect the book to hold only what they added.
 */
package com.telvelia.mall.activity.mineui;

import static com.telvelia.mall.AppDriver.click;
import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.type;
import static com.telvelia.mall.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.R;
import com.telvelia.mall.widget.item.AddressItem;
import com.telvelia.mallapi.rspentity.user.UserAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The address book from the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    private static AddressActivity addressBook() {
        PersonInfoActivity info = Mine.open(R.id.rv_user_info, PersonInfoActivity.class);
        click(info, R.id.rc_user_address);
        return follow(info, AddressActivity.class);
    }

    /** Adds an address through the add screen: region from the region popup, then the fields. */
    private static void add(AddressActivity book, String consignee, String mobile) {
        click(book, R.id.tv_add_address);
        AddAddressActivity add = follow(book, AddAddressActivity.class);
        click(add, R.id.ed_city);
        // The same list serves every region level, so clicking item 0 three times picks the first
        // entry at each of the three levels.
        ListView areas = add.cityPopup.getContentView().findViewById(R.id.lv_area);
        for (int level = 0; level < 3; level++) {
            areas.performItemClick(null, 0, 0);
        }
        type(add, R.id.ed_address, "幸福路1号");
        type(add, R.id.ed_consignee, consignee);
        type(add, R.id.ed_mobile, mobile);
        click(add, R.id.tv_save);
        // The save completes asynchronously, so the helper waits for the screen to finish before
        // reading the toast.
        waitUntil("address added", add::isFinishing);
        assertEquals("地址添加成功", AppDriver.lastToast());
        // Hands the finished screen's result to the book so it reloads its list; rows then waits
        // for the new count.
        AppDriver.returnResult(book, add);
    }

    private static ListView rows(AddressActivity book, int count) {
        ListView list = book.findViewById(R.id.lv_address);
        waitUntil(count + " addresses", () -> list.getAdapter().getCount() == count);
        return list;
    }

    private static UserAddress item(ListView list, int position) {
        return (UserAddress) list.getAdapter().getItem(position);
    }

    private static AddressItem row(ListView list, int position) {
        // getView with no recycled view builds a new row, used only to reach its checkbox and
        // delete icon, not the row shown on screen.
        return (AddressItem) list.getAdapter().getView(position, null, list);
    }

    @Test
    public void addedAddressIsListed() {
        AddressActivity book = addressBook();
        add(book, "张三", "13800000002");
        rows(book, 1);
        // The row text joins consignee and mobile with " | ".
        waitUntil("row shown", () -> AppDriver.visibleText(book).contains("张三 | 13800000002"));
    }

    /** The add screen's checks, in their order: detail, consignee, phone present, phone rule. */
    @Test
    public void addScreenChecksEachFieldInOrder() {
        AddressActivity book = addressBook();
        click(book, R.id.tv_add_address);
        AddAddressActivity add = follow(book, AddAddressActivity.class);
        // Each save adds one more field, so each toast reveals the next check in turn; 12345678901
        // has 11 digits but still fails the phone rule.
        click(add, R.id.tv_save);
        assertEquals("请输入详细地址", AppDriver.lastToast());
        type(add, R.id.ed_address, "幸福路1号");
        click(add, R.id.tv_save);
        assertEquals("请输入收货人姓名", AppDriver.lastToast());
        type(add, R.id.ed_consignee, "张三");
        click(add, R.id.tv_save);
        assertEquals("请输入收货人电话", AppDriver.lastToast());
        type(add, R.id.ed_mobile, "12345678901");
        click(add, R.id.tv_save);
        assertEquals("请输入合法的收货人电话", AppDriver.lastToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void rowOpensEditAndSavesTheChange() {
        AddressActivity book = addressBook();
        add(book, "张三", "13800000002");
        ListView list = rows(book, 1);
        // Clicking a row opens the same add screen in edit mode, prefilled with that address.
        list.performItemClick(row(list, 0), 0, 0);
        AddAddressActivity edit = follow(book, AddAddressActivity.class);
        assertEquals("张三", ((android.widget.EditText) edit.findViewById(R.id.ed_consignee)).getText().toString());
        type(edit, R.id.ed_consignee, "李四");
        click(edit, R.id.tv_save);
        waitUntil("address saved", edit::isFinishing);
        assertEquals("修改地址成功", AppDriver.lastToast());
        AppDriver.returnResult(book, edit);
        waitUntil("edited row", () -> "李四".equals(item(list, 0).getConsignee()));
    }

    @Test
    public void checkingARowMakesItTheOnlyDefault() {
        AddressActivity book = addressBook();
        add(book, "张三", "13800000002");
        add(book, "李四", "13800000003");
        ListView list = rows(book, 2);
        // Picks the row that is not default yet: if item 0 has isDefault 0 it is used, otherwise
        // item 1 is.
        int other = item(list, 0).getIsDefault() == 0 ? 0 : 1;
        row(list, other).findViewById(R.id.cb_default_address).performClick();
        // Checks both rows, because making one the default must also clear the other.
        waitUntil("default moved", () -> item(list, other).getIsDefault() == 1 && item(list, 1 - other).getIsDefault() == 0);
        assertEquals("设置默认地址成功", AppDriver.lastToast());
    }

    @Test
    public void deleteAsksThenRemovesTheRow() {
        AddressActivity book = addressBook();
        add(book, "张三", "13800000002");
        ListView list = rows(book, 1);
        // getIvDelete on the built row reaches the delete button, which asks through a dialog
        // before removing anything.
        row(list, 0).getIvDelete().performClick();
        assertEquals("确认删除吗？", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        rows(book, 0);
        // The last toast is still the one from adding, so the delete shows no toast of its own.
        assertEquals("showing the default row changes nothing", "地址添加成功", AppDriver.lastToast());
    }
}
