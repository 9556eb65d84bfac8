/*
 * Holds one mobile shop template: an int id, a name, a preview picture address and a selected
 * mark, each with a getter and a setter.
 */
package com.tornerio.bean;

/**
 * A mobile shop template; IsSelected is 1 for the one in use.
 */
public class MobileShopTemplateItemBean {
    private int mobileSkinID;
    private String mobileSkinName;
    private String mobileSkinImage;
    /**
     * An int rather than a boolean. It defaults to 0, so an entry built without it counts as not
     * in use.
     */
    private int isSelected;

    public int getMobileSkinID() {
        return mobileSkinID;
    }

    public void setMobileSkinID(int mobileSkinID) {
        this.mobileSkinID = mobileSkinID;
    }

    public String getMobileSkinName() {
        return mobileSkinName;
    }

    public void setMobileSkinName(String mobileSkinName) {
        this.mobileSkinName = mobileSkinName;
    }

    public String getMobileSkinImage() {
        return mobileSkinImage;
    }

    public void setMobileSkinImage(String mobileSkinImage) {
        this.mobileSkinImage = mobileSkinImage;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
