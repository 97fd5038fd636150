/*
 * Timer tasks post these codes: MSG_INVALIDATE redraws the wheel, MSG_FLING starts the snapping
 * smooth scroll once inertia ends, and MSG_SMOOTH_SCROLL reports the final selection through
 * onItemSelected. Codes not listed are ignored.
 */
package com.telvelia.mall.widget.pickView;

import android.os.Handler;
import android.os.Message;

/**
 * Runs wheel redraws and follow-up actions on the handler's thread.
 */
final class MessageHandler extends Handler {
    public static final int MSG_INVALIDATE = 1000;//滚轮滚动
    public static final int MSG_FLING = 2000;
    public static final int MSG_SMOOTH_SCROLL = 3000;
    final WheelView wheelView;

    MessageHandler(WheelView loopview) {
        this.wheelView = loopview;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INVALIDATE:
                wheelView.invalidate();
                break;
            case MSG_FLING:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
            case MSG_SMOOTH_SCROLL:
                wheelView.onItemSelected();
                break;
        }
    }
}
