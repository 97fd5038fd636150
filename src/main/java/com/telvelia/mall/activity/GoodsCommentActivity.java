/*
 * Shows one rating form per ordered goods item, collects three star scores, optional text and up
 * to six images for each, and submits them all in one request. The goods list read from the extras
 * drives the list adapter's display. A parallel list of CommentSubmitItem, matched by rid, holds
 * the values that get submitted, and each adapter callback updates both lists and then refreshes
 * the adapter. Submission runs on a background task that uploads each item's images one item at a
 * time, builds a JSON array and hands it to OrderManagerImpl, which reports back through onSuccess
 * or onFailure. Image picking checks camera and storage permissions first, opens
 * MultiImageSelector, and applies the result in onActivityResult to the item recorded in
 * currentRid.
 */
package com.telvelia.mall.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.ImageUtils;
import com.jalnedor.core.util.MiscUtils;
import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.SubmitCommentAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.tools.AppUtils;
import com.telvelia.mall.widget.TopBarBackAdapter;
import com.telvelia.mallapi.impl.SystemApiImpl;
import com.telvelia.mallapi.rspentity.ImageCommentUrlEntity;
import com.telvelia.mallapi.rspentity.order.GoodsItemEntity;
import com.telvelia.mallmanager.impl.OrderManagerImpl;
import com.telvelia.mallmanager.uiinterface.order.OrderCommentUI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.nereo.multi_image_selector.MultiImageSelector;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 订单评价页面
 */
public class GoodsCommentActivity extends AlaBaseActivity implements SubmitCommentAdapter.Callback, OrderCommentUI, EasyPermissions.PermissionCallbacks {

    /**
     * Keys that readExtras reads the order number and the serialized goods list under.
     */
    public static final String ORDER_ID_EXTRA = "__intent_extra_order_id";
    public static final String GOODS_LIST_EXTRA = "__intent_extra_goods_list";
    /**
     * Caps the number of images the picker allows per item, and decides when the add-image marker
     * is appended to an item's display list.
     */
    public static final int MAX_IMAGE_COUNT = 6;
    /**
     * 请求相机和存储权限的请求码
     */
    private static final int REQUEST_CODE_PERMISSION = 1002;
    /**
     * Matched in onActivityResult to recognise results coming back from the image picker.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1001;
    private TopBarBackAdapter topBarAdapter;
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.btn_comment)
    Button commitButton;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.layout_loading)
    RelativeLayout loadingLayout;
    private SubmitCommentAdapter commentAdapter;
    private OrderManagerImpl orderManager;
    private List<GoodsItemEntity> goodsItems;
    /**
     * One entry per goods item, created in initData, holding the scores, comment and image paths
     * that are sent on submit.
     */
    private ArrayList<CommentSubmitItem> commentItems = new ArrayList<CommentSubmitItem>();
    /**
     * Holds the most recent picker result. It is read again in onDeleteImageClick, so deletions
     * keep this record in step.
     */
    private ArrayList<String> selectedImageUrls = new ArrayList<>();
    /**
     * Shared by the upload task; it is cleared at the start of each item so that one upload
     * carries only that item's files.
     */
    private List<File> imageFiles = new ArrayList<>();
    /**
     * The rid of the row whose image picker is open. It is stored before the asynchronous
     * permission and picker flow so the result can be applied to the right row.
     */
    private long currentRid;
    private String orderNo;

    @Override
    public String getPageTitle() {
        return "评价";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_comment;
    }

    @Override
    public void readExtras(Bundle savedInstanceState) {
        super.readExtras(savedInstanceState);
        orderNo = savedInstanceState.getString(ORDER_ID_EXTRA);
        // The goods list must be present, because initData iterates it and every lookup by rid
        // searches it.
        goodsItems = (List<GoodsItemEntity>) savedInstanceState.getSerializable(GOODS_LIST_EXTRA);
    }

    @Override
    public void initViews() {
        super.initViews();
        topBarAdapter = new TopBarBackAdapter();
        topBarAdapter.setTitle(getPageTitle());
        topBarView.setAdapter(topBarAdapter);
        commentAdapter = new SubmitCommentAdapter(this);
        commentAdapter.setCallback(this);
        listView.setAdapter(commentAdapter);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        topBarAdapter.setOnBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag is expected to be the adapter's Holder. Making the text input
                // focusable and requesting focus lets a tap anywhere on the row start editing the
                // comment.
                SubmitCommentAdapter.Holder holder = (SubmitCommentAdapter.Holder) view.getTag();
                holder.commentInput.setFocusable(true);
                holder.commentInput.setFocusableInTouchMode(true);
                holder.commentInput.setClickable(true);
                holder.commentInput.requestFocus();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        orderManager = new OrderManagerImpl(this);
        // Each goods item gets the add-image marker appended to its URL list, plus a matching
        // CommentSubmitItem whose scores start at 0. Because of those zero scores, submission is
        // refused until all three stars are set for every item.
        for (GoodsItemEntity item : goodsItems) {
            item.getUrlList().add("__add_image_logo");
            commentItems.add(new CommentSubmitItem(item.getRid(), item.getGoodsId(), orderNo));
        }
        commentAdapter.setData(goodsItems);
    }

