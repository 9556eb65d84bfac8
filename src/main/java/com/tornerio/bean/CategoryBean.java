/*
 * Holds one category row: its id, name, level and parent id, all as Strings. A category is either
 * built empty and filled by setters, or built in one call through the four-argument constructor.
 */
package com.tornerio.bean;

/**
 * One industry category of the local category store: levels 1 to 3, each below its parent.
 */
public class CategoryBean {
    private String IndustryId;
    private String IndustryName;
    /**
     * Level and ParentId are Strings, so a level such as "2" must be parsed before any numeric
     * comparison.
     */
    private String Level;
    private String ParentId;

    public CategoryBean() {
    }

    public CategoryBean(String industryId, String industryName, String level, String parentId) {
        IndustryId = industryId;
        IndustryName = industryName;
        Level = level;
        ParentId = parentId;
    }

    public String getIndustryId() { return IndustryId; }

    public void setIndustryId(String industryId) { IndustryId = industryId; }

    public String getIndustryName() { return IndustryName; }

    public void setIndustryName(String industryName) { IndustryName = industryName; }

    public String getLevel() { return Level; }

    public void setLevel(String level) { Level = level; }

    public String getParentId() { return ParentId; }

    public void setParentId(String parentId) { ParentId = parentId; }
}
