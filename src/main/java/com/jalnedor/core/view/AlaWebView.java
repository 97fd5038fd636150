package com.jalnedor.core.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * A web view with the bookkeeping of the web view pool (AlaWebViewManager).
 */
public class AlaWebView extends WebView {

    public enum WebViewType {
        NORMAL,
        HIDDEN
    }

    private String webViewId;
    private WebViewType webViewType = WebViewType.NORMAL;
    /**
     * show starts true, so a new view counts as in use until it is hidden.
     */
    private boolean show = true;
    /**
     * true matches the WebView default cache mode, LOAD_DEFAULT, so the constructor needs no
     * setting.
     */
    private boolean netFirst = true;

    public AlaWebView(Context context) {
        super(context);
    }

    public String getWebViewId() {
        return webViewId;
    }

    public void setWebViewId(String webViewId) {
        this.webViewId = webViewId;
    }

    public WebViewType getWebViewType() {
        return webViewType;
    }

    public void setWebViewType(WebViewType webViewType) {
        this.webViewType = webViewType;
    }

    public void setShow(boolean show) {
        this.show = show;
        // GONE is used rather than INVISIBLE, so a hidden view takes no layout space.
        setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isNetFirst() {
        return netFirst;
    }

    /**
     * Network-first pages are always loaded from the network; otherwise the web cache is used
     * when it has the page.
     */
    public void setNetFirst(boolean netFirst) {
        this.netFirst = netFirst;
        // LOAD_DEFAULT follows the HTTP cache headers. LOAD_CACHE_ELSE_NETWORK uses any cached
        // copy, even an expired one, and goes to the network only when there is none.
        getSettings().setCacheMode(netFirst ? android.webkit.WebSettings.LOAD_DEFAULT
                : android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * A view is in use while it is shown or attached to a window.
     */
    public boolean isInUse() {
        // A hidden view that is still attached to a window counts as in use.
        return show || getParent() != null;
    }
}
