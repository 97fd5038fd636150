/*
 * Lets the user apply for a refund on an order: it shows the refundable amount, takes a reason and
 * up to three images, and submits them through OrderManagerImpl.appealRefund. displayPaths backs
 * the image grid and ends with an add-image placeholder while fewer than three images are chosen.
 * selectedPaths holds the real picks, replaced from the image selector in onActivityResult and
 * trimmed in onPicRemoved. On commit with no images the request goes out directly; otherwise the
 * images are uploaded through AlaConfig.execute, and the handler sends the request once the
 * upload's URLs are in params.
 */
package com.telvelia.mall.activity.order;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.ImageUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.RefundPicAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.tools.AppUtils;
import com.telvelia.mall.widget.MyGridView;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallapi.impl.SystemApiImpl;
import com.telvelia.mallapi.rspentity.ImageCommentUrlEntity;
import com.telvelia.mallmanager.impl.OrderManagerImpl;
import com.telvelia.mallmanager.uiinterface.order.AppealRefundUI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click listener, image-removal callback for RefundPicAdapter, AppealRefundUI
 * receiver and EasyPermissions callback, so each of those flows ends in a method of this class.
 */
public class OrderRefundActivity extends AlaBaseActivity implements View.OnClickListener, RefundPicAdapter.Callback,AppealRefundUI,
        EasyPermissions.PermissionCallbacks {

    @Bind(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @Bind(R.id.tv_most_money)
    TextView tvMostMoney;
    @Bind(R.id.ed_reason)
    EditText edReason;
    @Bind(R.id.gv_choose_pic)
    MyGridView gvChoosePic;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.title)
    NormalTopBar title;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.layout_loading)
    RelativeLayout layoutLoading;


    /**
     * orderId and orderActualAmount are set in readExtras; initViews shows the amount and initData
     * puts orderId into params, so readExtras has to run before both.
     */
    private String orderId;
    private double orderActualAmount;
    private OrderManagerImpl orderManager;


    private RefundPicAdapter picAdapter;
    /**
     * One JSONObject shared by every submission: orderId is put once in initData, and each submit
     * overwrites reason, amount and urls, so a retry sends the latest values.
     */
    JSONObject params = new JSONObject();


    /**
     * Caps the number of images the selector returns and decides when the add-image cell is shown.
     */
    private static final int MAX_IMAGE_COUNT = 3;
    private static final int REQUEST_SELECT_IMAGE = 1001;
    protected static final int REQUEST_CAMERA_PERMISSION = 1002;


    /**
     * displayPaths is what the grid shows, possibly ending in the placeholder; selectedPaths holds
     * only chosen paths; imageFiles holds the File objects rebuilt from selectedPaths for each
     * upload.
     */
    private ArrayList<String> displayPaths = new ArrayList<>();
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private List<File> imageFiles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    public void readExtras(Bundle savedInstanceState) {
        super.readExtras(savedInstanceState);
        // With a missing key, Bundle.getString yields null and getDouble yields 0.0.
        orderId = savedInstanceState.getString("orderId");
        orderActualAmount = savedInstanceState.getDouble("orderActualAmount");

    }

    @Override
    public String getPageTitle() {
        return "\u7533\u8bf7\u9000\u6b3e\u9875\u9762";
    }

    @Override
    public void initViews() {
        super.initViews();
        picAdapter = new RefundPicAdapter(this);
        picAdapter.setCallback(this);
        gvChoosePic.setAdapter(picAdapter);
        // placeholder entry shown as the "add image" cell
        displayPaths.add(0,"__add_image_logo");
        picAdapter.addPaths(displayPaths);
        // orderActualAmount+"" uses Java's double text form, so an amount of 12 shows as "12.0" in
        // both labels.
        tvMostMoney.setText(String.format(getString(R.string.refund_most_money),orderActualAmount+""));
        tvRefundMoney.setText("\uffe5"+orderActualAmount);
    }

    @Override
    public void initData() {
        super.initData();
        orderManager = new OrderManagerImpl(this);
        params.put("orderId", orderId);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        title.setBack_ViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                MiscUtils.hideSoftInput(edReason);
            }
        });
        llContent.setOnClickListener(OrderRefundActivity.this);
        gvChoosePic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MiscUtils.hideSoftInput(edReason);
                // Items are the path strings from displayPaths; only the placeholder cell opens
                // the picker, and taps on a chosen image do nothing here.
                String data = (String) parent.getAdapter().getItem(position);
                if ("__add_image_logo".equals(data)) {
                    pickImages();
                }
            }
        });

    }

    /**
     * Also registered on ll_content in bindListeners; taps there only dismiss the keyboard.
     */
    @OnClick(R.id.tv_commit)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_content:
                MiscUtils.hideSoftInput(edReason);
                break;

            case R.id.tv_commit:
                MiscUtils.hideSoftInput(edReason);
                // A reason that MiscUtils.isEmpty rejects blocks submission with a toast; images
                // are optional.
                if(!MiscUtils.isEmpty(edReason.getText().toString())){
                    submitRefund();
                }else {
                    UIUtils.showToast("\u8bf7\u8f93\u5165\u9000\u6b3e\u7406\u7531");
                }
                break;

        }
    }

    private void submitRefund() {
        // The loading layout stays up and the button disabled until onSuccess, onFailure or the
        // handler's failure branch resets them.
        layoutLoading.setVisibility(View.VISIBLE);
        tvCommit.setEnabled(false);
        // Java only lets the anonymous Runnable capture effectively final locals, so the upload
        // response is stored in this one-element array.
        final ImageCommentUrlEntity[] responsePointer = new ImageCommentUrlEntity[1];
        if (selectedPaths.size() > 0) {
            // upload the selected images first, then the handler submits the refund
            AlaConfig.execute(new Runnable() {

                @Override
                public void run() {

                    // Clearing first makes each attempt upload only the current selection rather
                    // than piling up files from earlier attempts.
                    imageFiles.clear();
                    for (String selectedPath : selectedPaths) {
                        File imgFile = ImageUtils.getImageFile(selectedPath);
                        imageFiles.add(imgFile);
                    }
                    try {
                        SystemApiImpl systemApi = new SystemApiImpl();
                        responsePointer[0] = systemApi.uploadCommentImages(new JSONObject(), imageFiles);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A thrown exception sends message 2, which the handler treats as a failed
                        // upload.
                        handler.sendEmptyMessage(2);
                        return;
                    }
                    // A null response or an empty URL list still proceeds with the refund, with
                    // "urls" set to an empty string; only a thrown exception stops it.
                    if (null != responsePointer[0]&& MiscUtils.isNotEmpty(responsePointer[0].getUrlList())) {
                        params.put("urls", AppUtils.joinTags(responsePointer[0].getUrlList()));
                        handler.sendEmptyMessage(1);
                    } else {
                        params.put("urls", "");
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        } else {
            // Without images, reason and amount are set here and "urls" gets a single space before
            // the request is sent; the reply arrives in onSuccess or onFailure.
            params.put("reason", edReason.getText().toString());
            params.put("amount", String.valueOf(orderActualAmount));
            params.put("urls", " ");
            orderManager.appealRefund(params, this);
        }
    }

    @Override
    public void onPicRemovedById(long id) {

    }

    @Override
    public void onPicRemoved(String url) {
        // Removes the path from the grid list here and from selectedPaths below, so the next
        // upload and the selector's preselection leave it out.
        for(int i=0;i<displayPaths.size();i++){
            if(url.equals(displayPaths.get(i))){
                displayPaths.remove(i);
            }
        }
        // The placeholder returns once there is room. Example: with [a, b, c] and no placeholder,
        // removing b leaves [a, c]; size 2 < 3, so the list becomes [a, c, placeholder].
        if (displayPaths.size() < MAX_IMAGE_COUNT && !displayPaths.contains("__add_image_logo")) {
            displayPaths.add("__add_image_logo");
        }
        for(int i=0;i<selectedPaths.size();i++){
            if(url.equals(selectedPaths.get(i))){
                selectedPaths.remove(i);
            }
        }
        picAdapter.addPaths(displayPaths);
    }

    @AfterPermissionGranted(REQUEST_CAMERA_PERMISSION)
    private void pickImages() {

        String[] needPermissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE };

        // Without both permissions the request is made and the method returns; EasyPermissions
        // runs this annotated method again once all are granted, so picking resumes without
        // another tap.
        if (!EasyPermissions.hasPermissions(this, needPermissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.mis_permission_rationale),
                    REQUEST_CAMERA_PERMISSION, needPermissions);
            return;
        }

        MultiImageSelector selector = MultiImageSelector.create()
                .count(MAX_IMAGE_COUNT);
        selector.showCamera(true);
        // origin hands over the current picks so the selector opens with them preselected and
        // returns the full new selection, not just additions.
        selector.origin(selectedPaths);
        selector.start(this, REQUEST_SELECT_IMAGE);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The same selector launch as pickImages, run while part of the permissions is granted;
        // a full grant reruns the annotated pickImages.
        if (requestCode == REQUEST_CAMERA_PERMISSION && !EasyPermissions.hasPermissions(this,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MultiImageSelector selector = MultiImageSelector.create()
                    .count(MAX_IMAGE_COUNT);
            selector.showCamera(true);
            selector.origin(selectedPaths);
            selector.start(this, REQUEST_SELECT_IMAGE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to EasyPermissions, which dispatches to onPermissionsGranted
        // or onPermissionsDenied and to the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_IMAGE) {
            // The returned list replaces selectedPaths entirely and displayPaths is rebuilt from
            // it. Example: choosing two images gives [p1, p2, placeholder]; choosing three gives
            // [p1, p2, p3] with no add cell.
            selectedPaths = data.getStringArrayListExtra("select_result");
            displayPaths.clear();
            displayPaths.addAll(selectedPaths);
            if(selectedPaths.size()<MAX_IMAGE_COUNT){
                displayPaths.add("__add_image_logo");
            }
            picAdapter.addPaths(displayPaths);
        }

    }



    @Override
    public void onFailure(Exception e) {
        // Hide the loading layout and enable the button again so the user can retry.
        layoutLoading.setVisibility(View.GONE);
        tvCommit.setEnabled(true);
        UIUtils.showToast(e.getMessage());
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        // tvCommit stays disabled because the screen finishes; RESULT_OK tells a caller that
        // started this activity for a result that the refund was submitted.
        layoutLoading.setVisibility(View.GONE);
        UIUtils.showToast("\u9000\u6b3e\u7533\u8bf7\u63d0\u4ea4\u6210\u529f");
        setResult(RESULT_OK);
        finish();
    }
    // what == 1: images uploaded, submit the refund; otherwise the upload failed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from the upload Runnable; adding reason and amount here gives params
            // orderId, urls, reason and amount, the same keys as the no-image path.
            if (1 == msg.what) {
                params.put("reason", edReason.getText().toString());
                params.put("amount", String.valueOf(orderActualAmount));
                orderManager.appealRefund(params, OrderRefundActivity.this);
            } else {
                UIUtils.showToast("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25");
                tvCommit.setEnabled(true);
                layoutLoading.setVisibility(View.GONE);
            }
        }
    };


}
