/*
 * Receives the finished selection and the position it came from when the user confirms.
 */
package com.telvelia.mall.widget.goods;

public interface OnConfirmClickListener {
    void onConfirmClick(SelectEntity selectEntity, int position);
}
