package com.jalnedor.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnedor.core.protocol.ProtocolUtils;
import com.jalnedor.core.view.AlaWebView;

/**
 * An activity showing an HTML5 page in an AlaWebView. Hidden web views it asks
 * AlaWebViewManager for are set up here too, and the page is told in JavaScript
 * (window.onAlaPageFinished(id)) when one of them has finished loading.
 */
public class HTML5WebView extends Activity {

    /**
     * Created in onCreate; null until then.
     */
    protected AlaWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new AlaWebView(this);
        initWebView(webView);
        // If ProtocolUtils.handle returns true, the web view does not load the url itself. If it
        // returns false, the url loads as usual.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return ProtocolUtils.handle(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This also fires for webView itself, so the page hears about its own load, with
                // its id.
                notifyPageFinished(view);
            }
        });
        setContentView(webView);
    }

    public void initWebView(AlaWebView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void notifyPageFinished(WebView view) {
        // Views other than AlaWebView have no id and are ignored.
        if (webView != null && view instanceof AlaWebView) {
            String id = ((AlaWebView) view).getWebViewId();
            // A null id is sent as ''. The && skips the call when the page defines no
            // onAlaPageFinished.
            webView.loadUrl("javascript:window.onAlaPageFinished && window.onAlaPageFinished('" + (id == null ? "" : id) + "')");
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
