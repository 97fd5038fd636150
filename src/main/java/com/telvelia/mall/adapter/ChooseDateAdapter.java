/*
 * Supplies text items to a pickerview wheel from a list of date strings, falling back to today's
 * month-day for positions past the list.
 */
package com.telvelia.mall.adapter;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.jalnedor.core.util.MiscUtils;

import java.util.List;

public class ChooseDateAdapter implements WheelAdapter {
    private static final int DEFAULT_MIN_VALUE = 0;
    public static final int DEFAULT_MAX_VALUE = 9;

    private int minValue;
    private int maxValue;
    private List<String> dateList;

    public ChooseDateAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public ChooseDateAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Only this constructor sets dateList, which getItem, getItemsCount and indexOf all read.
     */
    public ChooseDateAdapter(List<String> _dateList) {
        this.dateList = _dateList;
    }

    @Override
    public Object getItem(int position) {
        // E.g. with 7 dates, position 7 gives the current time formatted as MM-dd.
        return position < getItemsCount()
                ? dateList.get(position)
                : MiscUtils.formatTime(System.currentTimeMillis(), "MM-dd");
    }

    @Override
    public int getItemsCount() {
        return dateList.size();
    }

    @Override
    public int indexOf(Object o) {
        return dateList.indexOf(o);
    }
}
