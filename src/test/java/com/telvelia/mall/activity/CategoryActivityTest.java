/*
 * Checks the category screen against the test backend. A cell on the home list opens
 * CategoryActivity, whose grid loads three goods and opens the goods detail of the tapped one.
 * Launching with a category id the server does not know ends in the load view's error text. Each
 * test logs in with its own number.
 */
package com.telvelia.mall.activity;

import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The category list: a home category cell lists its goods (/goods/categoryGoodsList). */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void homeCategoryCellListsItsGoods() {
        MainActivity main = AppDriver.login("13900000006", "secret6");
        ListView home = ((PullToRefreshListView) main.findViewById(R.id.pl_list_view)).getRefreshableView();
        waitUntil("home rows", () -> home.getAdapter().getCount() > 1);
        // Drops intents started earlier so that follow() and the shadow read the one the cell tap
        // starts.
        shadowOf(main).clearNextStartedActivities();
        home.getAdapter().getView(1, null, home).findViewById(R.id.rl_left).performClick(); // 家电清洗
        CategoryActivity category = follow(main, CategoryActivity.class);
        GridView grid = category.findViewById(R.id.gv_category);
        waitUntil("category goods", () -> grid.getAdapter().getCount() == 3);
        // Position 1 is the grid's second goods, and the expected id extra of 2 ties it to goods
        // 2.
        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(category).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A missing extra would read as the default 0, so the check cannot pass without the id.
        assertEquals(2L, detail.getLongExtra("__intent_extra_goods_id", 0));
    }

    /** A category the server does not know shows the load view's error. */
    @Test
    public void unknownCategoryShowsError() {
        AppDriver.login("13900000007", "secret7");
        CategoryActivity category = AppDriver.launch(CategoryActivity.class,
                new Intent().putExtra(CategoryActivity.EXTRA_GOODS_ID, 99L));
        waitUntil("error", () -> AppDriver.visibleText(category).contains("加载失败"));
    }
}
