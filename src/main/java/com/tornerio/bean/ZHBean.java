/*
 * Wraps one page of exhibitions as an outcome flag plus a types wrapper around the exhibition
 * rows, read as getTypes().getDataList(). The fields are public and there are no setters, so
 * values are written straight into the fields and the getters only return them.
 */
package com.tornerio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of exhibitions (Types.DataList).
 */
public class ZHBean {
    public boolean IsSuccess;
    public TypesBean Types;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public TypesBean getTypes() {
        return Types;
    }

    public static class TypesBean {
        public List<DataListBean> DataList;

        public List<DataListBean> getDataList() {
            return DataList;
        }

        /**
         * Only the row type is Serializable, so a single exhibition can be serialized on its own
         * while the page wrappers cannot.
         */
        public static class DataListBean implements Serializable {
            public int Id;
            public String Title;
            public String ExhibitionAddress;
            public String BgImgUrl;
            public String Organizers;
            /**
             * The start and end times, like the place fields, stay as text and are not parsed
             * here.
             */
            public String StartTime;
            public String EndTime;
            public String Province;
            public String City;

            public int getId() {
                return Id;
            }

            public String getTitle() {
                return Title;
            }

            public String getExhibitionAddress() {
                return ExhibitionAddress;
            }

            public String getBgImgUrl() {
                return BgImgUrl;
            }

            public String getOrganizers() {
                return Organizers;
            }

            public String getStartTime() {
                return StartTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public String getProvince() {
                return Province;
            }

            public String getCity() {
                return City;
            }
        }
    }
}
