package com.tornerio.service;

/**
 * The signed-in user's service, reached through getInstance by the screens that keep it.
 */
public class SessionService {
    private static final SessionService instance = new SessionService();

    public static SessionService getInstance() {
        return instance;
    }
}
