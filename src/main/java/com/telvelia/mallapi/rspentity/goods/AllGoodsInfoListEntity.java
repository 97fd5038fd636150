/*
 * Wraps a list of GoodsEntity objects; the list is stored by reference and stays null until set.
 */
package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

import java.util.List;

@SuppressWarnings("serial")
public class AllGoodsInfoListEntity extends IdEntity {
    private List<GoodsEntity> goodsList;

    public List<GoodsEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsEntity> goodsList) {
        this.goodsList = goodsList;
    }
}
