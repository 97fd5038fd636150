/*
 * Connects the message-settings screen's layout to the activity's widget fields and releases them
 * again. bind runs one lookup per field, eleven in all: it finds the view by resource id in the
 * source, casts it to the field's declared type and stores it on the target. unbind nulls the same
 * eleven fields. The activity relies on these fields being set before it adds listeners or fills
 * in views.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.telvelia.mall.widget.pickView.WheelView;
import com.telvelia.mall.R;
import com.telvelia.mall.widget.NormalTopBar;

public class MessageSettingActivity$$ViewBinder<T extends com
        .telvelia.mall.activity.mineui.MessageSettingActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls finds a required view and then casts it. A missing id or a view of the
     * wrong type fails here, and the quoted field text names the field in the error. The order of
     * the pairs does not matter, since each writes a different field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup; it holds only the current view until the next cast
        // stores it on the target.
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.topBar = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.first_hour,
                "field 'firstHour'");
        target.firstHourWheel = finder.castView(view, R.id.first_hour, "field "
                + "'firstHour'");
        view = finder.findRequiredView(source, R.id.first_minute,
                "field 'firstMinute'");
        target.firstMinuteWheel = finder.castView(view, R.id.first_minute,
                "field 'firstMinute'");
        view = finder.findRequiredView(source, R.id.second_hour,
                "field 'secondHour'");
        target.secondHourWheel = finder.castView(view, R.id.second_hour,
                "field 'secondHour'");
        view = finder.findRequiredView(source, R.id.second_minute,
                "field 'secondMinute'");
        target.secondMinuteWheel = finder.castView(view, R.id
                .second_minute, "field 'secondMinute'");
        view = finder.findRequiredView(source, R.id.tb_no_disturb, "field " +
                "'tbNoDisturb'");
        target.noDisturbToggle = finder.castView(view, R.id.tb_no_disturb,
                "field 'tbNoDisturb'");
        view = finder.findRequiredView(source, R.id.tv_save, "field " +
                "'tvSave'");
        target.saveView = finder.castView(view, R.id.tv_save, "field " +
                "'tvSave'");
        view = finder.findRequiredView(source, R.id.tb_message_push, "field " +
                "'tbMessagePush'");
        target.messagePushToggle = finder.castView(view, R.id
                .tb_message_push, "field 'tbMessagePush'");
        view = finder.findRequiredView(source, R.id.rv_no_disturb, "field " +
                "'rvNoDisturb'");
        target.noDisturbLayout = finder.castView(view, R.id.rv_no_disturb,
                "field 'rvNoDisturb'");
        view = finder.findRequiredView(source, R.id.tv_time, "field " +
                "'tvTime'");
        target.timeText = finder.castView(view, R.id.tv_time, "field " +
                "'tvTime'");
        view = finder.findRequiredView(source, R.id.lv_no_disturb,
                "field 'lvNoDisturb'");
        target.noDisturbTimeLayout = finder.castView(view, R.id.lv_no_disturb,
                "field 'lvNoDisturb'");
    }

    /**
     * Clears every field that bind set, so the activity stops holding its view objects after
     * unbinding. Any widget field read after this would be null.
     */
    @Override
    public void unbind(final T target) {
        target.topBar = null;
        target.firstHourWheel = null;
        target.firstMinuteWheel = null;
        target.secondHourWheel = null;
        target.secondMinuteWheel = null;
        target.noDisturbToggle = null;
        target.saveView = null;
        target.messagePushToggle = null;
        target.noDisturbLayout = null;
        target.timeText = null;
        target.noDisturbTimeLayout = null;
    }
}
