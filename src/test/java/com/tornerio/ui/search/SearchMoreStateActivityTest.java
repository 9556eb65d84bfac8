/*
 * Tests the "more" search screen. It is started with a "style" extra that picks what is searched
 * (PRODUCT, FRIEND or GROUP) and a "key" extra that is searched at start. Results fill the
 * ListView inside the PullDownView, and tapping the footer loads the next page. A new keyword,
 * submitted with txt_cancel_btn or the Enter key, replaces the rows. When nothing matches, the
 * custom empty layout is shown.
 */
package com.tornerio.ui.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.ui.R;
import com.farsunset.ichat.activity.ChatFriendMessageActivity;
import com.tornerio.ui.GroupInfomationActivity;
import com.tornerio.ui.SearchMoreStateActivity;
import com.tornerio.view.PullDownView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SearchMoreStateActivityTest extends SearchTestBase {

    private static SearchMoreStateActivity openSearch(String style, String key) {
        return start(SearchMoreStateActivity.class, intent(SearchMoreStateActivity.class).putExtra("style", style).putExtra("key", key));
    }

    private static ListView list(SearchMoreStateActivity screen) {
        return ((PullDownView) screen.findViewById(R.id.pull_downview)).getListView();
    }

    @Test
    public void productsComePageByPageAndNoHitsShowsTheEmptyView() {
        for (int i = 1; i <= 12; i++) {
            // The IDs run from "801" to "8012" by concatenation. Price1 runs from 11 to 22, while
            // Price2 stays at 20.
            add("search_products", "ProductID", "80" + i, "ProductName", "镀锌板" + i, "ProductImage", "", "Price1", 10 + i, "Price2", 20,
                    "PriceNum1", 3, "DanWei", "吨", "Col1", "镀锌", "Col2", "1mm", "AccountID", "601", "BigIndustryId", "1");
        }
        SearchMoreStateActivity screen = openSearch("PRODUCT", "镀锌板");
        ListView list = list(screen);
        // The first page holds ten of the twelve products.
        waitUntil(() -> rows(list) == 10);
        assertEquals("镀锌板1", text(row(list, 0), R.id.cg_nameand_number));
        // The first row's range comes from its Price1, 11, and its Price2, 20.
        assertEquals("￥11 - ￥20", text(row(list, 0), R.id.tv_money));
        // PriceNum1 of 3 and DanWei 吨 give the minimum order text.
        assertEquals("3吨起批", text(row(list, 0), R.id.tv_mo));

        // The footer loads the second page, which holds the two remaining rows.
        screen.findViewById(R.id.pull_down_footer).performClick();
        waitUntil(() -> rows(list) == 12);
        assertEquals("镀锌板12", text(row(list, 11), R.id.cg_nameand_number));

        ((EditText) screen.findViewById(R.id.search_top_edit)).setText("不锈钢");
        screen.findViewById(R.id.txt_cancel_btn).performClick();
        // No product matches 不锈钢, so the empty view shows its message.
        waitUntil(() -> screen.findViewById(R.id.custom_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("未检索到数据", text(screen, R.id.custom_empty_tv1));

        ((EditText) screen.findViewById(R.id.search_top_edit)).setText("镀锌板12");
        // An Enter key-down also submits the search.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> rows(list) == 1);
        // Only 镀锌板12 matches, and once there is a hit the empty layout is hidden again.
        assertEquals(View.GONE, screen.findViewById(R.id.custom_empty_layout).getVisibility());
    }

    @Test
    public void aNewSearchWithoutHitsDropsTheRowsOfTheLastOne() {
        add("search_products", "ProductID", "901", "ProductName", "镀锌板甲", "ProductImage", "", "Price1", 10, "Price2", 20,
                "PriceNum1", 3, "DanWei", "吨", "Col1", "镀锌", "Col2", "1mm", "AccountID", "601", "BigIndustryId", "1");
        SearchMoreStateActivity screen = openSearch("PRODUCT", "镀锌板甲");
        ListView list = list(screen);
        waitUntil(() -> rows(list) == 1);
        ((EditText) screen.findViewById(R.id.search_top_edit)).setText("不锈钢");
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> screen.findViewById(R.id.custom_empty_layout).getVisibility() == View.VISIBLE);
        // The earlier search's row must be dropped, not left in the list under the empty view.
        assertEquals(0, rows(list));
    }

    @Test
    public void friendsAndGroupsOpenTheirScreens() {
        signIn();
        // The friendship links the signed-in user 1001 to 2002, whose details are not added by
        // this test.
        add("search_friendships", "UserCustomerId", "1001", "FriendId", "2002");
        SearchMoreStateActivity friends = openSearch("FRIEND", "陈");
        ListView list = list(friends);
        waitUntil(() -> rows(list) == 1);
        assertEquals("陈静", text(row(list, 0), R.id.name));
        row(list, 0).findViewById(R.id.name_layout).performClick();
        Intent chat = nextStarted(friends);
        assertEquals(ChatFriendMessageActivity.class.getName(), chat.getComponent().getClassName());
        // othersId carries the friend's account name, and UserCustomerId carries the numeric id.
        assertEquals("chenjing", chat.getStringExtra("othersId"));
        assertEquals("2002", chat.getStringExtra("UserCustomerId"));

        SearchMoreStateActivity groups = openSearch("GROUP", "服装");
        ListView groupList = list(groups);
        waitUntil(() -> rows(groupList) == 1);
        row(groupList, 0).findViewById(R.id.name_layout).performClick();
        Intent info = nextStarted(groups);
        assertEquals(GroupInfomationActivity.class.getName(), info.getComponent().getClassName());
        // The signed-in user is not in the found group, so IsGroupMember is "0".
        assertEquals("0", info.getStringExtra("IsGroupMember"));
    }
}
