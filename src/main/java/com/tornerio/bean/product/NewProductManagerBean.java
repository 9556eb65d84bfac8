/*
 * Models one page of products as an outcome flag and a types wrapper around product rows, reached
 * through getTypes().getList(). Each row mixes values sent by the backend with one flag kept only
 * on the device, so a page reloaded into new rows loses any selection held on the old ones.
 */
package com.tornerio.bean.product;

import java.util.List;

/**
 * A page of the product list (also the window and boutique lists):
 * {"IsSuccess", "Types": {"List": [{ProductID, ProductName, ProductImage, HeatCount, CreateTime}]}};
 * check is the row's selection on the device.
 */
public class NewProductManagerBean {
    private boolean IsSuccess;
    private TypesBean Types;

    public boolean isIsSuccess() { return IsSuccess; }
    public void setIsSuccess(boolean isSuccess) { IsSuccess = isSuccess; }
    public TypesBean getTypes() { return Types; }
    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        private List<ListBean> List;

        public List<ListBean> getList() { return List; }
        public void setList(List<ListBean> list) { List = list; }

        /**
         * Rows implement SelectionUtils.Selectable; within this class, check and its two accessors
         * are the only selection state.
         */
        public static class ListBean implements com.tornerio.utils.SelectionUtils.Selectable {
            private int ProductID;
            private String ProductName;
            private String ProductImage;
            /**
             * The heat count is an int, so a new row starts at 0 until it is set.
             */
            private int HeatCount;
            private String CreateTime;
            /**
             * Not among the keys listed above; a new row starts false, which means unselected.
             */
            private boolean check;

            public int getProductID() { return ProductID; }
            public void setProductID(int productID) { ProductID = productID; }
            public String getProductName() { return ProductName; }
            public void setProductName(String productName) { ProductName = productName; }
            public String getProductImage() { return ProductImage; }
            public void setProductImage(String productImage) { ProductImage = productImage; }
            public int getHeatCount() { return HeatCount; }
            public void setHeatCount(int heatCount) { HeatCount = heatCount; }
            public String getCreateTime() { return CreateTime; }
            public void setCreateTime(String createTime) { CreateTime = createTime; }
            public boolean isCheck() { return check; }
            public void setCheck(boolean check) { this.check = check; }
        }
    }
}
