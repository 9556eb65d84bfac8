package com.tornerio.bean;

import java.util.List;

/**
 * The industries of the company query (GetTianYan): each industry's name and code; selected marks
 * the one the caller had picked.
 */
public class SkyeyeProductIndusty {
    public boolean IsSuccess;
    public TypesEntity Types;

    public TypesEntity getTypes() {
        return Types;
    }

    public static class TypesEntity {
        public List<IndustryEntity> Industry;

        public List<IndustryEntity> getIndustry() {
            return Industry;
        }

        public static class IndustryEntity {
            public String IndustryName;
            public int IndustryCode;
            private boolean selected;

            public String getIndustryName() {
                return IndustryName;
            }

            public int getIndustryCode() {
                return IndustryCode;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
