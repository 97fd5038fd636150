/*
 * Runs app-level requests (area list, feedback, avatar upload, comment image upload, upgrade
 * check, logout) and returns each result to a UI callback. Each public method builds a private
 * context holding the Activity, JSONObject params, any files and the callback, and passes it to
 * ApiUtils.execute. The context's fetch() calls one SystemApiImpl method through the static
 * systemApi field, which each constructor replaces. deliver() casts the result to that method's
 * return type and calls onSuccess. onException calls super.onException and then onFailure, but
 * only for an ApiException. Callbacks are skipped whenever getActivity() returns null.
 */
package com.telvelia.mallmanager.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.context.ApiUtils;
import com.jalnedor.core.api.context.BaseActivityApiContext;
import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.impl.SystemApiImpl;
import com.telvelia.mallapi.rspentity.AvatarUrlEntity;
import com.telvelia.mallapi.rspentity.ImageCommentUrlEntity;
import com.telvelia.mallapi.rspentity.system.AreaEntity;
import com.telvelia.mallapi.rspentity.system.UpGradeEntity;
import com.telvelia.mallmanager.SystemManager;
import com.telvelia.mallmanager.uiinterface.system.ExitAppUI;
import com.telvelia.mallmanager.uiinterface.system.FeedBackUI;
import com.telvelia.mallmanager.uiinterface.system.GetAreaUI;
import com.telvelia.mallmanager.uiinterface.system.UpgradeAppUI;
import com.telvelia.mallmanager.uiinterface.system.UploadAvatarImageUI;
import com.telvelia.mallmanager.uiinterface.system.UploadCommentImageListUI;

import java.io.File;
import java.util.List;

/**
 * Every request method follows the same shape, so adding one means a new context class whose
 * deliver cast matches its fetch helper's return type.
 */
public class SystemManagerImpl implements SystemManager {

    /**
     * The single Activity handed to every context this manager creates.
     */
    private final Activity activity;
    /**
     * Static and shared by all managers and contexts; each new SystemManagerImpl overwrites it,
     * and a fetch() that runs afterwards uses the newest instance.
     */
    private static SystemApiImpl systemApi;

    public SystemManagerImpl(Activity activity) {
        this.activity = activity;
        // Has to be set before ApiUtils.execute runs any context here, because fetch() uses it
        // without a null check.
        systemApi = new SystemApiImpl();
    }

    @Override
    public void getArea(JSONObject params, GetAreaUI getAreaUI) {
        // Results reach the caller only through getAreaUI; this method itself returns nothing.
        ApiUtils.execute(new GetAreatContextApi(activity, params, getAreaUI));
    }

    @Override
    public void feedBack(JSONObject params, FeedBackUI feedBackUI) {
        ApiUtils.execute(new FeedBackContextApi(activity, params, feedBackUI));
    }

    @Override
    public void uploadAvatarImage(File file, JSONObject params, UploadAvatarImageUI avatarImageUI) {
        // The public method and the context constructor both take the file before params, so the
        // arguments line up in the same order here.
        ApiUtils.execute(new AvatarContextApi(activity, file, params, avatarImageUI));

    }

    @Override
    public void uploadCommentImageList(List<File> files, JSONObject params, UploadCommentImageListUI commentImageUI) {
        // The files list is passed by reference, so the request sends whatever the list holds when
        // fetch() runs.
        ApiUtils.execute(new ImageCommentContextApi(activity, files, params, commentImageUI));
    }

    @Override
    public void upgradeApp(JSONObject params, UpgradeAppUI upgradeAppUI) {
        ApiUtils.execute(new UpGradeContextApi(activity, params, upgradeAppUI));
    }

    @Override
    public void exitApp(JSONObject params, ExitAppUI exitAppUI) {
        // exitApp is served by AppContextApi, whose fetch() calls systemApi.logout.
        ApiUtils.execute(new AppContextApi(activity, params, exitAppUI));
    }

    /**
     * Fetches the area list as paged data and hands the ApiPageData to the UI unchanged.
     */
    private static class GetAreatContextApi extends BaseActivityApiContext {
        private final JSONObject params;
        private final GetAreaUI ui;

        public GetAreatContextApi(Activity activity, JSONObject params, GetAreaUI areaUI) {
            super(activity);
            this.params = params;
            this.ui = areaUI;
        }

        @Override
        public Object fetch() throws Exception {
            return fetchAreas();
        }

        /**
         * Non-ApiException failures stop at super.onException; only ApiException reaches the UI, and
         * only while getActivity() is non-null.
         */
        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (e instanceof ApiException && activity != null) {
                ui.onFailure((ApiException) e);
            }
        }

        @Override
        public void deliver(Object data) {
            // Because of generic erasure this cast checks only that the object is an ApiPageData,
            // not that its items are AreaEntity, so a mismatched element type would surface only
            // when the UI reads the items.
            deliverArea((ApiPageData<AreaEntity>) data);
        }

        public ApiPageData<AreaEntity> fetchAreas() throws Exception {
            // Reads the static systemApi at fetch time rather than at construction.
            return systemApi.getAreas(params);
        }

