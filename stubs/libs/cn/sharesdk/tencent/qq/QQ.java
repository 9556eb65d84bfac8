package cn.sharesdk.tencent.qq;

/** Stand-in for ShareSDK's QQ platform: its name, as share menus hide it by. */
public class QQ {
    public static final String NAME = "QQ";
}
