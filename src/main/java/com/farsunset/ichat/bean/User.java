package com.farsunset.ichat.bean;

/**
 * An account signed in on this device, kept so that the user can switch between accounts:
 * currentLogin is "1" for the one in use, "0" for the others.
 */
public class User {
    public String userCustomerId;
    public String account;
    public String password;
    public String name;
    public String icon;
    public String currentLogin;
}
