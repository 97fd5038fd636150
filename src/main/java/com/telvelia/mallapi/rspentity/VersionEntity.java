package com.telvelia.mallapi.rspentity;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class VersionEntity extends IdEntity {
    /**
     * These three fields have no accessors, so any mapping that relies on getters or setters
     * leaves them unset.
     */
    private String appUrl;
    private String description;
    private String version;
}
