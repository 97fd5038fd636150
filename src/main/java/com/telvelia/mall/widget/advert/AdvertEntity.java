package com.telvelia.mall.widget.advert;

import com.jalnedor.core.db.IdEntity;

/**
 * One banner or advert of the home page (parsed from homeInfo) or one goods detail banner image.
 * type: 1 web page (content is its URL), 2 goods detail, 3 category (content is the id).
 */
@SuppressWarnings("serial")
public class AdvertEntity extends IdEntity {
    /**
     * A plain int, so it is 0 until set, which matches none of the types 1 to 3.
     */
    private int type;
    private String content;
    /**
     * Passed to the image loader unchanged by AdvertPagerAdapter.
     */
    private String imageUrl;
    private String shareUrl;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
