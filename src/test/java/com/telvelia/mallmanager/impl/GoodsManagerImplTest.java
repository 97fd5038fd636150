/*
 * Checks that GoodsManagerImpl.getGoodsKeyWordsList, called as the search screen's keyword tag
 * calls it, returns the goods of keyword 1 from the test server, the first being goods 1 with its
 * expected name. A user is logged in first, so the request carries a saved account and token.
 */
package com.telvelia.mallmanager.impl;

import static com.telvelia.mallmanager.impl.MallTestSupport.params;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.telvelia.mallapi.rspentity.goods.GoodsEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsListEntity;
import com.telvelia.mallmanager.uiinterface.goods.GetGoodsKeyWordsListUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsManagerImplTest {

    /**
     * Only the keyword-list callbacks are recorded; ok fails the test if the failure callback
     * fired.
     */
    static class Ui extends MallTestSupport.Recorder implements GetGoodsKeyWordsListUI {
        public void onGoodsKeyWordsListSuccess(GoodsListEntity r) { set(r); }
        public void onGoodsKeyWordsListFailure(Exception e) { set(e); }
    }

    /** The search screen's keyword tag lists the goods of that keyword (/goods/goodsListByKeyWords). */
    @Test
    public void keywordTagListsItsGoods() throws Exception {
        GoodsManagerImpl manager = new GoodsManagerImpl(MallTestSupport.start());
        Ui ui = new Ui();
        MallTestSupport.login("13800000041");
        // Both values go as strings, paired in order as key and value.
        manager.getGoodsKeyWordsList(params("keyWordId", "1", "pageNo", "1"), ui);
        // get(0) needs at least one goods in the list; an empty list makes this line throw.
        GoodsEntity goods = ui.<GoodsListEntity>ok().getGoodsList().get(0);
        assertEquals(1, goods.getGoodsId());
        assertEquals("空调深度清洗", goods.getGoodsName());
    }
}
