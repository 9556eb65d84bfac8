/*
 * One feed post as plain public strings, which BusinessDynamicDBManager turns into a single
 * fastjson text row and parses back.
 */
package com.farsunset.ichat.bean;

/**
 * One cached feed post, as the device's feed cache stores it.
 */
public class DynamicCircleEventEntityUtil {
    public String xiangPianQiangID;
    public String txtContent;
    public String usercustomerid;
    public String userCustomerName;
    public String niName;
    public String headImg;
    public String updateTime;
    /**
     * Up to six picture addresses, imgUrl to imgUrl6; every field here, counts and sizes included,
     * is text that a reader parses itself.
     */
    public String imgUrl;
    public String imgUrl2;
    public String imgUrl3;
    public String imgUrl4;
    public String imgUrl5;
    public String imgUrl6;
    public String imageWidth;
    public String imageHeight;
    public String companyName;
    public String companyAddress;
    public String zhiWei;
    public String dianZanCount;
    public String pingLunCount;
    public String rn;
}
