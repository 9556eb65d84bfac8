/*
 * Holds one album's photo list: Types.Data, each photo with its id and address plus a choose flag.
 * The id and address are public with getters and setters, while choose is private and is set only
 * through its setter.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * One album's photos (PhotoList): each photo's id and address; choose is the screen's own
 * selection mark.
 */
public class CompanyPhotoListBean {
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
            public String ImagesUrl;
            /**
             * Starts false for each new entry, so every photo begins unpicked until
             * setChoose(true) is called.
             */
            private boolean choose;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getImagesUrl() {
                return ImagesUrl;
            }

            public void setImagesUrl(String imagesUrl) {
                ImagesUrl = imagesUrl;
            }

            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }
        }
    }
}
