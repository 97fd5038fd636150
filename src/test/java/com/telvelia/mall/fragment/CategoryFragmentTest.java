/*
 * Opens the category tab after login, waits for its grid to hold all seven goods from the server,
 * and checks that tapping a cell starts the goods detail screen with that cell's goods id.
 */
package com.telvelia.mall.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.GoodsDetailActivity;
import com.telvelia.mallapi.rspentity.goods.GoodsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The category tab: every goods from /goods/allGoodsInfoList; a cell opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void categoryTabListsAllGoodsAndOpensOne() {
        MainActivity main = AppDriver.login("13900000005", "secret5");
        AppDriver.openTab(main, 1);
        GridView grid = main.findViewById(R.id.gv_category);
        AppDriver.waitUntil("all goods", () -> grid.getAdapter().getCount() == 7);
        // The id comes from the adapter's item at position 2, the same position clicked next.
        long goodsId = ((GoodsEntity) grid.getAdapter().getItem(2)).getGoodsId();
        // No view is passed, so the click handler gets only the position and the id.
        grid.performItemClick(null, 2, 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goodsId, detail.getLongExtra(GoodsDetailActivity.EXTRA_GOODS_ID, 0));
    }
}