    @OnClick(R.id.btn_comment)
    public void onCommitClick() {
        // The button is disabled and the loading view shown before the background work starts, so
        // a second tap cannot start a second submission. Each exit path below turns them back.
        commitButton.setEnabled(false);
        loadingLayout.setVisibility(View.VISIBLE);
        AlaConfig.execute(new Runnable() {
            @Override
            public void run() {
                //检测所有项的评分是否为空
                JSONArray jsonArray = new JSONArray();
                // Items are handled in list order. The first item with a missing score stops the
                // whole submission with nothing sent, even if images for earlier items were
                // already uploaded.
                for (final CommentSubmitItem item : commentItems) {
                    imageFiles.clear();
                    if (item.getDeliverScore() <= 0 || item.getGoodsScore() <= 0 || item.getServiceScore() <= 0) {
                        AlaConfig.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingLayout.setVisibility(View.GONE);
                                UIUtils.showToast("你还没有评分喔");
                                commitButton.setEnabled(true);
                            }
                        });
                        return;
                    }
                    //如果图片不为空，先同步上传图片
                    if (MiscUtils.isNotEmpty(item.getImgPaths())) {
                        // One-element arrays let the inner upload task hand back its response and
                        // failure flag, since locals captured by an anonymous class must be final.
                        final ImageCommentUrlEntity[] responsePointer = new ImageCommentUrlEntity[1];
                        final CountDownLatch latch = new CountDownLatch(1);
                        final boolean[] uploadFailed = new boolean[1];
                        // The upload runs as a separate task while this task blocks on the latch,
                        // so each item's upload finishes before the next item is processed.
                        AlaConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                for (String path : item.getImgPaths()) {
                                    File file = ImageUtils.getImageFile(path);
                                    imageFiles.add(file);
                                }
                                try {
                                    SystemApiImpl systemMethod = new SystemApiImpl();
                                    // Sends this item's files with an empty JSON parameter object.
                                    // The returned entity carries the server image URLs.
                                    responsePointer[0] = systemMethod.uploadCommentImages(new JSONObject(), imageFiles);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    uploadFailed[0] = true;
                                    AlaConfig.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingLayout.setVisibility(View.GONE);
                                            UIUtils.showToast("上传图片失败");
                                            commitButton.setEnabled(true);
                                        }
                                    });
                                    // The latch is counted down on failure as well, so the waiting
                                    // task resumes at once instead of waiting out the timeout.
                                    latch.countDown();
                                    return;
                                }
                                latch.countDown();
                            }
                        });
                        try {
                            // Waits at most 5 * 60 * 1000 = 300000 ms, which is five minutes, for
                            // the upload task.
                            latch.await(5 * 60 * 1000, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            commitButton.setEnabled(true);
                            UIUtils.showToast("上传图片超时，请稍后再试");
                            return;
                        }
                        // On failure the toast and the UI reset were already posted by the upload
                        // task, so this task only stops.
                        if (uploadFailed[0]) {
                            return;
                        }
                        //上传完成
                        if (responsePointer[0] != null && MiscUtils.isNotEmpty(responsePointer[0].getUrlList())) {
                            // The server URLs are joined into one string by AppUtils.joinTags and
                            // stored on the item, so the imgUrls field below includes them.
                            String imgUrls = AppUtils.joinTags(responsePointer[0].getUrlList());
                            item.setImgUrls(imgUrls);
                        }
                    }
                    //封装评论项
                    JSONObject obj = new JSONObject();
                    // Every value, numbers included, is sent as a string. For example, a goods
                    // score of 4 is sent as "4" and rid 57 as "57".
                    obj.put("orderId", String.valueOf(item.getOrderNo()));
                    obj.put("goodsId", String.valueOf(item.getGoodsId()));
                    obj.put("goodsScore", String.valueOf(item.getGoodsScore()));
                    obj.put("deliverScore", String.valueOf(item.getDeliverScore()));
                    obj.put("serviceScore", String.valueOf(item.getServiceScore()));
                    obj.put("orderItemId", String.valueOf(item.getRid()));
                    // The comment and imgUrls keys are added only when they are non-blank, so an
                    // item without text or images omits them.
                    if (MiscUtils.isNotBlank(item.getComment())) {
                        obj.put("comment", item.getComment());
                    }

                    if (MiscUtils.isNotBlank(item.getImgUrls())) {
                        obj.put("imgUrls", item.getImgUrls());
                    }
                    jsonArray.add(obj);

                }
                //提交评论
                JSONObject obj = new JSONObject();
                // The array is first serialised to a JSON string and then stored under
                // commentList, so the request carries a string rather than a nested array.
                obj.put("commentList", JSONObject.toJSONString(jsonArray));
                // The outcome comes back through this activity's OrderCommentUI callbacks,
                // onSuccess and onFailure.
                orderManager.orderComment(obj, GoodsCommentActivity.this);
            }
        });

    }

    @Override
    public void onSuccess(Boolean res) {
        commitButton.setEnabled(true);
        loadingLayout.setVisibility(View.GONE);
        UIUtils.showToast("评价成功");
        Intent intent = new Intent();
        // Opens MainActivity with the current-tab extra set to 3 and then finishes this page, so
        // Back does not return to the submitted form.
        intent.putExtra("__intent_extra_current_tab", 3);
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailure(Exception error) {
        loadingLayout.setVisibility(View.GONE);
        commitButton.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled. A cancelled picker leaves the item's
        // previous images unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE) {
            CommentSubmitItem item = findCommentItem(currentRid);
            if (item != null) {
                // The picker was seeded with the item's earlier paths through origin(), so the
                // result is the full new selection and replaces imgPaths entirely. The item then
                // shares this list object with selectedImageUrls.
                selectedImageUrls = data.getStringArrayListExtra("select_result");
                item.setImgPaths(selectedImageUrls);
            }
            //将此项的图片地址记录下来
            GoodsItemEntity goodsItem = findGoodsItem(currentRid);
            if (goodsItem != null) {
                // The display list is rebuilt from the selection, with the marker added only below
                // the cap. For example, 4 selected images give 5 entries, while 6 give exactly 6
                // with no marker.
                goodsItem.getUrlList().clear();
                goodsItem.getUrlList().addAll(selectedImageUrls);
                if (goodsItem.getUrlList().size() < MAX_IMAGE_COUNT) {
                    goodsItem.getUrlList().add("__add_image_logo");
                }
            }
            commentAdapter.setData(goodsItems);
        }
    }

    /**
     * A linear search that returns the first goods item with a matching rid, or null when none
     * matches.
     */
    private GoodsItemEntity findGoodsItem(long rid) {
        GoodsItemEntity target = null;
        for (GoodsItemEntity item : goodsItems) {
            if (rid == item.getRid()) {
                target = item;
                break;
            }
        }
        return target;
    }

    /**
     * Same search over the submission items, returning null for an unknown rid.
     */
    private CommentSubmitItem findCommentItem(long rid) {
        CommentSubmitItem target = null;
        for (CommentSubmitItem item : commentItems) {
            if (rid == item.getRid()) {
                target = item;
                break;
            }
        }
        return target;
    }


    /**
     * The top star row sets the goods score. The score is mirrored into the goods item so the
     * adapter redraws the stars after setData.
     */
    @Override
    public void onTopStarChanged(long rid, int score) {
        //上部评分
        CommentSubmitItem item = findCommentItem(rid);
        if (item != null) {
            item.setGoodsScore(score);
            GoodsItemEntity goodsItem = findGoodsItem(rid);
            goodsItem.setTopStar(score);
            commentAdapter.setData(goodsItems);
        }
    }

    /**
     * The middle star row sets the delivery score.
     */
    @Override
    public void onMidStarChanged(long rid, int score) {
        //中部评分
        CommentSubmitItem item = findCommentItem(rid);
        if (item != null) {
            item.setDeliverScore(score);
            GoodsItemEntity goodsItem = findGoodsItem(rid);
            if (goodsItem != null) {
                goodsItem.setMidStar(score);
                commentAdapter.setData(goodsItems);
            }
        }
    }

    /**
     * The bottom star row sets the service score.
     */
    @Override
    public void onBottomStarChanged(long rid, int score) {
        //底部评分
        CommentSubmitItem item = findCommentItem(rid);
        if (item != null) {
            item.setServiceScore(score);
            GoodsItemEntity goodsItem = findGoodsItem(rid);
            if (goodsItem != null) {
                goodsItem.setBottomStar(score);
                commentAdapter.setData(goodsItems);
            }
        }
    }

    /**
     * Stores the typed comment for submission and mirrors it into the goods item, so the text
     * survives when the adapter refreshes its rows.
     */
    @Override
    public void onCommentChanged(long rid, String comment) {
        CommentSubmitItem item = findCommentItem(rid);
        if (item != null) {
            item.setComment(comment);
            GoodsItemEntity goodsItem = findGoodsItem(rid);
            if (goodsItem != null) {
                goodsItem.setCommentContent(comment);
                commentAdapter.setData(goodsItems);
            }
        }
    }

    @Override
    public void onAddImageClick(long rid) {
        // The rid is recorded first, because the picker result arrives later in onActivityResult.
        this.currentRid = rid;
        pickImages();
    }

    @Override
    public void onDeleteImageClick(long rid, String url) {
        //点击删除图片
        currentRid = rid;
        // Removes the URL from that row's display list, then adds the marker back if the list is
        // below the cap and lacks one. For example, 6 images with no marker become 5 images plus
        // the marker.
        for (GoodsItemEntity item : goodsItems) {
            if (item.getRid() == rid) {
                for (String i : item.getUrlList()) {
                    if (i.equals(url)) {
                        //找到了
                        item.getUrlList().remove(url);
                        // Breaking right after remove stops the for-each from continuing over the
                        // list it just changed.
                        break;
                    }
                }
                if (item.getUrlList().size() < MAX_IMAGE_COUNT && !item.getUrlList().contains("__add_image_logo")) {
                    item.getUrlList().add("__add_image_logo");
                }
                break;
            }
        }
        //要从图片选择记录中删除
        for (String i : selectedImageUrls) {
            if (i.equals(url)) {
                // The picker record changes here; the comment item's imgPaths is updated below.
                selectedImageUrls.remove(i);
                break;
            }
        }
        CommentSubmitItem commentItem = findCommentItem(rid);
        if (commentItem != null) {
            // remove(Object) does nothing when the path is absent. For the item whose picker
            // result set both lists to the same object, the path has already been removed above
            // through selectedImageUrls.
            commentItem.getImgPaths().remove(url);
        }
        commentAdapter.setData(goodsItems);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied,
        // and on a full grant reruns the method annotated with this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Same picker setup as the granted branch of pickImages; used only when part of the
        // permissions is granted, since a full grant reruns the annotated pickImages.
        if (requestCode == REQUEST_CODE_PERMISSION && !EasyPermissions.hasPermissions(this,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MultiImageSelector selector = MultiImageSelector.create().count(MAX_IMAGE_COUNT);
            selector.showCamera(true);
            CommentSubmitItem item = findCommentItem(currentRid);
            if (item != null) {
                selector.origin(item.getImgPaths());
            }
            selector.start(this, REQUEST_CODE_PICK_IMAGE);
        }
    }

    /**
     * On denial the picker is not opened and the item's images stay unchanged.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * 申请相机和存储权限，已授权时打开图片选择
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    private void pickImages() {
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // Asks for camera and storage together, using the library's rationale string. The granted
        // path comes back through the annotation or through onPermissionsGranted.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.mis_permission_rationale),
                    REQUEST_CODE_PERMISSION, perms);
        } else {
            // The picker allows at most MAX_IMAGE_COUNT images, offers the camera, and preselects
            // the item's current paths so the user edits the existing selection.
            MultiImageSelector selector = MultiImageSelector.create().count(MAX_IMAGE_COUNT);
            selector.showCamera(true);
            CommentSubmitItem item = findCommentItem(currentRid);
            if (item != null) {
                selector.origin(item.getImgPaths());
            }
            selector.start(this, REQUEST_CODE_PICK_IMAGE);
        }
    }

    /**
     * Submission state for one goods item, matched to its row by rid. A score of 0 means the row
     * is still unrated. imgPaths holds the local picks, and imgUrls holds the joined server URLs
     * once the upload has finished.
     */
    private class CommentSubmitItem {

        private long rid;
        private long goodsId;
        private String imgUrls;
        /**
         * Starts as an empty list, so both the submit check and the picker seeding work before any
         * image is chosen.
         */
        private ArrayList<String> imgPaths = new ArrayList<>();
        private String comment;
        private int deliverScore;
        private int goodsScore;
        private int serviceScore;
        private String orderNo;

        public CommentSubmitItem(long rid, long goodsId, String orderNo) {
            this.rid = rid;
            this.goodsId = goodsId;
            this.orderNo = orderNo;
        }


        public long getRid() {
            return rid;
        }

        public void setRid(long rid) {
            this.rid = rid;
        }

        public String getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(String imgUrls) {
            this.imgUrls = imgUrls;
        }

        public ArrayList<String> getImgPaths() {
            return imgPaths;
        }

        public void setImgPaths(ArrayList<String> imgPaths) {
            this.imgPaths = imgPaths;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getDeliverScore() {
            return deliverScore;
        }

        public void setDeliverScore(int deliverScore) {
            this.deliverScore = deliverScore;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsScore() {
            return goodsScore;
        }

        public void setGoodsScore(int goodsScore) {
            this.goodsScore = goodsScore;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getServiceScore() {
            return serviceScore;
        }

        public void setServiceScore(int serviceScore) {
            this.serviceScore = serviceScore;
        }
    }
}
