package com.telvelia.mall.widget.indicator.fixindicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Plain bar of one colour and a fixed height in pixels, drawn under the current tab.
 */
public class ColorBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    /**
     * height is used as pixels as given and is not scaled by screen density.
     */
    public ColorBar(Context context, int color, int height) {
        this.height = height;
        paint.setColor(color);
    }

    /**
     * Draws the bar from left to right along the bottom edge.
     */
    public void draw(Canvas canvas, float left, float right, int bottom) {
        // The bar grows upward from bottom: bottom 120 with height 4 fills 116 to 120.
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
