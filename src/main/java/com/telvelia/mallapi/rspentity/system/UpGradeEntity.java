package com.telvelia.mallapi.rspentity.system;

import com.telvelia.mallapi.rspentity.VersionEntity;

/**
 * The app upgrade answer: the version fields plus isForce (1 = the upgrade is forced).
 */
@SuppressWarnings("serial")
public class UpGradeEntity extends VersionEntity {
    /**
     * An int rather than a boolean; it stays 0 when never set.
     */
    private int isForce;

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }
}
