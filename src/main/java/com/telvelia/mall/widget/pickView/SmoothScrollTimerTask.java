/*
 * Glides a wheel through a fixed offset, adding to totalScrollY a tenth of what remains each timer
 * run, at least 1 in that direction, and posting a redraw each time. When at most 1 remains, or a
 * non-looping wheel would reach its first or last item, it cancels the timer and posts
 * MSG_SMOOTH_SCROLL so the selection is reported.
 */
package com.telvelia.mall.widget.pickView;

import java.util.TimerTask;

final class SmoothScrollTimerTask extends TimerTask {
    int step;
    int realTotalOffset;
    int realOffset;
    final WheelView wheelView;

    SmoothScrollTimerTask(WheelView loopview, int offset) {
        this.wheelView = loopview;
        this.realTotalOffset = offset;
        this.realOffset = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        if (this.realOffset == Integer.MAX_VALUE) {
            this.realOffset = this.realTotalOffset;
        }
        // An offset of 50 moves 5, then 4 of the remaining 45, and so on; once a tenth truncates
        // to 0 the step becomes 1 or -1.
        this.step = (int) (this.realOffset * 0.1F);
        if (this.step == 0) {
            if (this.realOffset < 0) {
                this.step = -1;
            } else {
                this.step = 1;
            }
        }
        if (Math.abs(this.realOffset) <= 1) {
            this.wheelView.cancelFuture();
            this.wheelView.handler.sendEmptyMessage(MessageHandler.MSG_SMOOTH_SCROLL);
            return;
        } else {
            this.wheelView.totalScrollY = this.wheelView.totalScrollY + this.step;
            if (!this.wheelView.isLoop) {
                float itemHeight = this.wheelView.itemHeight;
                float top = (-this.wheelView.initPosition) * itemHeight;
                float bottom = (this.wheelView.getItemsCount() - 1 - this.wheelView.initPosition) * itemHeight;
                // The step that reached the limit is undone, so the wheel stops one step short of
                // it.
                if (this.wheelView.totalScrollY <= top || this.wheelView.totalScrollY >= bottom) {
                    this.wheelView.totalScrollY = this.wheelView.totalScrollY - this.step;
                    this.wheelView.cancelFuture();
                    this.wheelView.handler.sendEmptyMessage(MessageHandler.MSG_SMOOTH_SCROLL);
                    return;
                }
            }
            this.wheelView.handler.sendEmptyMessage(MessageHandler.MSG_INVALIDATE);
            this.realOffset = this.realOffset - this.step;
            return;
        }
    }
}
