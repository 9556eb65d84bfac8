/*
 * Tests the shop's message screen, which shows system messages, website messages and phone
 * enquiries, each in its own fragment's RecyclerView. Unread rows show the iv_dot mark. After a
 * row is tapped, the test fetches the row's page url itself with readPage, then pauses and resumes
 * the activity so the list reloads with that mark cleared. System messages load ten at a time, and
 * scrolling to the end asks for the next page, again after a failed attempt.
 */
package com.tornerio.ui.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.ui.R;
import com.tornerio.ui.LeaveMessageActivity;
import com.tornerio.ui.fragment.MobileEnquiryMessageFragment;
import com.tornerio.ui.fragment.SystemMessageFragment;
import com.tornerio.ui.fragment.WebMessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LeaveMessageTest extends ShopTestBase {

    /**
     * Every test here starts signed in. The last test signs in again with another account.
     */
    @Before
    public void signInAsSeeded() {
        signIn();
    }

    /** The page a row opens, fetched as its web view would. */
    private static void readPage(String url) throws Exception {
        // The body is read to its end and dropped, since only the fetch matters.
        // Try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            while (in.read() != -1) {
            }
        }
    }

    /** As the extension centre's message entry starts it. */
    private static ActivityController<LeaveMessageActivity> openMessages() {
        return Robolectric.buildActivity(LeaveMessageActivity.class, fromExtensionCenter(5, LeaveMessageActivity.class)).setup();
    }

    /**
     * Collects the dot visibility of each row, in row order.
     */
    private static List<Integer> dots(RecyclerView list) {
        List<Integer> dots = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            dots.add(row(list, i).findViewById(R.id.iv_dot).getVisibility());
        }
        return dots;
    }

    @Test
    public void readingASystemMessageClearsItsUnreadMark() throws Exception {
        add("shop_system_messages", "MessageID", "809", "UserCustomerId", "1001", "Title", "测试通知", "SendTime", "2026-12-01 08:00:00", "IsRead", 0);
        ActivityController<LeaveMessageActivity> controller = openMessages();
        RecyclerView list = ShopSettingTest.list(controller.get(), SystemMessageFragment.class, R.id.rv_content);
        // Three rows: two existing messages plus the 809 message added above.
        waitUntil(() -> count(list) == 3);
        // The added message is row 2 and is unread.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE), dots(list));

        row(list, 2).findViewById(R.id.ll_item).performClick();
        String url = nextStarted(controller.get()).getStringExtra("url");
        // The tapped row's page url carries its message id.
        assertTrue(url, url.contains("messageId=809"));
        readPage(url);
        controller.pause().resume();
        // Pause and resume make the fragment reload, after which row 2 has lost its dot.
        waitUntil(() -> dots(list).equals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE)));
    }

    /** Nine system messages of the seeded shop's own, after its two: eleven, one past the first page. */
    private void addSystemMessages() {
        // The IDs run from "810" to "818", and the send dates fall on the first nine days of the
        // month.
        for (int i = 0; i < 9; i++) {
            add("shop_system_messages", "MessageID", "81" + i, "UserCustomerId", "1001", "Title", "补货通知" + i, "SendTime", "2026-11-0" + (i + 1) + " 08:00:00", "IsRead", 0);
        }
    }

    /** Lays the list out with every row showing and scrolls down, as a user does at its last row. */
    private static void scrollToEnd(RecyclerView list) {
        // An exact layout 20000 pixels tall lays out every row, so the scroll callback finds the
        // last row showing. onScrolled with dy of 50 is a downward scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.onScrolled(0, 50);
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainAtTheNextScroll() throws Exception {
        addSystemMessages();
        ActivityController<LeaveMessageActivity> controller = openMessages();
        RecyclerView list = ShopSettingTest.list(controller.get(), SystemMessageFragment.class, R.id.rv_content);
        waitUntil(() -> count(list) == 10);
        // With the backend stopped, the next page request fails, and the connect timeout toast
        // appears.
        backend.stop();
        scrollToEnd(list);
        waitUntil(() -> controller.get().getString(R.string.connect_timeout_text).equals(ShadowToast.getTextOfLatestToast()));

        // The backend is started again and the messages are added again before the second scroll.
        startBackend();
        addSystemMessages();
        scrollToEnd(list);
        // The second scroll asks for the second page again and adds the eleventh row.
        waitUntil(() -> count(list) == 11);
    }

    @Test
    public void websiteMessagesAndPhoneEnquiriesOpenTheirPageOrCallTheNumber() throws Exception {
        add("shop_web_messages", "MessageID", "859", "UserCustomerId", "1001", "Title", "测试留言", "CreateTime", "2026-12-01 09:00:00", "IsRead", 0);
        add("shop_mobile_enquiries", "UserCustomerId", "1001", "Phone", "13500135000", "CreateTime", "2026-12-01 10:00:00", "FromUrl", "");
        ActivityController<LeaveMessageActivity> controller = openMessages();
        RecyclerView web = ShopSettingTest.list(controller.get(), WebMessageFragment.class, R.id.rv_content);
        waitUntil(() -> count(web) == 2);
        // The existing website message is listed before the one added here.
        assertEquals(Arrays.asList("请问螺纹钢现货多少吨", "测试留言"), column(web, R.id.tv_title));
        row(web, 1).findViewById(R.id.ll_item).performClick();
        readPage(nextStarted(controller.get()).getStringExtra("url"));
        controller.pause().resume();
        waitUntil(() -> dots(web).equals(Arrays.asList(View.VISIBLE, View.GONE)));

        RecyclerView enquiries = ShopSettingTest.list(controller.get(), MobileEnquiryMessageFragment.class, R.id.m_rv_contnet);
        waitUntil(() -> count(enquiries) == 2);
        // Tapping the phone number starts ACTION_DIAL with a tel: uri built from the Phone field.
        row(enquiries, 1).findViewById(R.id.tv_phone).performClick();
        Intent dial = nextStarted(controller.get());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13500135000", dial.getDataString());
        // Row 0's last-page link opens shop 1001's page on the local test server.
        row(enquiries, 0).findViewById(R.id.tv_last_page).performClick();
        assertEquals("http://127.0.0.1:18731/m/shop/1001", nextStarted(controller.get()).getStringExtra("url"));
    }

    @Test
    public void aShopWithoutMessagesSaysThereIsNoData() {
        // INCOMPLETE_ACCOUNT is signed in here, and the test expects its shop to have no messages.
        signIn(INCOMPLETE_ACCOUNT);
        LeaveMessageActivity messages = openMessages().get();
        // The first fragment's view is read, and the test waits until its empty text view exists.
        View page = messages.getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil(() -> page.findViewById(R.id.custom_empty_tv1) != null);
        assertEquals("暂无数据", text(page, R.id.custom_empty_tv1));
    }
}
