package com.telvelia.mall.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalnedor.core.util.StatisticsUtils;
import com.telvelia.mall.tools.AppManager;

/**
 * Base of the app's screens. onCreate sets the layout from getLayoutId, binds the views, then runs
 * the hooks in this order: readExtras, initManager, initViews, bindListeners, initData.
 */
public abstract class AlaBaseActivity extends Activity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        readExtras(extras != null ? extras : new Bundle());
        initManager();
        initViews();
        bindListeners();
        initData();
    }

    /**
     * Name of the page, reported to the statistics on resume and pause.
     */
    public String getPageTitle() {
        return getClass().getSimpleName();
    }

    /**
     * Reads the intent extras; the bundle is empty, never null, when the intent has none.
     */
    public void readExtras(Bundle extras) {
    }

    public void initManager() {
    }

    public void initViews() {
    }

    public void bindListeners() {
    }

    public void initData() {
    }

    /**
     * Loads the page data again.
     */
    public void onRefresh() {
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.onResume(this, getPageTitle());
    }

    @Override
    protected void onPause() {
        StatisticsUtils.onPause(this, getPageTitle());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
