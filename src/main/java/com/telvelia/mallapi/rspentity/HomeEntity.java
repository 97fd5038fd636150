/*
 * Groups four lists into one reply object: two of AdvertEntity, one of GoodsEntity and one of
 * CategoryEntity. Each list is reached through a plain getter and setter and stays null until set.
 */
package com.telvelia.mallapi.rspentity;

import com.jalnedor.core.db.IdEntity;
import com.telvelia.mall.widget.advert.AdvertEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsEntity;

import java.util.List;

/**
 * 首页接口实体
 */
@SuppressWarnings("serial")
public class HomeEntity extends IdEntity {

    /**
     * bannerList and advertising share the AdvertEntity type but are separate fields, and setting
     * one never touches the other.
     */
    private List<AdvertEntity> bannerList;
    /**
     * goodslist uses a lower-case l, and its getter and setter follow that spelling as
     * getGoodslist and setGoodslist.
     */
    private List<GoodsEntity> goodslist;
    private List<CategoryEntity> categoryList;
    private List<AdvertEntity> advertising;

    public List<AdvertEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<AdvertEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public List<GoodsEntity> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<GoodsEntity> goodslist) {
        this.goodslist = goodslist;
    }

    public List<CategoryEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public List<AdvertEntity> getAdvertising() {
        return advertising;
    }

    public void setAdvertising(List<AdvertEntity> advertising) {
        this.advertising = advertising;
    }
}
