package com.tornerio.bean;

import java.util.List;

/**
 * A page of the user's published information: {"Types": {"List": [PSIMItemBean]}}.
 */
public class PSIMResponseBean {
    private TypesBean Types;

    public TypesBean getTypes() { return Types; }
    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        private List<PSIMItemBean> List;

        public List<PSIMItemBean> getList() { return List; }
        public void setList(List<PSIMItemBean> list) { List = list; }
    }
}
