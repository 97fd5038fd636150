/*
 * Holds one goods item with plain getters and setters. It has two sets of price fields:
 * actualAmount is a double, while goodsPrice and goodsUnit are strings. The class keeps no link
 * between them, so a reader has to pick the set that matches the list it came from.
 */
package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

/**
 * One goods item. Goods lists (category, search, keyword) fill goodsIcon, tags, unitName and
 * actualAmount; the home page list fills goodsUrl, goodsPrice, goodsUnit and goodsKeys.
 * isDividerShow is set on the client for the home rows.
 */
@SuppressWarnings("serial")
public class GoodsEntity extends IdEntity {
    /**
     * A primitive long, so a missing id reads as 0, not null.
     */
    private long goodsId;
    private String goodsName;
    private String goodsIcon;
    private String tags;
    private String unitName;
    /**
     * A double, so amounts such as 0.1 are stored as binary fractions.
     */
    private double actualAmount;
    private String goodsUrl;
    /**
     * Kept as text exactly as received; no conversion to a number happens here.
     */
    private String goodsPrice;
    private String goodsUnit;
    private String goodsKeys;
    /**
     * Starts true, so every item shows its divider until setIsDividerShow(false) is called.
     */
    private boolean isDividerShow = true;

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public String getGoodsKeys() {
        return goodsKeys;
    }

    public void setGoodsKeys(String goodsKeys) {
        this.goodsKeys = goodsKeys;
    }

    public boolean isDividerShow() {
        return isDividerShow;
    }

    public void setIsDividerShow(boolean isDividerShow) {
        this.isDividerShow = isDividerShow;
    }
}
