/*
 * Holds pricing and property data for one item. It has a list of GoodsPrice rows, each with an
 * amount, a propertyIdGroup string, a minimum count, a unit and an icon. It also has a list of
 * GoodsPropert entries, each with a name, a sort key and its own list of Values. minPrice, its
 * unit name and imageUrl sit at the top level as strings. All nested types are static plain
 * holders, and nothing in them links a price row to the property values it refers to.
 */
package com.telvelia.mallapi.rspentity.goods;

import com.jalnedor.core.db.IdEntity;

import java.util.List;

@SuppressWarnings("serial")
public class GoodsPropertyEntity extends IdEntity {
    /**
     * minPrice is a String, whereas each GoodsPrice keeps actualAmount as a double. Nothing here
     * derives minPrice from the price rows, so the two can differ.
     */
    private String minPrice;
    private String minPriceUnitName;
    private String imageUrl;
    private List<GoodsPrice> goodsPriceList;
    private List<GoodsPropert> goodsPropertyList;

    public String getMinPriceUnitName() {
        return minPriceUnitName;
    }

    public void setMinPriceUnitName(String minPriceUnitName) {
        this.minPriceUnitName = minPriceUnitName;
    }

    public List<GoodsPrice> getGoodsPriceList() {
        return goodsPriceList;
    }

    public void setGoodsPriceList(List<GoodsPrice> goodsPriceList) {
        this.goodsPriceList = goodsPriceList;
    }

    public List<GoodsPropert> getGoodsPropertyList() {
        return goodsPropertyList;
    }

    public void setGoodsPropertyList(List<GoodsPropert> goodsPropertyList) {
        this.goodsPropertyList = goodsPropertyList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }


    /**
     * One price row. Because the class is static, it holds no reference to the enclosing entity
     * and can be created with new GoodsPropertyEntity.GoodsPrice().
     */
    public static class GoodsPrice extends IdEntity {

        private double actualAmount;
        /**
         * propertyIdGroup is a single string. No code here parses it or checks it against the rid
         * values of GoodsPropert.Values.
         */
        private String propertyIdGroup;
        private long rid;
        /**
         * minCount is a long that defaults to 0 until set, and nothing here enforces it against
         * any quantity.
         */
        private long minCount;
        private String unitName;
        private String iconUrl;


        public long getMinCount() {
            return minCount;
        }

        public void setMinCount(long minCount) {
            this.minCount = minCount;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public double getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(double actualAmount) {
            this.actualAmount = actualAmount;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * This overload of setActualAmount takes an int, which widens to double on assignment. So
         * setActualAmount(5) picks this overload and stores 5.0, while a double argument such as
         * 5.5 goes to the other overload. The getter returns a double either way.
         */
        public void setActualAmount(int actualAmount) {
            this.actualAmount = actualAmount;
        }

        public String getPropertyIdGroup() {
            return propertyIdGroup;
        }

        public void setPropertyIdGroup(String propertyIdGroup) {
            this.propertyIdGroup = propertyIdGroup;
        }

        public long getRid() {
            return rid;
        }

        public void setRid(long rid) {
            this.rid = rid;
        }
    }

    /**
     * One property with its values. propertySort is a plain int and no method sorts by it, so
     * goodsPropertyList keeps whatever order it was set in.
     */
    public static class GoodsPropert extends IdEntity {
        private long goodsPropertyId;
        private String name;
        private int propertySort;
        private String unitName;
        /**
         * values is a list of the nested Values class, stored by reference and null until set.
         */
        private List<Values> values;

        public long getGoodsPropertyId() {
            return goodsPropertyId;
        }

        public void setGoodsPropertyId(long goodsPropertyId) {
            this.goodsPropertyId = goodsPropertyId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPropertySort() {
            return propertySort;
        }

        public void setPropertySort(int propertySort) {
            this.propertySort = propertySort;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public List<Values> getValues() {
            return values;
        }

        public void setValues(List<Values> values) {
            this.values = values;
        }

        /**
         * One value of a property, reached as GoodsPropertyEntity.GoodsPropert.Values. Its sort
         * field, like propertySort, is stored but not applied by any code here.
         */
        public static class Values extends IdEntity {
            private String iconUrl;
            private String propertyValue;
            private long rid;
            private int sort;

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getPropertyValue() {
                return propertyValue;
            }

            public void setPropertyValue(String propertyValue) {
                this.propertyValue = propertyValue;
            }

            public long getRid() {
                return rid;
            }

            public void setRid(long rid) {
                this.rid = rid;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }
}
