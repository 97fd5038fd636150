/*
 * Turns a URL into a cache key by splitting its query into name=value pairs, keeping the pairs
 * that the subclass's acceptParam admits, sorting them by name then value, and digesting the path
 * joined with the sorted list. Subclasses only decide which names count; parsing and key format
 * are fixed by the final generateKey.
 */
package com.jalnedor.core.api.cache.impl;

import com.jalnedor.core.api.cache.CacheKeyGenerator;
import com.jalnedor.core.util.Digests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 基于Url中PARAM生产的CacheKey，PARAM会先排序，不考虑PARAM的顺序。<br>
 * 例如：<br>
 * <ol>
 * <li>"/sync/company/query/info?[companyId=1,001]&[cityId=110.1000]&[host=api.sample.example]"</li>
 * <li>"/sync/company/query/info?[host=api.sample.example]&[companyId=1,001]&[cityId=110.1000]"</li>
 * </ol>
 * 以上两个url，虽然参数顺序C不同，但是生产出来的cacheKey是相同的
 */
public abstract class ParamBasedCacheKeyUrlGenerator implements CacheKeyGenerator {

    @Override
    public final String generateKey(String url) {
        List<Param> params = new ArrayList<>();
        String key;
        String value;

        int parameterStartPos = -1;//标识是否找到了"?"
        int keyStartPos = -1;
        int keyEndPos = -1;

        int len = url.length();
        char temp;
        for (int i = 0; i < len; i++) {
            temp = url.charAt(i);
            // Characters up to the first "?" are skipped; any later "?" characters count as
            // ordinary text.
            if (parameterStartPos == -1) {
                if (temp == '?') parameterStartPos = i;
            } else {
                if (temp == '&') {
                    // A segment with no "=" after its first key character, such as "flag&" or
                    // "=v&", is dropped here. Each "=" moves keyEndPos, so the last one splits the
                    // pair: "a=b=c" gives key "a=b" and value "c".
                    if ((keyStartPos != -1) && (keyEndPos > keyStartPos)) {
                        key = url.substring(keyStartPos, keyEndPos);
                        value = url.substring(keyEndPos + 1, i);
                        if (acceptParam(key)) {
                            params.add(new Param(key, value));
                        }
                    }
                    keyStartPos = -1;
                    keyEndPos = -1;
                } else if (temp == '=') {
                    keyEndPos = i;
                } else {
                    // Only the first ordinary character opens a key, so value characters after "="
                    // leave keyStartPos unchanged.
                    if (keyStartPos == -1) keyStartPos = i;
                }
            }
        }

        // The last segment has no closing "&". Unlike middle segments, a last segment without "="
        // is kept with an empty value, so "?flag" gives "flag=".
        if (keyStartPos != -1 && (keyEndPos == -1 || keyEndPos > keyStartPos)) {
            if (keyEndPos != -1) {
                key = url.substring(keyStartPos, keyEndPos);
                value = url.substring(keyEndPos + 1);
            } else {
                key = url.substring(keyStartPos);
                value = "";
            }
            if (acceptParam(key)) {
                params.add(new Param(key, value));
            }
        }

        Collections.sort(params);

        String path;
        if (parameterStartPos == -1) {
            path = url;
        } else {
            path = url.substring(0, parameterStartPos);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(path);
        if (params.size() > 0) {
            // For example, "/a?b=2&a=1" becomes "/a[a=1, b=2]" through List.toString before
            // digesting; a URL with no accepted params digests its bare path.
            sb.append(params.toString());
        }
        return Digests.digest(sb.toString());
    }

    public abstract boolean acceptParam(String paramName);

    static final class Param implements Comparable {
        String name, value;

        Param(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * 按字母比较[name=value]
         */
        @SuppressWarnings("unchecked")
        public int compareWith(Param another) {
            int rs = this.name.compareTo(another.name);
            if (rs == 0) {
                // Ties on name fall back to value, so duplicates such as "id=2&id=1" sort into a
                // fixed order; both pairs stay in the list.
                rs = this.value.compareTo(another.value);
            }
            return rs;
        }

        @Override
        public int compareTo(Object o) {
            return compareWith((Param) o);
        }

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }
}
