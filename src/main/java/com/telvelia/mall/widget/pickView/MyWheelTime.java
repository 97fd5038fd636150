/*
 * Drives three WheelViews for year, month and day found in a given view. setDateTime fills them
 * with numeric adapters, sets the shown date and installs listeners that rebuild the day wheel
 * whenever year or month changes, so its length fits the month and leap years. It must run before
 * setCyclic or getTimeString, which use the wheels it assigns, and startYear and endYear should be
 * set before it, as the year adapter and index are built from them there. The picker type decides
 * which wheels stay visible.
 */
package com.telvelia.mall.widget.pickView;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.telvelia.mall.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class MyWheelTime {
    public static final int START_YEAR = 1990;
    public static final int END_YEAR = 2100;

    public static DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private int startYear = START_YEAR;
    private int endYear = END_YEAR;
    private View view;
    private TimePickeView.Type pickerType;

    public MyWheelTime(View view) {
        super();
        this.view = view;
        pickerType = TimePickeView.Type.ALL;
        setView(view);
    }

    public MyWheelTime(View view, TimePickeView.Type type) {
        super();
        this.view = view;
        this.pickerType = type;
        setView(view);
    }

    /**
     * 设置年月日,时分为0
     */
    public void setDate(int year, int month, int day) {
        setDateTime(year, month, day, 0, 0);
    }


    /**
     * 初始化年月日滚轮并显示给定日期,时分未使用
     */
    public void setDateTime(int year, int month, int day, int mHour,
                            int mMinute) {

        // Months with 31 and with 30 days, as decimal strings compared against month numbers 1 to
        // 12; any other month is February.
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        Context context = view.getContext();
        // 年
        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear));// 设置"年"的显示数据
        // The year index is the year minus startYear, so with 1990 the year 2024 sits at index 34.
        wv_year.setCurrentItem(year - startYear);// 初始化时显示的数据

        // 月
        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        // month is zero-based: 0 selects January and 1 February, matching the month + 1 used in
        // the lookups below.
        wv_month.setCurrentItem(month);

        // 日
        wv_day = (WheelView) view.findViewById(R.id.day);
        // Leap rule for February: divisible by 4 but not by 100, or by 400; 2024 and 2000 get 29
        // days, 1900 gets 28.
        if (list_big.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        // day is one-based, so day 15 is index 14.
        wv_day.setCurrentItem(day - 1);

        // Rebuilds the day wheel for the newly picked year using the month wheel's current month;
        // only February's length can change with the year.
        OnItemSelectedListener wheelListener_year = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int year_num = index + startYear;
                // 判断大小月及是否闰年,用来确定"日"的数据
                final int currentDay;
                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                    currentDay = 31;
                } else if (list_little.contains(String.valueOf(wv_month
                        .getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                    currentDay = 30;
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                        currentDay = 29;
                    } else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                        currentDay = 28;
                    }
                }
                // A day index past the new month's last day is pulled back, for example the 29th
                // of February 2024 (index 28) becomes the 28th when 2023 is picked.
                if (wv_day.getCurrentItem() > currentDay - 1) {
                    wv_day.setCurrentItem(currentDay - 1);
                }
            }
        };
        // Rebuilds the day wheel for the newly picked month, reading the year from the year wheel
        // as index plus startYear for the February check; the 31st (index 30) becomes the 30th on
        // moving to April.
        OnItemSelectedListener wheelListener_month = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int month_num = index + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                final int currentDay;
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                    currentDay = 31;
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                    currentDay = 30;
                } else {
                    if (((wv_year.getCurrentItem() + startYear) % 4 == 0 && (wv_year
                            .getCurrentItem() + startYear) % 100 != 0)
                            || (wv_year.getCurrentItem() + startYear) % 400 == 0) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                        currentDay = 29;
                    } else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                        currentDay = 28;
                    }
                }
                if (wv_day.getCurrentItem() > currentDay - 1) {
                    wv_day.setCurrentItem(currentDay - 1);
                }
            }
        };
        wv_year.setOnItemSelectedListener(wheelListener_year);
        wv_month.setOnItemSelectedListener(wheelListener_month);

        int textSize = 4;
        // HOURS_MINS hides all three wheels, MONTH_DAY_HOUR_MIN hides the year, YEAR_MONTH hides
        // the day, and ALL and YEAR_MONTH_DAY leave every wheel visible; nothing here shows a
        // wheel again.
        switch (pickerType) {
            case ALL:
                textSize = textSize * 3;
                break;
            case YEAR_MONTH_DAY:
                textSize = textSize * 4;
                break;
            case HOURS_MINS:
                textSize = textSize * 4;
                wv_year.setVisibility(View.GONE);
                wv_month.setVisibility(View.GONE);
                wv_day.setVisibility(View.GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                textSize = textSize * 3;
                wv_year.setVisibility(View.GONE);
                break;
            case YEAR_MONTH:
                textSize = textSize * 4;
                wv_day.setVisibility(View.GONE);
                break;
        }
        // All three wheels get size 18 whatever the picker type.
        wv_day.setTextSize(18);
        wv_month.setTextSize(18);
        wv_year.setTextSize(18);

    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
    }

    /**
     * Builds year-month-day from the wheel indexes with no zero padding and a fixed 0:0 time, for
     * example "2024-3-5 0:0".
     */
    public String getTimeString() {
        StringBuffer sb = new StringBuffer();
        sb.append((wv_year.getCurrentItem() + startYear)).append("-")
                .append((wv_month.getCurrentItem() + 1)).append("-")
                .append((wv_day.getCurrentItem() + 1)).append(" ")
                .append(0).append(":")
                .append(0);
        return sb.toString();
    }

    public View getView() {
        return view;
    }

    /**
     * Only stores the view; setDateTime is what looks up the wheels in it.
     */
    public void setView(View view) {
        this.view = view;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

}
