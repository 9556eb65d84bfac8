package com.tornerio.ui.navigationDrawer;

/**
 * One row of the "me" tab's menu: its title and icon, what it opens, its red dot ("1" shown) and
 * the verification's status text.
 */
public class MenuItem {
    public String title;
    public int icon;
    public int selectedIcon;
    public NavigationTypeEnum type;
    public String redDot;
    public String authStatus;
}
