/*
 * Builds a bottom-aligned date dialog entirely in code. A horizontal container holds three
 * WheelViews with the ids year, month and day, and MyWheelTime is built on that container with the
 * requested Type. setTime and setRange pass their values on to MyWheelTime. On confirm,
 * getTimeString is parsed with MyWheelTime.dateFormat and the resulting Date goes to the listener.
 * Either button closes the dialog.
 */
package com.telvelia.mall.widget.pickView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvelia.mall.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Date picker shown at the bottom of the screen: a bar with cancel, title and confirm over
 * MyWheelTime's year, month and day wheels. Confirm reports the picked date (time of day 0:00).
 */
public class TimePickeView extends Dialog implements View.OnClickListener {

    /**
     * Passed on to MyWheelTime unchanged; the dialog itself adds the same three wheels for every
     * Type.
     */
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    private final MyWheelTime wheelTime;
    private final TextView titleView;
    private final TextView sureView;
    private OnTimeSelectListener timeSelectListener;

    public TimePickeView(Context context, Type type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 12 dp to pixels, e.g. density 2.0 gives 24 px of padding on each side of both
        // buttons.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setPadding(pad, pad, pad, pad);
        cancelView.setOnClickListener(this);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        sureView = new TextView(context);
        sureView.setText("确定");
        sureView.setPadding(pad, pad, pad, pad);
        sureView.setOnClickListener(this);
        bar.addView(cancelView);
        // Width 0 with weight 1 gives the title all the space between the two buttons, and its
        // centre gravity keeps the text in the middle.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sureView);

        LinearLayout wheels = new LinearLayout(context);
        // The ids are set before MyWheelTime receives the wheels container.
        addWheel(wheels, R.id.year);
        addWheel(wheels, R.id.month);
        addWheel(wheels, R.id.day);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(wheels);
        setContentView(root);

        // Bottom gravity and full width make the dialog a sheet along the bottom edge; the window
        // settings come after setContentView.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Built only once the wheels are in the layout; setTime(null) then puts today's date on
        // them.
        wheelTime = new MyWheelTime(wheels, type);
        setTime(null);
    }

    private static void addWheel(LinearLayout wheels, int id) {
        WheelView wheel = new WheelView(wheels.getContext());
        wheel.setId(id);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Years the year wheel offers; takes effect at the next setTime.
     */
    public void setRange(int startYear, int endYear) {
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
    }

    /**
     * Shows the date on the wheels; null shows today.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Calendar.MONTH is zero-based (March is 2) and is passed on as it is.
        wheelTime.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    public void onClick(View v) {
        // The cancel button skips this branch and only dismisses.
        if (v == sureView && timeSelectListener != null) {
            try {
                timeSelectListener.onTimeSelect(MyWheelTime.dateFormat.parse(wheelTime.getTimeString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Runs for both buttons, after the listener has returned.
        dismiss();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
