/*
 * Passes the vertical fling speed to WheelView.scrollBy and returns true so the gesture detector
 * counts the fling as handled; horizontal speed is ignored.
 */
package com.telvelia.mall.widget.pickView;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;

    LoopViewGestureListener(WheelView loopview) {
        this.wheelView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        return true;
    }

}
