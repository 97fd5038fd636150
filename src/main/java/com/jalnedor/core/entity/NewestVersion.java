/*
 * A plain serializable holder, filled through its setters, for the newest version's code, name and
 * url.
 */
package com.jalnedor.core.entity;

import java.io.Serializable;

/**
 * The newest published app version carried by UpdateEntity.
 */
@SuppressWarnings("serial")
public class NewestVersion implements Serializable {

    /**
     * The version code is kept as text, so callers must parse it before comparing versions
     * numerically.
     */
    private String versionCode;
    private String versionName;
    private String url;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
