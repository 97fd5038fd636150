/*
 * Holds one totalPrice as a String, so it is stored and returned exactly as given, without numeric
 * parsing or rounding.
 */
package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class GoodsTotalPriceEntity extends IdEntity {
    private String totalPrice;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
