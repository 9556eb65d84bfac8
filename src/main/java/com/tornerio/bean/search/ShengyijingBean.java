/*
 * Holds one business-news search result as ten Strings: up to three pictures, the poster's avatar,
 * name and job, and the post's time, text and ids. There are no checks or defaults, so any field
 * can read null.
 */
package com.tornerio.bean.search;

/**
 * A business-news post found by the search.
 */
public class ShengyijingBean {
    /**
     * Three fixed picture slots rather than a list; a post with fewer pictures leaves the later
     * slots null or empty, so each slot is checked on its own.
     */
    private String Img1;
    private String Img2;
    private String Img3;
    private String HeadImg;
    private String NiName;
    private String ZhiYe;
    /**
     * UpdateTime is kept as raw text; ordering posts by it needs parsing by the caller.
     */
    private String UpdateTime;
    private String TxtContent;
    /**
     * XiangPianQiangID identifies the post and UserCustomerId identifies its author; both are
     * Strings and are set independently.
     */
    private String XiangPianQiangID;
    private String UserCustomerId;

    public String getImg1() { return Img1; }

    public void setImg1(String img1) { Img1 = img1; }

    public String getImg2() { return Img2; }

    public void setImg2(String img2) { Img2 = img2; }

    public String getImg3() { return Img3; }

    public void setImg3(String img3) { Img3 = img3; }

    public String getHeadImg() { return HeadImg; }

    public void setHeadImg(String headImg) { HeadImg = headImg; }

    public String getNiName() { return NiName; }

    public void setNiName(String niName) { NiName = niName; }

    public String getZhiYe() { return ZhiYe; }

    public void setZhiYe(String zhiYe) { ZhiYe = zhiYe; }

    public String getUpdateTime() { return UpdateTime; }

    public void setUpdateTime(String updateTime) { UpdateTime = updateTime; }

    public String getTxtContent() { return TxtContent; }

    public void setTxtContent(String txtContent) { TxtContent = txtContent; }

    public String getXiangPianQiangID() { return XiangPianQiangID; }

    public void setXiangPianQiangID(String xiangPianQiangID) { XiangPianQiangID = xiangPianQiangID; }

    public String getUserCustomerId() { return UserCustomerId; }

    public void setUserCustomerId(String userCustomerId) { UserCustomerId = userCustomerId; }
}
