/*
 * The block held in GoodsDetailEntity.detailInfo carries ids, names, amounts, integer flags and
 * share and display strings as plain fields. All are reached through getters and setters, with no
 * validation or derived values.
 */
package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class GoodsDetailInfoEntity extends IdEntity {
    /**
     * actualAmount is a double here, unlike the int of the same name in CollectEntity. Converting
     * from this one to that one truncates: 12.5 cast to int becomes 12.
     */
    private double actualAmount;
    private String description;
    private long goodsId;
    private String goodsName;
    /**
     * isCollected, isSale, saleType and goodsStatus are all ints, and this class attaches no
     * meaning to any particular value of them.
     */
    private int isCollected;
    private int isSale;
    /**
     * selectRule, tags and unitName are kept as raw strings, and nothing here splits or parses
     * them.
     */
    private String selectRule;
    /**
     * shareGoodsUrl and shareLogo are stored as given, with no check on their form.
     */
    private String shareGoodsUrl;
    private String shareLogo;
    private int saleType;
    private String tags;
    private String unitName;
    /**
     * goodsStatus and isCollected duplicate fields of the enclosing GoodsDetailEntity, and neither
     * class copies values between the two.
     */
    private int goodsStatus;

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSelectRule() {
        return selectRule;
    }

    public void setSelectRule(String selectRule) {
        this.selectRule = selectRule;
    }


    public String getShareGoodsUrl() {
        return shareGoodsUrl;
    }

    public void setShareGoodsUrl(String shareGoodsUrl) {
        this.shareGoodsUrl = shareGoodsUrl;
    }

    public int getIsSale() {
        return isSale;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
