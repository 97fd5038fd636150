/*
 * Carries three independent strings, appUrl, description and version, each with its own getter and
 * setter. None of them is parsed or compared here, so a version string is kept exactly as given.
 */
package com.telvelia.mallapi.rspentity;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class VersionEntity extends IdEntity {
    private String appUrl;
    private String description;
    private String version;

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
