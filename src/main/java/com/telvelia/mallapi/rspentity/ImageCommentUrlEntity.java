/*
 * Holds a list of image URL strings; the list is kept by reference and is null until set.
 */
package com.telvelia.mallapi.rspentity;

import com.jalnedor.core.db.IdEntity;

import java.util.List;

@SuppressWarnings("serial")
public class ImageCommentUrlEntity extends IdEntity {
    private List<String> urlList;

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
