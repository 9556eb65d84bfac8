package com.tornerio.service;

/**
 * The app's background requests whose answers go to a screen's handler as messages.
 */
public class AppService {
    private static final AppService instance = new AppService();

    public static AppService getInstance() {
        return instance;
    }
}
