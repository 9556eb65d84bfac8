package com.tornerio.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A company's timeline (Method=Deve): each entry's date and event; normal and fragmentIndex are
 * set by the screen (alternate rows, and the page of three the entry is on).
 */
public class DevelopHistoryResponse {
    public TypesBean Types;

    public TypesBean getTypes() {
        return Types;
    }

    public static class TypesBean {
        public List<DeveBean> Deve;

        public List<DeveBean> getDeve() {
            return Deve;
        }

        public static class DeveBean implements Serializable {
            public String Date;
            public String Content;
            private boolean normal;
            private int fragmentIndex;

            public String getDate() {
                return Date;
            }

            public String getContent() {
                return Content;
            }

            public boolean isNormal() {
                return normal;
            }

            public void setNormal(boolean normal) {
                this.normal = normal;
            }

            public int getFragmentIndex() {
                return fragmentIndex;
            }

            public void setFragmentIndex(int fragmentIndex) {
                this.fragmentIndex = fragmentIndex;
            }
        }
    }
}
