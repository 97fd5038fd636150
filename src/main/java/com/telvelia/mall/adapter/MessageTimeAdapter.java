/*
 * Feeds a picker wheel with the consecutive integers from minValue to maxValue inclusive, 0
 * through 9 by default. getItem returns single-digit values as zero-padded strings and larger ones
 * as Integers, and indexOf turns either form back into a wheel index.
 */
package com.telvelia.mall.adapter;

import com.bigkoo.pickerview.adapter.WheelAdapter;

public class MessageTimeAdapter implements WheelAdapter {

    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;
    private int maxValue;
    private int minValue;

    public MessageTimeAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public MessageTimeAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Object getItem(int index) {
        // Indexes outside 0 to count-1 yield the Integer 0. With min 0 and max 9, index 3 gives
        // "03". With min 5 and max 15, index 6 gives the Integer 11.
        Object obj = 0;
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // Single-digit values are shown with a leading zero
            obj = value < 10 ? ("0" + value) : value;
        }
        return obj;
    }

    @Override
    public int getItemsCount() {
        // Both ends are inclusive, so 0 to 9 gives 10 items.
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Object o) {
        int index = 0;
        try {
            // A String item makes this cast throw ClassCastException and falls through to the
            // catch. For example "07" becomes "7", then 7 minus minValue.
            index = (int) o - minValue;
        } catch (ClassCastException e) {
            // Zero-padded items are strings; drop the leading zero
            index = Integer.valueOf(((String) o).substring(1)) - minValue;
        }
        return index;
    }

}
