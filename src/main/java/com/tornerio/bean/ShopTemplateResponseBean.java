/*
 * Wraps one page of PC shop templates: the outer object holds types and types holds the list of
 * ShopTemplateItemBean rows, returned as stored and null until set.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * One page of the shop's PC templates: Types.List.
 */
public class ShopTemplateResponseBean {
    private TypesBean types;

    public TypesBean getTypes() {
        return types;
    }

    public void setTypes(TypesBean types) {
        this.types = types;
    }

    public static class TypesBean {
        private List<ShopTemplateItemBean> list;

        public List<ShopTemplateItemBean> getList() {
            return list;
        }

        public void setList(List<ShopTemplateItemBean> list) {
            this.list = list;
        }
    }
}
