package com.tornerio.bean;

/**
 * A comment on a feed event: its author (UserCustomerId).
 */
public class DongTanEventUtil_PingLun {
    private String UserCustomerId;

    public String getUserCustomerId() {
        return UserCustomerId;
    }

    public void setUserCustomerId(String userCustomerId) {
        UserCustomerId = userCustomerId;
    }
}
