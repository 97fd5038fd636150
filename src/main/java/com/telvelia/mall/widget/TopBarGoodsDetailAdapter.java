/*
 * Extends the back bar with a right-aligned image, added after the parent has built the bar. Its
 * click listener is handled the same way as the back image: stored, then applied.
 */
package com.telvelia.mall.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvelia.mall.R;

/**
 * Back bar of the goods screens with a cart image on the right.
 */
public class TopBarGoodsDetailAdapter extends TopBarBackAdapter {

    private View.OnClickListener rightClickListener;
    private ImageView rightView;

    @Override
    public View getView(ViewGroup parent) {
        // The cast holds because the parent's getView always returns a RelativeLayout.
        RelativeLayout bar = (RelativeLayout) super.getView(parent);
        rightView = addImage(bar, R.mipmap.tab_shop_n, RelativeLayout.ALIGN_PARENT_RIGHT);
        rightView.setOnClickListener(rightClickListener);
        return bar;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightClickListener = listener;
        // Before getView runs, the listener is only stored. It is attached when the image is
        // created.
        if (rightView != null) {
            rightView.setOnClickListener(listener);
        }
    }
}
