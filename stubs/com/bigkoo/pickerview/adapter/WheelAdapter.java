// Stand-in for bigkoo pickerview's WheelAdapter: the items a wheel shows (the wheel itself is the
// app's own com.telvelia.mall.widget.pickView.WheelView).
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
