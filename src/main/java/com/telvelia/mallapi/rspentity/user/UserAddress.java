/*
 * Holds one address: consignee and mobile, province, city and county as separate strings, a
 * free-text line, coordinates and a default flag. OrderConfirmEntity and UserAddressListEntity
 * both carry it.
 */
package com.telvelia.mallapi.rspentity.user;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class UserAddress extends IdEntity {
    private long rid;
    private String consignee;
    /**
     * A String, so leading zeros and a plus sign survive exactly as typed.
     */
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * lat and lng default to 0.0, which is also a real coordinate pair, so an unset location
     * cannot be told apart from one at 0,0 by value alone.
     */
    private double lat;
    private double lng;
    /**
     * An int flag rather than a boolean, so values other than 0 and 1 can be stored as well.
     */
    private int isDefault;

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
