/*
 * A flat record of plain fields with getters and setters and no logic, so every value reads back
 * exactly as it was stored.
 */
package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class CollectEntity extends IdEntity {
    private String description;
    /**
     * actualAmount is an int here while priceAmount is a double. GoodsDetailInfoEntity keeps its
     * actualAmount as a double, so the two classes do not share one type for that field.
     */
    private int actualAmount;
    private long goodsId;
    private String goodsIcon;
    private String name;
    private double priceAmount;
    /**
     * rid and goodsId are separate long ids, and nothing here ties one to the other.
     */
    private long rid;
    /**
     * isCollected is an int rather than a boolean, and this class attaches no meaning to
     * particular values.
     */
    private int isCollected;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(int actualAmount) {
        this.actualAmount = actualAmount;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(double priceAmount) {
        this.priceAmount = priceAmount;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }
}
