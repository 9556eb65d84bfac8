/*
 * Tests the contact search screen against the test backend: its list of people for one industry
 * and how the area picker, the company-type and position popup, the keyword box and the industry
 * popup each narrow or reload it. Most tests open the screen through openContacts and then poll
 * with waitForNames or waitUntil until the expected rows appear. Categories are saved locally
 * before each test. Rows are checked by creating and binding view holders through the list's own
 * adapter, except in the paging test, which lays the list out so it can be scrolled.
 */
package com.tornerio.ui.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.db.CategoryManager;
import com.tornerio.bean.CategoryBean;
import com.tornerio.ui.City_ListView_Activity;
import com.tornerio.ui.SearchAllTypeContantsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactSearchTest extends SearchTestBase {

    @Before
    public void storeCategories() {
        // Two top-level categories are saved to the local category store before each test, so the
        // screen has them when it opens.
        CategoryManager.getManager().saveCategoryList(Arrays.asList(
                new CategoryBean("1", "冶金矿产", "1", "0"), new CategoryBean("2", "化工", "1", "0")));
    }

    /** The contact search as the home's people tile starts it, with the user's industry. */
    /** Opens the contact search of industry 1 once both of its first-page requests (on create and on resume) are answered. */
    private static SearchAllTypeContantsActivity openContacts() {
        // Industry 1 and its name are passed as the screen's starting filter.
        SearchAllTypeContantsActivity screen = start(SearchAllTypeContantsActivity.class, intent(SearchAllTypeContantsActivity.class)
                .putExtra("IndustryId", "1").putExtra("IndustryName", "冶金矿产"));
        waitForAnswers();
        return screen;
    }

    private static RecyclerView list(SearchAllTypeContantsActivity screen) {
        return screen.findViewById(R.id.rv_contact_result);
    }

    /** The names the list shows, once it shows the ones expected. */
    private static void waitForNames(SearchAllTypeContantsActivity screen, String... names) {
        RecyclerView list = list(screen);
        waitUntil(() -> {
            // Polls until the adapter holds exactly as many rows as names and each row, bound at
            // its position, shows the expected name in the same order.
            if (list.getAdapter().getItemCount() != names.length) {
                return false;
            }
            for (int i = 0; i < names.length; i++) {
                // View type 0 is used for every position, so every row is bound as the same type.
                RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
                list.getAdapter().bindViewHolder(holder, i);
                if (!text(holder.itemView, R.id.item_top_username).equals(names[i])) {
                    return false;
                }
            }
            return true;
        });
    }

    private static PopupWindow latestPopup(SearchAllTypeContantsActivity screen) {
        return shadowOf(screen.getApplication()).getLatestPopupWindow();
    }

    /** The industry filter's list, opened again until it holds 全部 and the three downloaded industries. */
    private static ListView industryPopup(SearchAllTypeContantsActivity screen) {
        // A one-slot array carries the ListView out of the lambda, which can't assign a local
        // variable.
        ListView[] industries = new ListView[1];
        waitUntil(() -> {
            // Each poll clicks again and reads the newest popup, so one built before the
            // industries arrived is replaced by a later one.
            screen.findViewById(R.id.rl_industry_filter).performClick();
            PopupWindow popup = latestPopup(screen);
            industries[0] = popup == null ? null : (ListView) popup.getContentView();
            return industries[0] != null && industries[0].getAdapter().getCount() == 4;
        });
        return industries[0];
    }

    @Test
    public void peopleOfTheIndustryFilteredByAreaTypeAndPosition() {
        // A second person in industry 1, area 3301, company type 生产型 and position 厂长, listed after
        // the backend's existing one.
        add("search_people", "UserCustomerId", "2101", "UserCustomerName", "zhaolei", "NiName", "赵磊", "CompanyName", "杭州特钢",
                "Profession", "厂长", "CompanyType", "生产型", "City", "杭州", "AreaId", "3301", "BigIndustryId", "1");
        SearchAllTypeContantsActivity screen = openContacts();
        waitForNames(screen, "王强", "赵磊");

        screen.findViewById(R.id.rl_area_filter).performClick();
        // The area filter starts the city picker for a result; the picker is then run for real
        // with that Intent.
        ShadowActivity.IntentForResult forArea = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(City_ListView_Activity.class.getName(), forArea.intent.getComponent().getClassName());
        City_ListView_Activity picker = start(City_ListView_Activity.class, forArea.intent);
        ListView cities = picker.findViewById(R.id.country_lvcountry);
        // The city list is awaited until it holds more than one city; typing the pinyin hangzhou
        // then narrows it to one.
        waitUntil(() -> cities.getAdapter() != null && cities.getCount() > 1);
        ((EditText) picker.findViewById(R.id.heard_top_search_edit)).setText("hangzhou");
        assertEquals(1, cities.getCount());
        cities.performItemClick(null, 0, 0);
        // Choosing that city ends the picker with result code 8888 and area id 3301, which are
        // handed back to the contact screen as its activity result.
        assertEquals(8888, shadowOf(picker).getResultCode());
        Intent area = shadowOf(picker).getResultIntent();
        assertEquals("3301", area.getStringExtra("AreaID"));
        shadowOf(screen).receiveResult(forArea.intent, 8888, area);
        // Only the person in 3301 remains, and the area label shows the city name.
        waitForNames(screen, "赵磊");
        assertEquals("杭州市", text(screen, R.id.tv_area));

        screen.findViewById(R.id.rl_filter).performClick();
        View popup = latestPopup(screen).getContentView();
        GridView types = popup.findViewById(R.id.gv_company_type);
        // Company-type cell 2 together with the typed position matches nobody, so the empty panel
        // shows its no-contacts text.
        types.getAdapter().getView(2, null, types).findViewById(R.id.tv_item_filter).performClick();
        ((EditText) popup.findViewById(R.id.et_profession)).setText("厂长");
        popup.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> screen.findViewById(R.id.custom_empty_tv1) != null);
        assertEquals("没有相关人脉", text(screen, R.id.custom_empty_tv1));

        screen.findViewById(R.id.rl_filter).performClick();
        View again = latestPopup(screen).getContentView();
        GridView types2 = again.findViewById(R.id.gv_company_type);
        // A fresh popup with company-type cell 1 brings the person back.
        types2.getAdapter().getView(1, null, types2).findViewById(R.id.tv_item_filter).performClick();
        again.findViewById(R.id.tv_confirm).performClick();
        // The empty panel is reached through the text view's parent and awaited until GONE, so the
        // text view stays in the layout while hidden.
        View emptyPanel = (View) screen.findViewById(R.id.custom_empty_tv1).getParent();
        waitUntil(() -> emptyPanel.getVisibility() == View.GONE);
        waitForNames(screen, "赵磊");
    }

    @Test
    public void aKeywordThatFindsNobodyEmptiesTheList() {
        SearchAllTypeContantsActivity screen = openContacts();
        waitForNames(screen, "王强");
        EditText search = screen.findViewById(R.id.tv_search_contact);
        search.setText("无此人");
        // onEditorAction with IME_ACTION_SEARCH sends the keyword as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> screen.findViewById(R.id.custom_empty_tv1) != null);
        assertEquals("没有相关人脉", text(screen, R.id.custom_empty_tv1));
        // The adapter is emptied too, not just covered by the empty panel.
        assertEquals(0, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void anIndustryPickedInThePopupReloadsTheList() {
        SearchAllTypeContantsActivity screen = openContacts();
        waitForNames(screen, "王强");
        ListView industries = industryPopup(screen);
        // Entry 0 is 全部, so position 2 is the second downloaded industry, 化工, whose only person is
        // 陈静.
        assertEquals("全部", ((TextView) industries.getAdapter().getView(0, null, industries)).getText().toString());
        industries.performItemClick(null, 2, 2);
        waitForNames(screen, "陈静");
        assertEquals("化工", text(screen, R.id.tv_industry));
    }

    @Test
    public void allIndustriesFindEveryone() {
        // A person in industry 7, outside the starting industry 1.
        add("search_people", "UserCustomerId", "2103", "NiName", "周敏", "CompanyName", "厦门茶业", "BigIndustryId", "7");
        SearchAllTypeContantsActivity screen = openContacts();
        waitForNames(screen, "王强");
        ListView industries = industryPopup(screen);
        industries.performItemClick(null, 0, 0);
        // 全部 drops the industry filter, so the row count must reach the size of the whole
        // search_people table.
        waitUntil(() -> list(screen).getAdapter().getItemCount() == backend.records().table("search_people").size());
    }

    @Test
    public void aPositionTappedAfterTypingOneIsTheOneSent() {
        add("search_people", "UserCustomerId", "2102", "NiName", "孙丽", "CompanyName", "温州五金", "Profession", "工程师", "CompanyType", "贸易型", "BigIndustryId", "1");
        SearchAllTypeContantsActivity screen = openContacts();
        waitForNames(screen, "王强", "孙丽");
        screen.findViewById(R.id.rl_filter).performClick();
        View popup = latestPopup(screen).getContentView();
        ((EditText) popup.findViewById(R.id.et_profession)).setText("工");
        GridView positions = popup.findViewById(R.id.gv_profession_type);
        positions.getAdapter().getView(6, null, positions).findViewById(R.id.tv_item_filter).performClick();
        popup.findViewById(R.id.tv_confirm).performClick();
        waitForNames(screen, "孙丽");
    }

    @Test
    public void aReturnToTheListReloadsItFromTheFirstPage() {
        // Ten more people in industry 1 make the results longer than one ten-row page.
        for (int i = 1; i <= 10; i++) {
            add("search_people", "UserCustomerId", "22" + i, "NiName", "客户" + i, "CompanyName", "温州五金", "BigIndustryId", "1");
        }
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<SearchAllTypeContantsActivity> controller = Robolectric.buildActivity(SearchAllTypeContantsActivity.class,
                intent(SearchAllTypeContantsActivity.class).putExtra("IndustryId", "1")).setup();
        RecyclerView list = list(controller.get());
        waitForAnswers();
        // Measuring and laying out the list in a tall frame gives it laid-out rows before
        // onScrolled is called directly to load the second page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.onScrolled(0, 50);
        waitForAnswers();
        assertTrue(list.getAdapter().getItemCount() > 10);
        // Pausing and resuming reloads from the first page: the list drops back to ten rows,
        // headed by the backend's existing person.
        controller.pause().resume();
        waitForAnswers();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("王强", text(row(list, 0), R.id.item_top_username));
    }

    @Test
    public void aFailedRequestSaysSo() {
        // With the backend stopped the request fails and the screen toasts the timeout message.
        backend.stop();
        openContacts();
        waitUntil(() -> "网络连接超时，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
