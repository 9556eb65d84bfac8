/*
 * Tests MyInfoMultiActivity, the three-level industry picker, both as opened from the user's
 * information screen and in its publish mode. Each test clears AppState.industryParams first. It
 * then taps the big-industry button and picks rows by name from the first, second and optional
 * third lists, waiting for each list's answers before choosing. A save through the title's right
 * button is checked against the toasts, the session, the stored user, the backend's users row and
 * the information screen's text.
 */
package com.tornerio.ui.start;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.ui.R;
import com.farsunset.ichat.db.UserDetailDBManager;
import com.tornerio.ui.MyInfoMultiActivity;
import com.tornerio.ui.ProductAttributesActivity;
import com.tornerio.ui.SearchProductActivity;
import com.tornerio.ui.titlebar.MyInfomationActivity;
import com.tornerio.utils.AppState;
import com.tornerio.utils.SerializableMap;
import com.tornerio.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndustryPickerTest extends StartTestBase {

    @Before
    public void noEarlierPick() {
        // industryParams lives in a static field, so a pick left by an earlier test would
        // otherwise carry into this one.
        AppState.industryParams.clear();
    }

    /** Taps the row of the level's list that shows the name, once the requests sent have been answered. */
    private static void pick(MyInfoMultiActivity screen, int listId, String name) {
        ListView list = (ListView) screen.findViewById(listId);
        // Waits for the level's request to be answered before searching it, so the rows are in the
        // adapter.
        waitForAnswers();
        int position = position(list, name);
        // The clicked view is a freshly made row for that position, taken from the adapter.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Renders each row and compares its name text with the one wanted. Returns -1 when no scanned
     * row matches or the adapter is not set yet.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - 1; i++) {
            if (name.equals(text(list.getAdapter().getView(i, null, list), R.id.industry_pick_name))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Picking only two levels of an industry that has a third level is refused with
     * toast_small_industry. A pick whose second level has no third level saves: the session's big
     * id becomes 2, the stored user's mid name is the second pick, and the backend's MidIndustryId
     * is 21. After a restart, the info screen shows both names with the third left blank.
     */
    @Test
    public void aSavedPickChangesTheSessionAndTheStoredUser() {
        signIn();
        ActivityController<MyInfomationActivity> info = Robolectric.buildActivity(MyInfomationActivity.class).setup();
        assertEquals("行业：冶金矿产 钢材 螺纹钢", text(info.get(), R.id.info_industry));
        tap(info.get(), R.id.info_industry);
        MyInfoMultiActivity screen = openStarted(info.get(), MyInfoMultiActivity.class);
        assertEquals("螺纹钢", text(screen, R.id.myinfo_multi_smallListView));

        tap(screen, R.id.bigIndustryBtn);
        pick(screen, R.id.myinfo_multi_listView, "冶金矿产");
        pick(screen, R.id.myinfo_multi_subListView, "钢材");
        tap(screen, R.id.title_right_tv);
        assertEquals(screen.getString(R.string.toast_small_industry), ShadowToast.getTextOfLatestToast());

        tap(screen, R.id.bigIndustryBtn);
        pick(screen, R.id.myinfo_multi_listView, "化工");
        pick(screen, R.id.myinfo_multi_subListView, "塑料");
        waitUntil(() -> "没有细分行业".equals(text(screen, R.id.myinfo_multi_smallListView)));
        tap(screen, R.id.title_right_tv);
        waitUntil(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", UserSession.getInstance().bigIndustryId);
        assertEquals("塑料", UserDetailDBManager.getManager().getCurrentUser().MidIndustryName);
        assertEquals("21", backend.records().whereEquals("users", "UserCustomerId", "1001").get(0).getString("MidIndustryId"));
        // The stop and restart run the information screen's restart callbacks, and after them its
        // industry line shows the new pick.
        info.pause().stop().restart();
        assertEquals("行业：化工 塑料 ", text(info.get(), R.id.info_industry));
    }

    /**
     * After a full big and mid pick, choosing another big industry alone makes the save warn with
     * toast_mid_industry and keep the screen open. The earlier mid pick is not kept for a
     * different big industry.
     */
    @Test
    public void anotherBigIndustryPickedAfterAMidOneAsksForItsMidOne() {
        signIn();
        MyInfomationActivity info = Robolectric.buildActivity(MyInfomationActivity.class).setup().get();
        tap(info, R.id.info_industry);
        MyInfoMultiActivity screen = openStarted(info, MyInfoMultiActivity.class);
        tap(screen, R.id.bigIndustryBtn);
        pick(screen, R.id.myinfo_multi_listView, "化工");
        pick(screen, R.id.myinfo_multi_subListView, "塑料");
        waitUntil(() -> "没有细分行业".equals(text(screen, R.id.myinfo_multi_smallListView)));
        tap(screen, R.id.bigIndustryBtn);
        pick(screen, R.id.myinfo_multi_listView, "冶金矿产");
        tap(screen, R.id.title_right_tv);
        waitForAnswers();
        assertEquals(screen.getString(R.string.toast_mid_industry), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /**
     * Saves a three-level pick and then a two-level one through the same information screen. The
     * backend's SmallIndustryId ends up as an empty string and does not keep the first save's
     * third-level id.
     */
    @Test
    public void aLaterPickWithoutAThirdLevelSendsTheThirdLevelEmpty() {
        signIn();
        MyInfomationActivity info = Robolectric.buildActivity(MyInfomationActivity.class).setup().get();
        for (String[] levels : new String[][]{{"冶金矿产", "有色金属", "铜(电解铜)"}, {"化工", "塑料", null}}) {
            tap(info, R.id.info_industry);
            MyInfoMultiActivity screen = openStarted(info, MyInfoMultiActivity.class);
            tap(screen, R.id.bigIndustryBtn);
            pick(screen, R.id.myinfo_multi_listView, levels[0]);
            pick(screen, R.id.myinfo_multi_subListView, levels[1]);
            if (levels[2] != null) {
                pick(screen, R.id.myinfo_multi_detListView, levels[2]);
            }
            // Waits until the third-level field no longer shows its prompt, so the save runs on a
            // finished pick.
            waitUntil(() -> !"点击选择".equals(text(screen, R.id.myinfo_multi_smallListView)));
            tap(screen, R.id.title_right_tv);
            waitUntil(screen::isFinishing);
        }
        assertEquals("", backend.records().whereEquals("users", "UserCustomerId", "1001").get(0).getString("SmallIndustryId"));
    }

    /**
     * In publish mode the search bar is shown. Completing three levels starts
     * ProductAttributesActivity with mid id 12, small id 121 and the small name without its
     * bracketed part: the row reads "铜(电解铜)", the extra "铜". No users row gets MidIndustryId 12.
     * Searching for " 电解铜 " sends the trimmed "电解铜" to SearchProductActivity and finishes the
     * picker.
     */
    @Test
    public void publishAndSearchModesHandThePickOn() {
        signIn();
        SerializableMap map = new SerializableMap();
        Intent publish = new Intent().putExtra("isFromPulic_Activity", "yes").putExtra("map", map)
                .putExtra("map1", map).putExtra("Groups", new ArrayList<>());
        MyInfoMultiActivity screen = Robolectric.buildActivity(MyInfoMultiActivity.class, publish).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_layout).getVisibility());
        tap(screen, R.id.bigIndustryBtn);
        pick(screen, R.id.myinfo_multi_listView, "冶金矿产");
        pick(screen, R.id.myinfo_multi_subListView, "有色金属");
        pick(screen, R.id.myinfo_multi_detListView, "铜(电解铜)");
        Intent attributes = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductAttributesActivity.class.getName(), attributes.getComponent().getClassName());
        assertEquals("12", attributes.getStringExtra("SubIndustryId"));
        assertEquals("121", attributes.getStringExtra("smallIndustryId"));
        assertEquals("铜", attributes.getStringExtra("SmallIndustryName"));
        assertFalse(backend.records().whereEquals("users", "MidIndustryId", "12").size() > 0);

        type(screen, R.id.productSearchText, " 电解铜 ");
        tap(screen, R.id.ProductSearchBtn);
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchProductActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("电解铜", search.getStringExtra("keysearch"));
        assertTrue(screen.isFinishing());
    }
}
