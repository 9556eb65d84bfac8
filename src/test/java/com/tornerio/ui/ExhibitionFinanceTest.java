/*
 * Drives the exhibition, supply, payment-password, withdrawal, offline-payment and
 * industry-finance screens against the backend. Each test signs in, adds its own records to
 * backend tables as JSON, starts a screen, and works it through clicks, popup picks and scrolls.
 * It polls with waitUntil until the answers have changed what the lists show. Before each test,
 * two industries are stored on the device and the session's industry is cleared, so every filter
 * popup starts from the same list. RecyclerViews are laid out at a fixed size whenever they are
 * read, because a RecyclerView only has child rows after layout.
 */
package com.tornerio.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.db.CategoryManager;
import com.tornerio.bean.CategoryBean;
import com.tornerio.testing.BackendTest;
import com.tornerio.ui.fragment.WithdrawDetailFragment;
import com.tornerio.utils.CryptoUtils;
import com.tornerio.utils.UserSession;
import com.tornerio.view.PullDownView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExhibitionFinanceTest extends BackendTest {

    /** The industries the home screen's sync stores on the device; no industry is left from another test. */
    @Before
    public void storeCategories() {
        UserSession.getInstance().industryName = null;
        // The industry popups below count three rows with these two industries stored.
        CategoryManager.getManager().saveCategoryList(Arrays.asList(
                new CategoryBean("1", "冶金矿产", "1", "0"), new CategoryBean("2", "化工", "1", "0")));
    }

    private static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The popup the screen keeps in its field of that name. */
    private static PopupWindow popup(Activity screen, String field) throws Exception {
        // getDeclaredField looks only at the screen's own class, so the popup field must be
        // declared there. A missing field throws NoSuchFieldException out of the test.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (PopupWindow) f.get(screen);
    }

    /** The rows a list shows once laid out on a tall screen. */
    private static List<View> rows(RecyclerView list) {
        // A 20000-pixel-tall exact layout makes room for every row of these short lists, so
        // getChildCount equals the rows bound. Since each waitUntil poll lays the list out again,
        // rows that arrive later show up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Scrolls a short list to its end, as a user does to see more. */
    private static void scrollToEnd(RecyclerView list) {
        // A 400-pixel height makes the list shorter than its rows, so the scroll actually moves.
        // The oversized scroll is clamped at the end, which brings the last row into view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
    }

    private static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            texts.add(text(row, id));
        }
        return texts;
    }

    private void addExhibition(int id, String industry, String start) {
        // The title is the prefix plus the id, so exhibition 901 can be found by its title. The
        // start and end times are the same value.
        backend.records().table("exhibitions").add(JSON.parseObject("{\"Id\":" + id + ",\"Title\":\"展会" + id + "\",\"IndustryId\":\"" + industry
                + "\",\"ExhibitionAddress\":\"宁波会展中心\",\"BgImgUrl\":\"\",\"Organizers\":\"宁波会展\",\"StartTime\":\"" + start
                + "\",\"EndTime\":\"" + start + "\",\"Province\":\"浙江\",\"City\":\"宁波\"}"));
    }

    @Test
    public void exhibitionsPageAndFilterByMonthAndIndustry() throws Exception {
        signIn();
        // Three exhibitions in industry 1, a month apart, so a month pick keeps only one of them.
        addExhibition(901, "1", "2027-07-08 09:00:00");
        addExhibition(902, "1", "2027-08-08 09:00:00");
        addExhibition(903, "1", "2027-09-08 09:00:00");
        ExhibitionActivitiesActivity screen = start(ExhibitionActivitiesActivity.class);
        ListView list = ((PullDownView) screen.findViewById(R.id.personal_layout_listview)).getListView();
        // The wait ends when the list has two header views, which happens only after the first
        // answer is shown.
        waitUntil(() -> list.getHeaderViewsCount() == 2);
        assertEquals("冶金矿产", text(screen.getWindow().getDecorView(), R.id.top_classification));
        // Two headers plus the footer make three adapter entries that are not exhibitions. The
        // first page shows eight exhibitions, and the footer click brings the ninth.
        assertEquals(8, list.getAdapter().getCount() - 3);
        list.findViewById(R.id.pull_down_footer).performClick();
        waitUntil(() -> list.getAdapter().getCount() - 3 == 9);

        screen.findViewById(R.id.top_month_layout).performClick();
        ListView months = (ListView) popup(screen, "filterPopup").getContentView();
        // The month popup's item at position 7 is picked, after which the list has one header and
        // its first card is exhibition 901.
        months.performItemClick(null, 7, 7);
        waitUntil(() -> list.getHeaderViewsCount() == 1);
        View card = list.getAdapter().getView(0, null, list);
        assertEquals("展会901", text(card, R.id.item_top_title2_txt));
        assertEquals("2027年07月08日 浙江 宁波", text(card, R.id.item_top_title_txt));
        card.findViewById(R.id.top_zh_layout).performClick();
        Intent page = nextStarted(screen);
        // The card's click starts a page whose url extra carries the exhibition's id.
        assertTrue(page.getStringExtra("url").contains("&ExhId=901"));

        screen.findViewById(R.id.top_classification_layout).performClick();
        ListView industries = (ListView) popup(screen, "filterPopup").getContentView();
        // The industry popup fills after it opens, so the wait runs until it has three rows.
        waitUntil(() -> industries.getCount() == 3);
        industries.performItemClick(null, 1, 1);
        // Every added exhibition is in industry 1, so this pick leads to the empty layout.
        waitUntil(() -> screen.findViewById(R.id.selling_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("化工", text(screen.getWindow().getDecorView(), R.id.top_classification));
    }

    @Test
    public void anEmptyNextPageOfExhibitionsIsAskedForAgain() {
        signIn();
        addExhibition(901, "1", "2027-07-08 09:00:00");
        addExhibition(902, "1", "2027-07-08 09:00:00");
        ExhibitionActivitiesActivity screen = start(ExhibitionActivitiesActivity.class);
        PullDownView pages = screen.findViewById(R.id.personal_layout_listview);
        ListView list = pages.getListView();
        waitUntil(() -> list.getHeaderViewsCount() == 2);
        // With only two added exhibitions, the footer click's next page comes back empty. The list
        // must stay visible afterwards.
        list.findViewById(R.id.pull_down_footer).performClick();
        waitForAnswers();
        assertEquals(View.VISIBLE, pages.getVisibility());
        for (int id = 903; id < 913; id++) {
            addExhibition(id, "1", "2027-07-08 09:00:00");
        }
        list.findViewById(R.id.pull_down_footer).performClick();
        // The ten exhibitions added after the empty page load on the next footer click, giving
        // eighteen rows. So an empty page does not stop later requests.
        waitUntil(() -> list.getAdapter().getCount() - 3 == 18);
        list.findViewById(R.id.pull_down_footer).performClick();
        waitForAnswers();
        addExhibition(913, "1", "2027-07-08 09:00:00");
        // Another empty page, then one more record: the following click still loads it, giving
        // nineteen rows.
        list.findViewById(R.id.pull_down_footer).performClick();
        waitUntil(() -> list.getAdapter().getCount() - 3 == 19);
    }

    private void addSupply(String account, int type, String time) {
        backend.records().table("supplies").add(JSON.parseObject("{\"AccountId\":\"" + account + "\",\"Datatype\":" + type
                + ",\"MaterialName\":\"粒料\",\"ProductName\":\"PP\",\"Number\":5,\"Price\":8800,\"AreaAddress\":\"余姚\",\"Status\":\"已发布\",\"CreateTime\":\"" + time + "\"}"));
    }

    @Test
    public void mySupplyPagesByTen() {
        signIn();
        // Ten supplies for account 501, on ten different days.
        for (int i = 10; i < 20; i++) {
            addSupply("501", 1, "2026/12/" + i + " 10:00");
        }
        ExihibitionSupplyOrderActivity screen = start(ExihibitionSupplyOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.exhibition_recyclerview);
        waitUntil(() -> rows(list).size() == 10);
        // The first row's publish time comes from a seeded record, not one of the ten added.
        assertEquals("发布时间：2026/11/20", text(rows(list).get(0), R.id.item_order_time));
        scrollToEnd(list);
        // The scroll to the end loads the second page, which adds two rows to the first ten.
        waitUntil(() -> rows(list).size() == 12);
        assertEquals("交割地：余姚", text(rows(list).get(11), R.id.item_order_deal_addres));
    }

    @Test
    public void industryFilterPickReachesMySupply() throws Exception {
        signIn();
        addSupply("501", 2, "2026/12/12 09:00");
        addSupply("510", 2, "2026/12/12 09:00");
        ExihibitionSupplyOrderActivity screen = start(ExihibitionSupplyOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.exhibition_recyclerview);
        waitUntil(() -> rows(list).size() == 3);
        screen.findViewById(R.id.title_right_tv).performClick();
        // The industry list sits inside the popup's content view, so it is found by id there.
        ListView industries = popup(screen, "filterPopup").getContentView().findViewById(R.id.lv_industry_type);
        assertEquals(3, industries.getCount());
        View chemicals = industries.getAdapter().getView(2, null, industries);
        assertEquals("化工", text(chemicals, R.id.tv_item_filter));
        // The row's text view is clicked rather than the list item, so the pick runs through the
        // row's own click listener.
        chemicals.findViewById(R.id.tv_item_filter).performClick();
        waitUntil(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("工业级  甲醇  ", "粒料  PP  "), texts(rows(list), R.id.item_tv_data_type));
        // One row shows a negotiable price and the other the added record's price. Only one of the
        // two added supplies appears.
        assertEquals(Arrays.asList("价格：面议", "价格:8800 元/吨"), texts(rows(list), R.id.item_order_price));
    }

    @Test
    public void seededSuppliesShowInTheIndustriesTheHomeDownloads() {
        signIn();
        // MainActivity animates without end, so frames are paused and idleMain moves the clock on
        // one frame at each poll.
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Building the home screen starts its industry sync; the wait lasts until level-2
        // categories are stored.
        waitUntil(() -> !CategoryManager.getManager().queryCategoryByLevel("2").isEmpty());
        ExihibitionSupplyOrderActivity screen = start(ExihibitionSupplyOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.exhibition_recyclerview);
        waitUntil(() -> rows(list).size() == 2);
        View first = rows(list).get(0);
        assertEquals("贴片电阻  风华高科", text(first, R.id.item_tv_data_type));
        // The quantity is shown as a decimal number followed by its unit.
        assertEquals("数量：5000.0 pcs", text(first, R.id.item_order_number));
        assertEquals("价格:0.05 元/pcs", text(first, R.id.item_order_price));
    }

    @Test
    public void payPasswordNeedsTwoEqualSixCharacterEntries() {
        signIn();
        SetPaymentPasswordActivity screen = start(SetPaymentPasswordActivity.class);
        EditText first = screen.findViewById(R.id.edit_one_passward);
        EditText second = screen.findViewById(R.id.edit_two_password);
        // Five characters trip the length check before the two entries are compared.
        first.setText("12345");
        screen.findViewById(R.id.txt_enter_btn).performClick();
        assertEquals(screen.getString(R.string.password_lenth), ShadowToast.getTextOfLatestToast());
        first.setText("123456");
        second.setText("654321");
        screen.findViewById(R.id.txt_enter_btn).performClick();
        assertEquals(screen.getString(R.string.err_password), ShadowToast.getTextOfLatestToast());
        // A mismatched pair must not reach the backend; its pay_passwords table stays empty.
        assertTrue(backend.records().table("pay_passwords").isEmpty());

        second.setText("123456");
        screen.findViewById(R.id.txt_enter_btn).performClick();
        waitUntil(screen::isFinishing);
        assertTrue(MChatApplication.getInstance().isSetPayPassword);
        // The stored value is the encrypted entry under the signed-in user's id, 1001.
        assertEquals(CryptoUtils.encrypt("123456"), backend.records().whereEquals("pay_passwords", "UserCustomerId", "1001").get(0).getString("Pass"));
    }

    @Test
    public void withdrawalRecordsPageAndShowTheirState() {
        signIn();
        addWithdrawals();
        BillWithdrawDetailActivity screen = openWithdrawals("800.00");
        RecyclerView list = screen.findViewById(R.id.rv_bill);
        // The ten added and two seeded withdrawals make twelve, so the first page shows ten.
        waitUntil(() -> rows(list).size() == 10);
        View first = rows(list).get(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_top_desc).getVisibility());
        // Only the first row shows the header, holding the amount withdrawn so far that was passed
        // in the extra.
        assertEquals("800.00", text(first, R.id.tv_has_withdraw));
        assertEquals("+500.00", text(first, R.id.tv_withdraw_money));
        assertEquals(screen.getResources().getColor(R.color.red), ((TextView) first.findViewById(R.id.tv_withdraw_money)).getCurrentTextColor());
        View failed = rows(list).get(1);
        assertEquals("银行卡信息有误", text(failed, R.id.tv_failed_reason));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_failed_reason).getVisibility());
        // The third row is the first added request, shown without its time of day. It is coloured
        // green, while the first row is red.
        assertEquals("2026-10-10", text(rows(list).get(2), R.id.tv_withdraw_time));
        assertEquals(screen.getResources().getColor(R.color.green_bill_detail), ((TextView) rows(list).get(2).findViewById(R.id.tv_withdraw_money)).getCurrentTextColor());
        scrollToEnd(list);
        waitUntil(() -> rows(list).size() == 12);
    }

    /** The withdrawal records, opened as the bill screen opens them with the amount withdrawn so far. */
    private BillWithdrawDetailActivity openWithdrawals(String hasWithdrawMoney) {
        // The bill screen reads the amount already withdrawn from this extra.
        return start(BillWithdrawDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BillWithdrawDetailActivity.class).putExtra("hasWithdrawMoney", hasWithdrawMoney));
    }

    /** Ten withdrawals of the seeded user's own, after the two seeded: twelve, one past the first page. */
    private void addWithdrawals() {
        for (int i = 10; i < 20; i++) {
            // Each added withdrawal has status 2, an empty memo and an amount of 120.5.
            backend.records().table("withdrawals").add(JSON.parseObject("{\"UserCustomerId\":\"1001\",\"EnchashmentStatus\":2,\"Memo\":\"\","
                    + "\"RequestTime\":\"2026-10-" + i + " 08:00:00\",\"RequestAmount\":120.5}"));
        }
    }

    @Test
    public void aWithdrawalPageThatFailedLoadsAtTheNextScroll() throws Exception {
        signIn();
        addWithdrawals();
        BillWithdrawDetailActivity screen = openWithdrawals("800.00");
        RecyclerView list = screen.findViewById(R.id.rv_bill);
        waitUntil(() -> rows(list).size() == 10);
        // Stopping the backend makes the next page's request fail. waitForAnswers lets that
        // failure be handled before the count is checked.
        backend.stop();
        scrollToEnd(list);
        waitForAnswers();
        assertEquals(10, rows(list).size());

        // startBackend assigns a newly started server, so the withdrawals are added to its records
        // again.
        startBackend();
        addWithdrawals();
        scrollToEnd(list);
        // The page that failed is asked for again at the next scroll, and the list reaches twelve
        // rows.
        waitUntil(() -> rows(list).size() == 12);
    }

    @Test
    public void noWithdrawalsSaysSo() {
        // This account has no withdrawals, so the screen shows its empty view, which is added
        // late; hence the null check in the wait.
        signIn(INCOMPLETE_ACCOUNT);
        BillWithdrawDetailActivity screen = openWithdrawals("0.00");
        waitUntil(() -> screen.findViewById(R.id.custom_empty_tv1) != null);
        assertEquals("您尚未提现过", text(screen.getWindow().getDecorView(), R.id.custom_empty_tv1));
    }

    @Test
    public void offlinePaymentListsTheAccountsToPayInto() {
        signIn();
        backend.records().table("offline_banks").add(JSON.parseObject("{\"ImgUrl\":\"\",\"BankName\":\"招商银行\",\"BankOf\":\"杭州分行\",\"BankNo\":\"6225 8800 1111 2222\"}"));
        Order_PayMent_Mode_Activity mode = start(Order_PayMent_Mode_Activity.class);
        mode.findViewById(R.id.pay_mode_offline).performClick();
        // The payment-mode screen's offline choice starts the bank screen, which is then opened
        // with that same intent.
        OrderPayMent_BankCardActivity screen = start(OrderPayMent_BankCardActivity.class, nextStarted(mode));
        RecyclerView list = screen.findViewById(R.id.bankcard_recyclerview);
        waitUntil(() -> rows(list).size() == 3);
        // The added bank follows the two seeded ones as the third row.
        assertEquals(Arrays.asList("中国工商银行", "中国建设银行", "招商银行"), texts(rows(list), R.id.bankcard_name_tv));
        assertEquals("  帐    号: 6225 8800 1111 2222", text(rows(list).get(2), R.id.bankcard_accountbankcode_tv));
        assertEquals("开户行:杭州远航贸易有限公司", text(screen.getWindow().getDecorView(), R.id.top_companyName));
        screen.findViewById(R.id.imageView_back).performClick();
        // The bound back button ignores taps until its re-enabling runs on the main looper.
        idleMain();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void industryFinanceShowsItsBannersAndOpensEachEntry() {
        signIn();
        // An extra banner of type 666, with no picture or link.
        backend.records().table("ad_banners").add(JSON.parseObject("{\"Adtype\":\"666\",\"AdPicUrl\":\"\",\"AdTitle\":\"应收账款 秒批\",\"AdUrl\":\"\"}"));
        SoleFinancialActivity screen = start(SoleFinancialActivity.class);
        LinearLayout dots = screen.findViewById(R.id.ll_container);
        // The wait ends only once the answer has filled the container with three children.
        waitUntil(() -> dots.getChildCount() == 3);
        screen.findViewById(R.id.tv_order_financing).performClick();
        Intent entry = nextStarted(screen);
        // Each entry starts the apply screen with its own zhaoMeiType extra, which sets that
        // screen's title.
        assertEquals("2", entry.getStringExtra("zhaoMeiType"));
        assertEquals("订单融资", text(start(FinancialApplyActivity.class, entry).getWindow().getDecorView(), R.id.back_name));
        screen.findViewById(R.id.tv_quick_apply).performClick();
        assertEquals("5", nextStarted(screen).getStringExtra("zhaoMeiType"));
    }
}
