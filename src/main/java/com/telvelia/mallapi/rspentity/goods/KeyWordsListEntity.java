/*
 * Wraps a list of KeyWordsEntity named keyWordsList. The setter stores the given list reference,
 * and the field is null until then.
 */
package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

import java.util.List;

@SuppressWarnings("serial")
public class KeyWordsListEntity extends IdEntity{
    private List<KeyWordsEntity> keyWordsList;

    public List<KeyWordsEntity> getKeyWordsList() {
        return keyWordsList;
    }

    public void setKeyWordsList(List<KeyWordsEntity> keyWordsList) {
        this.keyWordsList = keyWordsList;
    }
}
