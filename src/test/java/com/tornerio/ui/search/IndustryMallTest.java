/*
 * Tests the industry mall screen against the test backend: its category tiles, ads, hot brands and
 * product grid for one industry, where each of them leads, and how picking another industry
 * reloads them. The mall is opened with the extras the home's product tile passes, and tests poll
 * until the brand grid's adapter is set before acting. Launched screens are checked by the Intent
 * the mall started rather than by running them, except the industry picker, whose result is passed
 * back to the mall. Failure tests stop the backend and wait for the retry toast.
 */
package com.tornerio.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.example.ui.R;
import com.tornerio.ui.ChamberAlertH5Activity;
import com.tornerio.ui.HotProductActivity;
import com.tornerio.ui.OnlineShopListActivity;
import com.tornerio.ui.SelectBottomItemIndustryActivity;
import com.tornerio.ui.SelectIndustryActivity;
import com.tornerio.ui.ShowNetPagesActivity;
import com.tornerio.ui.login.LoginNewActivity;
import com.tornerio.view.MyViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndustryMallTest extends SearchTestBase {

    /** The mall as the home's product tile starts it, for the user's industry. */
    private static SelectBottomItemIndustryActivity openMall() {
        // id is an int extra here, while the industry picker is later handed the id as the string
        // 1.
        return start(SelectBottomItemIndustryActivity.class, intent(SelectBottomItemIndustryActivity.class)
                .putExtra("id", 1).putExtra("name", "冶金矿产").putExtra("lot", 120.15).putExtra("lat", 30.28));
    }

    private static View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Picks an industry in the picker that the mall's industry button opens. */
    private static void pickIndustry(SelectBottomItemIndustryActivity mall, String id, String name) {
        mall.findViewById(R.id.iv_selected_industry).performClick();
        Intent pick = shadowOf(mall).getNextStartedActivityForResult().intent;
        // The picker is not run; its result is built with result code 1004 and the id and name
        // under the categroyFirstId keys as spelled.
        shadowOf(mall).receiveResult(pick, 1004, new Intent().putExtra("categroyFirstId", id).putExtra("categroyFirstName", name));
    }

    @Test
    public void adsTilesBrandsAndProductsOfTheIndustryOpenTheirScreens() {
        // An added brand for industry 1 makes two hot brands, with the added one at position 1.
        add("mall_brands", "BigIndustryId", "1", "Brandlogo", "", "Brandname", "沙钢");
        SelectBottomItemIndustryActivity mall = openMall();
        GridView brands = mall.findViewById(R.id.gv_hot_brand);
        waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 2);
        assertEquals("钢材", text(mall, R.id.tv_first));
        assertEquals("有色金属", text(mall, R.id.tv_second));
        // Only two tiles are filled for industry 1: the third is INVISIBLE and ll has two
        // children.
        assertEquals(View.INVISIBLE, mall.findViewById(R.id.rl_third).getVisibility());
        assertEquals(2, ((LinearLayout) mall.findViewById(R.id.ll)).getChildCount());
        GridView products = mall.findViewById(R.id.lv_select_bottom_item_industry);
        View product = cell(products, 0);
        assertEquals("HRB400螺纹钢 12mm", text(product, R.id.tv_describe));
        // The price shows the range with a currency sign before each end; the minimum order reads
        // as a count with its unit.
        assertEquals("￥4100 - ￥4300", text(product, R.id.tv_money));
        assertEquals("5吨起批", text(product, R.id.tv_mo));
        assertEquals("宁波", text(product, R.id.tv_place));

        mall.findViewById(R.id.rl_first).performClick();
        Intent tile = nextStarted(mall);
        assertEquals(OnlineShopListActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals(1, tile.getIntExtra("BigIndustryId", 0));
        // The first tile opens the shop list with the mall's industry 1 and the tile's category id
        // 11.
        assertEquals(11, tile.getIntExtra("SmallIndustryId", 0));
        mall.findViewById(R.id.rl_hot_pro).performClick();
        Intent hot = nextStarted(mall);
        // The hot-products tile passes -1 as its category and 32 as from.
        assertEquals(-1, hot.getIntExtra("SmallIndustryId", 0));
        assertEquals(32, hot.getIntExtra("from", 0));

        // Brand position 1 is the added brand; its name goes to the hot-products screen.
        brands.performItemClick(null, 1, 1);
        Intent brand = nextStarted(mall);
        assertEquals(HotProductActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("沙钢", brand.getStringExtra("brandName"));
        products.performItemClick(null, 0, 0);
        Intent page = nextStarted(mall);
        assertEquals(ShowNetPagesActivity.class.getName(), page.getComponent().getClassName());
        // A product opens a web page whose URL carries its ProductId and SoleAccountId.
        assertTrue(page.getStringExtra("url").contains("ProductId=701&SoleAccountId=601"));

        MyViewPager ads = mall.findViewById(R.id.viewpager);
        // The ad page is built through the pager adapter; clicked while signed out it opens its
        // link with an empty UserCustomerId.
        View ad = (View) ads.getAdapter().instantiateItem(ads, 0);
        ad.performClick();
        assertEquals("http://127.0.0.1:18731/ad/steel.html?UserCustomerId=", nextStarted(mall).getStringExtra("url"));

        // The cart button sends a signed-out user to login flagged NotGoMain, and a signed-in one
        // to the H5 screen with the user id 1001 at the end of its URL.
        mall.findViewById(R.id.rl_opthion).performClick();
        Intent login = nextStarted(mall);
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("NotGoMain", false));
        signIn();
        mall.findViewById(R.id.rl_opthion).performClick();
        Intent cart = nextStarted(mall);
        assertEquals(ChamberAlertH5Activity.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getStringExtra("url").endsWith("MyUserCustomerId=1001"));
    }

    @Test
    public void anotherIndustryPickedReloadsTheMall() {
        SelectBottomItemIndustryActivity mall = openMall();
        GridView brands = mall.findViewById(R.id.gv_hot_brand);
        // Without an added brand, industry 1 has a single hot brand.
        waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 1);
        mall.findViewById(R.id.iv_selected_industry).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(mall).getNextStartedActivityForResult();
        assertEquals(SelectIndustryActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is handed the current industry as the string 1.
        assertEquals("1", pick.intent.getStringExtra("categroyFirstId"));

        SelectIndustryActivity picker = start(SelectIndustryActivity.class, pick.intent);
        GridView industries = picker.findViewById(R.id.ngv_more_industry);
        // The picker shows three industries; cell 1 is 化工, which is selected and confirmed with
        // the title's right button.
        waitUntil(() -> industries.getAdapter() != null && industries.getAdapter().getCount() == 3);
        assertEquals("化工", text(cell(industries, 1), R.id.tv_item_filter));
        industries.performItemClick(null, 1, 1);
        picker.findViewById(R.id.title_right_tv).performClick();
        waitUntil(picker::isFinishing);
        // The picker's own result is passed back to the mall, which reloads: the first tile
        // becomes 塑料 and the title 化工.
        returnResult(mall, pick.intent, picker);
        waitUntil(() -> "塑料".equals(text(mall, R.id.tv_first)));
        assertEquals("化工", text(mall, R.id.title_mid_tv));
        assertEquals(1, brands.getAdapter().getCount());
        assertEquals("中石化", ((com.tornerio.bean.SelectBottomItemIndustryBean.TypesBean.BrandBean) brands.getAdapter().getItem(0)).getBrandname());
        View product = cell(mall.findViewById(R.id.lv_select_bottom_item_industry), 0);
        assertEquals("高密度聚乙烯", text(product, R.id.tv_describe));
        // A product with no place shows the unknown-location text and hides its minimum-order
        // label.
        assertEquals("未知位置", text(product, R.id.tv_place));
        assertEquals(View.GONE, product.findViewById(R.id.tv_mo).getVisibility());
    }

    @Test
    public void theTilesOfAnIndustryShowAfterOneWithFewer() {
        // Industry 92 gets one category and industry 91 four, so picking 92 fills only the first
        // tile and picking 91 must show all four again.
        add("mall_categories", "BigIndustryId", "92", "O2OSmallCategroyId", 921, "O2OSmallCategroyName", "茶叶", "IconImageUrl", "", "HaveSmall", "0");
        for (int i = 1; i <= 4; i++) {
            add("mall_categories", "BigIndustryId", "91", "O2OSmallCategroyId", 910 + i, "O2OSmallCategroyName", "木材" + i, "IconImageUrl", "", "HaveSmall", "0");
        }
        SelectBottomItemIndustryActivity mall = openMall();
        waitUntil(() -> ((GridView) mall.findViewById(R.id.gv_hot_brand)).getAdapter() != null);
        pickIndustry(mall, "92", "茶业");
        waitUntil(() -> "茶叶".equals(text(mall, R.id.tv_first)));
        pickIndustry(mall, "91", "林业");
        waitUntil(() -> "木材4".equals(text(mall, R.id.tv_fourth)));
        // Tiles two and four are VISIBLE again after the one-category industry, so tiles hidden
        // for it don't stay hidden.
        assertEquals(View.VISIBLE, mall.findViewById(R.id.rl_second).getVisibility());
        assertEquals(View.VISIBLE, mall.findViewById(R.id.rl_fourth).getVisibility());
    }

    @Test
    public void aFailedReloadForAnotherIndustryTakesTheLoadingDialogDown() {
        SelectBottomItemIndustryActivity mall = openMall();
        waitUntil(() -> ((GridView) mall.findViewById(R.id.gv_hot_brand)).getAdapter() != null);
        // The backend is stopped after the first load, so only the reload for industry 2 fails.
        backend.stop();
        pickIndustry(mall, "2", "化工");
        // The loading dialog is up during the reload and is dismissed once the retry toast shows.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> "网络不给力，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedRequestAsksToTryAgain() {
        // A failed first load also toasts the retry message.
        backend.stop();
        openMall();
        waitUntil(() -> "网络不给力，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
