/*
 * Holds the courier list answer: Types.KuaiDiComp, one entry per courier with a display name and a
 * code, both Strings. Fields are public and have getters only, so they are set by direct field
 * writes.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * The couriers a seller ships with (Types.KuaiDiComp).
 */
public class LogisticsCompany {
    public TypesEntity Types;

    public TypesEntity getTypes() {
        return Types;
    }

    public static class TypesEntity {
        public List<KuaiDiCompEntity> KuaiDiComp;

        public List<KuaiDiCompEntity> getKuaiDiComp() {
            return KuaiDiComp;
        }

        public static class KuaiDiCompEntity {
            public String Name;
            public String Code;

            public String getName() {
                return Name;
            }

            public String getCode() {
                return Code;
            }
        }
    }
}
