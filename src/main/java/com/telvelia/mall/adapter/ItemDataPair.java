/*
 * Pairs an untyped data object with an integer item type; the type can be changed later, but the
 * data is fixed by the constructor.
 */
package com.telvelia.mall.adapter;

public class ItemDataPair {

    private Object data;

    private int itemType;

    public ItemDataPair(Object data, int itemType){
        this.data = data;
        this.itemType = itemType;
    }

    public int getItemType(){
        return itemType;
    }

    public void setItemType(int itemType){
        this.itemType = itemType;
    }

    public Object getData(){
        return data;
    }
}
