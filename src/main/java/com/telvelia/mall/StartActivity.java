/*
 * Runs the launch screen. On the first launch it shows a swipeable three-page guide with indicator
 * dots. On later launches it shows a splash image whose animation chain ends by opening
 * MainActivity or LoginActivity. In the splash path, a saved account and pd start a login whose
 * callback sets loggedIn, and the fade-out start reads that flag to pick the next screen. In both
 * paths the location permission is checked or requested, and a grant starts location through
 * LocationUtils.
 */
package com.telvelia.mall;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.location.LocationUtils;
import com.jalnedor.core.util.InfoUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mallapi.rspentity.user.LoginResultEntity;
import com.telvelia.mallmanager.impl.LoginManagerImpl;
import com.telvelia.mallmanager.uiinterface.login.LoginUI;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class StartActivity extends AlaBaseActivity implements OnPageChangeListener, OnClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * The permission request, the requestCode check in onPermissionsGranted and the
     * AfterPermissionGranted annotation all use this value. All three must match for a grant to
     * start location.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1007;

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.iv_splash)
    ImageView ivSplash;
    @Bind(R.id.tv_enter)
    ImageView tvEnter;
    @Bind(R.id.ll)
    LinearLayout indicatorLayout;

    /**
     * One guide page is built per entry. The indicator row must hold at least this many ImageView
     * children, because setupIndicators casts child i for each index.
     */
    private final static int[] GUIDE_IMAGE_RES = {
            R.mipmap.one, R.mipmap.two, R.mipmap.three};
    private Animation fadeInAnimation;
    private Animation fadeInScaleAnimation;
    private Animation fadeOutAnimation;

    private ArrayList<View> guideViews;
    private ImageView[] indicators;
    /**
     * Index of the dot currently shown as selected (disabled). It starts at startPage and changes
     * only in updateIndicator.
     */
    private int selectedIndex;
    private GuidePagerAdapter pagerAdapter;
    private final long splashDelay = 3000;
    private final int startPage = 0;

    private boolean loggedIn = false;

    /**
     * Set to false once the pager reaches the last page, which ends the auto-scroll loop. Nothing
     * shown sets it back to true.
     */
    private boolean autoScrolling = true;
    /**
     * Message 0 advances the guide one page and reposts itself after splashDelay; setupGuidePages
     * starts the loop. With three pages: at about 3 s index 0 goes to 1, at 6 s index 1 goes to 2,
     * and at 9 s index 2 gives count 3 == index + 1, so autoScrolling turns false and no further
     * message is sent.
     */
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int index = viewPager.getCurrentItem();
                    if (viewPager.getAdapter().getCount() == index + 1) {
                        autoScrolling = false;
                    }
                    if (autoScrolling) {
                        viewPager.setCurrentItem(index + 1);
                        autoScrollHandler.sendEmptyMessageDelayed(0, splashDelay);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initViews() {
        super.initViews();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        // Overwrites the stored token with an empty value on every start. A token is therefore
        // present only after the login below succeeds and stores a new one.
        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_token", "");
        // A launch count of 0 selects the guide-page path. Any other count shows the splash and
        // attempts a login with the saved credentials.
        if (AlaConfig.getLaunchCount() == 0) {
            ivSplash.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            guideViews = new ArrayList<>();
            // The adapter keeps this same list object, so the pages that setupGuidePages adds
            // afterwards are what getCount reports.
            pagerAdapter = new GuidePagerAdapter(guideViews);
            setupGuidePages();
        } else {
            indicatorLayout.setVisibility(View.GONE);
            ivSplash.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            setupSplashAnimations();
            final String userName = MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_account", "");
            final String pd = MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_pd", "");
            // Login is tried only when both the saved account and the saved pd are non-empty.
            // Otherwise loggedIn stays false and the splash leads to LoginActivity.
            if (MiscUtils.isNotEmpty(userName) && MiscUtils.isNotEmpty(pd)) {
                LoginManagerImpl loginManager = new LoginManagerImpl(this);
                JSONObject params = new JSONObject();
                params.put("password", pd);
                params.put("osType", InfoUtils.getOsType());
                params.put("phoneType", InfoUtils.getPhoneType());
                params.put("uuid", InfoUtils.getUuid());
                // The result arrives through the LoginUI callback. loggedIn is read when the
                // fade-out starts, about 3 s after the splash begins, so a login that has not
                // finished by then still sends the user to LoginActivity.
                loginManager.login(params, new LoginUI() {
                    @Override
                    public void onSuccess(LoginResultEntity response) {
                        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_pd", pd);
                        // With a null response only pd is stored, yet loggedIn still becomes true.
                        if (response != null) {
                            MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_token", response.getToken());
                            MiscUtils.putInt("com.telvelia.mall.sp.fixed", "__app_user_first_login", response.getFirstLogin());
                            MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_info", JSONObject.toJSONString(response.getUser()));
                        }
                        loggedIn = true;
                    }

                    @Override
                    public void onLoginFailure(Exception exception) {
                        loggedIn = false;
                    }
                });
            }
        }
        // If location permission is already held, location starts at once through the grant
        // callback, called here with an empty list. requestLocationPermission then finds the
        // permission present and requests nothing.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            onPermissionsGranted(LOCATION_PERMISSION_REQUEST_CODE, new ArrayList<String>());
        }
        requestLocationPermission();
    }

    private void setupGuidePages() {
        // Full-size params combined with FIT_XY stretch each guide image to fill its page,
        // whatever the image's aspect ratio.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        for (int i = 0; i < GUIDE_IMAGE_RES.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ScaleType.FIT_XY);
            iv.setImageResource(GUIDE_IMAGE_RES[i]);
            guideViews.add(iv);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        setupIndicators();
        // The first auto-advance comes splashDelay (3000 ms) after the pages are set up.
        autoScrollHandler.sendEmptyMessageDelayed(0, splashDelay);
    }

    /**
     * The splash chain runs fade-in-scale for splashDelay, then fade-out for 2000 ms, and the
     * fade-out's start triggers navigation. If fadeInAnimation is started, it hands over to
     * fadeInScaleAnimation when it ends; the chain here begins directly with fadeInScaleAnimation
     * at the end of this method.
     */
    private void setupSplashAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
        fadeInAnimation.setDuration(splashDelay);
        fadeInScaleAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_scale);
        fadeInScaleAnimation.setDuration(splashDelay);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_out);
        fadeOutAnimation.setDuration(2000);

        fadeInAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivSplash.startAnimation(fadeInScaleAnimation);
            }
        });
        fadeInScaleAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivSplash.startAnimation(fadeOutAnimation);
            }
        });
        fadeOutAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Navigation happens as the fade-out begins, not when it ends, so the next
                // activity opens while the 2000 ms fade is still running. finish() removes this
                // screen from the back stack.
                AlaConfig.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        if (loggedIn) {
                            intent.setClass(StartActivity.this, MainActivity.class);
                        } else {
                            intent.setClass(StartActivity.this, LoginActivity.class);
                        }
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        ivSplash.startAnimation(fadeInScaleAnimation);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a page is being dragged, position is the page at the left edge, so the dots follow
        // the swipe before onPageSelected fires. updateIndicator ignores a repeat of the current
        // index.
        updateIndicator(position);
    }

    @Override
    public void onPageSelected(int position) {
        // Only the last page, position 2 with three pages, shows the enter button, which opens
        // LoginActivity. The click listener is set again each time that page is selected,
        // replacing the previous one.
        if (position + 1 == pagerAdapter.getCount()) {
            tvEnter.setVisibility(View.VISIBLE);
            tvEnter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlaConfig.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setClass(StartActivity.this, LoginActivity.class);
                            startActivity(intent);
                            StartActivity.this.finish();
                        }
                    });
                }
            });
        } else {
            tvEnter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setupIndicators() {
        // The dots are taken from existing children of indicatorLayout rather than created here.
        // Each one is tagged with its index so onClick can map a tap to a page.
        indicators = new ImageView[GUIDE_IMAGE_RES.length];
        for (int i = 0; i < GUIDE_IMAGE_RES.length; i++) {
            indicators[i] = (ImageView) indicatorLayout
                    .getChildAt(i);
            indicators[i].setEnabled(true);
            indicators[i].setOnClickListener(this);
            indicators[i].setTag(i);
        }
        selectedIndex = startPage;
        // A disabled dot marks the current page, and every other dot is enabled.
        indicators[selectedIndex].setEnabled(false);
    }


    @Override
    public void onClick(View v) {
        // The tag set in setupIndicators is the page index. Only the indicator dots are given this
        // listener, so the cast to Integer holds.
        int position = (Integer) v.getTag();
        goToPage(position);
        updateIndicator(position);
    }

    private void goToPage(int position) {
        // Indices outside 0..length-1 are ignored, matching the range check in updateIndicator.
        if (position >= 0 && position < GUIDE_IMAGE_RES.length)
            viewPager.setCurrentItem(position);
    }

    private void updateIndicator(int position) {
        // Does nothing when position is out of range or already selected. Otherwise it disables
        // the new dot and re-enables the old one; for example, moving from 0 to 2 enables dot 0
        // and disables dot 2.
        if (position >= 0 && position <= GUIDE_IMAGE_RES.length - 1 && selectedIndex != position) {
            indicators[position].setEnabled(false);
            indicators[selectedIndex].setEnabled(true);
            selectedIndex = position;
        }
    }

    //这里不要忘记哦
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs the AfterPermissionGranted method for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the location request code starts location; any other code is ignored. The work is
        // passed to AlaConfig.execute rather than run inline.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            AlaConfig.execute(new Runnable() {
                @Override
                public void run() {
                    LocationUtils.startLocation(7000);
                }
            });
        }
    }

    /**
     * On denial nothing happens: location is not started and the request is not repeated here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * EasyPermissions calls this method again after a grant for LOCATION_PERMISSION_REQUEST_CODE,
     * and on that call the permission is present, so nothing is requested. When permission is
     * missing, both coarse and fine location are requested with a rationale message.
     */
    @AfterPermissionGranted(LOCATION_PERMISSION_REQUEST_CODE)
    private void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(
                    this,
                    "需要打开定位权限",
                    LOCATION_PERMISSION_REQUEST_CODE, perms);
        }
    }

    /**
     * Serves the prebuilt guide ImageViews, and each page's key object is the view itself. That is
     * why isViewFromObject compares by identity and destroyItem removes the same view it added.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public GuidePagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages, which also keeps onPageSelected's last-page check
            // from matching any position.
            return views != null ? views.size() : 0;
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            return (view == arg1);
        }

        @Override
        public void destroyItem(View view, int position, Object arg2) {
            ((ViewPager) view).removeView(views.get(position));
        }

    }
}
