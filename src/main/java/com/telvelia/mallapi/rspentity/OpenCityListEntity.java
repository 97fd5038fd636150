/*
 * Wraps a list of OpenCityEntity under the name areaList. The setter stores the given reference
 * rather than a copy, and the list stays null until setAreaList is called.
 */
package com.telvelia.mallapi.rspentity;

import com.jalnedor.core.db.IdEntity;

import java.util.List;

@SuppressWarnings("serial")
public class OpenCityListEntity extends IdEntity  {
    private List<OpenCityEntity> areaList;

    public List<OpenCityEntity> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<OpenCityEntity> areaList) {
        this.areaList = areaList;
    }
}
