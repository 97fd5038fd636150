/*
 * Wraps one url string, which stays null until setUrl is called.
 */
package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class GoodsImageRuleEntity extends IdEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
