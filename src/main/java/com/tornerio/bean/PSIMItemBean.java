package com.tornerio.bean;

/**
 * One piece of the user's published information: {Id, Title, Sysdate, VisitCount, Type}; check is
 * its selection on the device.
 */
public class PSIMItemBean implements com.tornerio.utils.SelectionUtils.Selectable {
    private int Id;
    private String Title;
    private String Sysdate;
    private int VisitCount;
    private String Type;
    private boolean check;

    public int getId() { return Id; }
    public void setId(int id) { Id = id; }
    public String getTitle() { return Title; }
    public void setTitle(String title) { Title = title; }
    public String getSysdate() { return Sysdate; }
    public void setSysdate(String sysdate) { Sysdate = sysdate; }
    public int getVisitCount() { return VisitCount; }
    public void setVisitCount(int visitCount) { VisitCount = visitCount; }
    public String getType() { return Type; }
    public void setType(String type) { Type = type; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
