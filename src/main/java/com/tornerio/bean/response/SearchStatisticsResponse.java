/*
 * Holds one page of search-engine visit records as types, then list, then rows of six String
 * fields. The wrappers only store and return what their setters were given, so the reader
 * null-checks each step before walking the rows.
 */
package com.tornerio.bean.response;

import java.util.List;

/**
 * One page of the shop's search-engine visits: Types.List.
 */
public class SearchStatisticsResponse {
    /**
     * Lower-case types, unlike the capitalised sibling responses; null until setTypes is called.
     */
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

        /**
         * Every field is a String, including createTime, so ordering visits by time needs parsing
         * by the caller.
         */
        public static class ListBean {
            private String laiLus;
            private String keyWord;
            /**
             * urls and url are two separate fields with separate accessors; setting one leaves the
             * other unchanged.
             */
            private String urls;
            private String url;
            private String ip;
            private String createTime;

            public String getLaiLus() {
                return laiLus;
            }

            public void setLaiLus(String laiLus) {
                this.laiLus = laiLus;
            }

            public String getKeyWord() {
                return keyWord;
            }

            public void setKeyWord(String keyWord) {
                this.keyWord = keyWord;
            }

            public String getUrls() {
                return urls;
            }

            public void setUrls(String urls) {
                this.urls = urls;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * The accessors are named getIP and setIP while the field is ip, so bean introspection
             * sees a property named IP, not ip.
             */
            public String getIP() {
                return ip;
            }

            public void setIP(String ip) {
                this.ip = ip;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
