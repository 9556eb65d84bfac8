/*
 * Tests three screens: the contact search started from the home tile, the query screen that hands
 * typed text back to its caller, and the product result list. Hot contacts load into a
 * RecyclerView whose rows are read through bound(). The hot list is also written to the "settings"
 * preferences under "search_contacts", and a second screen opened after backend.stop() still lists
 * three rows. Opening a person needs sign-in: signed out, a toast shows; signed in,
 * PersonanInformationActivity starts with the person's id and name.
 */
package com.tornerio.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.ui.R;
import com.tornerio.ui.PersonanInformationActivity;
import com.tornerio.ui.SearchByCompanyOrProductOrContasctsActivity;
import com.tornerio.ui.SearchContactActivity;
import com.tornerio.ui.SearchResultActivity;
import com.tornerio.ui.fragment.SearchContactsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QueryAndResultTest extends SearchTestBase {

    /** The company/people search as the home's tile starts it. */
    private static SearchByCompanyOrProductOrContasctsActivity openHot() {
        // FLAG_ACTIVITY_CLEAR_TOP and iSearchKey 1 match how the home tile starts this screen.
        return start(SearchByCompanyOrProductOrContasctsActivity.class, intent(SearchByCompanyOrProductOrContasctsActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("iSearchKey", 1));
    }

    /**
     * Creating a holder of view type 0 and binding it gives the row's views without a layout pass.
     * Every row read here is assumed to be of that view type.
     */
    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void hotContactsAreShownKeptAndOpenTheirPagesForAUser() {
        // Hot set to true puts this person among the hot contacts. Profession is left empty.
        add("search_people", "UserCustomerId", "2102", "UserCustomerName", "sunli", "NiName", "孙丽", "CompanyName", "上海化工",
                "Profession", "", "City", "上海", "BigIndustryName", "化工", "MidIndustryName", "醇类", "Hot", true);
        SearchByCompanyOrProductOrContasctsActivity hot = openHot();
        RecyclerView list = hot.findViewById(R.id.search_product_recyclerview);
        // Two hot contacts are not added by this test, so 孙丽 is the third row, at position 2.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View sunli = bound(list, 2).itemView;
        assertEquals("孙丽", text(sunli, R.id.item_top_username));
        // The big and mid industry names are joined with a space.
        assertEquals("化工 醇类", text(sunli, R.id.item_bottom_product));
        // With Profession empty, the job divider is hidden.
        assertEquals(View.GONE, sunli.findViewById(R.id.tv_job_divide).getVisibility());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("search_contacts", "").contains("孙丽"));

        sunli.findViewById(R.id.item_search_rm_layout).performClick();
        // The base class's @Before left the test signed out, so opening the person only shows a
        // toast.
        assertEquals("要先登录才能查看他的资料哦", ShadowToast.getTextOfLatestToast());

        signIn();
        // With the backend stopped, the new screen's three rows can come only from the stored
        // list.
        backend.stop();
        SearchByCompanyOrProductOrContasctsActivity cached = openHot();
        RecyclerView cachedList = cached.findViewById(R.id.search_product_recyclerview);
        waitUntil(() -> cachedList.getAdapter() != null && cachedList.getAdapter().getItemCount() == 3);
        bound(cachedList, 2).itemView.findViewById(R.id.item_search_rm_layout).performClick();
        Intent person = nextStarted(cached);
        assertEquals(PersonanInformationActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("2102", person.getStringExtra("othersId"));
        assertEquals("孙丽", person.getStringExtra("othersName"));
    }

    @Test
    public void aSearchOnTheHotContactsKeepsThoseThatMatch() {
        SearchByCompanyOrProductOrContasctsActivity hot = openHot();
        RecyclerView list = hot.findViewById(R.id.search_product_recyclerview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        ((SearchContactsFragment) hot.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onSearch("塑化", "", "");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Of the two hot contacts, only 陈静 matches the keyword.
        assertEquals("陈静", text(bound(list, 0).itemView, R.id.item_top_username));
    }

    @Test
    public void theQueryTypedIsReturnedToTheCaller() {
        SearchContactActivity query = start(SearchContactActivity.class, intent(SearchContactActivity.class));
        // The bottom search row stays hidden until text is typed.
        assertEquals(View.GONE, query.findViewById(R.id.boom_search_layout).getVisibility());
        ((EditText) query.findViewById(R.id.search_top_layout)).setText("王强");
        // The typed text is echoed in the bottom search row.
        assertEquals("王强", text(query, R.id.search_boom_text));
        query.findViewById(R.id.boom_search_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(query).getResultCode());
        assertEquals("王强", shadowOf(query).getResultIntent().getStringExtra("request"));
        // Besides the text under "request", the caller gets "1" under "request_str".
        assertEquals("1", shadowOf(query).getResultIntent().getStringExtra("request_str"));
    }

    @Test
    public void anEmptyQueryIsNotReturned() {
        SearchContactActivity query = start(SearchContactActivity.class, intent(SearchContactActivity.class));
        ((EditText) query.findViewById(R.id.search_top_layout)).setText("王");
        // The clear icon empties the box, so the search that follows has no text.
        query.findViewById(R.id.search_account_clear_iv).performClick();
        query.findViewById(R.id.boom_search_layout).performClick();
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!query.isFinishing());
    }

    @Test
    public void productResultsOfTheIndustryForTheKeyword() {
        add("search_products", "ProductID", "903", "ProductName", "聚乙烯颗粒", "ProductImage", "", "Price1", 299, "CompanyName", "杭州塑化材料厂",
                "BigIndustryId", "2");
        // Product 904 also matches the keyword, but its BigIndustryId is 1, so the industry 2
        // search leaves it out.
        add("search_products", "ProductID", "904", "ProductName", "聚乙烯涂层钢管", "ProductImage", "", "Price1", 2, "BigIndustryId", "1");
        // fromActivity "1" picks the product list layout. bigIndustryId is passed as an int.
        SearchResultActivity result = start(SearchResultActivity.class, intent(SearchResultActivity.class)
                .putExtra("fromActivity", "1").putExtra("keywords", "聚乙烯").putExtra("bigIndustryId", 2));
        assertEquals("搜索“聚乙烯”", text(result, R.id.title_mid_tv));
        ListView list = result.findViewById(R.id.product_industry_list);
        // There are two rows: 聚乙烯薄膜, which is not added by this test, comes first, then the 903
        // product.
        waitUntil(() -> rows(list) == 2);
        assertEquals("聚乙烯薄膜", text(row(list, 0), R.id.cg_nameand_number));
        assertEquals("聚乙烯颗粒", text(row(list, 1), R.id.cg_nameand_number));
        assertEquals("￥299", text(row(list, 1), R.id.tv_money));
    }

    @Test
    public void withoutItsCallerTheResultShowsNoProducts() {
        SearchResultActivity result = start(SearchResultActivity.class, intent(SearchResultActivity.class).putExtra("keywords", "衬衫"));
        // Without fromActivity, the layout has no product list at all, so findViewById returns
        // null.
        assertNull(result.findViewById(R.id.product_industry_list));
    }
}
