/*
 * Wraps a page of phone-number tap records in two layers, with the outer object holding a
 * TypesBean and that holding the list of rows. Each layer only stores what its setter was given,
 * so a reader must step types, then list, then each row, and check for null at every step.
 */
package com.tornerio.bean.response;

import java.util.List;

/**
 * One page of the phone-number taps on the mobile shop: Types.List.
 */
public class MobileStatisticsResponse {
    /**
     * Null until setTypes is called; getTypes hands back the same object, so changes to it are
     * seen here.
     */
    private TypesBean types;

    public TypesBean getTypes() {
        return types;
    }

    public void setTypes(TypesBean types) {
        this.types = types;
    }

    /**
     * Holds the page's rows; the list is stored and returned as given, with no copy and no empty
     * default.
     */
    public static class TypesBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One tap: the number tapped, the visitor IP, the time, the page tapped on and its
         * referrer, all kept as raw Strings. Nothing here parses the time or checks the addresses,
         * so sorting or comparing by time is up to the caller.
         */
        public static class ListBean {
            private String clickedPhone;
            private String clickIP;
            private String clickedTime;
            private String clickedUrl;
            private String referUrl;

            public String getClickedPhone() {
                return clickedPhone;
            }

            public void setClickedPhone(String clickedPhone) {
                this.clickedPhone = clickedPhone;
            }

            public String getClickIP() {
                return clickIP;
            }

            public void setClickIP(String clickIP) {
                this.clickIP = clickIP;
            }

            public String getClickedTime() {
                return clickedTime;
            }

            public void setClickedTime(String clickedTime) {
                this.clickedTime = clickedTime;
            }

            public String getClickedUrl() {
                return clickedUrl;
            }

            public void setClickedUrl(String clickedUrl) {
                this.clickedUrl = clickedUrl;
            }

            public String getReferUrl() {
                return referUrl;
            }

            public void setReferUrl(String referUrl) {
                this.referUrl = referUrl;
            }
        }
    }
}
