/*
 * Hosts the shop's four bottom tabs (home, category, cart, mine) in a FragmentTabHost, restyling
 * every tab's label color and icon whenever the selection changes and showing an unread badge on
 * the mine tab. onCreate binds the views, builds the tabs, picks the starting tab from an intent
 * extra, queues the push alias registration through the handler, registers with AppManager and
 * starts an upgrade check whose reply arrives in onSuccess or onFailure. The handler and the two
 * push callbacks share message codes, so a timed-out registration re-queues itself a minute later.
 * Back must be pressed twice within two seconds to leave.
 */
package com.telvelia.mall;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.AlaMainActivity;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.InfoUtils;
import com.jalnedor.core.util.LogUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.fragment.CategoryFragment;
import com.telvelia.mall.fragment.HomeFragment;
import com.telvelia.mall.fragment.MineFragment;
import com.telvelia.mall.fragment.ShopCartFragment;
import com.telvelia.mall.push.PushDataMessageOpenReceiver;
import com.telvelia.mall.tools.AppManager;
import com.telvelia.mall.widget.dialog.UpdateDialog;
import com.telvelia.mallapi.rspentity.system.UpGradeEntity;
import com.telvelia.mallmanager.impl.SystemManagerImpl;
import com.telvelia.mallmanager.uiinterface.system.UpgradeAppUI;

import java.util.Set;

public class MainActivity extends AlaMainActivity implements UpgradeAppUI {

    @Override
    public String getPageTitle() {
        return "主页";
    }

    /**
     * Intent extra holding the index of the tab to show; onCreate and onNewIntent read it, and a
     * missing extra yields index 0, the home tab.
     */
    public static final String EXTRA_CURRENT_TAB = "__intent_extra_current_tab";

    /**
     * Tab tags serve both as TabHost spec tags and as the keys that createTabView and the change
     * listener switch on; the order in which tabs are added makes home index 0, category 1,
     * shopping 2 and mine 3.
     */
    public static final String TAB_HOME = "home";
    public static final String TAB_CATEGORY = "category";
    public static final String TAB_SHOPPING = "shopping";
    public static final String TAB_MINE = "mine";

    public static final String TAG = MainActivity.class.getSimpleName();
    @Bind(value = R.id.content)
    FrameLayout contentFrame;
    @Bind(value = android.R.id.tabhost)
    FragmentTabHost tabHost;
    /**
     * Index of the tab requested by an intent; onCreate replaces the initial value whenever an
     * intent is present.
     */
    private int currentTab = 1;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press always shows the toast.
     */
    private long             lastBackPressTime = 0L;
    private boolean          isInitialized;

    //底部各Tab的文字及图标
    private TextView homeTabText;
    private TextView categoryTabText;
    private TextView shoppingTabText;
    private TextView mineTabText;

    /**
     * Tab icons are loaded lazily by the four update methods and kept for reuse; onDestroy
     * detaches each one that was actually loaded.
     */
    private Drawable  homeSelectedIcon;
    private Drawable  homeNormalIcon;
    private Drawable  categorySelectedIcon;
    private Drawable  categoryNormalIcon;
    private Drawable  shoppingSelectedIcon;
    private Drawable  shoppingNormalIcon;
    private Drawable  mineSelectedIcon;
    private Drawable  mineNormalIcon;
    /**
     * Badge view inside the mine tab, found in createTabView; it stays null until that tab is
     * built, so refreshUnreadBadge must not run before setupTabs.
     */
    private TextView  unreadBadge;

    private int       lastTab;
    private AppManager appManager;
    private SystemManagerImpl systemManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to come before setupTabs, which dereferences tabHost.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Tabs are built before the intent's index is applied, because setCurrentTab needs the
        // tabs to exist.
        setupTabs();
        if (intent != null) {
            // Example: an extra of 2 selects the shopping tab and fires the change listener, which
            // restyles all four tabs; with no extra the index is 0, which is already current, so
            // the styling done at the end of setupTabs is what shows.
            currentTab = intent.getIntExtra(EXTRA_CURRENT_TAB, 0);
            tabHost.setCurrentTab(currentTab);
        }

        //极光推送
        initPushAlias();

        //初始化AppManager
        appManager = AppManager.getInstance();
        // Paired with removeActivity in onDestroy.
        appManager.addActivity(this);

