/*
 * Fetches the first page of the user's cash records and shows them in a list. An empty layout is
 * shown instead when there are no records or the request fails. initViews sets up the adapter and
 * the back button, and initData creates the manager and sends the request. The two load callbacks
 * hide the loading view and decide what is visible.
 */
package com.telvelia.mall.activity.mineui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.ui.UIUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.CashRecordAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.LoadView;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallapi.rspentity.user.CashRecordEntity;
import com.telvelia.mallmanager.impl.UserManagerImpl;
import com.telvelia.mallmanager.uiinterface.user.GetCashListUI;

/**
 * 提现记录页面
 */
public class CashRecordActivity extends AlaBaseActivity implements GetCashListUI {

    @Bind(R.id.title)
    NormalTopBar topBar;
    @Bind(R.id.lv_cash_record)
    ListView recordListView;
    @Bind(R.id.iv_empty)
    ImageView emptyImage;
    @Bind(R.id.layout_empty)
    LinearLayout emptyLayout;
    @Bind(R.id.load_view)
    LoadView loadView;
    private UserManagerImpl userManager;
    private CashRecordAdapter adapter;

    @Override
    public void initData() {
        super.initData();
        // The manager is created here rather than in initViews and is used only for this one
        // request.
        userManager = new UserManagerImpl(this);
        JSONObject params = new JSONObject();
        // Only page 1 is requested, sent as the string "1"; this screen never asks for later
        // pages.
        params.put("pageNo", "1");
        userManager.getCashList(params, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_record;
    }

    @Override
    public void initViews() {
        super.initViews();
        adapter = new CashRecordAdapter(this);
        recordListView.setAdapter(adapter);
        topBar.setBack_ViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashRecordActivity.this.finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public String getPageTitle() {
        return "提现记录页面";
    }

    @Override
    public void onLoadError(ApiException exception) {
        Log.e("exe", "exe");
        // On failure the empty layout is shown and the loader is hidden, so a failed load looks
        // like an empty list plus a toast.
        emptyLayout.setVisibility(View.VISIBLE);
        loadView.hideLoading();
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onLoadSuccess(ApiPageData<CashRecordEntity> result) {
        loadView.hideLoading();
        // An empty page, for example a dataList of size 0, skips the adapter update and shows the
        // empty layout. In that case the adapter keeps whatever it held before.
        if (result.getDataList().size() > 0) {
            adapter.updateRecords(result.getDataList());
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
