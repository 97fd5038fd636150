/*
 * Carries one category record: a long id, a title, a description and an int type, each with a
 * plain getter and setter.
 */
package com.telvelia.mallapi.rspentity;

import com.jalnedor.core.db.IdEntity;

/**
 * The suppression only silences the compiler warning about a missing serialVersionUID.
 */
@SuppressWarnings("serial")
public class CategoryEntity extends IdEntity {
    private long categoryId;
    private String categoryTitle;
    private String description;
    private int type;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
