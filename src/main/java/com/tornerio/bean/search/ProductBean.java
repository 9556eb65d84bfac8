/*
 * Holds one product search result as seven Strings with plain accessors and no checks; price and
 * VIP flag are text, too.
 */
package com.tornerio.bean.search;

/**
 * A product found by the search-everything screen.
 */
public class ProductBean {
    private String ImageUrl;
    private String Price;
    private String Title;
    /**
     * IsVIP is a String, not a boolean, so the caller compares its text; a null value must be
     * handled separately.
     */
    private String IsVIP;
    private String CompanyName;
    private String Url;
    private String ID;

    public String getImageUrl() { return ImageUrl; }

    public void setImageUrl(String imageUrl) { ImageUrl = imageUrl; }

    public String getPrice() { return Price; }

    public void setPrice(String price) { Price = price; }

    public String getTitle() { return Title; }

    public void setTitle(String title) { Title = title; }

    public String getIsVIP() { return IsVIP; }

    public void setIsVIP(String isVIP) { IsVIP = isVIP; }

    public String getCompanyName() { return CompanyName; }

    public void setCompanyName(String companyName) { CompanyName = companyName; }

    public String getUrl() { return Url; }

    public void setUrl(String url) { Url = url; }

    /**
     * Named getID and setID, so bean introspection sees a property named ID; the parameter iD is
     * only the setter's local name.
     */
    public String getID() { return ID; }

    public void setID(String iD) { ID = iD; }
}
