/*
 * Plain holder with one getter and setter per field and no checks. Any value is accepted,
 * including null strings.
 */
package com.telvelia.mall.widget.goods;

/**
 * The goods selection made in GoodsSelectView: chosen price entry, its rule text, unit, price and
 * the count to buy.
 */
public class SelectEntity {

    /**
     * This is false until set, and minCount and amount start at 0, until a setter runs.
     */
    private boolean isSelect;
    /**
     * The count is kept as text, separate from the numeric minCount. Nothing here checks that it
     * parses as a number or meets the minimum.
     */
    private String count;
    private long minCount;
    private double amount;
    private String goodsName;
    private String selectRule;
    private String unit;
    private String propertyPriceId;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public long getMinCount() {
        return minCount;
    }

    public void setMinCount(long minCount) {
        this.minCount = minCount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSelectRule() {
        return selectRule;
    }

    public void setSelectRule(String selectRule) {
        this.selectRule = selectRule;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPropertyPriceId() {
        return propertyPriceId;
    }

    public void setPropertyPriceId(String propertyPriceId) {
        this.propertyPriceId = propertyPriceId;
    }
}
