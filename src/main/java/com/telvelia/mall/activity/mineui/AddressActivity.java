/*
 * Shows the user's saved addresses in a list and works in one of two modes, chosen by a boolean
 * extra. In choose mode a tapped address goes back to the caller as a JSON string. Otherwise a tap
 * opens AddAddressActivity to edit that address, and a dialog-backed adapter is used. Each address
 * change ends in a fresh getAddressList call: after a successful delete or update callback, and
 * after AddAddressActivity returns RESULT_OK for request code 100. The fetched list is copied into
 * addressList, which item clicks index by position.
 */
package com.telvelia.mall.activity.mineui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.ui.UIUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.AddressAdapter;
import com.telvelia.mall.adapter.ChooseAddressAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mall.widget.dialog.NormalDialog;
import com.telvelia.mallapi.rspentity.user.UserAddress;
import com.telvelia.mallapi.rspentity.user.UserAddressListEntity;
import com.telvelia.mallmanager.impl.UserManagerImpl;
import com.telvelia.mallmanager.uiinterface.user.DeleteUserAddressUI;
import com.telvelia.mallmanager.uiinterface.user.GetAddressListUI;
import com.telvelia.mallmanager.uiinterface.user.UpdateUserAddressUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理页面
 */
public class AddressActivity extends AlaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DeleteUserAddressUI, GetAddressListUI, UpdateUserAddressUI {

    /**
     * Key under which choose mode returns the picked address, serialized with fastjson's
     * JSONObject.toJSONString.
     */
    public static final String INTENT_RESULT_DATA_KEY = "__intent_result_data";
    /**
     * Boolean extra read in readExtras; true switches the screen into choose mode.
     */
    public static final String INTENT_EXTRA_DATA_KEY = "__intent_extra_data";

    @Bind(R.id.title)
    NormalTopBar topBar;
    @Bind(R.id.rv_empty)
    RelativeLayout emptyLayout;
    @Bind(R.id.tv_add_address)
    TextView addAddressText;
    @Bind(R.id.lv_address)
    ListView addressListView;
    private UserManagerImpl userManager;
    private AddressAdapter addressAdapter;
    /**
     * Only one of the two adapters is created, depending on chooseMode, and the other stays null.
     * Every use checks chooseMode first to pick the one that exists.
     */
    private ChooseAddressAdapter chooseAddressAdapter;
    private NormalDialog dialog;
    /**
     * Holds the last fetched addresses. It is cleared and refilled in place on each successful
     * load, so item positions map directly into it.
     */
    private List<UserAddress> addressList = new ArrayList<>();
    private boolean chooseMode = false;
    /**
     * Nothing is ever put into this object in the shown code, so each list request that uses it
     * sends an empty object.
     */
    private JSONObject params = new JSONObject();

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public String getPageTitle() {
        return "地址管理页面";
    }

    @Override
    public void readExtras(Bundle extras) {
        super.readExtras(extras);
        // Bundle.getBoolean yields false when the key is absent, so a caller that passes nothing
        // gets edit mode. initViews branches on this flag, so readExtras has to run before it.
        chooseMode = extras.getBoolean(INTENT_EXTRA_DATA_KEY);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        topBar.setBack_ViewClick(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Created here and then used by initData, so initViews has to run before initData.
        userManager = new UserManagerImpl(this);
        if (chooseMode) {
            chooseAddressAdapter = new ChooseAddressAdapter(userManager, this);
            addressListView.setAdapter(chooseAddressAdapter);
        } else {
            // Only edit mode builds the dialog and hands it to AddressAdapter; choose mode has no
            // dialog.
            dialog = new NormalDialog(this, R.style.Mydialog);
            addressAdapter = new AddressAdapter(userManager, this, dialog);
            addressListView.setAdapter(addressAdapter);
        }
        addressListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load. The result arrives in onGetAddressListSuccess or
        // onGetAddressListError.
        userManager.getAddressList(params, this);
    }

    @OnClick({R.id.tv_add_address, R.id.iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_address:
                Intent intent = new Intent(this, AddAddressActivity.class);
                // Request code 100 is also used by the edit path in onItemClick, so
                // onActivityResult reloads after either an add or an edit.
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetAddressListError(ApiException exception) {
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onGetAddressListSuccess(UserAddressListEntity result) {
        addressList.clear();
        // Refilling the same list instance keeps the positions used by onItemClick in step with
        // the addresses handed to the adapter.
        addressList.addAll(result.getAddressList());
        if (chooseMode) {
            chooseAddressAdapter.updateAddresses(addressList);
        } else {
            addressAdapter.updateAddresses(addressList);
        }
    }

    @Override
    public void onDeleteAddressError(ApiException exception) {
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onDeleteAddressSuccess(Boolean result) {
        // A new empty object, equivalent to the unfilled params field. The reload makes the list
        // match the server after the delete.
        JSONObject params = new JSONObject();
        userManager.getAddressList(params, this);
    }

    @Override
    public void onUpdateAddressError(ApiException exception) {
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onUpdateAddressSuccess(Boolean result) {
        // The same reload as after a delete, so edited values appear once the server answers.
        JSONObject params = new JSONObject();
        userManager.getAddressList(params, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (chooseMode) {
            Intent result = new Intent();
            // The address goes back as a JSON string, not as an object, so a caller has to read it
            // under INTENT_RESULT_DATA_KEY and parse it.
            result.putExtra(INTENT_RESULT_DATA_KEY, JSONObject.toJSONString(addressList.get(position)));
            setResult(RESULT_OK, result);
            finish();
        } else {
            Intent intent = new Intent(this, AddAddressActivity.class);
            // Edit mode passes the UserAddress itself under "addressInfo" for AddAddressActivity
            // to read.
            intent.putExtra("addressInfo", addressList.get(position));
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 100 triggers a reload. A cancelled add or edit
        // leaves the list as it is.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            userManager.getAddressList(params, this);
        }
    }
}
