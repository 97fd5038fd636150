/*
 * Holds a single avataUrl string on top of IdEntity, set and read only through its getter and
 * setter.
 */
package com.telvelia.mallapi.rspentity;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class AvatarUrlEntity extends IdEntity {
    private String avataUrl;

    public String getAvataUrl() {
        return avataUrl;
    }

    public void setAvataUrl(String avataUrl) {
        this.avataUrl = avataUrl;
    }
    
}