        //检测版本更新
        checkAppUpgrade();
    }

    /**
     * HomeFragment asks for its permissions through this activity (EasyPermissions takes no support
     * Fragment), so the answer is handed on to the fragments here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every attached fragment receives the same result, so each fragment has to check
        // requestCode itself and ignore requests it did not make.
        for (android.support.v4.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //检察版本更新
    private void checkAppUpgrade(){
        // The request body is an empty JSON object; the reply comes back through this activity's
        // UpgradeAppUI methods, onSuccess and onFailure.
        SystemManagerImpl manager = new SystemManagerImpl(this);
        JSONObject jsonObject = new JSONObject();
        manager.upgradeApp(jsonObject,this);
    }

    private void initPushAlias() {
        // The stored account becomes the push alias, or an empty string if none was saved; sending
        // it through the handler lets a timed-out attempt be retried later under the same message
        // code.
        String account = MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_account", "");
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, account));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the tab index carried by a new intent to the running activity; a missing extra
        // returns to home at index 0.
        currentTab = intent.getIntExtra(EXTRA_CURRENT_TAB, 0);
        tabHost.setCurrentTab(currentTab);
    }


    private void refreshUnreadBadge() {
        //优惠券数量
        long coupNum = PushDataMessageOpenReceiver.getUnreadCount(AlaConfig.getContext(), "201");
        //钱包数量
        long walletNum = PushDataMessageOpenReceiver.getUnreadCount(AlaConfig.getContext(), "202");
        //消息数量
        long messageNum = PushDataMessageOpenReceiver.getMessageCount(AlaConfig.getContext());
        // The badge shows whenever the coupon, wallet and message counts add up to more than zero;
        // for example 0 coupons, 0 wallet and 3 messages gives 3, so it becomes visible, while all
        // zeros hide it with GONE so it takes no space.
        if (walletNum + coupNum + messageNum > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
    }

    private void setupTabs() {
        // The support fragment manager swaps each tab's fragment into the R.id.content frame.
        tabHost.setup(this, getSupportFragmentManager(), R.id.content);
        //首页
        View homeView = createTabView(TAB_HOME);
        tabHost.addTab(tabHost.newTabSpec(TAB_HOME).setIndicator(homeView), HomeFragment.class, null);
        //分类
        View categoryView = createTabView(TAB_CATEGORY);
        tabHost.addTab(tabHost.newTabSpec(TAB_CATEGORY).setIndicator(categoryView), CategoryFragment.class, null);
        //购物车
        View shopView = createTabView(TAB_SHOPPING);
        tabHost.addTab(tabHost.newTabSpec(TAB_SHOPPING).setIndicator(shopView), ShopCartFragment.class, null);

        //我的
        View mineView = createTabView(TAB_MINE);
        tabHost.addTab(tabHost.newTabSpec(TAB_MINE).setIndicator(mineView), MineFragment.class, null);
        // A transparent divider removes the visible separator between tab indicators.
        tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        tabHost.setOnTabChangedListener(tabChangeListener);
        // Called by hand because setting the listener does not fire it for the tab already shown;
        // this applies the initial home styling and the first badge count. It must run after all
        // four tabs exist, as it touches every tab's text view and the badge.
        tabChangeListener.onTabChanged(TAB_HOME);
    }

    /**
     * Inflates one indicator, sets its label and a selector icon on top, and stores the text view
     * in that tab's field so the update methods can restyle it later; an unknown tag returns the
     * bare layout and stores nothing.
     */
    private View createTabView(String tab) {
        View tabView = View.inflate(this, R.layout.tab_item, null);
        TextView tabText = (TextView) tabView.findViewById(R.id.tab_text);
        if (tab.equals(TAB_HOME)) {
            tabText.setText("首页");
            Drawable drawable = getResources().getDrawable(R.drawable.btn_tab_home_selector);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; without this the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tabText.setCompoundDrawables(null, drawable, null, null);
            tabText.setCompoundDrawablePadding(MiscUtils.dipToPx(3));
            homeTabText = tabText;
        } else if (tab.equals(TAB_CATEGORY)) {
            tabText.setText("分类");
            Drawable drawable = getResources().getDrawable(R.drawable.btn_tab_category_selector);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tabText.setCompoundDrawables(null, drawable, null, null);
            tabText.setCompoundDrawablePadding(MiscUtils.dipToPx(3));
            categoryTabText = tabText;
        } else if (tab.equals(TAB_SHOPPING)) {
            tabText.setText("购物车");
            Drawable drawable = getResources().getDrawable(R.drawable.btn_tab_shop_selector);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tabText.setCompoundDrawables(null, drawable, null, null);
            tabText.setCompoundDrawablePadding(MiscUtils.dipToPx(3));
            shoppingTabText = tabText;
        } else if (tab.equals(TAB_MINE)) {
            tabText.setText("我的");
            // Only the mine tab's indicator supplies the unread badge view.
            unreadBadge = (TextView) tabView.findViewById(R.id.unread);
            Drawable drawable = getResources().getDrawable(R.drawable.btn_tab_my_selector);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tabText.setCompoundDrawables(null, drawable, null, null);
            tabText.setCompoundDrawablePadding(MiscUtils.dipToPx(3));
            mineTabText = tabText;
        }
        return tabView;
    }

    /**
     * Sets the home label's color and swaps its top icon for the selected or normal mipmap,
     * reading each icon from resources only on first use and reusing it afterwards; the category,
     * shopping and mine methods below follow the same pattern.
     */
    private void updateHomeTab(boolean isSelected) {

        Drawable drawable = null;
        if (isSelected) {
            homeTabText.setTextColor(getResources().getColor(R.color.tab_pressed_color));
            if (homeSelectedIcon == null) {
                homeSelectedIcon = getResources().getDrawable(R.mipmap.tab_home_h);
            }
            drawable = homeSelectedIcon;
        } else {
            homeTabText.setTextColor(getResources().getColor(R.color.tab_normal_color));
            if (homeNormalIcon == null) {
                homeNormalIcon = getResources().getDrawable(R.mipmap.tab_home_n);
            }
            drawable = homeNormalIcon;
        }
        // Bounds are set again on each swap for the same reason as in createTabView.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            homeTabText.setCompoundDrawables(null, drawable, null, null);
        }
    }

    private void updateCategoryTab(boolean isSelected) {
        Drawable drawable = null;
        if (isSelected) {
            categoryTabText.setTextColor(getResources().getColor(R.color.tab_pressed_color));
            if (categorySelectedIcon == null) {
                categorySelectedIcon = getResources().getDrawable(R.mipmap.tab_category_h);
            }
            drawable = categorySelectedIcon;
        } else {
            categoryTabText.setTextColor(getResources().getColor(R.color.tab_normal_color));
            if (categoryNormalIcon == null) {
                categoryNormalIcon = getResources().getDrawable(R.mipmap.tab_category_n);
            }
            drawable = categoryNormalIcon;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            categoryTabText.setCompoundDrawables(null, drawable, null, null);
        }
    }

    private void updateShoppingTab(boolean isSelected) {
        Drawable drawable = null;
        if (isSelected) {
            shoppingTabText.setTextColor(getResources().getColor(R.color.tab_pressed_color));
            if (shoppingSelectedIcon == null) {
                shoppingSelectedIcon = getResources().getDrawable(R.mipmap.tab_shop_h);
            }
            drawable = shoppingSelectedIcon;
        } else {
            shoppingTabText.setTextColor(getResources().getColor(R.color.tab_normal_color));
            if (shoppingNormalIcon == null) {
                shoppingNormalIcon = getResources().getDrawable(R.mipmap.tab_shop_n);
            }
            drawable = shoppingNormalIcon;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            shoppingTabText.setCompoundDrawables(null, drawable, null, null);
        }
    }

    private void updateMineTab(boolean isSelected) {
        Drawable drawable = null;
        if (isSelected) {
            mineTabText.setTextColor(getResources().getColor(R.color.tab_pressed_color));
            if (mineSelectedIcon == null) {
                mineSelectedIcon = getResources().getDrawable(R.mipmap.tab_my_h);
            }
            drawable = mineSelectedIcon;
        } else {
            mineTabText.setTextColor(getResources().getColor(R.color.tab_normal_color));
            if (mineNormalIcon == null) {
                mineNormalIcon = getResources().getDrawable(R.mipmap.tab_my_n);
            }
            drawable = mineNormalIcon;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mineTabText.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Receives tab tags from the TabHost; exactly one update method gets true, so after any change
     * one tab is highlighted and the other three are reset. An unknown tag only refreshes the
     * badge.
     */
    TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            // The badge is recounted on every tab switch and at no other point in this class.
            refreshUnreadBadge();
            if (TAB_HOME.equals(tabId)) {
                updateHomeTab(true);
                updateCategoryTab(false);
                updateShoppingTab(false);
                updateMineTab(false);
            } else if (TAB_CATEGORY.equals(tabId)) {
                updateHomeTab(false);
                updateCategoryTab(true);
                updateShoppingTab(false);
                updateMineTab(false);
            } else if (TAB_SHOPPING.equals(tabId)) {
                updateHomeTab(false);
                updateCategoryTab(false);
                updateShoppingTab(true);
                updateMineTab(false);
            } else if (TAB_MINE.equals(tabId)) {
                updateHomeTab(false);
                updateCategoryTab(false);
                updateShoppingTab(false);
                updateMineTab(true);
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Detaching the callback breaks the link from each cached drawable back to the view it was
        // last drawn in, so the drawables stop referring to this activity's views. Icons never
        // loaded stay null and are skipped.
        if (homeNormalIcon != null) {
            homeNormalIcon.setCallback(null);
        }
        if (homeSelectedIcon != null) {
            homeSelectedIcon.setCallback(null);
        }
        if (categoryNormalIcon != null) {
            categoryNormalIcon.setCallback(null);
        }
        if (categorySelectedIcon != null) {
            categorySelectedIcon.setCallback(null);
        }
        if (shoppingNormalIcon != null) {
            shoppingNormalIcon.setCallback(null);
        }
        if (shoppingSelectedIcon != null) {
            shoppingSelectedIcon.setCallback(null);
        }
        if (mineNormalIcon != null) {
            mineNormalIcon.setCallback(null);
        }
        if (mineSelectedIcon != null) {
            mineSelectedIcon.setCallback(null);
        }
        // Removed from AppManager before super.onDestroy, matching addActivity in onCreate.
        appManager.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Example: a press at t=10000 shows the toast and stores
        // 10000; a press at 11500 gives 1500, not over 2000, so the app exits; a press at 12500
        // would instead give 2500 and show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            UIUtils.showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            AlaConfig.getBroadcastManager().unregisterReceiver(new PushDataMessageOpenReceiver());
            super.onBackPressed();
            AppManager.getInstance().exitApp();
        }
    }

    /**
     * Handler message codes: the alias code carries a String alias in msg.obj, the tags code
     * carries a Set of tags.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Result of alias registration: code 0 logs success; code 6002, which the log text treats as a
     * timeout, re-queues the same alias after 60 s but only while the network is up; any other
     * code is logged as an error and not retried. Since each retry reports back here, timeouts
     * keep retrying once a minute while the network stays available.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs = null;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    LogUtils.info(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    LogUtils.info(TAG, logs);
                    if (MiscUtils.isNetworkAvailable()) {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        LogUtils.info(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    LogUtils.error(TAG, logs);
            }
        }

    };

    private int retryCount = 0;

    /**
     * Same handling as aliasCallback, except that a timeout re-queues the tag set under
     * MSG_SET_TAGS.
     */
    private final TagAliasCallback tagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs = null;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    LogUtils.info(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    LogUtils.info(TAG, logs);
                    if (MiscUtils.isNetworkAvailable()) {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        LogUtils.info(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    LogUtils.error(TAG, logs);
            }
        }

    };

    /**
     * Created as a field while the activity is constructed on the main thread, so it uses that
     * thread's looper and both the first registration and the delayed retries run there. Each
     * message code calls setAliasAndTags with only its own value and null for the other.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, aliasCallback);
                    break;
                case MSG_SET_TAGS:
                    // The unchecked cast relies on MSG_SET_TAGS messages carrying a Set<String>,
                    // as tagsCallback posts them.
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, tagsCallback);
                    break;

                default:
                    LogUtils.info(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private String pendingAlias = "";
    private String pendingTags  = "";

    @Override
    public void onSuccess(UpGradeEntity upgradeApp) {
        if(upgradeApp == null) return;
        if(MiscUtils.isNotEmpty(upgradeApp.getVersion())) {
            long serverCode = Long.valueOf(upgradeApp.getVersion());
            if(MiscUtils.isNotEmpty(InfoUtils.getVersionCode())) {
                long localCode = Long.valueOf(InfoUtils.getVersionCode());
                if( serverCode <= localCode) {
                    //不需要更新
                    return;
                }
            }
            boolean isForce ;
            // Only an isForce value of exactly 1 passes true to UpdateDialog; any other value
            // passes false.
            if(upgradeApp.getIsForce() == 1) {
                isForce = true;
            }else {
                isForce = false;
            }
            UpdateDialog updateDialog = new UpdateDialog(this, upgradeApp.getAppUrl(), isForce);
            updateDialog.showUpdate("有新版本更新", upgradeApp.getDescription());
        }
    }

    @Override
    public void onFailure(ApiException error) {

    }
}
