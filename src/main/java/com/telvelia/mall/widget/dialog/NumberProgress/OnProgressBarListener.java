package com.telvelia.mall.widget.dialog.NumberProgress;

/**
 * Told of each progress change of a number progress bar.
 */
public interface OnProgressBarListener {

    /**
     * Progress with its maximum, e.g. 30 and 100 for 30 percent.
     */
    void onProgressChange(int currentProgress, int maxProgress);
}
