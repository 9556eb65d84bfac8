package com.tornerio.ui.navigationDrawer;

/**
 * What a row of the "me" tab's menu opens.
 */
public enum NavigationTypeEnum {
    myWshop, myCollection, myAccount, companySetting, Authentication, extensionCenter, mySettings
}
