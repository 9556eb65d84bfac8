/*
 * Covers the news page, the photo pager and the share-to-feed screen. The news page loads the
 * detail URL for its TongZhiID and exposes a JavaScript bridge that opens the image pager. It also
 * requires sign-in to share and sends links on other sites to the browser. The photo pager edits
 * the static ImageCache lists, and only its enter button applies a deletion. The share screen
 * returns the typed text, trimmed, as its result.
 */
package com.tornerio.ui.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ui.R;
import com.tornerio.testing.BackendTest;
import com.tornerio.ui.ImagePagerActivity;
import com.tornerio.ui.NewsDetailInfoActivity;
import com.tornerio.ui.PhotoActivity;
import com.tornerio.ui.Share_To_Event_Activity;
import com.tornerio.ui.login.LoginNewActivity;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.ImageCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsAndPhotoTest extends BackendTest {

    @Test
    public void aNewsPageLoadsOpensItsPicturesAndIsShared() throws Exception {
        NewsDetailInfoActivity news = Robolectric.buildActivity(NewsDetailInfoActivity.class,
                new Intent().putExtra("TongZhiID", "7").putExtra("TongZhiTitle", "钢价周报")).setup().get();
        WebView web = (WebView) news.findViewById(R.id.webview);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(ApiUrls.newsDetailUrl + "7", shadowWeb.getLastLoadedUrl());
        // The bridge is held only as Object, so getMessage is found and called by reflection, the
        // way the page's script would call it.
        Object bridge = shadowWeb.getJavascriptInterface("jsObject");
        bridge.getClass().getMethod("getMessage", String.class, int.class, String.class).invoke(bridge, "a.jpg,b.jpg", 2, null);
        Intent pager = shadowOf(news).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), pager.getStringArrayListExtra("imageList"));
        // The bridge's position 2 arrives as index 1, so the script's position counts from one
        // while the pager's counts from zero.
        assertEquals(1, pager.getIntExtra("imagePosition", -1));

        news.findViewById(R.id.imageview_share).performClick();
        // Signed out, share goes to sign-in instead.
        assertEquals(LoginNewActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        signIn();
        news.findViewById(R.id.imageview_share).performClick();
        // Signed in, the started intent wraps the share intent in EXTRA_INTENT, as a chooser does,
        // and its text begins with the page URL.
        Intent shared = shadowOf(news).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(ApiUrls.newsDetailUrl + "7"));
    }

    @Test
    public void anotherSitesPageOpensInTheBrowserAwayFromTheBridge() {
        NewsDetailInfoActivity news = Robolectric.buildActivity(NewsDetailInfoActivity.class,
                new Intent().putExtra("TongZhiID", "7")).setup().get();
        WebView web = (WebView) news.findViewById(R.id.webview);
        // false keeps a detail-page URL inside the WebView; true marks a foreign URL as handled,
        // which starts a browser view intent.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.newsDetailUrl + "8"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/x"));
        Intent browser = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://elsewhere.example/x", browser.getDataString());

        // Given only a foreign TongZhiUrl, the screen forwards it to the browser and finishes at
        // once.
        NewsDetailInfoActivity foreign = Robolectric.buildActivity(NewsDetailInfoActivity.class,
                new Intent().putExtra("TongZhiUrl", "http://elsewhere.example/n?id=1")).setup().get();
        assertTrue(foreign.isFinishing());
        assertEquals("http://elsewhere.example/n?id=1", shadowOf(foreign).getNextStartedActivity().getDataString());
    }

    @Test
    public void thePhotoPagerDeletesThePictureShownOnEnter() {
        // The static lists outlive any one screen, so they are seeded fresh; bitmaps and paths
        // line up by index.
        ImageCache.bitmaps = new ArrayList<Bitmap>(Arrays.asList(
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        ImageCache.paths = new ArrayList<String>(Arrays.asList("/tmp/a.jpg", "/tmp/b.jpg"));
        // ID 1 selects the second picture, the one removed below.
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("ID", 1)).setup().get();
        photo.findViewById(R.id.photo_bt_del).performClick();
        // Delete alone leaves both lists unchanged; enter applies the deletion and finishes.
        assertEquals(Arrays.asList("/tmp/a.jpg", "/tmp/b.jpg"), ImageCache.paths);
        photo.findViewById(R.id.photo_bt_enter).performClick();
        assertEquals(Arrays.asList("/tmp/a.jpg"), ImageCache.paths);
        assertEquals(1, ImageCache.bitmaps.size());
        assertTrue(photo.isFinishing());

        // With no bitmaps, delete finishes the screen directly.
        ImageCache.bitmaps = new ArrayList<Bitmap>();
        PhotoActivity empty = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        empty.findViewById(R.id.photo_bt_del).performClick();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void sharingToTheFeedReturnsTheTextTyped() {
        Share_To_Event_Activity share = Robolectric.buildActivity(Share_To_Event_Activity.class,
                new Intent().putExtra("ImageUrl", "").putExtra("Contenttitle", "钢价周报")).setup().get();
        assertEquals("钢价周报", ((TextView) share.findViewById(R.id.share_text)).getText().toString());
        ((EditText) share.findViewById(R.id.content_ontime)).setText("  值得一看 ");
        share.findViewById(R.id.title_right_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertEquals("值得一看", shadowOf(share).getResultIntent().getStringExtra("ShareContent"));
    }
}
