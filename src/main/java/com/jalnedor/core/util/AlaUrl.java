package com.jalnedor.core.util;

import java.util.Map;

/**
 * Appends query parameters to a URL in place.
 */
public class AlaUrl {

    /**
     * Appends params, then the extra params, then the common parameters: "_v" (the protocol
     * version given by the caller), "_os" ("android") and, when withDeviceId is set, "_d" (the
     * device id from IdentityManager). Values are URL-encoded; null maps may be passed.
     */
    public static StringBuilder appendParams(StringBuilder url, String version, Map<String, String> params,
                                             boolean withDeviceId, Map<String, String> extraParams) {
        // The order is fixed: caller params first, common params last. A key given twice is
        // appended twice, not replaced.
        append(url, params);
        append(url, extraParams);
        appendOne(url, "_v", version);
        appendOne(url, "_os", "android");
        if (withDeviceId) {
            appendOne(url, "_d", IdentityManager.getId());
        }
        return url;
    }

    private static void append(StringBuilder url, Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                appendOne(url, entry.getKey(), entry.getValue());
            }
        }
    }

    private static void appendOne(StringBuilder url, String key, String value) {
        // For example, "h/p" gets "?a=1" and then "&b=2". A URL that already ends in "?" or "&"
        // gets no extra separator.
        int q = url.indexOf("?");
        if (q == -1) {
            url.append('?');
        } else if (q != url.length() - 1 && url.charAt(url.length() - 1) != '&') {
            url.append('&');
        }
        // A null value is written as "key=".
        url.append(MiscUtils.encode(key)).append('=').append(value == null ? "" : MiscUtils.encode(value));
    }
}
