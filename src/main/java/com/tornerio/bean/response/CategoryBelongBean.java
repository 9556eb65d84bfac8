/*
 * Holds an industry's attribute rows as an outcome flag plus a flat list with no types wrapper,
 * read through isIsSuccess and getRows.
 */
package com.tornerio.bean.response;

import java.util.List;

/**
 * The product attributes of an industry: {"IsSuccess", "Rows": [{"Id", "Name"}]}.
 */
public class CategoryBelongBean {
    private boolean IsSuccess;
    private List<RowsBean> Rows;

    public boolean isIsSuccess() { return IsSuccess; }

    public void setIsSuccess(boolean isSuccess) { IsSuccess = isSuccess; }

    public List<RowsBean> getRows() { return Rows; }

    public void setRows(List<RowsBean> rows) { Rows = rows; }

    public static class RowsBean {
        /**
         * The id is text, not a number, so it is compared as a String.
         */
        private String Id;
        private String Name;

        public String getId() { return Id; }

        public void setId(String id) { Id = id; }

        public String getName() { return Name; }

        public void setName(String name) { Name = name; }
    }
}
