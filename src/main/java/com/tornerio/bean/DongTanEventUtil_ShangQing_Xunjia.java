package com.tornerio.bean;

/**
 * An inquiry on a business-news event: its author (UserCustomerId).
 */
public class DongTanEventUtil_ShangQing_Xunjia {
    private String UserCustomerId;

    public String getUserCustomerId() {
        return UserCustomerId;
    }

    public void setUserCustomerId(String userCustomerId) {
        UserCustomerId = userCustomerId;
    }
}
