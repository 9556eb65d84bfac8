/*
 * Holds the Types part of a list answer, with one list field per kind of list. An answer fills
 * whichever fields it carries and the rest stay null, so a caller reads the field for the kind it
 * asked for.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * The "Types" part of a list answer: the list under the name of its kind.
 */
public class CommonTypeBean<T> {
    /**
     * The field named List does not hide the type java.util.List, because fields and types live in
     * separate namespaces, so List<T> still resolves.
     */
    private List<T> List;
    private List<T> Shengyijing;
    private List<T> Caigou;
    private List<T> Renmai;
    private List<T> Shengyiquan;
    private List<T> DataList;

    public List<T> getList() { return List; }

    public void setList(List<T> list) { List = list; }

    public List<T> getShengyijing() { return Shengyijing; }

    public void setShengyijing(List<T> shengyijing) { Shengyijing = shengyijing; }

    public List<T> getCaigou() { return Caigou; }

    public void setCaigou(List<T> caigou) { Caigou = caigou; }

    public List<T> getRenmai() { return Renmai; }

    public void setRenmai(List<T> renmai) { Renmai = renmai; }

    public List<T> getShengyiquan() { return Shengyiquan; }

    public void setShengyiquan(List<T> shengyiquan) { Shengyiquan = shengyiquan; }

    public List<T> getDataList() { return DataList; }

    public void setDataList(List<T> dataList) { DataList = dataList; }
}
