/*
 * Holds a list of pictures as Types, then DataList, then rows of width, height and address. Each
 * wrapper stores and returns what it is given, so a reader null-checks each level first.
 */
package com.tornerio.bean.response;

import java.util.List;

/**
 * A list of pictures with their sizes: Types.DataList.
 */
public class ZMPicResponse {
    private TypesBean Types;

    public TypesBean getTypes() {
        return Types;
    }

    public void setTypes(TypesBean types) {
        Types = types;
    }

    public static class TypesBean {
        private List<DataListBean> DataList;

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            DataList = dataList;
        }

        /**
         * Width and height are ints that default to 0. A caller computing an aspect ratio, for
         * example 600 / 400 = 1.5, must guard a zero height and cast to a floating type first,
         * since int division of 600 by 400 gives 1.
         */
        public static class DataListBean {
            private int ImageWidth;
            private int ImageHeight;
            private String ImgUrl;

            public int getImageWidth() {
                return ImageWidth;
            }

            public void setImageWidth(int imageWidth) {
                ImageWidth = imageWidth;
            }

            public int getImageHeight() {
                return ImageHeight;
            }

            public void setImageHeight(int imageHeight) {
                ImageHeight = imageHeight;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String imgUrl) {
                ImgUrl = imgUrl;
            }
        }
    }
}
