/*
 * Keeps a small pool of hidden AlaWebView instances, keyed by random ids, that are created for an
 * HTML5WebView activity. Creating, destroying and recycling views are all passed to
 * AlaConfig.runOnMainThread, while lookups read the shared ConcurrentHashMap directly on the
 * calling thread. A caller creates a view, keeps the returned id, and later passes that id back to
 * look the view up or destroy it. destroyAll empties the whole pool.
 */
package com.jalnedor.core.protocol;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnedor.core.activity.HTML5WebView;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.AlaUrl;
import com.jalnedor.core.util.LogUtils;
import com.jalnedor.core.util.MiscUtils;
import com.jalnedor.core.view.AlaWebView;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * webview管理池
 */
public class AlaWebViewManager {

    public static final int maxWebViews = 2;
    /**
     * Every method shares this map, and the concurrent map lets lookups from other threads run
     * alongside main-thread writes. The capacity argument only sizes the map; the limit is checked
     * in createHiddenWebView.
     */
    private static Map<String, AlaWebView> webViews = new ConcurrentHashMap<>(maxWebViews);

    public static String createHiddenWebView(Activity activity, String loadURL) {
        // Returns the string "false" instead of null when the pool already holds maxWebViews
        // entries or the activity is not an HTML5WebView, so callers must compare against that
        // string.
        if (webViews.size() >= maxWebViews || !(activity instanceof HTML5WebView)) {
            return "false";
        }
        final HTML5WebView currentActivity = (HTML5WebView) activity;
        // Removing the dashes from a random UUID gives a 32-character hex id.
        final String webviewId = UUID.randomUUID().toString().replaceAll("-", "");
        AlaConfig.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlaWebView webView = new AlaWebView(activity);
                currentActivity.initWebView(webView);
                webView.setWebViewId(webviewId);
                webView.setWebViewType(AlaWebView.WebViewType.HIDDEN);
                webView.setShow(false);
                final boolean netFirst = MiscUtils.isNetFirst("html5_share", loadURL, true);
                webView.setNetFirst(netFirst);

                StringBuilder loadBuilder = new StringBuilder(loadURL);
                // Local file URLs load as given; only other URLs get parameters appended by
                // AlaUrl.
                if (!loadBuilder.toString().startsWith("file:")) {
                    AlaUrl.appendParams(loadBuilder, "4.3", null, false, null);
                }
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every navigation loads inside this same hidden view instead of going to
                        // another handler.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) { // 页面加载完毕，把加载完毕的消息回调给js
                        super.onPageFinished(view, url);
                        currentActivity.notifyPageFinished(view);
                    }
                });
                webView.loadUrl(loadBuilder.toString());
                // The entry is added only when the posted task runs, so containsWebView or
                // getWebView may not find the returned id until then.
                webViews.put(webviewId, webView);
            }
        });
        return webviewId;
    }

    public static void destroyWebView(final String webviewId) {
        AlaConfig.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Empty or unknown ids are ignored, and any exception while destroying is
                    // logged with the id instead of being thrown.
                    if (MiscUtils.isNotEmpty(webviewId)) {
                        AlaWebView webView = webViews.get(webviewId);
                        if (webView != null) {
                            webView.destroy();
                            webViews.remove(webviewId);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.warnWithTrace("dev", "webviewId: " + webviewId, e);
                }
            }
        });
    }

    public static void recycleWebView(final AlaWebView webView) {
        AlaConfig.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A view still marked in use is left untouched and stays in the pool.
                if (!webView.isInUse()) {
                    webView.destroy();
                    webViews.remove(webView.getWebViewId());
                }
            }
        });
    }

    public static void destroyAll() {
        AlaConfig.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (AlaWebView alaWebView:webViews.values()) {
                    alaWebView.destroy();
                }
                // Clearing comes after the loop, so each pooled view is destroyed before its entry
                // is dropped.
                webViews.clear();
            }
        });
    }

    public static boolean containsWebView(String webviewId) {
        // The null check comes first because ConcurrentHashMap does not accept null keys.
        return webviewId != null && webViews.containsKey(webviewId);
    }

    public static AlaWebView getWebView(String webviewId) {
        // Returns null for an unknown id, or for one whose creation task has not run yet.
        return webViews.get(webviewId);
    }
}
