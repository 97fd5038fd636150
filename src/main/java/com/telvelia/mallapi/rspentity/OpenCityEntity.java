/*
 * Wraps a single name string, which is null until setName is called.
 */
package com.telvelia.mallapi.rspentity;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class OpenCityEntity extends IdEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
