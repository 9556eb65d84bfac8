/*
 * Holds one big industry for the template filter: its id, display name and a flag for whether it
 * has sub-industries, all as Strings with plain getters and setters.
 */
package com.tornerio.bean;

/**
 * A big industry as the template filter lists it.
 */
public class BigIndustryResponseBean {
    private String bigIndustryId;
    private String bigIndustryName;
    /**
     * The flag is a String, so it is read as text rather than as a boolean.
     */
    private String isHaveSubIndustry;

    public String getBigIndustryId() {
        return bigIndustryId;
    }

    public void setBigIndustryId(String bigIndustryId) {
        this.bigIndustryId = bigIndustryId;
    }

    public String getBigIndustryName() {
        return bigIndustryName;
    }

    public void setBigIndustryName(String bigIndustryName) {
        this.bigIndustryName = bigIndustryName;
    }

    public String getIsHaveSubIndustry() {
        return isHaveSubIndustry;
    }

    public void setIsHaveSubIndustry(String isHaveSubIndustry) {
        this.isHaveSubIndustry = isHaveSubIndustry;
    }
}
