/*
 * Drives the keyword search screen through Robolectric. Each test sets a keyword in the top edit
 * box and taps the search button. It then waits for one tab's list to fill from records added to
 * the test backend with add. tabList moves the view pager to a tab and polls the fragment manager
 * for the fragment whose simple class name is TABS at that index, so TABS must follow the pager's
 * page order. Row taps are checked through the intent the screen starts next. The search history
 * is checked through the "all_search_history" config string, which holds the keywords
 * comma-joined.
 */
package com.tornerio.ui.search;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.ui.R;
import com.tornerio.ui.GroupInfomationActivity;
import com.tornerio.ui.NewSearchAllKeybordActivity;
import com.tornerio.ui.PurchaseDetailsActivity;
import com.tornerio.ui.ShowNetPagesActivity;
import com.tornerio.utils.SoumaiConfig;
import com.tornerio.view.PullDownView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewSearchAllKeybordActivityTest extends SearchTestBase {

    /** The search screen as the home's search box starts it. */
    private static NewSearchAllKeybordActivity openSearch() {
        // The intent names only the screen class and carries no extras, which is how the home's
        // search box starts it.
        return start(NewSearchAllKeybordActivity.class, intent(NewSearchAllKeybordActivity.class));
    }

    private static void search(NewSearchAllKeybordActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.search_top_edit)).setText(keyword);
        // Tapping txt_cancel_btn submits the keyword just set. idleMain follows the tap so that
        // callers look at the screen only after it.
        screen.findViewById(R.id.txt_cancel_btn).performClick();
        idleMain();
    }

    /** The list of the tab shown, once it holds rows for the keyword. */
    private static ListView tabList(NewSearchAllKeybordActivity screen, int tab, String firstRowText, int textId) {
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(tab);
        // A one-element array lets the lambda hand the found list back out, since a lambda can
        // capture only effectively final locals.
        ListView[] found = new ListView[1];
        // The check is passed to waitUntil because the pager may create the tab's fragment, and
        // the fragment may load its rows, only after setCurrentItem returns.
        waitUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                View view = f.getView();
                // Fragments without a view, or not added, are skipped. The rest are matched by
                // simple class name, so only the fragment for this tab is read.
                if (view != null && f.isAdded() && f.getClass().getSimpleName().equals(TABS[tab])) {
                    ListView list = ((PullDownView) view.findViewById(R.id.detil_relase_listview)).getListView();
                    // Requiring the expected first row, not just any rows, stops a list that still
                    // shows an earlier keyword's rows from being accepted. The second search in
                    // the first test below depends on this.
                    if (rows(list) > 0 && text(row(list, 0), textId).equals(firstRowText)) {
                        found[0] = list;
                        return true;
                    }
                }
            }
            return false;
        });
        // found[0] is set in the same pass that makes the check return true.
        return found[0];
    }

    /**
     * Each index is a pager page: 0 is products, 1 is posts, 2 is purchases and 4 is groups, as
     * the tests below use them.
     */
    private static final String[] TABS = {"ProductFragment", "ShengYiJingFragment", "CaiGouFragment", "MoreFragment", "GroupFragment"};

    @Test
    public void keywordSearchesEachTabAndRowsOpenTheirPages() {
        // add takes a backend table name and then field/value pairs. This test adds one product
        // and one purchase, both matching the keyword.
        add("search_products", "ProductID", "901", "ProductName", "无缝钢管", "ProductImage", "", "Price1", 5300, "CompanyName", "天津管业",
                "IsVIP", "0", "BigIndustryId", "1");
        add("search_purchases", "WoYaoCaiGouID", "902", "UserCustomerId", "2003", "ImageUrl", "", "Industry", "钢材", "CaiGouInfo", "求购无缝钢管");
        NewSearchAllKeybordActivity screen = openSearch();
        search(screen, "无缝钢管");
        // The content layout is visible once the search has run.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_content_layout).getVisibility());

        ListView products = tabList(screen, 0, "无缝钢管", R.id.cg_nameand_number);
        assertEquals(1, rows(products));
        // Price1 of 5300 is shown with a ￥ prefix.
        assertEquals("￥5300", text(row(products, 0), R.id.tv_money));
        row(products, 0).findViewById(R.id.person_purchase_bottom).performClick();
        // A product row opens ShowNetPagesActivity. The ProductID is passed both as ShangQingID
        // and inside the url path, as /product/901.htm.
        Intent page = nextStarted(screen);
        assertEquals(ShowNetPagesActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("901", page.getStringExtra("ShangQingID"));
        assertTrue(page.getStringExtra("url").contains("/product/901.htm?&UserCustomerId="));

        // On the purchases tab, cg_nameand_number shows the Industry field, and the CaiGouInfo
        // text is shown in cg_product_contact.
        ListView purchases = tabList(screen, 2, "钢材", R.id.cg_nameand_number);
        assertEquals("求购无缝钢管", text(row(purchases, 0), R.id.cg_product_contact));
        row(purchases, 0).findViewById(R.id.person_purchase_bottom).performClick();
        // The purchase's WoYaoCaiGouID, 902, is passed under EXTRA_PURCHASE_ID.
        assertEquals("902", nextStarted(screen).getStringExtra(PurchaseDetailsActivity.EXTRA_PURCHASE_ID));

        // This second search runs on the same screen. The group named 钢材贸易圈, with GroupID 301, is
        // not added by this test, so it comes from the backend's existing records.
        search(screen, "钢材贸易圈");
        ListView groups = tabList(screen, 4, "钢材贸易圈", R.id.name);
        row(groups, 0).findViewById(R.id.name_layout).performClick();
        Intent group = nextStarted(screen);
        assertEquals(GroupInfomationActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("301", group.getStringExtra("GroupID"));
    }

    @Test
    public void aTabShowsItsNextPageFromTheMoreFooter() {
        // Sixteen products are added, one more than the 15 rows the first page shows.
        for (int i = 1; i <= 16; i++) {
            // The IDs are built by string concatenation, giving "911" up to "9116". The names run
            // from 焊管1 to 焊管16.
            add("search_products", "ProductID", "91" + i, "ProductName", "焊管" + i, "ProductImage", "", "Price1", 100 + i, "CompanyName", "天津管业",
                    "IsVIP", "0", "BigIndustryId", "1");
        }
        NewSearchAllKeybordActivity screen = openSearch();
        search(screen, "焊管");
        ListView products = tabList(screen, 0, "焊管1", R.id.cg_nameand_number);
        assertEquals(15, rows(products));
        // The adapter's last position holds the footer, which rows() leaves out. Tapping that
        // footer view asks for the next page.
        products.getAdapter().getView(products.getAdapter().getCount() - 1, null, products).performClick();
        waitUntil(() -> rows(products) == 16);
        // The sixteenth product is appended after the first page, at row 15.
        assertEquals("焊管16", text(row(products, 15), R.id.cg_nameand_number));
    }

    @Test
    public void theResultsShowAgainWhenTheScreenIsRecreatedAfterASearch() {
        add("search_products", "ProductID", "901", "ProductName", "无缝钢管", "ProductImage", "", "Price1", 5300, "CompanyName", "天津管业",
                "IsVIP", "0", "BigIndustryId", "1");
        // The controller is kept so the test can call recreate on it after the search.
        ActivityController<NewSearchAllKeybordActivity> controller =
                Robolectric.buildActivity(NewSearchAllKeybordActivity.class, intent(NewSearchAllKeybordActivity.class)).setup();
        search(controller.get(), "无缝钢管");
        // recreate rebuilds the activity the way a configuration change does. The new instance
        // must show the earlier search's rows without a new search being run.
        NewSearchAllKeybordActivity recreated = controller.recreate().get();
        assertEquals(1, rows(tabList(recreated, 0, "无缝钢管", R.id.cg_nameand_number)));
    }

    @Test
    public void aKeywordWithAPercentSignIsSearchedAsTyped() {
        add("search_posts", "XiangPianQiangID", "903", "UserCustomerId", "2001", "NiName", "王强", "ZhiYe", "销售经理",
                "UpdateTime", "2026-12-03 08:00:00", "TxtContent", "钢价上涨5%");
        NewSearchAllKeybordActivity screen = openSearch();
        // The percent sign is the escape character of URL encoding. The test expects the keyword
        // to reach the search unchanged and still match the post's text.
        search(screen, "5%");
        // On the posts tab, the first row shows the poster's NiName in dongtai_name.
        ListView posts = tabList(screen, 1, "王强", R.id.dongtai_name);
        assertEquals("钢价上涨5%", text(row(posts, 0), R.id.dongtai_content_p));
    }

    @Test
    public void searchesAreKeptTappedAgainAndClearedAfterTheConfirm() {
        // The history is emptied first so that keywords from other tests do not change the stored
        // string.
        SoumaiConfig.getInstance().putString("all_search_history", "");
        NewSearchAllKeybordActivity screen = openSearch();
        search(screen, "聚乙烯");
        search(screen, "螺纹钢");
        // The history is stored comma-joined, with the oldest keyword first.
        assertEquals("聚乙烯,螺纹钢", SoumaiConfig.getInstance().getString("all_search_history", ""));

        // A freshly started screen reads the history back and lists the newest keyword first, the
        // reverse of the stored order.
        NewSearchAllKeybordActivity reopened = openSearch();
        ListView history = reopened.findViewById(R.id.search_by_keywords_history_listview);
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.search_by_keywords_history_layout).getVisibility());
        assertEquals("螺纹钢", history.getItemAtPosition(0));
        assertEquals("聚乙烯", history.getItemAtPosition(1));

        // Tapping position 1, 聚乙烯, puts the keyword back in the edit box and searches again. Its
        // first product row, 聚乙烯薄膜, is not added by this test.
        history.performItemClick(null, 1, 1);
        assertEquals("聚乙烯", ((EditText) reopened.findViewById(R.id.search_top_edit)).getText().toString());
        tabList(reopened, 0, "聚乙烯薄膜", R.id.cg_nameand_number);
        // The keyword tapped again moves to the end of the stored string, and it is not stored
        // twice.
        assertEquals("螺纹钢,聚乙烯", SoumaiConfig.getInstance().getString("all_search_history", ""));

        // Position 2, after the two keywords, opens a confirm dialog. confirm_dialog_left is the
        // button that confirms clearing the history.
        history.performItemClick(null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_left).performClick();
        assertEquals("", SoumaiConfig.getInstance().getString("all_search_history", ""));
        assertEquals(0, rows(history));
        // With the history empty, its whole layout is hidden.
        assertEquals(View.GONE, reopened.findViewById(R.id.search_by_keywords_history_layout).getVisibility());
    }
}
