/*
 * Shows the signed-in user's profile from a JSON string cached through MiscUtils and lets the user
 * change avatar and birthday, pick a sex, and open the nickname, password and address screens.
 * initData fills the labels from that cache. A birthday pick writes into updateParams and calls
 * updateUserInfo; a true result triggers getUserInfo, and onUserInfoLoaded writes the returned
 * user back to the cache. The avatar path runs a permission check, the image selector, a crop
 * screen and an upload, each step returning through onActivityResult under its own request code.
 * currentUser, gender, updateParams and avatarFile carry state between these callbacks.
 */
package com.telvelia.mall.activity.mineui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.ImageLoaderUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.tools.AppUtils;
import com.telvelia.mall.widget.CircleImageView;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mall.widget.dialog.SexDialog;
import com.telvelia.mall.widget.pickView.TimePickeView;
import com.telvelia.mallapi.rspentity.AvatarUrlEntity;
import com.telvelia.mallapi.rspentity.user.UserEntity;
import com.telvelia.mallmanager.SystemManager;
import com.telvelia.mallmanager.impl.SystemManagerImpl;
import com.telvelia.mallmanager.impl.UserManagerImpl;
import com.telvelia.mallmanager.uiinterface.system.UploadAvatarImageUI;
import com.telvelia.mallmanager.uiinterface.user.GetUserInfoUI;
import com.telvelia.mallmanager.uiinterface.user.UpdateUserInfoUI;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PersonInfoActivity extends AlaBaseActivity implements View.OnClickListener, GetUserInfoUI, UpdateUserInfoUI,EasyPermissions.PermissionCallbacks {
    @Bind(R.id.normal_topbar)
    NormalTopBar topBar;

    @Bind(R.id.rv_user_photo)
    RelativeLayout photoLayout;

    @Bind(R.id.tv_nickname)
    TextView nicknameText;

    @Bind(R.id.rv_nickname)
    RelativeLayout nicknameLayout;

    @Bind(R.id.tv_sex)
    TextView sexText;

    @Bind(R.id.rv_sex)
    RelativeLayout sexLayout;

    @Bind(R.id.tv_birthday)
    TextView birthdayText;

    @Bind(R.id.rv_birthday)
    RelativeLayout birthdayLayout;

    @Bind(R.id.tv_user_account)
    TextView accountText;

    @Bind(R.id.rv_change_password)
    RelativeLayout passwordLayout;

    @Bind(R.id.rc_user_address)
    RelativeLayout addressLayout;

    @Bind(R.id.iv_user_photo)
    CircleImageView avatarImage;

    /**
     * Rebuilt on every birthday tap, so an earlier picker's range and listener are never reused.
     */
    private TimePickeView timePicker;
    /**
     * Sex code shared by initData, the sex dialog and its label: 0 and 1 map to the two sex labels
     * and 2 to the unset label.
     */
    private int gender;

    private UserManagerImpl userManager;

    protected static final int REQUEST_CODE_IMAGE_PICK = 102;
    private static final int REQUEST_CODE_EDIT_NICKNAME = 100;
    /**
     * Holds the last selector result and is passed back as the selector's origin, so the next pick
     * starts from the previous choice; it is null before the first pick.
     */
    private ArrayList<String> selectedImagePaths;

    /**
     * Parsed from the cache in initData and null if nothing was parsed; in that case the avatar
     * upload skips both the cache write and the server update.
     */
    private UserEntity currentUser;

    //update info
    private JSONObject updateParams = new JSONObject();

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initManager() {
        // userManager is used by birthday picks, the avatar upload and the update-success
        // callback.
        super.initManager();
        userManager = new UserManagerImpl(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Routes the top bar's back view to onClick, where the iv_back case finishes the activity.
        topBar.setBack_ViewClick(this);
    }

    @Override
    public void initData() {
        super.initData();

        // The default is a single space, which TextUtils.isEmpty treats as non-empty, so parsing
        // is attempted even when no user is cached.
        String userStr = MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_info", " ");
        if (!TextUtils.isEmpty(userStr)) {
            JSONObject jsonObject = JSONObject.parseObject(userStr);
            currentUser = JSONObject.toJavaObject(jsonObject, UserEntity.class);
            // When no user comes out of the JSON, every label keeps what it showed before; this
            // matters when initData runs again after the nickname editor.
            if (currentUser == null) {
                return;
            }

            // An empty avatar, nickname or mobile leaves its view untouched instead of clearing
            // it.
            if (!TextUtils.isEmpty(currentUser.getAvata())) {
                ImageLoaderUtils.getImageLoader().displayImage(currentUser.getAvata(), avatarImage);
            }

            if (!TextUtils.isEmpty(currentUser.getNick())) {
                nicknameText.setText(currentUser.getNick());
            }

            gender = currentUser.getGender();
            // Any code other than 0, 1 or 2 leaves the sex label unchanged.
            switch (gender) {
                case 0:
                    sexText.setText("女");
                    break;
                case 1:
                    sexText.setText("男");
                    break;
                case 2:
                    sexText.setText("未设置性别");
                    break;
            }

            if (!TextUtils.isEmpty(currentUser.getMobile())) {
                accountText.setText(currentUser.getMobile());
            }

            // The birthday is read as epoch milliseconds and always written, with no empty check
            // unlike the fields above, as year-month-day joined by dashes.
            birthdayText.setText(MiscUtils.formatDate(new Date(currentUser.getBirthday()), "yyyy-MM-dd"));
        }
    }

    /**
     * Only the layout rows are bound here; the back button reaches this method through the top bar
     * listener set in initViews.
     */
    @Override
    @OnClick({R.id.rv_user_photo, R.id.rv_nickname, R.id.rv_sex, R.id.rv_birthday, R.id.rv_change_password, R.id.rc_user_address})
    public void onClick(View v) {
        // The row ids and the back id share this switch; an id with no case is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rv_user_photo:
                pickAvatarImage();
                break;

            case R.id.rv_nickname:
                Intent intent = new Intent(this, EditPersonInfoActivity.class);
                intent.putExtra("nick", "");
                // An OK result from the editor makes onActivityResult rerun initData, so the new
                // nickname appears only if the editor has updated the cached user JSON.
                startActivityForResult(intent, REQUEST_CODE_EDIT_NICKNAME);
                break;

            case R.id.rv_sex:
                // The dialog opens on the current code; onChoose overwrites the field and the
                // label using the same mapping as initData. Nothing is sent to the server from
                // this branch.
                final SexDialog sexDialog = new SexDialog(this, gender, this, new SexDialog.OnChooseSex() {
                    @Override
                    public void onChoose(int gender) {
                        PersonInfoActivity.this.gender = gender;
                        switch (gender) {
                            case 0:
                                sexText.setText("女");
                                break;
                            case 1:
                                sexText.setText("男");
                                break;
                            case 2:
                                sexText.setText("未设置性别");
                                break;
                        }
                    }
                });
                sexDialog.show();
                break;

            case R.id.rv_birthday:
                timePicker = new TimePickeView(this, TimePickeView.Type.YEAR_MONTH_DAY);
                timePicker.setCancelable(true);
                timePicker.setTitle("选择生日");
                // Allowed years run from 80 years before the current year up to it; with current
                // year Y the picker covers Y−80 through Y.
                timePicker.setRange(Calendar.getInstance().get(Calendar.YEAR) - 80, Calendar.getInstance().get(Calendar.YEAR));
                // currentUser is only set when cached info was parsed, so this line needs
                // initData to have succeeded.
                timePicker.setTime(new Date(currentUser.getBirthday()));
                timePicker.show();
                timePicker.setOnTimeSelectListener(new TimePickeView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The date is sent as a string of epoch milliseconds. Because updateParams
                        // is a field, it keeps this key across picks and is reused by
                        // onUpdateUserInfoSuccess for the follow-up fetch.
                        updateParams.put("birthday", String.valueOf(date.getTime()));
                        birthdayText.setText(MiscUtils.formatDate(date, "yyyy-MM-dd"));

                        // The label changes before the server answers; a failure reported to this
                        // activity shows only a toast and leaves the new label in place.
                        userManager.updateUserInfo(updateParams, PersonInfoActivity.this);
                    }
                });

                break;

            case R.id.rv_change_password:
                Intent changePassword = new Intent(this, ChangePassActivity.class);
                startActivity(changePassword);
                break;

            case R.id.rc_user_address:
                Intent address = new Intent(this, AddressActivity.class);
                startActivity(address);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, once all are granted, the method annotated with this request
        // code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A full grant re-enters the picker through the annotated method; this only re-enters it
        // while a permission asked for under this request code is still missing.
        if (requestCode == REQUEST_CODE_IMAGE_PICK && !EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            pickAvatarImage();
        }
    }

    /**
     * A denial does nothing; tapping the photo row again asks for the permissions again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Runs when the photo row is tapped, and again through EasyPermissions once both permissions
     * are granted under REQUEST_CODE_IMAGE_PICK.
     */
    @AfterPermissionGranted(REQUEST_CODE_IMAGE_PICK)
    private void pickAvatarImage() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Camera and storage access are both needed because the selector offers the camera; if
        // either is missing, both are requested.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.mis_permission_rationale), REQUEST_CODE_IMAGE_PICK, perms);
        } else {
            MultiImageSelector selector = MultiImageSelector.create();
            selector.showCamera(true);
            // single() limits the pick to one image, which matches onActivityResult using only the
            // first path.
            selector.single();
            selector.origin(selectedImagePaths);
            selector.start(this, REQUEST_CODE_IMAGE_PICK);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not OK are ignored for every request code; the codes are then tested in
        // the order nickname, selector, crop.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_EDIT_NICKNAME) {
                initData();
                return;
            }

            if(requestCode == REQUEST_CODE_IMAGE_PICK){
                // The selector returns its chosen paths under the extra key select_result.
                selectedImagePaths = data.getStringArrayListExtra("select_result");
                if (MiscUtils.isNotEmpty(selectedImagePaths)) {
                    // Only the first selected path is cropped; the crop result returns under
                    // request code AppUtils.REQUEST_CODE.
                    AppUtils.startClipHeaderActivity(this, new File(selectedImagePaths.get(0)));
                }
                return;
            }

            // The crop screen returns its image as a Uri; only the Uri's path is used, so it has
            // to point at a local file.
            if ((requestCode == AppUtils.REQUEST_CODE) && (data != null)) {
                Uri extra = data.getData();
                if (extra == null) {
                    UIUtils.showToast("选取失败");

                    return;
                }

                String localPath = extra.getPath();
                // Stored in a field rather than passed as an argument; uploadAvatar reads it
                // inside its task and clears it when done.
                avatarFile = new File(localPath);
                uploadAvatar(avatarImage);
                return;
            }
        }
    }

    /**
     * Set only by the crop result and cleared in uploadAvatar's finally block, so each crop leads
     * to at most one upload.
     */
    private File avatarFile;

    private void uploadAvatar(final ImageView imageView) {
        // The dialog is shown here and dismissed through runOnMainThread from the finally block,
        // which runs on every exit path, including the early returns.
        final ProgressDialog dialog = UIUtils.showProgressDialog(this, "正在上传...");

        AlaConfig.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // A null file returns without a toast; the finally block still closes the
                    // dialog.
                    if (avatarFile == null) {
                        return;
                    }

                    if (!avatarFile.exists()) {
                        UIUtils.showToast("找不到要上传的头像");
                        return;
                    }

                    SystemManager systemManager = new SystemManagerImpl(PersonInfoActivity.this);
                    systemManager.uploadAvatarImage(avatarFile, new JSONObject(), new UploadAvatarImageUI() {
                        @Override
                        public void onSuccess(AvatarUrlEntity avatarUrlEntity) {
                            // The same URL is cached, sent to the server and displayed. Without a
                            // cached user, the image is only displayed, and neither the cache nor
                            // the server is updated.
                            final String url = avatarUrlEntity.getAvataUrl();

                            // 更新头像成功 在cache中完成更新并在服务器更新数据

                            if (currentUser != null) {
                                currentUser.setAvata(url);

                                // 持久化到缓存
                                MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_info", JSONObject.toJSONString(currentUser));

                                // 更新服务器
                                JSONObject param = new JSONObject();
                                param.put("avata", avatarUrlEntity.getAvataUrl());

                                // A true result reaches onUpdateUserInfoSuccess, which fetches the
                                // user with updateParams rather than this param; onUserInfoLoaded
                                // then replaces the cache written just above.
                                userManager.updateUserInfo(param, PersonInfoActivity.this);
                            }

                            // The display goes through runOnMainThread, like the other view work
                            // inside this task.
                            AlaConfig.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageLoaderUtils.getImageLoader().displayImage(url, imageView);
                                }
                            });
                        }

                        @Override
                        public void onFailure(ApiException apiException) {
                            // A failed upload only shows a toast; the old avatar stays shown and
                            // nothing is cached.
                            UIUtils.showToast("上传头像失败");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.showToast("上传图像失败");
                    return;
                } finally {
                    // Clearing the file here means a later call without a new crop stops at the
                    // null check.
                    avatarFile = null;

                    AlaConfig.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onError(Exception exception) {
        // Shows only the exception's message as a toast; no state is rolled back.
        UIUtils.showToast(exception.getMessage());
    }

    /**
     * Replaces the whole cached user JSON with the fetched entity; the labels are not refreshed
     * here, but initData reads this cache the next time it runs.
     */
    @Override
    public void onUserInfoLoaded(UserEntity userEntity) {
        //更新缓存
        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_info", JSONObject.toJSONString(userEntity));
    }

    @Override
    public void onUpdateUserInfoSuccess(Boolean aBoolean) {
        // Only a true result starts the fetch; false leaves the cache unchanged.
        if (aBoolean) {
            userManager.getUserInfo(updateParams, this);
        }
    }

    @Override
    public void onApiError(ApiException apiException) {
        // Like onError, this reports the failure only as a toast of its message.
        UIUtils.showToast(apiException.getMessage());
    }
}
