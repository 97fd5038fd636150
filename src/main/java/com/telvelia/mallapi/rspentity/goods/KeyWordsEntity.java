/*
 * Pairs a long rid with a name string; rid reads 0 and name reads null until they are set.
 */
package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class KeyWordsEntity extends IdEntity {
    private long rid;
    private String name;

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
