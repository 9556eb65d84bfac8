/*
 * Tests the user's feed screen and one person's personal feed against the test backend. The feed
 * list has a header and a footer, which rows removes from the count. Publishing shows the post
 * locally first; then the HttpPostFormService upload, run by hand through runUploads, stores it
 * and the feed reloads. The header background goes through the same service path via
 * uploadBackground. Other tests cover paging, deleting one's own post, marking a long-pressed row,
 * a refused background upload and another person's event list.
 */
package com.tornerio.ui.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tornerio.service.HttpPostFormService;
import com.tornerio.testing.BackendTest;
import com.tornerio.ui.ArticlePublishActivity;
import com.tornerio.ui.PersonDongTanActivity;
import com.tornerio.ui.PersonDongTanActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonDongTanActivityTest extends BackendTest {

    /** The feed's rows without its header and footer. */
    private static int rows(PersonDongTanActivity feed) {
        ListView list = (ListView) feed.findViewById(R.id.personal_layout_listview);
        // Subtracting two assumes the header and footer are both in the adapter; a count of 10
        // means ten posts.
        return list.getAdapter().getCount() - 2;
    }

    private static HttpPostFormService runUploads(Activity screen) {
        // Robolectric records started services on the application, so the service intent is read
        // there.
        Intent service = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HttpPostFormService.class.getName(), service.getComponent().getClassName());
        // Builds the service from that intent and runs one onStartCommand with flags 0 and start
        // ID 1, which performs the upload.
        return Robolectric.buildService(HttpPostFormService.class, service).create().startCommand(0, 1).get();
    }

    private static File picture() throws Exception {
        // A three-byte temp file is enough to upload; the bytes are not a valid image.
        File file = File.createTempFile("pic", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    @Test
    public void theFeedPagesAndDeletesTheUsersOwnPost() {
        signIn();
        PersonDongTanActivity feed = Robolectric.buildActivity(PersonDongTanActivity.class).setup().get();
        waitUntil(() -> rows(feed) == 10);
        ListView list = (ListView) feed.findViewById(R.id.personal_layout_listview);
        // Adapter index 11 is the footer after the header and ten posts; clicking it loads more,
        // adding two.
        list.getAdapter().getView(11, null, list).performClick();
        waitUntil(() -> rows(feed) == 12);

        // Index 1 is the newest post, the user's own, so only it shows the delete control.
        android.view.View newest = list.getAdapter().getView(1, null, list);
        assertEquals(android.view.View.VISIBLE, newest.findViewById(R.id.dongtai_delete).getVisibility());
        assertEquals(android.view.View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.dongtai_delete).getVisibility());
        newest.findViewById(R.id.dongtai_delete).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming in the dialog sends the delete; the row leaves the list, and record 12, the
        // newest, leaves the backend.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_gallery_confirm).performClick();
        waitUntil(() -> rows(feed) == 11);
        assertEquals(feed.getString(R.string.removed_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.records().whereEquals("social_events", "XiangPianQiangID", "12").isEmpty());
    }

    @Test
    public void aPublishedPostShowsInTheFeedAndTheBackgroundIsUploaded() throws Exception {
        signIn(INCOMPLETE_ACCOUNT);
        // An account without complete details cannot reach the publish screen.
        Robolectric.buildActivity(PersonDongTanActivity.class).setup().get().findViewById(R.id.homepage_more_imageview).performClick();
        assertEquals("请先完善资料", ShadowToast.getTextOfLatestToast());
        signIn();
        PersonDongTanActivity feed = Robolectric.buildActivity(PersonDongTanActivity.class).setup().get();
        waitUntil(() -> rows(feed) == 10);
        feed.findViewById(R.id.homepage_more_imageview).performClick();
        Intent publishIntent = shadowOf(feed).getNextStartedActivityForResult().intent;
        ArticlePublishActivity publish = openStarted(feed, ArticlePublishActivity.class);
        publish.findViewById(R.id.publish_send).performClick();
        // Sending with no text is refused with the publish_empty message.
        assertEquals(publish.getString(R.string.publish_empty), ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) publish.findViewById(R.id.publish_content)).setText("新到一批螺纹钢");
        publish.findViewById(R.id.publish_send).performClick();
        Intent data = shadowOf(publish).getResultIntent();
        // The test adds an Img1 path list to the result so that the upload carries a picture.
        data.putStringArrayListExtra("Img1", new ArrayList<String>(Collections.singletonList(picture().getPath())));
        shadowOf(feed).receiveResult(publishIntent, shadowOf(publish).getResultCode(), data);
        // The post shows at once, before any upload runs.
        assertEquals(11, rows(feed));
        runUploads(feed);
        // After the upload, the backend holds 13 events and the feed reloads back to a first page
        // of ten.
        waitUntil(() -> backend.records().table("social_events").size() == 13 && rows(feed) == 10);
        JSONObject posted = backend.records().whereEquals("social_events", "XiangPianQiangID", "13").get(0);
        assertEquals("新到一批螺纹钢", posted.getString("txtContent"));
        // ImgUrl must name the uploaded picture by Id=1; the background upload below must get
        // Id=2.
        assertTrue(posted.getString("ImgUrl").contains("Id=1"));
        ListView own = (ListView) Robolectric.buildActivity(PersonDongTanActivity2.class, new Intent()
                .putExtra("UserCustomerId", "1001").putExtra("othersName", "张伟")).setup().get().findViewById(R.id.person2_list);
        // That person's list now shows five events, one more than in
        // thePersonalFeedListsOnePersonsEvents, with the new post first.
        waitUntil(() -> own.getAdapter() != null && own.getAdapter().getCount() == 5);
        assertEquals("新到一批螺纹钢", ((android.widget.TextView) own.getAdapter().getView(0, null, own).findViewById(R.id.personal_content)).getText().toString());

        HttpPostFormService upload = uploadBackground(feed);
        waitUntil(() -> shadowOf(upload).isStoppedBySelf());
        // Runs the main-looper work queued by the service's completion.
        idleMain();
        assertTrue(backend.records().whereEquals("social_people", "UserCustomerId", "1001").get(0).getString("BgImgUrl").contains("Id=2"));
        // Pausing the loader keeps the request pending, so the view's loading URI can still be
        // read.
        ImageLoader.getInstance().pause();
        PersonDongTanActivity again = Robolectric.buildActivity(PersonDongTanActivity.class).setup().get();
        String shown = ImageLoader.getInstance().getLoadingUriForView((ImageView) again.findViewById(R.id.other_dongtan_header_bg));
        ImageLoader.getInstance().resume();
        // The reopened feed must show the header from a local file URI.
        assertTrue(shown, shown != null && shown.startsWith("file://"));
    }

    @Test
    public void aLongPressAfterPublishingMarksThePressedPost() {
        signIn();
        PersonDongTanActivity feed = Robolectric.buildActivity(PersonDongTanActivity.class).setup().get();
        waitUntil(() -> rows(feed) == 10);
        feed.findViewById(R.id.homepage_more_imageview).performClick();
        Intent publishIntent = shadowOf(feed).getNextStartedActivityForResult().intent;
        ArticlePublishActivity publish = openStarted(feed, ArticlePublishActivity.class);
        ((android.widget.EditText) publish.findViewById(R.id.publish_content)).setText("新到一批螺纹钢");
        publish.findViewById(R.id.publish_send).performClick();
        shadowOf(feed).receiveResult(publishIntent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        assertEquals(11, rows(feed));

        ListView list = (ListView) feed.findViewById(R.id.personal_layout_listview);
        // Index 2 is the first server post, one below the just-inserted row; pressing it must mark
        // that same row, not one shifted by the insert.
        list.getAdapter().getView(2, null, list).findViewById(R.id.dongtai_contain).performLongClick();
        idleMain();
        ColorDrawable marked = (ColorDrawable) list.getAdapter().getView(2, null, list).findViewById(R.id.dongtai_contain).getBackground();
        assertEquals(feed.getResources().getColor(R.color.social_marked), marked.getColor());
    }

    /** Picks a background picture from the gallery and runs its upload. */
    private static HttpPostFormService uploadBackground(PersonDongTanActivity feed) throws Exception {
        // Tapping the header background opens a chooser dialog; item 1 leads to the gallery pick.
        feed.findViewById(R.id.other_dongtan_header_bg).performClick();
        idleMain();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 1, 1);
        idleMain();
        Intent pick = shadowOf(feed).peekNextStartedActivityForResult().intent;
        // The picked picture comes back as a file Uri with RESULT_OK, which starts the upload
        // service.
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        return runUploads(feed);
    }

    @Test
    public void aRefusedBackgroundUploadDoesNotReloadTheFeed() throws Exception {
        signIn(INCOMPLETE_ACCOUNT);
        PersonDongTanActivity feed = Robolectric.buildActivity(PersonDongTanActivity.class).setup().get();
        waitUntil(() -> rows(feed) == 10);
        HttpPostFormService upload = uploadBackground(feed);
        waitUntil(() -> shadowOf(upload).isStoppedBySelf());
        // After the refused upload stops, the loading view stays hidden, so no reload ran.
        assertEquals(View.GONE, feed.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void thePersonalFeedListsOnePersonsEvents() {
        PersonDongTanActivity2 personal = Robolectric.buildActivity(PersonDongTanActivity2.class,
                new Intent().putExtra("UserCustomerId", "1001").putExtra("othersName", "张伟")).setup().get();
        ListView list = (ListView) personal.findViewById(R.id.person2_list);
        // No sign-in is needed for another person's list; the adapter is set only after loading,
        // hence the null check.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("商圈动态第12条", ((android.widget.TextView) first.findViewById(R.id.personal_content)).getText().toString());
        assertEquals("2026-12-13", ((android.widget.TextView) first.findViewById(R.id.personal_day)).getText().toString());
    }
}
