package com.jalnedor.core.view.topbarview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the content of a TopBarView. getView is called once, when the adapter is set; an
 * adapter keeps the views it made so that later setters (title, click listeners) reach them.
 */
public abstract class TopBarAdapter {

    /**
     * parent is the TopBarView, which adds the returned view itself, so the view must not already
     * have a parent.
     */
    public abstract View getView(ViewGroup parent);
}
