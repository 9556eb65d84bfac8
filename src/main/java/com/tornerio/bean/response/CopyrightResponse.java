package com.tornerio.bean.response;

import java.util.List;

/**
 * One page of a company's software copyrights (Method=SoftRight).
 */
public class CopyrightResponse {
    public TypesBean Types;

    public TypesBean getTypes() {
        return Types;
    }

    public static class TypesBean {
        public List<SoftrightBean> Softright;

        public List<SoftrightBean> getSoftright() {
            return Softright;
        }

        /**
         * The fields are public and have no setters, so whatever fills the bean writes them
         * directly; every value, the date included, stays a String with no parsing.
         */
        public static class SoftrightBean {
            public String Name;
            public String ShortName;
            public String RegisterNo;
            public String RegisterAperDate;

            public String getName() {
                return Name;
            }

            public String getShortName() {
                return ShortName;
            }

            public String getRegisterNo() {
                return RegisterNo;
            }

            public String getRegisterAperDate() {
                return RegisterAperDate;
            }
        }
    }
}
