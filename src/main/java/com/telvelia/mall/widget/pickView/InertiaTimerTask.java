/*
 * Moves a wheel after a fling, one step per timer run. The first run caps the speed at 2000 in
 * either direction; each run then shifts totalScrollY by a hundredth of the speed, pulls the speed
 * 20 toward zero and posts a redraw. Once the speed is within 20 of zero, it cancels the timer and
 * posts MSG_FLING so the wheel snaps to an item.
 */
package com.telvelia.mall.widget.pickView;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    float currentVelocity;
    final float initialVelocity;
    final WheelView wheelView;

    InertiaTimerTask(WheelView loopview, float velocityY) {
        this.wheelView = loopview;
        this.initialVelocity = velocityY;
        // Integer.MAX_VALUE marks that the first run has not yet taken the initial velocity.
        this.currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (this.currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(this.initialVelocity) > 2000.0F) {
                if (this.initialVelocity > 0.0F) {
                    this.currentVelocity = 2000.0F;

                } else {
                    this.currentVelocity = -2000.0F;
                }
            } else {
                this.currentVelocity = this.initialVelocity;
            }
        }
        if (Math.abs(this.currentVelocity) >= 0.0F && Math.abs(this.currentVelocity) <= 20.0F) {
            this.wheelView.cancelFuture();
            this.wheelView.handler.sendEmptyMessage(MessageHandler.MSG_FLING);
            return;
        }
        // At speed 2000 this moves 20 per run; with the speed falling by 20 each run, a capped
        // fling stops after 99 runs.
        int scrollDelta = (int) ((this.currentVelocity * 10.0F) / 1000.0F);
        this.wheelView.totalScrollY = this.wheelView.totalScrollY - scrollDelta;
        if (!this.wheelView.isLoop) {
            float itemHeight = this.wheelView.itemHeight;
            float top = (-this.wheelView.initPosition) * itemHeight;
            float bottom = (this.wheelView.getItemsCount() - 1 - this.wheelView.initPosition) * itemHeight;
            // Without looping, scrolling is held between the first and last item, measured from
            // initPosition. Within 0.3 of an item height of an end, that end is moved to the
            // position before this step, so the wheel is put back there with speed 40 (or -40 at
            // the bottom), which the decay below cuts to 20, ending the fling on the next run.
            if (this.wheelView.totalScrollY - itemHeight * 0.3 < top) {
                top = this.wheelView.totalScrollY + scrollDelta;

            } else if (this.wheelView.totalScrollY + itemHeight * 0.3 > bottom) {
                bottom = this.wheelView.totalScrollY + scrollDelta;
            }

            if (this.wheelView.totalScrollY <= top) {
                this.currentVelocity = 40.0F;
                this.wheelView.totalScrollY = (int) top;
            } else if (this.wheelView.totalScrollY >= bottom) {
                this.wheelView.totalScrollY = (int) bottom;
                this.currentVelocity = -40.0F;
            }
        }
        if (this.currentVelocity < 0.0F)
            this.currentVelocity = this.currentVelocity + 20.0F;
        else
            this.currentVelocity = this.currentVelocity - 20.0F;
        this.wheelView.handler.sendEmptyMessage(MessageHandler.MSG_INVALIDATE);
    }


}