        public void deliverArea(ApiPageData<AreaEntity> data) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(data);
            }
        }
    }

    /**
     * Sends user feedback; onSuccess receives the Boolean from commitFeedBack, so a false result
     * is reported as a success call carrying false.
     */
    private static class FeedBackContextApi extends BaseActivityApiContext {
        private final JSONObject params;
        private final FeedBackUI ui;

        public FeedBackContextApi(Activity activity, JSONObject params, FeedBackUI feedBackUI) {
            super(activity);
            this.params = params;
            this.ui = feedBackUI;
        }

        @Override
        public Object fetch() throws Exception {
            return sendFeedBack();
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (e instanceof ApiException && activity != null) {
                ui.onFailure((ApiException) e);
            }
        }

        @Override
        public void deliver(Object data) {
            // The cast depends on fetch() returning sendFeedBack(); keep the two types the same.
            deliverResult((Boolean) data);
        }

        public Boolean sendFeedBack() throws Exception {
            // params go to the API as given; this class adds no fields and does no checking of its
            // own.
            return systemApi.commitFeedBack(params);
        }

        public void deliverResult(Boolean result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }

    /**
     * Asks for upgrade information and passes the UpGradeEntity to the UI.
     */
    private static class UpGradeContextApi extends BaseActivityApiContext {
        private final JSONObject params;
        private final UpgradeAppUI ui;

        public UpGradeContextApi(Activity activity, JSONObject params, UpgradeAppUI upgradeAppUI) {
            super(activity);
            this.params = params;
            this.ui = upgradeAppUI;
        }

        @Override
        public Object fetch() throws Exception {
            // Whatever getAppUpgrade returns, including null, flows through deliver to onSuccess
            // unchanged.
            return fetchUpgrade();
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (e instanceof ApiException && activity != null) {
                ui.onFailure((ApiException) e);
            }
        }

        @Override
        public void deliver(Object data) {
            // Must match the return type of fetchUpgrade(), because fetch() passes it straight
            // through.
            deliverUpgrade((UpGradeEntity) data);
        }

        public UpGradeEntity fetchUpgrade() throws Exception {
            return systemApi.getAppUpgrade(params);
        }

        public void deliverUpgrade(UpGradeEntity data) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(data);
            }
        }
    }

    /**
     * Logs out: despite the ExitAppUI name, fetch() calls systemApi.logout and reports its
     * Boolean.
     */
    private static class AppContextApi extends BaseActivityApiContext {
        private final JSONObject params;
        private final ExitAppUI ui;

        public AppContextApi(Activity activity, JSONObject params, ExitAppUI exitAppUI) {
            super(activity);
            this.params = params;
            this.ui = exitAppUI;
        }

        @Override
        public Object fetch() throws Exception {
            return exitApp();
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (e instanceof ApiException && activity != null) {
                ui.onFailure((ApiException) e);
            }
        }

        @Override
        public void deliver(Object data) {
            deliverResult((Boolean) data);
        }

        public Boolean exitApp() throws Exception {
            // The Boolean from logout is returned unchanged, and deliver() casts it back to
            // Boolean.
            return systemApi.logout(params);
        }

        public void deliverResult(Boolean result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }

    /**
     * Uploads one avatar file together with params and delivers the AvatarUrlEntity returned by
     * the API.
     */
    private static class AvatarContextApi extends BaseActivityApiContext {
        private final JSONObject params;
        private final File file;
        private final UploadAvatarImageUI ui;

        /**
         * The constructor takes the file before params.
         */
        public AvatarContextApi(Activity activity, File file, JSONObject params, UploadAvatarImageUI avatarImageUI) {
            super(activity);
            this.params = params;
            this.file = file;
            this.ui = avatarImageUI;
        }

        @Override
        public Object fetch() throws Exception {
            return uploadAvatar();
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (e instanceof ApiException && activity != null) {
                ui.onFailure((ApiException) e);
            }
        }

        @Override
        public void deliver(Object data) {
            // The cast holds only while fetch() returns uploadAvatar(); a different type there
            // would throw ClassCastException here.
            deliverAvatarUrl((AvatarUrlEntity) data);
        }

        public AvatarUrlEntity uploadAvatar() throws Exception {
            // The API takes params before file, the reverse of this class's constructor order.
            return systemApi.uploadAvatar(params,file);
        }

        public void deliverAvatarUrl(AvatarUrlEntity data) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(data);
            }
        }
    }

    /**
     * Uploads a list of comment images in one call and delivers a single ImageCommentUrlEntity for
     * the whole batch.
     */
    private static class ImageCommentContextApi extends BaseActivityApiContext {
        private final JSONObject params;
        private final List<File> files;
        private final UploadCommentImageListUI ui;

        public ImageCommentContextApi(Activity activity, List<File> files, JSONObject params, UploadCommentImageListUI commentImageUI) {
            super(activity);
            this.params = params;
            this.files = files;
            this.ui = commentImageUI;
        }

        @Override
        public Object fetch() throws Exception {
            return uploadCommentImages();
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (e instanceof ApiException && activity != null) {
                // Only ApiException reaches onFailure; any other failure from the upload ends at
                // super.onException with no UI call.
                ui.onFailure((ApiException) e);
            }
        }

        @Override
        public void deliver(Object data) {
            // Must stay in step with uploadCommentImages(), whose return value fetch() passes
            // through unchanged.
            deliverCommentImageUrl((ImageCommentUrlEntity) data);
        }

        public ImageCommentUrlEntity uploadCommentImages() throws Exception {
            // The files list is the caller's own reference and is read only when fetch() runs, not
            // when the context is built.
            return systemApi.uploadCommentImages(params,files);
        }

        /**
         * A missing activity at delivery time drops the result without any callback, in the same
         * way a failure is dropped in onException.
         */
        public void deliverCommentImageUrl(ImageCommentUrlEntity data) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(data);
            }
        }
    }

}
