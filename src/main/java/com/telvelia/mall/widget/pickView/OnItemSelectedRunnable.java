/*
 * Reports the wheel's current item to its onItemSelectedListener, which must be set before the
 * runnable runs.
 */
package com.telvelia.mall.widget.pickView;

final class OnItemSelectedRunnable implements Runnable {
    final WheelView wheelView;

    OnItemSelectedRunnable(WheelView loopview) {
        this.wheelView = loopview;
    }

    @Override
    public final void run() {
        this.wheelView.onItemSelectedListener.onItemSelected(this.wheelView.getCurrentItem());
    }
}
