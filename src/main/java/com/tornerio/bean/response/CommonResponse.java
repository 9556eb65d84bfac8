package com.tornerio.bean.response;

/**
 * The backend's plain answer to an action: ReturnCode "1" and IsSuccess mean it was done.
 */
public class CommonResponse {
    public String ReturnCode;
    public String Message;
    public boolean IsSuccess;
}
