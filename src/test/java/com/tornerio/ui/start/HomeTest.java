/*
 * Tests the home screen, MainActivity, against the backend's records. It covers the product grid
 * for the user's industry, products kept when a later load fails, the looping banner, reference
 * data downloaded only when its version changes, scanned codes, and the tiles and top buttons that
 * start other screens. home() builds the launcher with location granted and waits for the grid to
 * fill. Tests then click views or grid items and read the started intent with started, or hand
 * results back through the shadow activity. Area rows are counted straight from the local area
 * database, and pause sleeps past the screen's double-tap guard before guarded taps.
 */
package com.tornerio.ui.start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.farsunset.ichat.db.AreaSLDBManager;
import com.farsunset.ichat.db.CategoryManager;
import com.tornerio.cache.JsonFileCache;
import com.tornerio.utils.ApiUrls;
import com.tornerio.ui.ExhibitionActivitiesActivity;
import com.tornerio.ui.MainActivity;
import com.tornerio.ui.MipcaActivityCapture;
import com.tornerio.ui.NewSearchAllKeybordActivity;
import com.tornerio.ui.NewSupplyChainActivity;
import com.tornerio.ui.PersonDongTanActivity2;
import com.tornerio.ui.PersonanInformationActivity;
import com.tornerio.ui.SearchAllTypeContantsActivity;
import com.tornerio.ui.SearchByCompanyOrProductOrContasctsActivity;
import com.tornerio.ui.SelectBottomItemIndustryActivity;
import com.tornerio.ui.SelectIndustryActivity;
import com.tornerio.ui.ShowNetPagesActivity;
import com.tornerio.ui.SoleFinancialActivity;
import com.tornerio.ui.login.LoginNewActivity;
import com.tornerio.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends StartTestBase {

    /** The launcher as Android starts it, once the home's products have come in. */
    private static MainActivity home() {
        // The location permission is granted before the activity is built, so any permission check
        // made during setup passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both conditions are needed: the adapter is set before the products request answers, so
        // waiting on the adapter alone could read an empty grid.
        waitUntil(() -> products(main).getAdapter() != null && products(main).getCount() > 0);
        return main;
    }

    private static GridView products(Activity main) {
        return (GridView) main.findViewById(R.id.personal_layout_listview);
    }

    /**
     * Renders the grid item at that position with no recycled view and reads its description text.
     */
    private static String row(Activity main, int position) {
        GridView grid = products(main);
        return text(grid.getAdapter().getView(position, null, grid), R.id.tv_describe);
    }

    /**
     * Adds a product for account 501 to home_products. The industry argument becomes
     * BigIndustryId, which decides which user's home lists it.
     */
    private void addProduct(int id, String industry, String name) {
        JSONObject product = new JSONObject();
        product.put("ProductID", id);
        product.put("AccountID", 501);
        product.put("BigIndustryId", industry);
        product.put("ProductName", name);
        product.put("Price1", "12");
        product.put("Price2", "0");
        product.put("Price3", "0");
        backend.records().table("home_products").add(product);
    }

    /**
     * One product is added for industry 1 and one for industry 2. The signed-in user's home shows
     * three items, with the new industry-1 product at index 2, so the industry-2 product is left
     * out. Clicking that item opens ShowNetPagesActivity with the product and account ids in the
     * URL, the product name, and the id as ShangQingID.
     */
    @Test
    public void theHomeShowsTheUsersIndustryAndAProductOpensItsPage() {
        signIn();
        addProduct(9501, "1", "冷轧卷板");
        addProduct(9502, "2", "烧碱");
        MainActivity main = home();
        assertEquals(3, products(main).getCount());
        assertEquals("冷轧卷板", row(main, 2));
        assertEquals("新品首发", text(main, R.id.tv_content_title));
        assertEquals("品牌馆", text(main, R.id.tv_right_title));

        products(main).performItemClick(null, 2, 2);
        Intent page = started(main, ShowNetPagesActivity.class);
        assertTrue(page.getStringExtra("url").contains("ProductId=9501&SoleAccountId=501"));
        assertEquals("冷轧卷板", page.getStringExtra("productName"));
        assertEquals("9501", page.getStringExtra("ShangQingID"));
    }

    @Test
    public void aFailedRequestKeepsTheHomeLastShown() {
        signIn();
        home();
        backend.stop();
        // Even with the backend stopped, a new home shows the two products of the earlier load, a
        // seeded one first, so the grid comes from what that load left behind.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, products(again).getCount());
        assertEquals("HRB400螺纹钢", row(again, 0));
    }

    @Test
    public void theBannerOpensTheAdvertisedProduct() {
        MainActivity main = home();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        // The adapter reports 50000 pages for the banners, and the current item is even, so with
        // two banners it maps to the first. The first dot is drawn from icon_221 and the second
        // from icon_222.
        assertEquals(50000, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem() % 2);
        View dots = main.findViewById(R.id.ll_container);
        assertEquals(R.drawable.icon_221, shadowOf(((android.view.ViewGroup) dots).getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_222, shadowOf(((android.view.ViewGroup) dots).getChildAt(1).getBackground()).getCreatedFromResId());
        // the page the banner shows, as its adapter makes it
        ((View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).performClick();
        Intent page = started(main, ShowNetPagesActivity.class);
        // This test signs nobody in, and the product URL ends with an empty SoleUserId.
        assertEquals(ApiUrls.productDetailUrl + "ProductId=9001&SoleAccountId=501&SoleUserId=", page.getStringExtra("url"));
        assertEquals("螺纹钢现货特卖", page.getStringExtra("productName"));
    }

    /**
     * On the first load, the new area reaches the local area table, the port file is written and
     * the category table fills. Renaming the area in the backend and loading again changes nothing
     * while the versions stay the same. Once both data_versions rows get a newer LastUpdateTime,
     * the renamed area and the new big industry 9 arrive, and the industry picker lists every row
     * of industries_big.
     */
    @Test
    public void changedVersionsDownloadTheReferenceDataAndUnchangedOnesNothing() {
        JSONObject area = new JSONObject();
        area.put("Id", "3303");
        area.put("Name", "温州市");
        area.put("ParentId", "33");
        backend.records().table("home_areas").add(area);
        home();
        waitUntil(() -> count("温州市") == 1 && portFile().exists());
        waitUntil(() -> CategoryManager.getManager().queryCategoryByLevelAndParentId("11", "3").size() == 2);

        area.put("Name", "温州");
        home();
        waitUntil(() -> count("温州") == 0 && count("温州市") == 1);
        backend.records().table("data_versions").getJSONObject(0).put("LastUpdateTime", "2026-12-16 08:00:00");
        backend.records().table("data_versions").getJSONObject(1).put("LastUpdateTime", "2026-12-16 08:00:00");
        add("industries_big", "BigIndustryId", "9", "BigIndustryName", "新能源");
        MainActivity main = home();
        waitUntil(() -> count("温州") == 1 && CategoryManager.getManager().queryCategoryByIndustryIdAndLevel("9", "1").size() == 1);
        main.findViewById(R.id.area_top_img_layout).performClick();
        GridView industries = openStarted(main, SelectIndustryActivity.class).findViewById(R.id.ngv_more_industry);
        assertEquals(backend.records().table("industries_big").size(), industries.getAdapter().getCount());
    }

    /** Where the home keeps the ports' answer for the port pickers. */
    private static File portFile() {
        return com.farsunset.ichat.util.FileUtil.hasSDCard() ? new File(com.farsunset.ichat.util.FileUtil.getRootFilePath()
                + "com.geniuseoe2012/json/" + com.tornerio.utils.UserSession.getInstance().userDir + "/PortData")
                : new File(JsonFileCache.cacheDir, "PortData");
    }

    /** Waits out the app's double-tap guard (half a second) before a tap it guards. */
    private static void pause() {
        try {
            // 510 ms gives a 10 ms margin over the half-second guard.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test, since the guarded tap could otherwise run
            // inside the guard and be ignored.
            throw new AssertionError(e);
        }
    }

    /**
     * Counts the local area rows whose Name matches exactly, using a bound parameter, and closes
     * the cursor before returning.
     */
    private static int count(String name) {
        Cursor cursor = AreaSLDBManager.getManager().getReadableDatabase().rawQuery("SELECT * FROM area WHERE Name = ?", new String[]{name});
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    /**
     * Clicks the scan button and checks that the capture screen was told MainActivity started it.
     * The code is then handed back as the capture's RESULT_OK result, the way a camera scan would
     * return it.
     */
    private static void scanned(MainActivity main, String code) {
        main.findViewById(R.id.sys_top_imageView2).performClick();
        Intent scan = started(main, MipcaActivityCapture.class);
        assertEquals(MainActivity.class.getName(), scan.getStringExtra("from_where"));
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", code));
    }

    @Test
    public void aScannedCodeOpensTheAddressOrThePersonOrTheLogin() {
        MainActivity guest = home();
        scanned(guest, "card&&1001");
        started(guest, LoginNewActivity.class);

        signIn();
        JSONObject user = new JSONObject();
        user.put("UserCustomerId", "2077");
        user.put("UserName", "liqiang");
        user.put("NickName", "李强");
        user.put("CompanyName", "宁波港联物流");
        user.put("AccountID", "777");
        backend.records().table("users").add(user);
        MainActivity main = home();
        scanned(main, "www.example.com/stock");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/stock", browser.getDataString());

        scanned(main, "card&&2077");
        // The card lookups answer asynchronously, so the test waits until some activity has been
        // started before taking it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent person = started(main, PersonanInformationActivity.class);
        assertEquals("李强", person.getStringExtra("othersName"));
        assertEquals("宁波港联物流", person.getStringExtra("Company"));

        scanned(main, "card&&1001");
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("1001", started(main, PersonDongTanActivity2.class).getStringExtra("UserCustomerId"));
    }

    /**
     * The four tiles open, in order: the product mall for industry 1 with its name, the company,
     * product and contact search with key 1, the contact search for industry 1, and the financial
     * screen. The exhibition layout opens its activities screen. pause runs only before tile 0 and
     * tile 3.
     */
    @Test
    public void theTilesSearchAndSupplyChainOpenTheirScreens() {
        signIn();
        MainActivity main = home();
        GridView tiles = (GridView) main.findViewById(R.id.top_industry_gv);
        pause();
        tiles.performItemClick(null, 0, 0);
        Intent product = started(main, SelectBottomItemIndustryActivity.class);
        assertEquals(1, product.getIntExtra("id", -1));
        assertEquals("冶金矿产", product.getStringExtra("name"));
        tiles.performItemClick(null, 1, 1);
        assertEquals(1, started(main, SearchByCompanyOrProductOrContasctsActivity.class).getIntExtra("iSearchKey", 0));
        tiles.performItemClick(null, 2, 2);
        assertEquals("1", started(main, SearchAllTypeContantsActivity.class).getStringExtra("IndustryId"));
        pause();
        tiles.performItemClick(null, 3, 3);
        started(main, SoleFinancialActivity.class);
        main.findViewById(R.id.top_zhanhui_layout).performClick();
        started(main, ExhibitionActivitiesActivity.class);
    }

    /**
     * With no industry in the session and the backend stopped, the home never gets its data. The
     * product tile still opens the mall, but with no id extra, which reads back as the -1 default.
     */
    @Test
    public void theProductTileOpensTheMallWithoutAnIndustryWhenTheHomeNeverLoaded() {
        UserSession.getInstance().bigIndustryId = null;   // a guest: no industry left by an earlier sign-in
        backend.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAnswers();
        pause();
        ((GridView) main.findViewById(R.id.top_industry_gv)).performItemClick(null, 0, 0);
        assertEquals(-1, started(main, SelectBottomItemIndustryActivity.class).getIntExtra("id", -1));
    }

    /**
     * The industry button starts SelectIndustryActivity for a result, carrying the current
     * first-level id 1. A result with code 1004 and industry 2 reloads the grid to that industry's
     * single product. After that, the search box and the purchase animation, each tapped after
     * pause, open the keyboard search and the supply chain screens.
     */
    @Test
    public void aPickedIndustryReloadsTheHome() {
        signIn();
        MainActivity main = home();
        main.findViewById(R.id.area_top_img_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectIndustryActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("industry_selection", pick.intent.getStringExtra("industry_selection"));
        assertEquals("1", pick.intent.getStringExtra("categroyFirstId"));
        shadowOf(main).receiveResult(pick.intent, 1004, new Intent().putExtra("categroyFirstId", "2").putExtra("categroyFirstName", "化工"));
        waitUntil(() -> "工业纯碱".equals(row(main, 0)));
        assertEquals(1, products(main).getCount());

        pause();
        main.findViewById(R.id.search_top_edit).performClick();
        started(main, NewSearchAllKeybordActivity.class);
        pause();
        main.findViewById(R.id.rl_purchase_anim).performClick();
        started(main, NewSupplyChainActivity.class);
    }
}
