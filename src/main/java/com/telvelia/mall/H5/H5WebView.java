package com.telvelia.mall.H5;

import android.os.Bundle;

import com.jalnedor.core.activity.HTML5WebView;

/**
 * Shows an advert's web page: the URL comes in the "baseURL" extra, the title in "defaultTitle".
 */
public class H5WebView extends HTML5WebView {

    public static final String EXTRA_BASE_URL = "baseURL";
    public static final String EXTRA_DEFAULT_TITLE = "defaultTitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read once, here. A missing extra gives null.
        setTitle(getIntent().getStringExtra(EXTRA_DEFAULT_TITLE));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_BASE_URL));
    }
}
