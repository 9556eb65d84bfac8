/*
 * Holds a company's details: name, creation time, type, up to three main products, address and
 * description, each a String with a getter and a setter. Nothing is checked or derived here, and a
 * field the answer leaves out stays null.
 */
package com.tornerio.bean;

/**
 * A company's details as the backend's company-information answer gives them.
 */
public class CompanyInfoMation {
    private String CompanyName;
    /**
     * CreateTime is kept as the text it arrives in; no date parsing happens here.
     */
    private String CreateTime;
    private String CompanyType;
    private String MainProduct;
    /**
     * The products are three separate fields, MainProduct to MainProduct3, rather than a list, so
     * a fourth product would need a new field and a new getter and setter.
     */
    private String MainProduct2;
    private String MainProduct3;
    private String CompanyAddress;
    private String CompanyDesc;

    public String getCompanyName() { return CompanyName; }
    public void setCompanyName(String companyName) { CompanyName = companyName; }
    public String getCreateTime() { return CreateTime; }
    public void setCreateTime(String createTime) { CreateTime = createTime; }
    public String getCompanyType() { return CompanyType; }
    public void setCompanyType(String companyType) { CompanyType = companyType; }
    public String getMainProduct() { return MainProduct; }
    public void setMainProduct(String mainProduct) { MainProduct = mainProduct; }
    public String getMainProduct2() { return MainProduct2; }
    public void setMainProduct2(String mainProduct2) { MainProduct2 = mainProduct2; }
    public String getMainProduct3() { return MainProduct3; }
    public void setMainProduct3(String mainProduct3) { MainProduct3 = mainProduct3; }
    public String getCompanyAddress() { return CompanyAddress; }
    public void setCompanyAddress(String companyAddress) { CompanyAddress = companyAddress; }
    public String getCompanyDesc() { return CompanyDesc; }
    public void setCompanyDesc(String companyDesc) { CompanyDesc = companyDesc; }
}
