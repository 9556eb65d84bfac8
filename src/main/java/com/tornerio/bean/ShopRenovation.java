/*
 * Maps the micro-shop's template list: ShopRenovation holds types, which holds templates, and each
 * TemplatesEntity carries an int id, a name and an image. All three are private getter/setter
 * holders with no logic; a template id left unset reads 0 and the others null.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * The micro-shop's templates: Types.Templates.
 */
public class ShopRenovation {
    private TypesEntity types;

    public TypesEntity getTypes() {
        return types;
    }

    public void setTypes(TypesEntity types) {
        this.types = types;
    }

    public static class TypesEntity {
        private List<TemplatesEntity> templates;

        /**
         * Returns the list itself, not a copy, and null until set, so a caller null-checks it
         * before iterating.
         */
        public List<TemplatesEntity> getTemplates() {
            return templates;
        }

        public void setTemplates(List<TemplatesEntity> templates) {
            this.templates = templates;
        }

        public static class TemplatesEntity {
            private int templateID;
            private String templateName;
            private String templateImg;

            public int getTemplateID() {
                return templateID;
            }

            public void setTemplateID(int templateID) {
                this.templateID = templateID;
            }

            public String getTemplateName() {
                return templateName;
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            public String getTemplateImg() {
                return templateImg;
            }

            public void setTemplateImg(String templateImg) {
                this.templateImg = templateImg;
            }
        }
    }
}
