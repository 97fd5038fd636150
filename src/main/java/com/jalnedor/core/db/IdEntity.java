package com.jalnedor.core.db;

import java.io.Serializable;

/**
 * Base of every entity Db maps: the row id lives in the field _id, which Db reads from the
 * `_id` column and never writes.
 */
@SuppressWarnings("serial")
public class IdEntity implements Serializable {

    /**
     * Boxed, so an entity that is not yet stored can hold null.
     */
    private Long _id;

    public Long getId() {
        return _id;
    }

    public void setId(Long id) {
        this._id = id;
    }
}
