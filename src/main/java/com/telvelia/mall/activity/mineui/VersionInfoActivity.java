/*
 * Version screen that shows the installed versionName, asks the server for the latest release and,
 * when that release is newer, shows an update button that opens a download dialog. initManager
 * sends the request with an empty JSON object, and the result comes back in onSuccess or
 * onFailure. onSuccess compares the server version twice: once against the InfoUtils version code
 * and once against the PackageInfo versionCode stored by initData. These checks decide which
 * bottom labels show and whether the button gets its listener.
 */
package com.telvelia.mall.activity.mineui;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.InfoUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mall.widget.dialog.UpdateDialog;
import com.telvelia.mallapi.rspentity.system.UpGradeEntity;
import com.telvelia.mallmanager.impl.SystemManagerImpl;
import com.telvelia.mallmanager.uiinterface.system.UpgradeAppUI;

public class VersionInfoActivity extends AlaBaseActivity implements View.OnClickListener,UpgradeAppUI{

    @Bind(R.id.title)
    NormalTopBar topBar;
    @Bind(R.id.tv_version_code)
    TextView tvVersionCode;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.tv_update)
    TextView tvUpdate;
    @Bind(R.id.tv_version_code_bottom)
    TextView tvVersionCodeBottom;
    @Bind(R.id.tv_version_banben_bottom)
    TextView tvVersionBanbenBottom;
    private UpGradeEntity upgradeEntity;
    private SystemManagerImpl systemManager;

    @Override
    public void initManager() {
        super.initManager();
        systemManager = new SystemManagerImpl(this);
        // requestParams is a field initializer, so it already exists here even though it is
        // declared further down.
        systemManager.upgradeApp(requestParams,this);
    }

    JSONObject requestParams = new JSONObject();
    private int localVersionCode;
    private PackageInfo packageInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_version_info;
    }
    @Override
    public void initViews() {
        super.initViews();
        topBar.setBack_ViewClick(this);
    }
    @Override
    public void initData() {
        super.initData();
        try {
            // If the package lookup throws, the exception is only printed and localVersionCode
            // stays 0, so any positive server version counts as newer below.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersionCode.setText("版本号：" + packageInfo.versionName);
            localVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (upgradeEntity != null) {
            tvDescription.setText(upgradeEntity.getDescription());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onFailure(ApiException exception) {
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onSuccess(final UpGradeEntity result) {
        //处理是否升级
        final long serverCode = Long.valueOf(result.getVersion());
        // Both codes are parsed as long, so an empty or non-numeric value throws. With server "12"
        // and local "10", the else branch shows the button and the text V12.
        final long localCode = Long.valueOf(InfoUtils.getVersionCode());
        // INVISIBLE hides the button but keeps its space in the layout.
        if (serverCode <= localCode){
            tvUpdate.setVisibility(View.INVISIBLE);
            tvVersionBanbenBottom.setVisibility(View.VISIBLE);
        }else {
            tvUpdate.setVisibility(View.VISIBLE);
            tvVersionCodeBottom.setText("当前最新版本为V"+serverCode);
        }
        // This second check uses the PackageInfo code, and only this branch attaches the click
        // listener. The button therefore does nothing unless the server version also exceeds that
        // code.
        if (Integer.valueOf(result.getVersion()) > localVersionCode) {
            tvUpdate.setVisibility(View.VISIBLE);
            tvVersionCodeBottom.setVisibility(View.VISIBLE);
            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final serverCode and localCode captured in onSuccess are reused here
                    // rather than read again.
                    if (MiscUtils.isNotEmpty(result.getVersion()) && (!MiscUtils.isNotEmpty(InfoUtils.getVersionCode())
                            || serverCode>localCode)) {
                        boolean isForce = false;
                        // An isForce of 1 makes the dialog forced, and any other value leaves it
                        // optional.
                        if(result.getIsForce() == 1){
                            isForce = true;
                        }else{
                            isForce = false;
                        }
                        UpdateDialog updateDialog = new UpdateDialog(VersionInfoActivity.this, result.getAppUrl(),isForce);
                        updateDialog.showUpdate("有新版本更新", result.getDescription());
                    }
                }
            });

        }
        // An empty description leaves the current text in place.
        if (!MiscUtils.isEmpty(result.getDescription())) {
            tvDescription.setText(result.getDescription());
        }

    }

}
