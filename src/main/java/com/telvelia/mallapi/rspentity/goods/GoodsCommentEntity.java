/*
 * Holds one comment record as plain fields with getters and setters. No field is checked,
 * converted or derived.
 */
package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class GoodsCommentEntity extends IdEntity {
    private String commentorAvata;
    private String comment;
    /**
     * serviceScore and deliverScore are strings while goodsScore is an int. The three scores
     * therefore cannot be compared or summed without first converting the two strings.
     */
    private String serviceScore;
    private String commentorNick;
    private String deliverScore;
    /**
     * gmtCreate is a bare long. The class applies no time zone or unit and only stores the number.
     */
    private long gmtCreate;
    private int goodsScore;
    /**
     * imgUrls is one string, not a list, and nothing here splits it into separate entries.
     */
    private String imgUrls;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getCommentorNick() {
        return commentorNick;
    }

    public void setCommentorNick(String commentorNick) {
        this.commentorNick = commentorNick;
    }

    public String getDeliverScore() {
        return deliverScore;
    }

    public void setDeliverScore(String deliverScore) {
        this.deliverScore = deliverScore;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getGoodsScore() {
        return goodsScore;
    }

    public void setGoodsScore(int goodsScore) {
        this.goodsScore = goodsScore;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getCommentorAvata() {
        return commentorAvata;
    }

    public void setCommentorAvata(String commentorAvata) {
        this.commentorAvata = commentorAvata;
    }
}
