/*
 * Only the title, text and link reach Android's share chooser; the image, site, location and
 * platform setters drop their values, and hidden platforms are stored but show never reads them.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ShareSDK's one-key share (a share service that can't be had here): it keeps what
 * the app sets and hands the title, text and link to Android's own share chooser.
 */
public class OnekeyShare {
    private String title;
    private String text;
    private String url;
    private final List<String> hiddenPlatforms = new ArrayList<>();

    public void setTitle(String title) { this.title = title; }
    public void setText(String text) { this.text = text; }
    public void setUrl(String url) { this.url = url; }
    public void setTitleUrl(String titleUrl) { }
    public void setImageUrl(String imageUrl) { }
    public void setComment(String comment) { }
    public void setSite(String site) { }
    public void setSiteUrl(String siteUrl) { }
    public void setVenueName(String venueName) { }
    public void setAddress(String address) { }
    public void setLatitude(float latitude) { }
    public void setLongitude(float longitude) { }
    public void setPlatform(String platform) { }
    public void setSilent(boolean silent) { }
    public void setDialogMode() { }
    public void disableSSOWhenAuthorize() { }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text == null || text.equals(url) || url == null ? text : text + " " + url);
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
