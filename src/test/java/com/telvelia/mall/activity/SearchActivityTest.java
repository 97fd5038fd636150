/*
 * Exercises SearchActivity along the path a user takes: log in, tap the search bar on the main
 * screen, then type, tap hot-keyword tags or edit the history list. Search history is one string
 * in shared preferences, under SP and HISTORY, with entries joined by a separator and the newest
 * first. The tests read it and seed it directly through MiscUtils. The results helper waits for
 * the grid because results arrive asynchronously.
 */
package com.telvelia.mall.activity;

import static com.telvelia.mall.AppDriver.click;
import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.type;
import static com.telvelia.mall.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.widget.dialog.NormalDialog;
import com.telvelia.mall.widget.flowlayout.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Search: hot keyword tags, text search with history, history delete and clear. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Preference file and key where the app keeps search history; historyRowDeleteAndClearAll
     * writes here before the screen opens so the list starts with three entries.
     */
    private static final String SP = "com.telvelia.mall.sp.fixed";
    private static final String HISTORY = "__app_user_search";

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    private static SearchActivity openSearch() {
        MainActivity main = AppDriver.login("13900000003", "secret3");
        // Discards activities already queued during login, so the next started activity checked is
        // the search screen opened by this click.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.ll_search);
        return follow(main, SearchActivity.class);
    }

    private static GridView results(SearchActivity search, int count) {
        GridView grid = search.findViewById(R.id.gv_search_result);
        // Waits on both visibility and count; with a count of 0 this still requires the grid to
        // have been shown, not just to be empty.
        waitUntil(count + " results", () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == count);
        return grid;
    }

    private static void search(SearchActivity search, String text) {
        type(search, R.id.ed_search, text);
        click(search, R.id.tv_search);
    }

    /** A hot keyword tag lists that keyword's goods (/goods/goodsListByKeyWords); a cell opens its detail. */
    @Test
    public void keywordTagListsItsGoods() {
        SearchActivity search = openSearch();
        FlowLayout tags = search.findViewById(R.id.fl_out);
        // The hot keyword tags load from the backend; four are expected before the first one is
        // tapped.
        waitUntil("hot keywords", () -> tags.getChildCount() == 4);
        tags.getChildAt(0).performClick(); // 空调
        GridView grid = results(search, 1);
        // Clicking cell 0 starts GoodsDetailActivity with the goods id as a long extra; the only
        // result here has id 1.
        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra("__intent_extra_goods_id", 0));
    }

    /** Text search shows results or the no-result view; history keeps the newest first without repeats. */
    @Test
    public void textSearchKeepsNewestFirstWithoutRepeats() {
        SearchActivity search = openSearch();
        // Searches 保洁 (2 hits), then 清洗 (3), then 保洁 again; the repeat moves to the front instead
        // of being added twice, so the stored string is 保洁, separator, 清洗.
        search(search, "保洁");
        results(search, 2);
        search(search, "清洗");
        results(search, 3);
        search(search, "保洁");
        results(search, 2);
        assertEquals("保洁__search_history清洗", MiscUtils.getString(SP, HISTORY, ""));
        search(search, "火箭");
        // A term with no hits leaves an empty grid and shows ly_result_null instead.
        results(search, 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ly_result_null).getVisibility());
        // Back from results returns to the ll_search history panel in the same activity, which is
        // why it does not finish; the history now holds 保洁, 清洗 and 火箭, three entries.
        click(search, R.id.iv_search_back);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search).getVisibility());
        assertEquals(3, ((ListView) search.findViewById(R.id.list_search)).getAdapter().getCount());
        assertFalse(search.isFinishing());
    }

    /** The search button stays off for blank input, and an empty search answers its toast. */
    @Test
    public void emptySearchIsRefused() {
        SearchActivity search = openSearch();
        // Whitespace-only text disables tv_search, while an empty field leaves it clickable and
        // answers the click with a toast.
        type(search, R.id.ed_search, "  ");
        assertFalse(search.findViewById(R.id.tv_search).isEnabled());
        type(search, R.id.ed_search, "");
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", AppDriver.lastToast());
    }

    /** A row's delete icon rewrites the history; the dustbin asks first, cancel keeps it, sure clears it. */
    @Test
    public void historyRowDeleteAndClearAll() {
        // Seeds three entries, a, b and c, before the screen opens so it loads them into the
        // history list.
        MiscUtils.putString(SP, HISTORY, "a__search_historyb__search_historyc");
        SearchActivity search = openSearch();
        ListView history = search.findViewById(R.id.list_search);
        assertEquals(3, history.getAdapter().getCount());
        // Builds row 1 (b) through the adapter and taps its delete icon; the stored string loses b
        // and the adapter drops to 2.
        history.getAdapter().getView(1, null, history).findViewById(R.id.iv_delete_one).performClick();
        assertEquals("a__search_historyc", MiscUtils.getString(SP, HISTORY, ""));
        assertEquals(2, history.getAdapter().getCount());

        click(search, R.id.iv_dustbin);
        NormalDialog dialog = (NormalDialog) ShadowDialog.getLatestDialog();
        // Cancel closes the confirmation dialog and leaves the stored history as it was.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("a__search_historyc", MiscUtils.getString(SP, HISTORY, ""));
        click(search, R.id.iv_dustbin);
        ((NormalDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_sure).performClick();
        // Confirming leaves an empty string in the preference and an empty history list.
        assertEquals("", MiscUtils.getString(SP, HISTORY, ""));
        assertEquals(0, history.getAdapter().getCount());
    }
}
