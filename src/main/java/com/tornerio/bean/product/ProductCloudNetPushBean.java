package com.tornerio.bean.product;

import java.io.Serializable;
import java.util.List;

/**
 * The cloud platforms a product can be pushed to: each platform's name and icon, whether the
 * product is pushed there (IsPush 1) and the product's page on it.
 */
public class ProductCloudNetPushBean {
    public TypesBean Types;

    public TypesBean getTypes() {
        return Types;
    }

    public static class TypesBean {
        public List<DataBean> Data;

        public List<DataBean> getData() {
            return Data;
        }

        public static class DataBean implements Serializable {
            public String PlatName;
            public String ImgUrl;
            public int IsPush;
            public String PinUrl;

            public String getPlatName() {
                return PlatName;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public int getIsPush() {
                return IsPush;
            }

            public String getPinUrl() {
                return PinUrl;
            }
        }
    }
}
