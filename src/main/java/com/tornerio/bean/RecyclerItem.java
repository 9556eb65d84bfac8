package com.tornerio.bean;

/**
 * A banner ad of the home page.
 */
public class RecyclerItem {
    public String AdPicUrl;
    public String AdTitle;
    public String AdUrl;
}
