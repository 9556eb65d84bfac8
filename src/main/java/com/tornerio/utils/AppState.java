package com.tornerio.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared by the screens while the app runs.
 */
public class AppState {
    /** The form last posted to change the user's industry. */
    public static Map<String, String> industryParams = new HashMap<>();
    /** Set when a friend is renamed or removed, so friend lists reload. */
    public static boolean friendsChanged;
    /** The type and sub-type picked in the contact search's filters (-1: none). */
    public static int selectedTypePosition = -1;
    public static int selectedSubTypePosition = -1;
}
