/*
 * Holds one page of enquiries left by phone: types holds list, and each entry gives the phone
 * number, the time it was left and the page address it came from. All three are Strings with
 * getters and setters.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * One page of the enquiries left by phone on the mobile shop: Types.List.
 */
public class LeaveMessageMobileBean {
    private TypesBean types;

    public TypesBean getTypes() {
        return types;
    }

    public void setTypes(TypesBean types) {
        this.types = types;
    }

    public static class TypesBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Kept as a String, so leading zeros and a leading plus sign survive.
             */
            private String phone;
            /**
             * Kept as the text sent; no date parsing happens here.
             */
            private String createTime;
            private String fromUrl;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getFromUrl() {
                return fromUrl;
            }

            public void setFromUrl(String fromUrl) {
                this.fromUrl = fromUrl;
            }
        }
    }
}
