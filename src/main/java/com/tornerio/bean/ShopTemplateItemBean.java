/*
 * Holds one PC shop template as the backend lists it: skin id and type as ints, name, big image
 * URL and page URL as text, and the selection flag. It has no logic, and every field is a private
 * value with a getter and setter.
 */
package com.tornerio.bean;

/**
 * A PC shop template; IsSelected is 1 for the one in use.
 */
public class ShopTemplateItemBean {
    private int skinID;
    private String skinName;
    private int skinType;
    private String bigSkinImgUrl;
    private String url;
    /**
     * An int, not a boolean, so callers compare it to 1 rather than test it; unset, it reads 0.
     */
    private int isSelected;

    public int getSkinID() {
        return skinID;
    }

    public void setSkinID(int skinID) {
        this.skinID = skinID;
    }

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public int getSkinType() {
        return skinType;
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    public String getBigSkinImgUrl() {
        return bigSkinImgUrl;
    }

    public void setBigSkinImgUrl(String bigSkinImgUrl) {
        this.bigSkinImgUrl = bigSkinImgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
