/*
 * Drives the home tab against the test backend. Each test logs in, waits for the list adapter to
 * fill, then checks one of these: row view types and laid-out heights, the intents that taps
 * start, refresh after a synthetic pull gesture, the once-only guide and coupon popup, or the
 * camera permission path to the scanner. The helpers share the `main` and `list` fields that
 * openHome sets, so openHome must run before tap, laidOutHeight or home. A tap's result is the
 * next started activity that Robolectric recorded.
 */
package com.telvelia.mall.fragment;

import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import org.robolectric.RuntimeEnvironment;
import com.telvelia.mall.AppDriver;
import com.telvelia.mall.H5.H5WebView;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.CategoryActivity;
import com.telvelia.mall.activity.GoodsDetailActivity;
import com.telvelia.mall.activity.GuideActivity;
import com.telvelia.mall.activity.QRCodeScanActivity;
import com.telvelia.mall.widget.advert.AdvertPagerAdapter;
import com.telvelia.mall.widget.dialog.CouponGetDialog;
import com.telvelia.mallapi.rspentity.HomeEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsEntity;
import com.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The home tab: rows from /goods/homeInfo, their taps, refresh, guide and coupon popup. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    private void openHome() {
        // Login lands on MainActivity; the list under test is the ListView inside the
        // pull-to-refresh wrapper, not the wrapper itself.
        main = AppDriver.login("13900000002", "secret2");
        list = ((PullToRefreshListView) main.findViewById(R.id.pl_list_view)).getRefreshableView();
        // Rows come from an asynchronous home request, so the adapter count is 0 until the answer
        // is in; this polls until at least one row exists.
        waitUntil("home rows", () -> list.getAdapter().getCount() > 0);
    }

    private HomeFragment home() {
        // Looks the fragment up by the tag MainActivity gives the home tab, so onSuccess can be
        // called on it directly.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME);
    }

    /**
     * Collects getItemViewType for every position in order, so a whole layout compares as one
     * string such as "[0, 1, 2, 4, 3]".
     */
    private static List<Integer> types(ListAdapter adapter) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(adapter.getItemViewType(i));
        }
        return out;
    }

    private Intent tap(int position, int id) {
        // Builds the row fresh (no recycled view) and clicks either the whole row when id is 0 or
        // its child with that id; returns null if the click started no activity.
        View row = list.getAdapter().getView(position, null, list);
        (id == 0 ? row : row.findViewById(id)).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row's height as the list lays it out. */
    private int laidOutHeight(int position) {
        // getChildAt counts only views on screen, so the row is scrolled into view and laid out
        // first, and its child index is the adapter position minus the first visible position.
        list.setSelection(position);
        AppDriver.idle();
        return list.getChildAt(position - list.getFirstVisiblePosition()).getHeight();
    }

    /** Banner, categories, advert, title and goods rows; each tap opens the screen its type names. */
    @Test
    public void homeShowsRowsAndTapsRouteByType() {
        openHome();
        // Ten rows: banner 0, categories 1, advert 2, title 4, then six goods rows of type 3.
        assertEquals("[0, 1, 2, 4, 3, 3, 3, 3, 3, 3]", types(list.getAdapter()).toString());
        // Expected heights are in dp converted to pixels; at density 1.5 the banner's 200 dp is
        // 300 px.
        float dp = main.getResources().getDisplayMetrics().density;
        assertEquals("banner row", Math.round(200 * dp), laidOutHeight(0));
        assertEquals("advert row", Math.round(120 * dp), laidOutHeight(2));
        // Drops activities started before this point, such as the guide, so the reads below see
        // only what each tap started.
        shadowOf(main).clearNextStartedActivities();
        // Item 0 of the list adapter is the banner's own pager adapter; clicking one of its pages
        // routes by that banner's type.
        AdvertPagerAdapter banner = (AdvertPagerAdapter) list.getAdapter().getItem(0);
        banner.getView(0, null, list).performClick(); // banner 1: type 2, goods 1
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra("__intent_extra_goods_id", 0));
        Intent category = tap(2, R.id.iv_image); // advert 1: type 3, category 4
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(4L, category.getLongExtra("__intent_extra_goods_id", 0));
        // Row 1 is the categories row; its right-hand view carries goods id 2.
        assertEquals(2L, tap(1, R.id.rl_right).getLongExtra("__intent_extra_goods_id", 0));
        // Row 4 is the first goods row, right after the title at 3; id 0 clicks the whole row.
        Intent goods = tap(4, 0);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1L, goods.getLongExtra("__intent_extra_goods_id", 0));
    }

    /** Home row building: more than six goods put the second advert after the sixth; a type 1 advert opens the web page. */
    @Test
    public void secondAdvertGoesAfterSixGoodsAndWebAdvertOpensH5() {
        // openHome runs first so the fragment and list exist; onSuccess is then fed a hand-built
        // entity, and the list is rebuilt from it without a request.
        openHome();
        // fastjson accepts the unquoted keys and single-quoted values used here.
        HomeEntity entity = JSON.parseObject("{bannerList:[],categoryList:[],advertising:["
                + "{type:1,content:'http://m.example.com/a',title:'活动'},{type:2,content:'3'}],goodslist:["
                + "{goodsId:1},{goodsId:2},{goodsId:3},{goodsId:4},{goodsId:5},{goodsId:6},{goodsId:7},{goodsId:8}]}", HomeEntity.class);
        home().onSuccess(entity);
        // Trace: row 0 is the banner even with an empty banner list; the empty category list gives
        // no type 1 row. The first advert is at 1 and the title at 2. Goods 1–6 fill positions
        // 3–8, the second advert is at 9, and goods 7–8 are at 10–11.
        assertEquals("[0, 2, 4, 3, 3, 3, 3, 3, 3, 2, 3, 3]", types(list.getAdapter()).toString());
        // Position 8 is the sixth goods row, directly above the second advert.
        assertFalse(((GoodsEntity) list.getAdapter().getItem(8)).isDividerShow());
        shadowOf(main).clearNextStartedActivities();
        // Position 1 is the type 1 advert, whose content is the page URL.
        Intent web = tap(1, R.id.iv_image);
        assertEquals(H5WebView.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.example.com/a", web.getStringExtra("baseURL"));
        // Launching the web view with that same intent shows the advert's title as the activity
        // title.
        assertEquals("活动", AppDriver.launch(H5WebView.class, web).getTitle().toString());
    }

    /** Pull to refresh asks /goods/homeInfo again; the header hides when the answer is in. */
    @Test
    public void pullDownRefreshes() {
        openHome();
        PullToRefreshListView pull = main.findViewById(R.id.pl_list_view);
        // All four events share down time t; the finger goes down near the top, drags to y 400 and
        // then 800, and lifts there.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 800, 0));
        // Child 0 of the wrapper is the refresh header; it stays visible while the new request is
        // in flight and goes GONE when the answer arrives.
        View header = pull.getChildAt(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        waitUntil("refresh done", () -> header.getVisibility() == View.GONE);
        // The refreshed answer rebuilds the same ten rows as the first load.
        assertEquals(10, list.getAdapter().getCount());
    }

    /** The guide (two pictures) and the first-login coupon popup show once only. */
    @Test
    public void guideAndCouponPopupShowOnce() {
        openHome();
        // The first login shows the coupon dialog by the time openHome returns; iv_delete closes
        // it.
        CouponGetDialog coupon = (CouponGetDialog) ShadowDialog.getLatestDialog();
        assertTrue(coupon.isShowing());
        coupon.findViewById(R.id.iv_delete).performClick();
        assertFalse(coupon.isShowing());
        // follow returns the guide that main started; the first click moves to the second picture
        // and the second finishes the guide.
        GuideActivity guide = follow(main, GuideActivity.class);
        guide.findViewById(R.id.main_view).performClick(); // the second picture
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.main_view).performClick();
        assertTrue(guide.isFinishing());

        // The dialog record is reset so getLatestDialog reflects only the relaunch. A second
        // launch shows no popup, and every started intent has no component, so the guide is not
        // started again.
        ShadowDialog.reset();
        MainActivity again = AppDriver.launch(MainActivity.class);
        AppDriver.idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        for (Intent i = shadowOf(again).getNextStartedActivity(); i != null; i = shadowOf(again).getNextStartedActivity()) {
            assertEquals(null, i.getComponent()); // the location permission request only
        }
    }

    /** The scan button asks for the camera; once granted, the answer reaches the home tab and the scanner opens. */
    @Test
    public void scanOpensOnceCameraIsGranted() {
        openHome();
        shadowOf(main).clearNextStartedActivities();
        // Without camera permission, the scan button starts nothing and only requests permissions.
        AppDriver.click(main, R.id.iv_right);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        String[] perms = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        shadowOf(main.getApplication()).grantPermissions(perms);
        // The result is delivered by hand with request code 101, and a result of 0
        // (PERMISSION_GRANTED) for both permissions; the home tab then opens the scanner.
        main.onRequestPermissionsResult(101, perms, new int[]{0, 0});
        follow(main, QRCodeScanActivity.class);
    }
}
