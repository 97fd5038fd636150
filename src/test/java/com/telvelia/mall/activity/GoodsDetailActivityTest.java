/*
 * Drives GoodsDetailActivity against the test backend. Most tests reach it by tapping a home list
 * row, which fills the detail and list fields that every helper reads. rows() counts, and row()
 * builds, the adapter rows of one GoodsDetailAdapter view type. pick() taps a spec value in the
 * selection sheet that the add-to-cart button opens, so that sheet must be open first. Outcomes
 * are read from toasts, the adapter's items, or a private field reached by reflection.
 */
package com.telvelia.mall.activity;

import static com.telvelia.mall.AppDriver.click;
import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.GoodsDetailAdapter;
import com.telvelia.mall.widget.LoadView;
import com.telvelia.mall.widget.flowlayout.TagFlowLayout;
import com.telvelia.mallapi.rspentity.goods.GoodsDetailInfoEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsEntity;
import com.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Goods detail: properties, paged reviews, spec choice into the cart, collect, share. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * Set by openFromHome or by the test itself, and read by rows, row and pick, so those helpers
     * work only after one of these has run.
     */
    private GoodsDetailActivity detail;
    private ListView list;

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    /** Opens the detail of a home goods row: 4 goods 1, 5 goods 2, 6 goods 4. */
    private void openFromHome(int row) {
        MainActivity main = AppDriver.login("13900000004", "secret4");
        ListView home = ((PullToRefreshListView) main.findViewById(R.id.pl_list_view)).getRefreshableView();
        // More than row rows are needed for getView(row) to be in range.
        waitUntil("home rows", () -> home.getAdapter().getCount() > row);
        // Cleared so that follow() takes the intent the row tap starts, not an earlier one.
        shadowOf(main).clearNextStartedActivities();
        home.getAdapter().getView(row, null, home).performClick();
        detail = follow(main, GoodsDetailActivity.class);
        list = detail.findViewById(R.id.list_view);
        LoadView load = detail.findViewById(R.id.load_view);
        // The list alone can be non-empty before loading ends, so the load view must also be gone.
        waitUntil("detail, properties, reviews", () -> load.getVisibility() == View.GONE && list.getAdapter().getCount() > 0);
        // A layout that leaves the list no room above the bottom bar fails here.
        assertTrue("the list takes the space above the bottom bar", list.getHeight() > detail.findViewById(R.id.tv_add_shop_car).getHeight());
    }

    /**
     * Counts adapter positions whose view type equals type; 0 when none match.
     */
    private int rows(int type) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            n += list.getAdapter().getItemViewType(i) == type ? 1 : 0;
        }
        return n;
    }

    /**
     * Builds a new view for the first matching position, or fails the test if the type is absent.
     */
    private View row(int type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    /** Taps value {@code value} of spec row {@code property} in the open selection sheet. */
    private void pick(int property, int value) {
        ListView specs = detail.findViewById(R.id.list_view_select);
        // Both property and value are zero-based: property is the spec row's position and value
        // the child index in its tag flow layout.
        View spec = specs.getAdapter().getView(property, null, specs);
        ((TagFlowLayout) spec.findViewById(R.id.tgl_view)).getChildAt(value).performClick();
    }

    /** Price, info and detail images; reviews come page by page with no page twice. */
    @Test
    public void detailShowsGoodsAndPagedReviews() throws Exception {
        openFromHome(4);
        // The banner is 300 dp high, so at a display density of 2.0 the expected height is 600
        // pixels.
        assertEquals("banner row", Math.round(300 * detail.getResources().getDisplayMetrics().density), list.getChildAt(0).getHeight());
        assertEquals("￥", ((TextView) detail.findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("空调深度清洗", ((TextView) row(GoodsDetailAdapter.TYPE_DETAIL).findViewById(R.id.tv_goods_detail_name)).getText().toString());
        assertEquals(1, rows(GoodsDetailAdapter.TYPE_IMAGE_RULE));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_add_shop_car).getVisibility());
        assertEquals(2, rows(GoodsDetailAdapter.TYPE_COMMENT));
        // The wait label names page 2 while the field must reach 3, so the field holds the number
        // of the next page to ask for.
        java.lang.reflect.Field page = GoodsDetailActivity.class.getDeclaredField("commentPageNo");
        page.setAccessible(true);
        list.setSelection(list.getAdapter().getCount() - 1); // the list end asks for the next page
        waitUntil("review page 2", () -> {
            try {
                return page.getInt(detail) == 3;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The comment row count is still 2 after page 2 arrives, so a repeated page would raise
        // it.
        assertEquals(2, rows(GoodsDetailAdapter.TYPE_COMMENT));
    }

    /** Group goods (sale type 2): the deposit price and the group level row. */
    @Test
    public void groupGoodsShowsDepositAndLevels() {
        openFromHome(7); // goods 5
        assertEquals("定金：￥", ((TextView) detail.findViewById(R.id.tv_tag)).getText().toString());
        assertEquals(1, rows(GoodsDetailAdapter.TYPE_LEVEL));
        // Builds every row's view, including the level row, so their binding runs before the
        // button state is checked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.getAdapter().getView(i, null, list);
        }
        assertTrue(detail.findViewById(R.id.tv_add_shop_car).isEnabled());
    }

    /** Spec matching: a partial choice is refused; both values give their price; confirm adds to the cart. */
    @Test
    public void specChoiceAddsToCartWithBadge() {
        openFromHome(5); // goods 2: 类型 x 套餐
        click(detail, R.id.tv_add_shop_car);
        pick(0, 1); // 欧式
        click(detail, R.id.tv_confirm);
        assertEquals("请选择商品规格", AppDriver.lastToast());
        pick(1, 1); // 加灶台: 欧式,加灶台 is 160
        // The price text sits in the sheet around the spec list, and it follows the combination
        // picked.
        View sheet = (View) detail.findViewById(R.id.list_view_select).getParent();
        assertEquals("￥160.00/台", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
        click(detail, R.id.tv_confirm);
        waitUntil("added", () -> "加入购物车成功".equals(AppDriver.lastToast()));
        TextView dot = detail.findViewById(R.id.tv_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("1", dot.getText().toString());
        // Adapter item 2 is expected to carry the chosen values and count joined with commas.
        assertEquals("欧式,加灶台,1台", ((GoodsDetailInfoEntity) list.getAdapter().getItem(2)).getSelectRule());
    }

    /** The counter cannot go below the goods' minimum count. */
    @Test
    public void countBelowMinimumIsRefused() {
        openFromHome(6); // goods 4: at least 2 hours
        click(detail, R.id.tv_add_shop_car);
        pick(0, 0);
        // Child 0 is used as the decrement control and child 1 as the count text.
        ViewGroup counter = detail.findViewById(R.id.gc_counter);
        counter.getChildAt(0).performClick();
        AppDriver.idle();
        assertEquals("该商品数量不能小于2", AppDriver.lastToast());
        // The count stays at the minimum of 2 after the refused decrement.
        assertEquals("2", ((TextView) counter.getChildAt(1)).getText().toString());
    }

    /** Collect then uncollect; share opens the board and hands name, text and link on. */
    @Test
    public void collectToggleAndShare() {
        openFromHome(4);
        View info = row(GoodsDetailAdapter.TYPE_DETAIL);
        // The same icon toggles both ways, and each wait keys on the toast the server answer
        // produces.
        info.findViewById(R.id.iv_collect).performClick();
        waitUntil("collected", () -> "已收藏".equals(AppDriver.lastToast()));
        info.findViewById(R.id.iv_collect).performClick();
        waitUntil("uncollected", () -> "取消收藏".equals(AppDriver.lastToast()));

        info.findViewById(R.id.iv_share).performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(board).clickOnItem(1); // 微信
        // The share starts a chooser, and the shared text sits in the intent it wraps under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Only the start is checked: the name, a newline, then the description; any link after it
        // is not compared.
        assertTrue(text, text.startsWith("空调深度清洗\n空调深度清洗高温蒸汽除菌除螨"));
    }

    /** Goods the server does not know: the load view shows its error and the cart button hides. */
    @Test
    public void unknownGoodsShowsError() {
        AppDriver.login("13900000009", "secret9");
        GoodsDetailActivity missing = AppDriver.launch(GoodsDetailActivity.class,
                new Intent().putExtra(GoodsDetailActivity.EXTRA_GOODS_ID, 99L));
        waitUntil("error", () -> AppDriver.visibleText(missing).contains("加载失败"));
        // The cart button is hidden when loading fails.
        assertEquals(View.GONE, missing.findViewById(R.id.tv_add_shop_car).getVisibility());
    }

    /** Goods taken off sale (7, from the category tab) can be neither collected nor shared. */
    @Test
    public void offSaleGoodsIsNeitherCollectedNorShared() {
        MainActivity main = AppDriver.login("13900000010", "secret10");
        AppDriver.openTab(main, 1);
        GridView grid = main.findViewById(R.id.gv_category);
        // The category tab lists all 7 goods here.
        waitUntil("all goods", () -> grid.getAdapter().getCount() == 7);
        int offSale = 0;
        // Looks up the grid position of goods 7 instead of assuming an order; if it is absent,
        // getItem runs past the end and fails.
        while (((GoodsEntity) grid.getAdapter().getItem(offSale)).getGoodsId() != 7) {
            offSale++;
        }
        grid.performItemClick(null, offSale, offSale);
        detail = follow(main, GoodsDetailActivity.class);
        list = detail.findViewById(R.id.list_view);
        // Only rows are awaited, since the off-sale refusals need the info row and not the full
        // load.
        waitUntil("detail", () -> list.getAdapter().getCount() > 0);
        View info = row(GoodsDetailAdapter.TYPE_DETAIL);
        info.findViewById(R.id.iv_collect).performClick();
        AppDriver.idle();
        assertEquals("商品已下架，无法收藏", AppDriver.lastToast());
        info.findViewById(R.id.iv_share).performClick();
        AppDriver.idle();
        assertEquals("商品已经下架,无法分享", AppDriver.lastToast());
    }
}
