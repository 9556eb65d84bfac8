package com.tornerio.bean.response;

/**
 * One company certificate picture (the certificate list is a bare array of these); choose is the
 * screen's own selection mark.
 */
public class CompanyCertificateResponse {
    public String ID;
    public String Img;
    private boolean choose;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
