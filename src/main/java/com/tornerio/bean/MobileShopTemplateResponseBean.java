/*
 * Holds one page of templates: types holds list, whose entries are MobileShopTemplateItemBean.
 * When the list was never set, getList returns null, so a caller must check before iterating.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * One page of the mobile shop templates: Types.List.
 */
public class MobileShopTemplateResponseBean {
    private TypesBean types;

    public TypesBean getTypes() {
        return types;
    }

    public void setTypes(TypesBean types) {
        this.types = types;
    }

    public static class TypesBean {
        private List<MobileShopTemplateItemBean> list;

        public List<MobileShopTemplateItemBean> getList() {
            return list;
        }

        public void setList(List<MobileShopTemplateItemBean> list) {
            this.list = list;
        }
    }
}
