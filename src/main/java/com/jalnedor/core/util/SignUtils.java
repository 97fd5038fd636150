/*
 * Re-signs a URL: it drops an existing sign parameter from the raw path and query, digests what
 * remains together with the key through Digests, appends that digest as sign, and then puts the
 * scheme, host and port back in front.
 */
package com.jalnedor.core.util;

import java.net.URI;

public class SignUtils {

    public static String signUrl(String url, String signKey) {
        try {
            URI uri = new URI(url);
            String path = uri.getRawPath();
            if (uri.getRawQuery() != null) path += "?" + uri.getRawQuery();
            // Only the first "sign=" is searched for; q ends up at the '&' that closes its value,
            // or stays -1 when the value runs to the end of the string.
            int p = path.indexOf("sign=");
            int q = -1;
            if (p != -1) {
                for (int i = p + 5; i < path.length(); i++) {
                    if (path.charAt(i) == '&') {
                        q = i;
                        break;
                    }
                }
            }
            StringBuilder nPath = new StringBuilder(path);
            if (p != -1) {
                // With a following '&', "sign=x&" is removed whole, so "/a?sign=x&b=1" becomes
                // "/a?b=1".
                if (q != -1) nPath.delete(p, q + 1);
                else nPath.delete(p, path.length());
                // Drops the '&' after the removed parameter, or, when it was last, the separator
                // before it, so that "a=1&sign=x" becomes "a=1" rather than "a=1&".
                if (q == -1 && (nPath.charAt(p - 1) == '&' || nPath.charAt(p - 1) == '?')) nPath.deleteCharAt(p - 1);
            }
            String nPathStr = nPath.toString();
            if (nPathStr.indexOf('?') != -1) {
                // A string ending in '?', as in "/a?", needs no separator before sign; with no
                // query at all, a '?' is added instead.
                if (nPathStr.indexOf('?') < nPathStr.length() - 1) nPath.append("&");
            } else
                nPath.append("?");

            // The digest covers nPathStr, which is taken before the separator is added, so
            // "/a?b=1" is signed as "/a?b=1" followed by the key.
            nPath.append("sign=").append(Digests.digest(nPathStr + signKey));
            if (uri.getPort() > 0) nPath.insert(0, ":" + uri.getPort());
            if (uri.getHost() != null) nPath.insert(0, uri.getHost());
            if (uri.getScheme() != null) nPath.insert(0, uri.getScheme() + "://");
            return nPath.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a malformed URI, gives null rather than a URL.
            return null;
        }
    }
}
