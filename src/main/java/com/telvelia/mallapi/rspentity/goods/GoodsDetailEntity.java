/*
 * The detail reply nests a GoodsDetailInfoEntity, two image lists and a list of LevelDtoEntity
 * alongside scalar fields. Everything is exposed through plain getters and setters with no logic.
 * Numeric fields default to 0, while detailInfo and the lists stay null until set.
 */
package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

import java.util.List;

@SuppressWarnings("serial")
public class GoodsDetailEntity extends IdEntity {
    private int level;
    /**
     * currentCount is a long while level is an int, so copying currentCount into an int-typed
     * value needs an explicit cast.
     */
    private long currentCount;
    private GoodsDetailInfoEntity detailInfo;
    /**
     * bannerImages and detailImages share GoodsImageRuleEntity as their element type but are
     * distinct lists.
     */
    private List<GoodsImageRuleEntity> bannerImages;
    private List<GoodsImageRuleEntity> detailImages;
    /**
     * isCollected and goodsStatus also exist on the nested GoodsDetailInfoEntity. The two copies
     * are independent fields, so setting one here leaves detailInfo unchanged and the two can
     * disagree.
     */
    private int isCollected;
    private int goodsStatus;
    /**
     * earnestAmount is a double, so arithmetic on it carries floating-point rounding. For example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double earnestAmount;
    private List<LevelDtoEntity> levelDtoList;

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public double getEarnestAmount() {
        return earnestAmount;
    }

    public void setEarnestAmount(double earnestAmount) {
        this.earnestAmount = earnestAmount;
    }

    public List<LevelDtoEntity> getLevelDtoList() {
        return levelDtoList;
    }

    public void setLevelDtoList(List<LevelDtoEntity> levelDtoList) {
        this.levelDtoList = levelDtoList;
    }


    public long getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(long currentCount) {
        this.currentCount = currentCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public GoodsDetailInfoEntity getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(GoodsDetailInfoEntity detailInfo) {
        this.detailInfo = detailInfo;
    }

    public List<GoodsImageRuleEntity> getBannerImages() {
        return bannerImages;
    }

    public void setBannerImages(List<GoodsImageRuleEntity> bannerImages) {
        this.bannerImages = bannerImages;
    }

    public List<GoodsImageRuleEntity> getDetailImages() {
        return detailImages;
    }

    public void setDetailImages(List<GoodsImageRuleEntity> detailImages) {
        this.detailImages = detailImages;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }
}
