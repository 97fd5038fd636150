// Stand-in for the pull-to-refresh library's ILoadingLayout: the texts and image of the header shown
// while pulling and refreshing.
package com.view.pulltorefresh;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);
}
