/*
 * Wraps a list of CollectEntity named collectionList. The setter keeps the given list reference,
 * so later changes to that list show through the getter.
 */
package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

import java.util.List;

@SuppressWarnings("serial")
public class CollectionListEntity extends IdEntity {
    private List<CollectEntity> collectionList;

    public List<CollectEntity> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<CollectEntity> collectionList) {
        this.collectionList = collectionList;
    }
}
