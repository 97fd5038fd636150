/*
 * Shows a one-time, full-screen sequence of two guide images for either the home or the mine
 * section, and closes itself after the second tap. The static start checks a boolean preference
 * for that section, launches the screen without animation and at once writes the preference to
 * false, so each section's guide appears once. Inside the screen, guidePage picks the image pair
 * and pageIndex counts the images shown. initViews shows the first image, and each tap on the main
 * view shows the next one or finishes.
 */
package com.telvelia.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.base.AlaBaseActivity;

/**
 * 新手引导页面
 */
public class GuideActivity extends AlaBaseActivity {

    /* 引导页面提示：首页 */
    public static final int GUIDE_PAGE_HOME = 0;

    /* 引导页面提示：我的 */
    public static final int GUIDE_PAGE_MINE = 1;

    /**
     * Int extra holding GUIDE_PAGE_HOME or GUIDE_PAGE_MINE; start writes it and readExtras reads
     * it.
     */
    public static final String EXTRA_GUIDE_PAGE = "GuideActivity.EXTRA_GUIDE_PAGE";

    private int guidePage;
    private View mainView;
    private ImageView guideImage;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * 0 shows the first image, 1 the second, and 2 or more finishes. It grows by one after each
     * show call. The first image is shown at start, so the first tap shows the second image and
     * the second tap closes the screen.
     */
    private int pageIndex = 0;

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public void readExtras(Bundle extras) {
        super.readExtras(extras);
        // Bundle.getInt returns 0 for a missing key, so an intent without this extra gets the home
        // guide.
        guidePage = extras.getInt(EXTRA_GUIDE_PAGE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews() {
        super.initViews();

        mainView = findViewById(R.id.main_view);
        guideImage = (ImageView) findViewById(R.id.image_guide);
        guideImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // Kept so each show call can add CENTER_IN_PARENT to the image.
        layoutParams = (RelativeLayout.LayoutParams) guideImage.getLayoutParams();

        showPage();
    }

    @Override
    public void bindListeners() {
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMainViewClick();
            }
        });
    }

    private void showPage() {
        pageIndex = 0;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        switch (guidePage) {
            case GUIDE_PAGE_HOME:
                showHomeGuide();
                break;
            case GUIDE_PAGE_MINE:
                showMineGuide();
                break;
        }
    }

    /**
     * Any guidePage other than the two constants has no images, so the first tap closes the
     * screen.
     */
    private void onMainViewClick() {
        switch (guidePage) {
            case GUIDE_PAGE_HOME:
                showHomeGuide();
                break;
            case GUIDE_PAGE_MINE:
                showMineGuide();
                break;
            default:
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * 首页引导
     */
    private void showHomeGuide() {
        this.overridePendingTransition(0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
        if (pageIndex == 0) {
            guideImage.setImageResource(R.mipmap.bg_guide_page1);
        } else if (pageIndex == 1) {
            guideImage.setImageResource(R.mipmap.bg_guide_page2);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
        pageIndex++;
    }

    /**
     * 我的引导
     */
    private void showMineGuide() {
        this.overridePendingTransition(0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
        if (pageIndex == 0) {
            guideImage.setImageResource(R.mipmap.bg_guide_page3);
        } else if (pageIndex == 1) {
            guideImage.setImageResource(R.mipmap.bg_guide_page4);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
        pageIndex++;
    }


    public static void start(Activity activity, int guidePage) {
        if (shouldShowGuide(guidePage)) {
            Intent intent = new Intent(activity, GuideActivity.class);
            intent.putExtra(EXTRA_GUIDE_PAGE, guidePage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);

            // The guide counts as shown as soon as the launch is requested, not once the user has
            // paged through it.
            markGuideShown(guidePage);
        }
    }

    private static void markGuideShown(int guidePage) {
        switch (guidePage) {
            case GUIDE_PAGE_HOME:
                // Both flags live in the "core" store, and false means the guide was already
                // shown.
                MiscUtils.putBoolean("core", "__app_guide_home", false);
                break;
            case GUIDE_PAGE_MINE:
                MiscUtils.putBoolean("core", "__app_guide_mine", false);
                break;
        }
    }

    private static boolean shouldShowGuide(int guidePage) {
        boolean shouldShow = false;
        switch (guidePage) {
            case GUIDE_PAGE_HOME:
                // The default of true shows each guide on first use. An unknown page leaves
                // shouldShow false, so nothing launches.
                shouldShow = MiscUtils.getBoolean("core", "__app_guide_home", true);
                break;
            case GUIDE_PAGE_MINE:
                shouldShow = MiscUtils.getBoolean("core", "__app_guide_mine", true);
                break;
        }
        return shouldShow;
    }

}
