package com.tornerio.bean;

import java.util.List;

/**
 * The company's albums (CoverList): each album's name, cover picture, photo count, id and whether
 * the user may rename or delete it.
 */
public class CompanyPhotoCoverBean {
    public TypesBean Types;

    public TypesBean getTypes() {
        return Types;
    }

    public static class TypesBean {
        public List<DataBean> Data;

        public List<DataBean> getData() {
            return Data;
        }

        public static class DataBean {
            public int ID;
            public String ImagesCategoryName;
            public String IndexImgUrl;
            public int Counts;
            public int IsEditor;

            public int getID() {
                return ID;
            }

            public String getImagesCategoryName() {
                return ImagesCategoryName;
            }

            public String getIndexImgUrl() {
                return IndexImgUrl;
            }

            public int getCounts() {
                return Counts;
            }

            public int getIsEditor() {
                return IsEditor;
            }
        }
    }
}
