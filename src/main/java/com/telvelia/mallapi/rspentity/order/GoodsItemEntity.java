/*
 * Holds one order line: the ids, name, icon, count, a double amount and the property group text,
 * plus the comment fields. Plain getters and setters read and write every field with no checks, so
 * the caller keeps the values in whatever range it needs.
 */
package com.telvelia.mallapi.rspentity.order;

import com.jalnedor.core.db.IdEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One goods line of an order. urlList, the stars and commentContent are filled on the client
 * while the user writes a comment.
 */
@SuppressWarnings("serial")
public class GoodsItemEntity extends IdEntity {
    private long rid;
    private long goodsId;
    private String goodsName;
    private String goodsIcon;
    private int goodsCount;
    /**
     * Stored as given; nothing here multiplies it by goodsCount.
     */
    private double actualAmount;
    private String propertyNameGroup;
    /**
     * Starts as an empty ArrayList, so getUrlList is non-null until setUrlList replaces the list,
     * possibly with null; the getter returns the live list, so callers can add to it directly.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * The three star values are plain ints that read 0 until set, and no range is enforced.
     */
    private int topStar;
    private int midStar;
    private int bottomStar;
    /**
     * Null until the comment text is set.
     */
    private String commentContent;

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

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

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getPropertyNameGroup() {
        return propertyNameGroup;
    }

    public void setPropertyNameGroup(String propertyNameGroup) {
        this.propertyNameGroup = propertyNameGroup;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public int getTopStar() {
        return topStar;
    }

    public void setTopStar(int topStar) {
        this.topStar = topStar;
    }

    public int getMidStar() {
        return midStar;
    }

    public void setMidStar(int midStar) {
        this.midStar = midStar;
    }

    public int getBottomStar() {
        return bottomStar;
    }

    public void setBottomStar(int bottomStar) {
        this.bottomStar = bottomStar;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
