/*
 * Holds one level's person count, the client-set currentPerson and a double discount, each with a
 * plain getter and setter.
 */
package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

/**
 * One group-buy price level; currentPerson is set on the client from the goods detail.
 */
@SuppressWarnings("serial")
public class LevelDtoEntity extends IdEntity {
    /**
     * count and currentPerson are longs and both read 0 until set; nothing here compares them.
     */
    private long count;
    private long currentPerson;
    private double discount;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getCurrentPerson() {
        return currentPerson;
    }

    public void setCurrentPerson(long currentPerson) {
        this.currentPerson = currentPerson;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }
}
