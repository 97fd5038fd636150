/*
 * Describes one cart line: the goods and property price it points to, a display name and icon, a
 * count with its minimum, an amount and a selection flag, all through plain accessors with no
 * checks. GetShopCartListUI.onSuccess delivers a list of these.
 */
package com.telvelia.mallapi.rspentity.shopcart;

import com.jalnedor.core.db.IdEntity;

/**
 * One cart line; check is set on the client (selected for settlement).
 */
@SuppressWarnings("serial")
public class ShopCartEntity extends IdEntity {
    private long rid;
    private long goodsId;
    private String name;
    private String goodsIcon;
    private int goodsType;
    private int saleType;
    private long count;
    /**
     * setCount and setMinCount accept any long, so nothing here keeps count at or above minCount;
     * code that changes count must compare the two itself.
     */
    private long minCount;
    /**
     * A double, so sums over several lines can pick up binary rounding, as 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double actualAmount;
    private long propertyPriceId;
    private String propertyNameGroup;
    /**
     * Defaults to false, so a new instance starts unselected until setCheck(true) is called.
     */
    private boolean check;

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getMinCount() {
        return minCount;
    }

    public void setMinCount(long minCount) {
        this.minCount = minCount;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public long getPropertyPriceId() {
        return propertyPriceId;
    }

    public void setPropertyPriceId(long propertyPriceId) {
        this.propertyPriceId = propertyPriceId;
    }

    public String getPropertyNameGroup() {
        return propertyNameGroup;
    }

    public void setPropertyNameGroup(String propertyNameGroup) {
        this.propertyNameGroup = propertyNameGroup;
    }

    /**
     * A boolean getter with the is prefix makes bean-based mappers expose this as the property
     * check.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
