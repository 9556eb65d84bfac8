package com.tornerio.bean;

/**
 * The answer to unbinding the WeChat account: Status "ok" when done, Data the message to show.
 */
public class WsBindingBean {
    private String status;
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
