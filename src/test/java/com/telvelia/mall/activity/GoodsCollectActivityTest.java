/*
 * Collects goods 1 through the goods API, then opens the collection from the mine tab (index 3)
 * and expects exactly that one item. Tapping its heart is expected to swap the icon to the
 * not-collected drawable. Reopening the screen then shows the empty view, whose button leads back
 * to MainActivity.
 */
package com.telvelia.mall.activity;

import static com.telvelia.mall.AppDriver.click;
import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mallapi.impl.GoodsApiImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My collection: lists collected goods, the heart uncollects, an empty list leads back home. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCollectActivityTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void collectionListsTogglesAndEmptiesBackHome() throws Exception {
        MainActivity main = AppDriver.login("13900000008", "secret8");
        JSONObject collect = new JSONObject();
        collect.put("goodsId", "1");
        collect.put("type", "1");
        // The collect call goes straight to the backend before any screen opens, so the list is
        // expected to hold exactly one item.
        new GoodsApiImpl().collectGoods(collect);
        AppDriver.openTab(main, 3);
        click(main, R.id.tv_invite_collect);
        GoodsCollectActivity screen = follow(main, GoodsCollectActivity.class);
        ListView list = screen.findViewById(R.id.list_view);
        waitUntil("collection", () -> list.getAdapter().getCount() == 1);
        ImageView heart = list.getAdapter().getView(0, null, list).findViewById(R.id.iv_collect);
        heart.performClick();
        // The drawable's source resource is the only visible sign of the toggle, so the wait reads
        // it.
        waitUntil("uncollected", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.ic_goods_detail_collect_n);

        // A new screen loads the list again, so the empty view confirms the uncollect reached the
        // server.
        click(main, R.id.tv_invite_collect);
        GoodsCollectActivity empty = follow(main, GoodsCollectActivity.class);
        waitUntil("empty view", () -> empty.findViewById(R.id.rv_empty).getVisibility() == View.VISIBLE);
        click(empty, R.id.tv_collect);
        follow(empty, MainActivity.class);
    }
}
