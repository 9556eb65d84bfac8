/*
 * Robolectric tests drive the supply-chain screens against the BackendTest backend: picking an
 * industry and attributes before searching inquiries, the login and industry checks on that
 * search, the banner, the entry links, the back buttons of the inquiry screens, and the hall's
 * paging and filter. Each test starts from the category tree that storeCategories saves, and tests
 * that need an account call signIn before opening a screen. Started screens are launched by hand
 * from the intent the previous screen recorded, and results are replayed with receiveResult, so
 * each step depends on the one before it. Some tests stop the backend to reach the failure paths.
 */
package com.tornerio.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.ui.R;
import com.farsunset.ichat.db.CategoryManager;
import com.tornerio.bean.CategoryBean;
import com.tornerio.testing.BackendTest;
import com.tornerio.ui.login.LoginNewActivity;
import com.tornerio.utils.UserSession;
import com.tornerio.view.MyViewPager;
import com.tornerio.view.PullDownView;
import com.tornerio.view.PullTitleDownView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SupplyChainTest extends BackendTest {

    /** The categories the home screen's sync stores on the device; no session is left from another test. */
    @Before
    public void storeCategories() {
        // UserSession is a shared singleton, so all three industry ids are nulled by the chained
        // assignment; otherwise a pick made in one test would carry into the next.
        UserSession session = UserSession.getInstance();
        session.bigIndustryId = session.midIndustryId = session.smallIndustryId = null;
        // The six rows form two three-level chains: the third field runs 1, 2, 3 and the fourth
        // holds the parent's id, as in 1 > 11 > 111 and 2 > 21 > 211. The first chain is what a
        // fresh form shows.
        CategoryManager.getManager().saveCategoryList(Arrays.asList(
                new CategoryBean("1", "冶金矿产", "1", "0"), new CategoryBean("11", "钢材", "2", "1"),
                new CategoryBean("111", "螺纹钢", "3", "11"), new CategoryBean("2", "化工", "1", "0"),
                new CategoryBean("21", "醇类", "2", "2"), new CategoryBean("211", "甲醇", "3", "21")));
    }

    /** The supply chain as the home screen's purchase button starts it. */
    private static NewSupplyChainActivity openSupply() {
        return start(NewSupplyChainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewSupplyChainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("DengDaiBaoJia", "").putExtra("GeiWoBaoJia", ""));
    }

    /** The supply chain's form: the header of its list. */
    private static View form(NewSupplyChainActivity supply) {
        // The form lives in the list's header rather than in the activity's own layout, so it is
        // taken from the adapter at position 0. Tests read this same view again after results
        // arrive, for example tv_secondary_category after receiveResult.
        ListView list = ((PullTitleDownView) supply.findViewById(R.id.lv_select_bottom_item_industry)).getListView();
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Compares each item object to the name with equals, so it only matches adapters whose items
     * are the row names. It clicks the first match, using the position as both position and id,
     * and throws AssertionError naming the row if nothing matches, so a missing category fails
     * loudly.
     */
    private static void tapRow(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Calls idleMain after the click, so the toast checks that follow can read the text the click
     * produced.
     */
    private static void tap(View view) {
        view.performClick();
        idleMain();
    }

    @Test
    public void pickIndustryAndAttributesThenSearchInquiries() {
        signIn();
        NewSupplyChainActivity supply = openSupply();
        View form = form(supply);
        assertEquals("冶金矿产 > 钢材 > 螺纹钢", text(form, R.id.tv_master_category));
        // The secondary-category row is only shown after the form loads, so the test polls for it
        // rather than asserting at once.
        waitUntil(() -> form.findViewById(R.id.ll_secondary_category).getVisibility() == View.VISIBLE);

        form.findViewById(R.id.ll_master_category).performClick();
        // Under Robolectric a click only records the intent, so the picker is started by hand from
        // the recorded intent.
        CategorySeleteActivity picker = start(CategorySeleteActivity.class, nextStarted(supply));
        ListView categories = picker.findViewById(R.id.lv_category);
        // Tapping one row per level drills down the chain saved in storeCategories. The third tap
        // finishes the picker and emits an intent whose categroyThirdId is the leaf's id, 211.
        tapRow(categories, "化工");
        tapRow(categories, "醇类");
        tapRow(categories, "甲醇");
        Intent picked = nextStarted(picker);
        assertTrue(picker.isFinishing());
        assertEquals("211", picked.getStringExtra("categroyThirdId"));

        // The picked intent starts a new supply screen, so the form is fetched again from that
        // activity.
        supply = start(NewSupplyChainActivity.class, picked);
        View pickedForm = form(supply);
        assertEquals("化工 > 醇类 > 甲醇", text(pickedForm, R.id.tv_master_category));
        assertEquals(View.VISIBLE, pickedForm.findViewById(R.id.ll_secondary_category).getVisibility());

        pickedForm.findViewById(R.id.ll_secondary_category).performClick();
        // The secondary row starts the attribute page for a result with request code 556. The
        // queue is cleared so that the later nextStarted(supply) returns the inquiry-list start
        // and not this one.
        ShadowActivity.IntentForResult forResult = shadowOf(supply).getNextStartedActivityForResult();
        assertEquals(556, forResult.requestCode);
        shadowOf(supply).clearNextStartedActivities();
        CategorySeleteNextActivity attributes = start(CategorySeleteNextActivity.class, forResult.intent);
        ListView rows = attributes.findViewById(R.id.lv_category);
        // Attribute rows arrive after the screen opens, so the test waits for the adapter before
        // tapping.
        waitUntil(() -> rows.getAdapter() != null);
        tapRow(rows, "工业级");
        attributes.findViewById(R.id.btn_category_confirm).performClick();
        // Chosen attribute ids come back as a string with a trailing comma, here "4,". The other
        // test uses the same form, "1,2,3,".
        assertEquals("4,", shadowOf(attributes).getResultIntent().getStringExtra("data"));
        // Replaying the attribute screen's result on the supply screen is what puts the attribute
        // name into the form read on the next line.
        shadowOf(supply).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(attributes).getResultIntent());
        assertEquals("工业级", text(pickedForm, R.id.tv_secondary_category));

        pickedForm.findViewById(R.id.btn_caigou).performClick();
        InquiryListActivity found = start(InquiryListActivity.class, nextStarted(supply));
        assertEquals("共1条询价 工业级", text(found.getWindow().getDecorView(), R.id.top_num_tv));
        android.support.v7.widget.RecyclerView list = found.findViewById(R.id.inquiry_recycler_view);
        // A RecyclerView here gets no layout pass, so the first row is created and bound directly
        // through its adapter.
        android.support.v7.widget.RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("工业甲醇", text(row.itemView, R.id.tv_inquiry_product));
    }

    @Test
    public void searchChecksLoginIndustryAndAnswer() {
        // With no signIn, each tap below runs into one of the screen's guards in turn, and the
        // last one sends the guest to LoginNewActivity.
        NewSupplyChainActivity guest = openSupply();
        View form = form(guest);
        tap(form.findViewById(R.id.btn_caigou));
        assertEquals("该功能需要先登录", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.ll_secondary_category));
        assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.rl_first));
        assertEquals(LoginNewActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn();
        NewSupplyChainActivity supply = openSupply();
        View signedIn = form(supply);
        tap(signedIn.findViewById(R.id.ll_secondary_category));
        // Instead of opening the attribute screen, the test replays a made-up result: three ids
        // with their matching display names.
        Intent request = shadowOf(supply).getNextStartedActivityForResult().intent;
        shadowOf(supply).clearNextStartedActivities();
        shadowOf(supply).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("data", "1,2,3,").putExtra("showBelongData", "HRB400,直径12mm,国标"));
        tap(signedIn.findViewById(R.id.btn_caigou));
        // The backend holds no inquiry for these attributes. The screen only shows a toast, which
        // the next line checks by finding no activity started.
        waitUntil(() -> "未检索到询价信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(supply).getNextStartedActivity());

        // With the backend stopped, the search must fail with the connect-timeout text and leave
        // its progress dialog closed.
        backend.stop();
        tap(signedIn.findViewById(R.id.btn_caigou));
        waitUntil(() -> supply.getString(R.string.connect_timeout_text).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerShowsTheSeededAds() {
        NewSupplyChainActivity supply = openSupply();
        View form = form(supply);
        MyViewPager pager = form.findViewById(R.id.vp_main);
        waitUntil(() -> pager.getAdapter() != null);
        // The pager's count stays fixed at 50000, while the container's child count, 2, matches
        // the seeded ads.
        assertEquals(50000, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) form.findViewById(R.id.ll_container)).getChildCount());
    }

    @Test
    public void entriesOpenTheirScreens() {
        signIn();
        NewSupplyChainActivity supply = openSupply();
        View form = form(supply);
        tap(form.findViewById(R.id.rl_second));
        // For a signed-in user rl_first leads to the "more" screen; the guest in the previous test
        // was sent to login instead.
        assertEquals(NewSupplyChainAllActivity.class.getName(), shadowOf(supply).getNextStartedActivity().getComponent().getClassName());
        tap(form.findViewById(R.id.rl_first));
        MySupplyChainMoreActivity more = start(MySupplyChainMoreActivity.class, shadowOf(supply).getNextStartedActivity());
        // Each entry pairs a view id on the "more" screen with the activity it must start.
        // getNextStartedActivity removes the intent it returns, so each check sees only its own
        // tap.
        Object[][] entries = {{R.id.rl_first, MyInquiryListActivity.class}, {R.id.rl_third, InquiryMySupplierActivity.class},
                {R.id.rl_first2, MyQuoteActivity.class}, {R.id.rl_second2, InquiryManagerForProductActivity.class},
                {R.id.rl_thread2, InquiryMyBuyerActivity.class}};
        for (Object[] entry : entries) {
            tap(more.findViewById((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void inquiryScreensBindTheirViewsAndBackCloses() {
        // Each entry pairs a screen with the view that should close it. 0 marks a screen that is
        // only started without error, since it has no back view to tap.
        Object[][] screens = {{InquiryAddSupplierActivity.class, R.id.imageView_back}, {ImmediateInquiryActivity.class, R.id.title_left_iv},
                {InquiryManagerForProductActivity.class, R.id.title_left_iv}, {InquiryProductListActivity.class, R.id.imageView_back},
                {InquiryLaunchTransactionActivity.class, R.id.imageView_back}, {InquiryMyBuyerActivity.class, R.id.imageView_back},
                {MyInquiryListActivity.class, R.id.imageView_back}, {InquiryMySupplierActivity.class, R.id.imageView_back},
                {InquiryOfferDetialActivity.class, R.id.imageView_back}, {InquiryProcessingAcitivity.class, R.id.imageView_back},
                {InquiryListActivity.class, R.id.imageView_back}, {MySupplyChainMoreActivity.class, R.id.imageView_back},
                {ChooseAddressActivity.class, 0}, {MyQuoteActivity.class, R.id.title_left_iv}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = start((Class<Activity>) screen[0], null);
            if ((Integer) screen[1] != 0) {
                tap(activity.findViewById((Integer) screen[1]));
                assertTrue(screen[0] + " closes", activity.isFinishing());
            }
        }
    }

    /**
     * Returns 0 while no adapter is set; otherwise counts only the wrapped data rows, leaving out
     * the header and footer views that HeaderViewListAdapter adds. It throws ClassCastException
     * for any other adapter type.
     */
    private static int rowCount(ListView list) {
        Adapter adapter = list.getAdapter();
        return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    @Test
    public void hallPagesFiltersAndOpensAPurchase() {
        signIn();
        NewSupplyChainAllActivity hall = start(NewSupplyChainAllActivity.class, null);
        ListView list = ((PullDownView) hall.findViewById(R.id.lv_select_bottom_item_industry)).getListView();
        // The first load fills 10 rows, and tapping the footer appends the next page, reaching 12.
        waitUntil(() -> rowCount(list) == 10);
        tap(hall.findViewById(R.id.pull_down_footer));
        waitUntil(() -> rowCount(list) == 12);

        // The filter choices appear in a PopupWindow, found through the application shadow rather
        // than the activity.
        tap(hall.findViewById(R.id.title_right_tv));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow((ListView) popup.getContentView(), "化工");
        waitUntil(() -> rowCount(list) == 2);
        // The position is in the outer adapter, which counts any header views, unlike rowCount.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("甲醇", text(row, R.id.tv_item_newsupply_productname));

        // The row's quote button opens the processing screen, which shows the row's product
        // together with its quantity and quotation method.
        tap(row.findViewById(R.id.tv_item_newsupply_bj));
        InquiryProcessingAcitivity quote = start(InquiryProcessingAcitivity.class, shadowOf(hall).getNextStartedActivity());
        assertEquals("甲醇　数量:140件", text(quote.getWindow().getDecorView(), R.id.pros_product_name_tv));
        assertEquals("加工/定制品", text(quote.getWindow().getDecorView(), R.id.pros_quotationmethod_tv));
    }

    @Test
    public void hallShowsTheEmptyViewWhenTheRequestFails() {
        // The backend is stopped before the hall opens, so its very first request fails. The empty
        // layout must then replace the list.
        backend.stop();
        NewSupplyChainAllActivity hall = start(NewSupplyChainAllActivity.class, null);
        waitUntil(() -> hall.findViewById(R.id.custom_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hall.findViewById(R.id.lv_select_bottom_item_industry).getVisibility());
        assertEquals("暂无数据", text(hall.getWindow().getDecorView(), R.id.custom_empty_tv1));
    }
}
