/*
 * Holds the area list answer: a success flag and Types, whose DataList carries the rows. The
 * nested row type adds nothing to AreaSLBean, so each row is read through its Id, Name and
 * ParentId.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * The provinces and cities the home downloads for the local area table: Types.DataList.
 */
public class AreaSLItemBean {
    private boolean IsSuccess;
    private TypesBean Types;

    public boolean isIsSuccess() { return IsSuccess; }

    public void setIsSuccess(boolean isSuccess) { IsSuccess = isSuccess; }

    public TypesBean getTypes() { return Types; }

    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        private List<DataListBean> DataList;

        public List<DataListBean> getDataList() { return DataList; }

        public void setDataList(List<DataListBean> dataList) { DataList = dataList; }

        public static class DataListBean extends AreaSLBean {
        }
    }
}
