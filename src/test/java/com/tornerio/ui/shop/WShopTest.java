/*
 * Covers the micro shop screens: the shop's web view with its overflow menu, the authorization
 * screen that reacts to a pushed message, and the dashboard with its figures, tiles, binding state
 * and share action. Tests sign in and open a screen with the extras its entry point sends. They
 * wait until backend data has arrived, for example until the menu's fourth entry reads 解绑公众号 or a
 * figure appears. Then they tap and check the next started intent or the wshops record of customer
 * 1001. A change made in a child screen reaches the dashboard only through results handed back
 * with returnResult.
 */
package com.tornerio.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.ui.R;
import com.farsunset.cim.nio.mutual.Message;
import com.tornerio.ui.OrderManagementActivity;
import com.tornerio.ui.ProductManagerActivity;
import com.tornerio.ui.ShopManagementActivity;
import com.tornerio.ui.ShowNetPagesActivity;
import com.tornerio.ui.UpdateShopActivity;
import com.tornerio.ui.WShopPromptActivity;
import com.tornerio.ui.WShopWebActivity;
import com.tornerio.ui.WshopActivity;
import com.tornerio.ui.fragment.WShopAuthorizationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WShopTest extends ShopTestBase {
    /**
     * The shop and UserCustomerId 1001 in this address match the wshops record that the tests read
     * and change.
     */
    private static final String PREVIEW = "http://127.0.0.1:18731/wshop/preview?shop=1001&UserCustomerId=1001";

    /** As the "me" tab's shop entry starts it: the shop's preview address. */
    private static WShopWebActivity openShop() {
        return open(WShopWebActivity.class, new Intent().putExtra("url", PREVIEW));
    }

    /**
     * Each call clicks the title's more button again and takes the newest popup. Tests call it
     * afresh before each tap, so the entries reflect the current data.
     */
    private static ListView menu(WShopWebActivity shop) {
        shop.findViewById(R.id.title_right_more_iv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.listview_pop_menu);
    }

    private static String entry(ListView menu, int i) {
        // Menu items are maps, with the label stored under menu_name.
        return (String) ((java.util.Map<?, ?>) menu.getItemAtPosition(i)).get("menu_name");
    }

    private static void tap(ListView menu, int i) {
        // A null view is enough for the item click here, and the position is also used as the id.
        menu.performItemClick(null, i, i);
    }

    private static String started(android.app.Activity screen) {
        return nextStarted(screen).getComponent().getClassName();
    }

    private String wxname(String user) {
        // Reads the stored account name straight from the backend record instead of from the
        // screen.
        return backend.records().whereEquals("wshops", "UserCustomerId", user).get(0).getString("wxname");
    }

    private static void confirm() {
        // idleMain lets the dialog appear before the latest one is fetched. The right-hand button
        // confirms it.
        idleMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_dialog_right).performClick();
    }

    @Test
    public void theShopsPageAndItsMenuOpenProductsOrdersAndShopManagement() {
        signIn();
        WShopWebActivity shop = openShop();
        assertEquals(PREVIEW, shadowOf((android.webkit.WebView) shop.findViewById(R.id.wv_content)).getLastLoadedUrl());
        // The test waits for entry 3 to read 解绑公众号 before tapping, so the menu reflects the loaded
        // shop data.
        waitUntil(() -> entry(menu(shop), 3).equals("解绑公众号"));
        tap(menu(shop), 0);
        assertEquals(ProductManagerActivity.class.getName(), started(shop));
        tap(menu(shop), 1);
        assertEquals(OrderManagementActivity.class.getName(), started(shop));

        // The name changes only in the backend. The reopened screen must pass this new name to
        // management, which shows that it reads fresh data.
        backend.records().whereEquals("wshops", "UserCustomerId", "1001").get(0).put("shop_name", "测试改名微店");
        WShopWebActivity reopened = openShop();
        waitUntil(() -> entry(menu(reopened), 3).equals("解绑公众号"));
        tap(menu(reopened), 2);
        // Management is started for a result, so its intent comes from the for-result queue.
        Intent management = shadowOf(reopened).getNextStartedActivityForResult().intent;
        assertEquals(ShopManagementActivity.class.getName(), management.getComponent().getClassName());
        assertEquals("测试改名微店", management.getStringExtra("storeName"));
        // templateID 11 is forwarded as well, which the management tests rely on.
        assertEquals("11", management.getStringExtra("templateID"));
    }

    @Test
    public void unbindingTheWechatAccountTurnsTheEntryIntoBinding() {
        signIn();
        WShopWebActivity shop = openShop();
        waitUntil(() -> entry(menu(shop), 3).equals("解绑公众号"));
        // Entry 3 unbinds once the dialog is confirmed. Afterwards wxname is empty, and the same
        // entry reads 绑定公众号 and leads to authorization.
        tap(menu(shop), 3);
        confirm();
        waitUntil(() -> "解除绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", wxname("1001"));
        assertEquals("绑定公众号", entry(menu(shop), 3));
        tap(menu(shop), 3);
        assertEquals(WShopAuthorizationActivity.class.getName(), started(shop));
    }

    @Test
    public void sharingTheShopHandsItsAddressToTheShareSheet() {
        signIn();
        WShopWebActivity shop = openShop();
        waitUntil(() -> entry(menu(shop), 3).equals("解绑公众号"));
        tap(menu(shop), 4);
        Intent chooser = nextStarted(shop);
        // Sharing goes through a chooser. The actual send intent is its EXTRA_INTENT, which
        // carries the shop's address in the text and the account name in the subject.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1:18731/wshop/1001"));
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("远航钢材"));
    }

    @Test
    public void anAuthorizationMessageOpensTheShopAsManager() {
        WShopAuthorizationActivity authorization = open(WShopAuthorizationActivity.class, new Intent());
        Message other = new Message();
        // Both messages use type 500. Only the content 授权 starts WshopActivity as manager and
        // finishes the authorization screen.
        other.setType("500");
        other.setContent("取消");
        authorization.onMessageReceived(other);
        assertNull(shadowOf(authorization).getNextStartedActivity());
        Message granted = new Message();
        granted.setType("500");
        granted.setContent("授权");
        authorization.onMessageReceived(granted);
        Intent shop = nextStarted(authorization);
        assertEquals(WshopActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getBooleanExtra("isManager", false));
        assertTrue(authorization.isFinishing());
    }

    private static WshopActivity openDashboard() {
        // isManager is true, matching what the authorization screen sends.
        return open(WshopActivity.class, new Intent().putExtra("isManager", true));
    }

    @Test
    public void theDashboardShowsTheShopsFiguresAndItsTilesOpenTheirScreens() {
        signIn();
        // SevenOrder is changed before the screen opens, so the wait for 9 shows that the
        // dashboard read this record.
        backend.records().whereEquals("wshops", "UserCustomerId", "1001").get(0).put("SevenOrder", 9);
        WshopActivity dashboard = openDashboard();
        View page = dashboard.getWindow().getDecorView();
        waitUntil(() -> text(page, R.id.tv_seven_order).equals("9"));
        // The total is shown with two decimals followed by 元.
        assertEquals("125800.50 元", text(page, R.id.tv_total_money));
        assertEquals("远航钢材微店", text(page, R.id.tv_wshop_name));
        assertEquals("公众号:远航钢材", text(page, R.id.bingding_name_tv));

        page.findViewById(R.id.ll_product_manage).performClick();
        assertEquals(ProductManagerActivity.class.getName(), started(dashboard));
        page.findViewById(R.id.ll_order_manage).performClick();
        assertEquals(OrderManagementActivity.class.getName(), started(dashboard));
        page.findViewById(R.id.ll_shop_preview).performClick();
        Intent preview = nextStarted(dashboard);
        assertEquals(ShowNetPagesActivity.class.getName(), preview.getComponent().getClassName());
        // The preview URL must end with the account's UserCustomerId of 1001.
        assertTrue(preview.getStringExtra("url").endsWith("UserCustomerId=1001"));
        page.findViewById(R.id.ll_shop_manage).performClick();
        Intent management = nextStarted(dashboard);
        assertEquals("专营螺纹钢、盘螺", management.getStringExtra("storeCompanyDesc"));
        assertEquals("已认证", management.getStringExtra("authInfo"));
        page.findViewById(R.id.title_right_iv).performClick();
        Intent send = nextStarted(dashboard).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("远航钢材微店"));
    }

    @Test
    public void aRenameInShopManagementShowsOnTheDashboardWhenItComesBack() {
        signIn();
        WshopActivity dashboard = openDashboard();
        View page = dashboard.getWindow().getDecorView();
        waitUntil(() -> text(page, R.id.tv_wshop_name).equals("远航钢材微店"));
        page.findViewById(R.id.ll_shop_manage).performClick();
        Intent managing = shadowOf(dashboard).peekNextStartedActivityForResult().intent;
        ShopManagementActivity management = start(ShopManagementActivity.class, managing);
        management.findViewById(R.id.shopName_linear).performClick();
        Intent renaming = shadowOf(management).peekNextStartedActivityForResult().intent;
        UpdateShopActivity rename = start(UpdateShopActivity.class, renaming);
        ((EditText) rename.findViewById(R.id.et_update_shop)).setText("测试新名微店");
        rename.findViewById(R.id.btn_update_shop).performClick();
        waitUntil(rename::isFinishing);
        // Results go back in order: from rename to management, then from management's back action
        // to the dashboard. The new name is asserted at once, with no wait.
        returnResult(management, renaming, rename);
        management.findViewById(R.id.title_left_iv).performClick();
        returnResult(dashboard, managing, management);
        assertEquals("测试新名微店", text(page, R.id.tv_wshop_name));
    }

    @Test
    public void anUnboundShopOpensThePromptAndAnUnbindLeadsToAuthorization() {
        // The incomplete account's shop shows the unbound text, and tapping that text opens the
        // prompt screen.
        signIn(INCOMPLETE_ACCOUNT);
        WshopActivity unbound = openDashboard();
        View page = unbound.getWindow().getDecorView();
        waitUntil(() -> text(page, R.id.bingding_type_tv).equals("未绑定微信公众号"));
        page.findViewById(R.id.bingding_type_tv).performClick();
        assertEquals(WShopPromptActivity.class.getName(), started(unbound));

        // Signing in again as the default account switches to a bound shop for the second half of
        // the test.
        signIn();
        WshopActivity bound = openDashboard();
        View boundPage = bound.getWindow().getDecorView();
        waitUntil(() -> boundPage.findViewById(R.id.cancel_binding_tv).getVisibility() == View.VISIBLE);
        boundPage.findViewById(R.id.cancel_binding_tv).performClick();
        // Confirming the unbind clears wxname and brings the binding text back. That text then
        // leads to the authorization screen.
        confirm();
        waitUntil(() -> boundPage.findViewById(R.id.bingding_type_tv).getVisibility() == View.VISIBLE);
        assertEquals("", wxname("1001"));
        boundPage.findViewById(R.id.bingding_type_tv).performClick();
        assertEquals(WShopAuthorizationActivity.class.getName(), started(bound));
    }
}
