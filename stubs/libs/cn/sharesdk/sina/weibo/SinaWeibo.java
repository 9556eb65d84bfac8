package cn.sharesdk.sina.weibo;

/** Stand-in for ShareSDK's Weibo platform: its name, as share menus hide it by. */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
