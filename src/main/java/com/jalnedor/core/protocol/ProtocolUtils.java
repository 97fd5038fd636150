package com.jalnedor.core.protocol;

import android.net.Uri;

/**
 * Dispatches protocol URLs coming from web pages to the app.
 */
public class ProtocolUtils {

    /**
     * Opens a native page asked for by a web page through {@link Protocol.ProtocolURI#openNative}.
     */
    public interface OpenNativeHandler {
        void onOpenNative(String page, String type, String extras);
    }

    /**
     * One handler serves the whole app. The last one set wins, and setting null turns dispatch
     * off.
     */
    private static OpenNativeHandler openNativeHandler;

    public static void setOpenNativeHandler(OpenNativeHandler handler) {
        openNativeHandler = handler;
    }

    /**
     * Handles a URL whose path ends with a protocol URI and returns true; other URLs are left to
     * the caller. The openNative URI takes the query parameters page, type and extras.
     */
    public static boolean handle(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // Only the end of the path is checked, so any host or prefix matches. Opaque URIs such as
        // "mailto:x" have a null path and are left to the caller.
        if (path != null && path.endsWith(Protocol.ProtocolURI.openNative)) {
            if (openNativeHandler != null) {
                openNativeHandler.onOpenNative(uri.getQueryParameter("page"), uri.getQueryParameter("type"),
                        uri.getQueryParameter("extras"));
            }
            // This returns true even when no handler is set, so the URL is still consumed.
            return true;
        }
        return false;
    }
}
