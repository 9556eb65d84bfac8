package com.farsunset.ichat.bean;

/**
 * A picture picked for a post: the local file and the thumbnail shown in the grid.
 */
public class SNSImage {
    public String path;
    public String thumbnail;
}
