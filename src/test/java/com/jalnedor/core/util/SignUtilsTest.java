/*
 * Checks that signing a URL removes any old sign parameter, keeps the other parameters in their
 * order and appends a sign made from the digest of the path, query and key. It also checks that
 * the digest and both cache key generators give short lowercase keys.
 */
package com.jalnedor.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnedor.core.api.cache.impl.CacheKeyPathGenerator;
import com.jalnedor.core.api.cache.impl.CacheKeyUrlAllParamsGenerator;

import org.junit.Test;

public class SignUtilsTest {

    @Test
    public void replacesSignWithDigestOfPathQueryAndKey() {
        // The scheme, host and port are not signed: only "/a/b?x=1&y=2" followed by "key" is
        // digested, and sign=old is dropped both from the signed text and from the rebuilt URL.
        String signed = SignUtils.signUrl("http://h.example:8080/a/b?x=1&sign=old&y=2", "key");
        assertEquals("http://h.example:8080/a/b?x=1&y=2&sign=" + Digests.digest("/a/b?x=1&y=2key"), signed);
        // With no query, sign opens the query with "?" and the digested text is just the path
        // followed by the key.
        assertEquals("/p?sign=" + Digests.digest("/pkey"), SignUtils.signUrl("/p", "key"));
        assertEquals("/p?y=2&sign=" + Digests.digest("/p?y=2key"), SignUtils.signUrl("/p?sign=old&y=2", "key"));
        // A URL that cannot be parsed yields null, not a signed string.
        assertNull(SignUtils.signUrl("bad url with spaces", "key"));
    }

    @Test
    public void digestIsLowerHexUsableAsCacheKey() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Digests.digest("abc"));
        String k1 = new CacheKeyUrlAllParamsGenerator().generateKey("/g?b=2&a=1");
        String k2 = new CacheKeyPathGenerator().generateKey("/g?b=2&a=1");
        assertTrue(k1.matches("[a-z0-9_-]{1,64}"));
        assertTrue(k2.matches("[a-z0-9_-]{1,64}"));
        // Parameter order does not change the all-params key: b=2&a=1 and a=1&b=2 give the same
        // key.
        assertEquals(k1, new CacheKeyUrlAllParamsGenerator().generateKey("/g?a=1&b=2"));
    }
}
