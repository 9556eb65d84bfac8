package com.farsunset.cim.nio.mutual;

/**
 * Stands in for the IM client's (CIM) pushed message: its type and content, as the screens read
 * them. Small replacement; no IM server here.
 */
public class Message {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
