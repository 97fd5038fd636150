/*
 * Connects PersonInfoActivity's view fields to the inflated layout and sends clicks on its six
 * clickable rows to the activity's onClick. For each of twelve ids, bind finds the view in source,
 * casts it to the field's declared type and stores it on target. The six RelativeLayout rows also
 * get a debouncing click listener. The fields stay set until unbind puts all twelve back to null,
 * so the activity may use them only between the two calls.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.CircleImageView;
import com.telvelia.mall.widget.NormalTopBar;

public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T>
{
    
    /**
     * Every lookup is required: a missing id fails with the quoted description naming the field,
     * and a view of the wrong class fails in castView. The layout must therefore supply every id
     * with the matching widget type. Each lookup stands alone, so their order does not matter.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view_normal_topbar = (View)finder.findRequiredView(source, R.id.normal_topbar, "field 'normalTopbar'");
        target.topBar = (NormalTopBar)finder.castView(view_normal_topbar, R.id.normal_topbar, "field 'normalTopbar'");

        // This row is both stored as a field and made clickable; the listener captures target and
        // passes it the clicked view, whose id the activity's onClick switches on.
        View view_rv_user_photo = (View)finder.findRequiredView(source, R.id.rv_user_photo, "field 'rvUserPhoto' and method 'onClick'");
        target.photoLayout = (RelativeLayout)finder.castView(view_rv_user_photo, R.id.rv_user_photo, "field 'rvUserPhoto'");
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been handled, so a quick double tap doesn't open two dialogs or screens.
        view_rv_user_photo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view_tv_nickname = (View)finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.nicknameText = (TextView)finder.castView(view_tv_nickname, R.id.tv_nickname, "field 'tvNickname'");

        View view_rv_nickname = (View)finder.findRequiredView(source, R.id.rv_nickname, "field 'rvNickname' and method 'onClick'");
        target.nicknameLayout = (RelativeLayout)finder.castView(view_rv_nickname, R.id.rv_nickname, "field 'rvNickname'");
        view_rv_nickname.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view_tv_sex = (View)finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.sexText = (TextView)finder.castView(view_tv_sex, R.id.tv_sex, "field 'tvSex'");

        View view_rv_sex = (View)finder.findRequiredView(source, R.id.rv_sex, "field 'rvSex' and method 'onClick'");
        target.sexLayout = (RelativeLayout)finder.castView(view_rv_sex, R.id.rv_sex, "field 'rvSex'");
        view_rv_sex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view_tv_birthday = (View)finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
        target.birthdayText = (TextView)finder.castView(view_tv_birthday, R.id.tv_birthday, "field 'tvBirthday'");

        View view_rv_birthday = (View)finder.findRequiredView(source, R.id.rv_birthday, "field 'rvBirthday' and method 'onClick'");
        target.birthdayLayout = (RelativeLayout)finder.castView(view_rv_birthday, R.id.rv_birthday, "field 'rvBirthday'");
        view_rv_birthday.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view_tv_user_account = (View)finder.findRequiredView(source, R.id.tv_user_account, "field 'tvUserAccount'");
        target.accountText = (TextView)finder.castView(view_tv_user_account, R.id.tv_user_account, "field 'tvUserAccount'");

        View view_rv_change_password = (View)finder.findRequiredView(source, R.id.rv_change_password, "field 'rvChangePassword' and method 'onClick'");
        target.passwordLayout = (RelativeLayout)finder.castView(view_rv_change_password, R.id.rv_change_password, "field 'rvChangePassword'");
        view_rv_change_password.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The id here is spelled rc_user_address, not rv_; the layout and the case label in
        // onClick must use the same spelling for the click to be handled.
        View view_rc_user_address = (View)finder.findRequiredView(source, R.id.rc_user_address, "field 'rcUserAddress' and method 'onClick'");
        target.addressLayout = (RelativeLayout)finder.castView(view_rc_user_address, R.id.rc_user_address, "field 'rcUserAddress'");
        view_rc_user_address.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The avatar image is bound without a listener; in this binder only the photo row around
        // it gets one.
        View view_iv_user_photo = (View)finder.findRequiredView(source, R.id.iv_user_photo, "field 'ivUserPhoto'");
        target.avatarImage = (CircleImageView)finder.castView(view_iv_user_photo, R.id.iv_user_photo, "field 'ivUserPhoto'");
    }

    /**
     * Sets each of the twelve fields assigned in bind back to null; the listeners attached in bind
     * stay on their views.
     */
    @Override
    public void unbind(T target)
    {
        target.topBar = null;
        target.photoLayout = null;
        target.nicknameText = null;
        target.nicknameLayout = null;
        target.sexText = null;
        target.sexLayout = null;
        target.birthdayText = null;
        target.birthdayLayout = null;
        target.accountText = null;
        target.passwordLayout = null;
        target.addressLayout = null;
        target.avatarImage = null;
    }
}
