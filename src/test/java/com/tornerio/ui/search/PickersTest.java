/*
 * Tests the pickers that the search screens open for a place, an industry and a company type. Each
 * picker is started with intent extras, driven by typing into its search box or tapping cells, and
 * checked through the result code and result intent that Robolectric records, read with shadowOf.
 * The city picker filters a province list and offers shortcut buttons. The industry picker fills
 * its grid either from categories fetched at start or from categories saved beforehand through
 * CategoryManager. When a user id is in the session, the picker posts the choice to the backend
 * and keeps it in UserSession and in the stored user. The result code depends on the extras: 1004
 * with "industry_selection", 104 without.
 */
package com.tornerio.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.farsunset.ichat.db.CategoryManager;
import com.farsunset.ichat.db.UserDetailDBManager;
import com.tornerio.bean.CategoryBean;
import com.tornerio.ui.City_ListView_Activity;
import com.tornerio.ui.SearchAllTypeContantsActivity;
import com.tornerio.ui.SelectCompanyStateActivity;
import com.tornerio.ui.SelectIndustryActivity;
import com.tornerio.utils.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PickersTest extends SearchTestBase {

    /**
     * Each cell is rendered through the adapter and identified by its tv_item_filter text, then
     * clicked at its position.
     */
    private static void tapCell(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(text(grid.getAdapter().getView(i, null, grid), R.id.tv_item_filter))) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // Throwing here makes a missing cell fail the test with the cell's name, instead of the
        // test going on without any pick.
        throw new AssertionError("no cell " + name);
    }

    @Test
    public void provincesComeFromTheFixedListAndTheShortcuts() {
        // With "from" set to 0, the areaName extra is shown as the current place in location_txt.
        City_ListView_Activity picker = start(City_ListView_Activity.class, intent(City_ListView_Activity.class).putExtra("from", 0).putExtra("areaName", "上海"));
        assertEquals("上海", text(picker, R.id.location_txt));
        ListView list = picker.findViewById(R.id.country_lvcountry);
        ((EditText) picker.findViewById(R.id.heard_top_search_edit)).setText("浙");
        // Typing "浙" narrows the list to 浙江, and each item is a map keyed by "AreaName".
        assertEquals("浙江", ((java.util.Map<?, ?>) list.getItemAtPosition(0)).get("AreaName"));
        ((EditText) picker.findViewById(R.id.heard_top_search_edit)).setText("");
        // The filter is emptied before the shortcut is tapped. headview_content_top_btn returns 北京
        // with AreaID "bj" under result code 8888, and the picker finishes.
        picker.findViewById(R.id.headview_content_top_btn).performClick();
        assertEquals(8888, shadowOf(picker).getResultCode());
        assertEquals("bj", shadowOf(picker).getResultIntent().getStringExtra("AreaID"));
        assertEquals("北京", shadowOf(picker).getResultIntent().getStringExtra("AreaName"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aSearchThatStopsMatchingEmptiesTheList() {
        City_ListView_Activity picker = start(City_ListView_Activity.class, intent(City_ListView_Activity.class).putExtra("from", 0));
        ListView list = picker.findViewById(R.id.country_lvcountry);
        EditText search = picker.findViewById(R.id.heard_top_search_edit);
        search.setText("浙");
        assertEquals(1, rows(list));
        // "浙北" matches no province. idleMain runs before the count, and 0 rows shows that the list
        // was emptied instead of keeping 浙江.
        search.setText("浙北");
        idleMain();
        assertEquals(0, rows(list));
    }

    @Test
    public void industriesAreDownloadedFilteredAndThePickReturned() {
        // The "industry_selection" extra, plus a first-level name and id, are passed as a calling
        // screen would pass them.
        SelectIndustryActivity picker = start(SelectIndustryActivity.class, intent(SelectIndustryActivity.class)
                .putExtra("industry_selection", "industry_selection").putExtra("categroyFirstName", "冶金矿产").putExtra("categroyFirstId", "1"));
        GridView grid = picker.findViewById(R.id.ngv_more_industry);
        // The grid has no adapter until the categories arrive, so the wait checks for both an
        // adapter and its three cells.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // The fetched categories were stored, so CategoryManager now returns three of them at
        // level "3".
        assertEquals(3, CategoryManager.getManager().queryCategoryByLevel("3").size());
        ((EditText) picker.findViewById(R.id.searchText)).setText("化");
        // Typing "化" narrows the grid to one cell.
        assertEquals(1, grid.getAdapter().getCount());
        tapCell(grid, "化工");
        picker.findViewById(R.id.title_right_tv).performClick();
        // Confirming with title_right_tv may finish the picker only later, so the test waits for
        // isFinishing.
        waitUntil(picker::isFinishing);
        assertEquals(1004, shadowOf(picker).getResultCode());
        // The result reuses the keys of the start extras, now holding the picked cell: 化工 with id
        // "2".
        assertEquals("2", shadowOf(picker).getResultIntent().getStringExtra("categroyFirstId"));
        assertEquals("化工", shadowOf(picker).getResultIntent().getStringExtra("categroyFirstName"));
    }

    @Test
    public void myIndustryIsPostedAndKeptInTheSessionAndTheStoredUser() {
        signIn();
        // 化工 is saved with 醇类 and 甲醇 below it. The session assertions below show that picking 化工
        // fills the mid level from 醇类 and the small level from 甲醇.
        CategoryManager.getManager().saveCategoryList(Arrays.asList(new CategoryBean("5", "化工", "1", "0"),
                new CategoryBean("51", "醇类", "2", "5"), new CategoryBean("511", "甲醇", "3", "51")));
        SelectIndustryActivity picker = start(SelectIndustryActivity.class, intent(SelectIndustryActivity.class));
        GridView grid = picker.findViewById(R.id.ngv_more_industry);
        tapCell(grid, "化工");
        picker.findViewById(R.id.title_right_tv).performClick();
        waitUntil(() -> picker.isFinishing());
        // Started without the "industry_selection" extra, the picker returns 104.
        assertEquals(104, shadowOf(picker).getResultCode());
        assertEquals("51", UserSession.getInstance().midIndustryId);
        assertEquals("甲醇", UserSession.getInstance().smallIndustryName);
        assertEquals("化工", UserDetailDBManager.getManager().getCurrentUser().BigIndustryName);
        // The backend's users row for 1001 holds the posted big industry id and mid industry name.
        JSONObject user = backend.records().whereEquals("users", "UserCustomerId", "1001").get(0);
        assertEquals("5", user.getString("BigIndustryId"));
        assertEquals("醇类", user.getString("MidIndustryName"));
    }

    @Test
    public void anIndustryWithoutSubLevelsPickedAfterOneWithThemPostsThemEmpty() {
        signIn();
        CategoryManager.getManager().saveCategoryList(Arrays.asList(new CategoryBean("5", "化工", "1", "0"),
                new CategoryBean("51", "醇类", "2", "5"), new CategoryBean("511", "甲醇", "3", "51"), new CategoryBean("6", "建材", "1", "0")));
        SelectIndustryActivity picker = start(SelectIndustryActivity.class, intent(SelectIndustryActivity.class));
        GridView grid = picker.findViewById(R.id.ngv_more_industry);
        tapCell(grid, "化工");
        // Tapping 建材 after 化工 changes the pick. The mid and small fields that 化工 filled must then
        // be posted empty, not carried over.
        tapCell(grid, "建材");
        picker.findViewById(R.id.title_right_tv).performClick();
        waitUntil(() -> picker.isFinishing());
        JSONObject user = backend.records().whereEquals("users", "UserCustomerId", "1001").get(0);
        assertEquals("6", user.getString("BigIndustryId"));
        assertEquals("", user.getString("MidIndustryId"));
        assertEquals("", user.getString("SmallIndustryName"));
    }

    @Test
    public void anUnknownUsersIndustryIsNotKept() {
        // Only the session's user id is set, and isLogin stays false from the base class's
        // @Before.
        UserSession.getInstance().userCustomerId = "9999";
        CategoryManager.getManager().saveCategoryList(Arrays.asList(new CategoryBean("5", "化工", "1", "0"),
                new CategoryBean("51", "醇类", "2", "5")));
        SelectIndustryActivity picker = start(SelectIndustryActivity.class, intent(SelectIndustryActivity.class));
        tapCell(picker.findViewById(R.id.ngv_more_industry), "化工");
        picker.findViewById(R.id.title_right_tv).performClick();
        // The post is not accepted here, so a 失败 toast shows and the picker stays open.
        waitUntil(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!picker.isFinishing());
    }

    @Test
    public void theContactSearchsAreaShortcutsShowThePlaceTheyPick() {
        SearchAllTypeContantsActivity contacts = start(SearchAllTypeContantsActivity.class, intent(SearchAllTypeContantsActivity.class)
                .putExtra("IndustryId", "1").putExtra("IndustryName", "冶金矿产"));
        // The area filter opens the city picker. openStarted launches the activity that the
        // contacts screen asked to start.
        contacts.findViewById(R.id.rl_area_filter).performClick();
        City_ListView_Activity picker = openStarted(contacts, City_ListView_Activity.class);
        // These are the eight place shortcut buttons in the picker's header.
        for (int id : new int[]{R.id.headview_left_top_btn, R.id.headview_content_top_btn, R.id.headview_right_top_btn, R.id.headview_right2_top_btn,
                R.id.headview_left_botem_btn, R.id.headview_content_botem_btn, R.id.headview_right_botem_btn, R.id.headview_right2_botem_btn}) {
            picker.findViewById(id).performClick();
            // Each tap replaces the result intent, so each check reads the pick just made. The
            // returned AreaName must equal the text the button shows.
            assertEquals(shadowOf(picker).getResultIntent().getStringExtra("AreaName"), text(picker, id));
        }
    }

    @Test
    public void companyTypesComeFromTheAssetAndThePickIsReturned() {
        // Cname is the type chosen before, and it is marked in the list.
        SelectCompanyStateActivity picker = start(SelectCompanyStateActivity.class, intent(SelectCompanyStateActivity.class).putExtra("Cname", "贸易型"));
        RecyclerView list = picker.findViewById(R.id.type_listview);
        assertEquals(5, list.getAdapter().getItemCount());
        // Holders are created and bound by hand so their views can be read without a layout pass.
        RecyclerView.ViewHolder trade = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(trade, 1);
        assertEquals("贸易型", text(trade.itemView, R.id.mymulti_listview_item_textview));
        // Position 1, 贸易型, equals the Cname extra, so its selected mark is visible.
        assertEquals(View.VISIBLE, trade.itemView.findViewById(R.id.iv_industry_selected).getVisibility());
        RecyclerView.ViewHolder government = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(government, 3);
        assertEquals(View.GONE, government.itemView.findViewById(R.id.iv_industry_selected).getVisibility());
        // Tapping an unmarked row returns its name under result code 5555.
        government.itemView.findViewById(R.id.item_search_sky_eye_company_layout).performClick();
        assertEquals(5555, shadowOf(picker).getResultCode());
        assertEquals("政府", shadowOf(picker).getResultIntent().getStringExtra("name"));
    }
}
