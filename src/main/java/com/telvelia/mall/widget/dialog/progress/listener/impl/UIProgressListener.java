package com.telvelia.mall.widget.dialog.progress.listener.impl;

/**
 * Progress of a transfer, as seen on the UI thread: onUIProgress for each step, with
 * onUIProgressStart before the first and onUIProgressFinish after the last.
 */
public abstract class UIProgressListener {

    public abstract void onUIProgress(long bytesRead, long contentLength, boolean done);

    /**
     * Empty defaults, so subclasses override only the start and finish steps they need.
     */
    public void onUIProgressStart(long bytesRead, long contentLength, boolean done) {
    }

    public void onUIProgressFinish(long bytesRead, long contentLength, boolean done) {
    }
}
