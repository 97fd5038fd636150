/*
 * Shows at most one child, the view made by the current adapter. Setting a new adapter replaces
 * what the bar showed, and setting null leaves it empty.
 */
package com.jalnedor.core.view.topbarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A title bar whose content comes from a TopBarAdapter.
 */
public class TopBarView extends FrameLayout {

    private TopBarAdapter adapter;

    public TopBarView(Context context) {
        super(context);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TopBarAdapter adapter) {
        this.adapter = adapter;
        // Old content is removed first, so calling setAdapter again does not stack views.
        removeAllViews();
        if (adapter != null) {
            addView(adapter.getView(this));
        }
    }

    public TopBarAdapter getAdapter() {
        return adapter;
    }
}
