/*
 * Drives the profile screen reached through Mine.open and checks each edit twice: on screen
 * through the activity's text fields, and in the user record cached in shared preferences, read by
 * Mine.cachedUser. Edits made in a child screen come back through AppDriver.returnResult, and
 * dialog edits are reached with ShadowDialog.getLatestDialog. The avatar test registers a camera
 * activity so the image selector offers capture. It then feeds a bitmap as the capture result and
 * passes results back in order: selector, then crop.
 */
package com.telvelia.mall.activity.mineui;

import static com.telvelia.mall.AppDriver.click;
import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.type;
import static com.telvelia.mall.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalnedor.core.clip.ClipHeaderActivity;
import com.telvelia.mall.AppDriver;
import com.telvelia.mall.R;
import com.telvelia.mall.widget.pickView.TimePickeView;
import com.telvelia.mall.widget.pickView.WheelView;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The profile screen and its edits. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    @Test
    public void nicknameIsRequiredThenSavedAndShown() {
        PersonInfoActivity info = Mine.open(R.id.rv_user_info, PersonInfoActivity.class);
        // The account row shows the login phone, Mine.PHONE.
        assertEquals("13900000001", info.accountText.getText().toString());
        click(info, R.id.rv_nickname);
        EditPersonInfoActivity edit = follow(info, EditPersonInfoActivity.class);
        // An empty field only gets a toast; the second save, with text typed in, finishes the
        // screen.
        click(edit, R.id.tv_action);
        assertEquals("请输入昵称！", AppDriver.lastToast());
        type(edit, R.id.ed_input_info, "小王");
        click(edit, R.id.tv_action);
        waitUntil("nickname saved", edit::isFinishing);
        // The result must reach info before its nickname label changes.
        AppDriver.returnResult(info, edit);
        assertEquals("小王", info.nicknameText.getText().toString());
        // The cached user record is updated as well as the label.
        assertEquals("小王", Mine.cachedUser().getNick());
    }

    @Test
    public void genderChosenInTheDialogIsSaved() {
        PersonInfoActivity info = Mine.open(R.id.rv_user_info, PersonInfoActivity.class);
        click(info, R.id.rv_sex);
        // Picking rb_man in the dialog saves at once; the label then shows the male text and the
        // cached gender becomes 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_man).performClick();
        waitUntil("gender saved", () -> "男".equals(info.sexText.getText().toString()));
        assertEquals(1, Mine.cachedUser().getGender());
    }

    @Test
    public void birthdayPickedIsSaved() {
        PersonInfoActivity info = Mine.open(R.id.rv_user_info, PersonInfoActivity.class);
        click(info, R.id.rv_birthday);
        TimePickeView picker = (TimePickeView) ShadowDialog.getLatestDialog();
        // The year wheel starts 80 years before the current year, so 1990 sits at index 1990 -
        // firstYear (a first year of 1950 puts it at 40). Month and day stay at their first items,
        // which gives 1990-01-01.
        int firstYear = Calendar.getInstance().get(Calendar.YEAR) - 80;
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(1990 - firstYear);
        // Confirms by finding the button's text inside the dialog's window.
        AppDriver.findText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("1990-01-01", info.birthdayText.getText().toString());
        // The label updates at once, while the saved birthday reaches the cache later.
        waitUntil("birthday saved", () -> Mine.cachedUser().getBirthday() > 0);
    }

    /** Picker (camera cell), crop, upload; the profile then holds the uploaded picture. */
    @Test
    public void avatarIsPickedCroppedAndUploaded() {
        PersonInfoActivity info = Mine.open(R.id.rv_user_info, PersonInfoActivity.class);
        // Grants camera and storage, then registers an activity for ACTION_IMAGE_CAPTURE so the
        // selector finds a camera to offer.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(info.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(info, R.id.rv_user_photo);
        MultiImageSelectorActivity picker = follow(info, MultiImageSelectorActivity.class);
        // The selector's grid is the second child of its root layout; clicking cell 0, the camera
        // cell, starts a capture intent.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        grid.performItemClick(null, 0, 0);
        Intent capture = shadowOf(picker).getNextStartedActivity();
        // Answers that exact capture intent with a 300x300 bitmap under the data extra, as a
        // camera would return it.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // The selector's result goes back to the profile, which then opens the crop screen.
        AppDriver.returnResult(info, picker);
        ClipHeaderActivity clip = follow(info, ClipHeaderActivity.class);
        // Confirms the crop through the platform's OK string.
        AppDriver.findText(clip.getWindow().getDecorView(), clip.getString(android.R.string.ok)).performClick();
        AppDriver.returnResult(info, clip);
        // The upload counts as done once the cached avatar path contains /upload/.
        waitUntil("avatar uploaded", () -> Mine.cachedUser().getAvata().contains("/upload/"));
    }

    @Test
    public void passwordChangeChecksTheRepeatThenChanges() {
        PersonInfoActivity info = Mine.open(R.id.rv_user_info, PersonInfoActivity.class);
        click(info, R.id.rv_change_password);
        ChangePassActivity change = follow(info, ChangePassActivity.class);
        // With every field empty the first check fires; mismatched new and repeat passwords are
        // caught next; only matching ones finish the screen.
        click(change, R.id.tv_change);
        assertEquals("必填内容为空", AppDriver.lastToast());
        type(change, R.id.ed_old_pass, Mine.PASSWORD);
        type(change, R.id.ed_new_pass, "secret2");
        type(change, R.id.ed_ensure_pass, "secret3");
        click(change, R.id.tv_change);
        assertEquals("两次密码输入不一致", AppDriver.lastToast());
        type(change, R.id.ed_ensure_pass, "secret2");
        click(change, R.id.tv_change);
        waitUntil("password changed", change::isFinishing);
        assertEquals("密码修改成功！", AppDriver.lastToast());
    }
}
