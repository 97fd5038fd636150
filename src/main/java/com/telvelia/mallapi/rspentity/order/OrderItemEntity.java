/*
 * Holds one line of an order: a goods id, a property price id, a count and a sale type code, on
 * top of IdEntity, each read and written directly with no checks.
 */
package com.telvelia.mallapi.rspentity.order;

import com.jalnedor.core.db.IdEntity;

public class OrderItemEntity extends IdEntity {
    /**
     * goodsCount is a long here, while OrderEntity keeps its goodsCount as an int, so moving a
     * value from this class to that one needs a narrowing cast, which keeps only the low 32 bits.
     */
    private long goodsCount;
    private long goodsId;
    private long propertyPriceId;
    private int saleType;

    public long getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(long goodsCount) {
        this.goodsCount = goodsCount;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getPropertyPriceId() {
        return propertyPriceId;
    }

    public void setPropertyPriceId(long propertyPriceId) {
        this.propertyPriceId = propertyPriceId;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

}
