package com.tornerio.utils;

/**
 * The signed-in user's session, read by the screens through public fields.
 */
public class UserSession {
    private static final UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }
}
