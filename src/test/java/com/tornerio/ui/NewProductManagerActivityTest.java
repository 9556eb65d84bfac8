/*
 * Exercises the new product manager and the three screens its share menu opens: window
 * recommendation, boutique recommendation, and top placement with its renewal page. open() signs
 * in and builds the manager before every test. Each tap goes through click(), which drains the
 * main looper. Lists are read back by binding each RecyclerView row through
 * ProductManagerActivityTest.row. Backend answers arrive asynchronously, so the tests wait on list
 * sizes, toast text or label contents before asserting, then check the backend's records for the
 * stored effect.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ui.R;
import com.tornerio.testing.BackendTest;
import com.tornerio.ui.product.ProductATopelementManagerActivity;
import com.tornerio.ui.product.ProductBoutiqueRecommendationActivity;
import com.tornerio.ui.product.ProductWindowRecommendationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewProductManagerActivityTest extends BackendTest {
    /**
     * Rebuilt by open() for each test. The menu helper reads its share icon and its started
     * intents.
     */
    private NewProductManagerActivity products;

    @Before
    public void open() {
        signIn();
        // setup() runs create, start and resume, so the first list request is already under way
        // when a test body begins.
        products = Robolectric.buildActivity(NewProductManagerActivity.class).setup().get();
    }

    /** Taps like a user: the tap's messages and the debounced buttons' re-enabling run before the next one. */
    private static void click(View view) {
        view.performClick();
        idleMain();
    }

    /** The text of one view in each row of a list, rows bound as ProductManagerActivityTest.row binds them (this hides BackendTest.column). */
    protected static List<String> column(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<>();
        // A list with no adapter yet counts as empty, so waitUntil can poll it before its first
        // load without a null failure.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) ProductManagerActivityTest.row(list, i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    private List<String> names() {
        // Product names of every row in the manager's list, in adapter order.
        return column(products.findViewById(R.id.rv_newproductmanager), R.id.new_product_name_tv);
    }

    /** Starts the screen the product list's menu opens at the given row. */
    private <T extends android.app.Activity> T openFromMenu(int position, Class<T> screen) {
        // The share icon shows a popup menu, and its ListView is found through the application's
        // latest popup window.
        click(products.findViewById(R.id.imageview_share));
        ListView menu = shadowOf(products.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_pop_menu);
        // A null view still fires the item listener with the position. In these tests, rows 0, 1
        // and 2 open the window, boutique and top-placement screens.
        menu.performItemClick(null, position, position);
        Intent intent = shadowOf(products).getNextStartedActivity();
        // Confirms the row started the expected screen before building that screen from the
        // intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void productListRecommendsAndDeletesTheCheckedProducts() {
        // Three products load for the signed-in seller.
        waitUntil(() -> names().size() == 3);
        assertEquals("[热轧卷板, 螺纹钢HRB400, 不锈钢卷304]", names().toString());
        // With nothing checked, the recommend button only toasts.
        click(products.findViewById(R.id.tv_btn1));
        assertEquals("请至少选择一个产品", ShadowToast.getTextOfLatestToast());
        RecyclerView list = products.findViewById(R.id.rv_newproductmanager);
        // Checking row 0 and then pressing the button recommends product 101, and the backend's
        // product_list record gets Jingpin true.
        click(ProductManagerActivityTest.row(list, 0).findViewById(R.id.new_product_check_iv));
        click(products.findViewById(R.id.tv_btn1));
        waitUntil(() -> "精品推荐成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.records().whereEquals("product_list", "ProductID", "101").get(0).getBooleanValue("Jingpin"));
        // Row 2's delete asks first in a dialog. Confirming it drops that product, leaving two
        // rows, and closes the dialog.
        click(ProductManagerActivityTest.row(list, 2).findViewById(R.id.new_product_delete_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_gallery_confirm));
        waitUntil(() -> names().size() == 2);
        assertEquals("[热轧卷板, 螺纹钢HRB400]", names().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A further delete shows the dialog again, so every delete gets its own confirmation.
        click(ProductManagerActivityTest.row(list, 1).findViewById(R.id.new_product_delete_tv));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void windowRecommendationListsCancelsAndRefreshes() {
        ProductWindowRecommendationActivity window = openFromMenu(0, ProductWindowRecommendationActivity.class);
        RecyclerView list = window.findViewById(R.id.rv_productwindow);
        // Only two of the manager's three products are in the window list.
        waitUntil(() -> column(list, R.id.tv_item_product_name).size() == 2);
        assertEquals("[热轧卷板, 不锈钢卷304]", column(list, R.id.tv_item_product_name).toString());
        // Row 1's refresh calls the backend's update-time method, and a success answer toasts.
        click(ProductManagerActivityTest.row(list, 1).findViewById(R.id.tv_item_product_refresh));
        waitUntil(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cancel button with no row checked toasts instead of cancelling.
        click(window.findViewById(R.id.tv_btn0));
        assertEquals("请至少选择一个产品", ShadowToast.getTextOfLatestToast());
        // Cancelling row 0 through its dialog leaves one row, the product with id 103.
        click(ProductManagerActivityTest.row(list, 0).findViewById(R.id.tv_item_product_cancel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_gallery_confirm));
        waitUntil(() -> column(list, R.id.tv_item_product_name).size() == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Tapping the row itself starts a page whose url extra ends in that product's page.
        click(ProductManagerActivityTest.row(list, 0));
        assertTrue(shadowOf(window).getNextStartedActivity().getStringExtra("url").endsWith("product/103.htm"));
    }

    @Test
    public void anEmptyAnswerToAWindowRefreshLeavesTheListAsItWas() {
        // The update-time route answers with an empty body. The test checks that this reply leaves
        // the rows unchanged.
        backend.route("/api/Product.ashx?Method=ChuChuangUpdateTime", (request, records) -> "");
        ProductWindowRecommendationActivity window = openFromMenu(0, ProductWindowRecommendationActivity.class);
        RecyclerView list = window.findViewById(R.id.rv_productwindow);
        waitUntil(() -> column(list, R.id.tv_item_product_name).size() == 2);
        click(ProductManagerActivityTest.row(list, 1).findViewById(R.id.tv_item_product_refresh));
        // Lets the empty reply be handled before the list is read again.
        waitForAnswers();
        assertEquals("[热轧卷板, 不锈钢卷304]", column(list, R.id.tv_item_product_name).toString());
    }

    @Test
    public void boutiqueRecommendationCancelsTheSelectedProducts() {
        ProductBoutiqueRecommendationActivity boutique = openFromMenu(1, ProductBoutiqueRecommendationActivity.class);
        RecyclerView list = boutique.findViewById(R.id.rv_productwindow);
        waitUntil(() -> column(list, R.id.tv_item_product_name).size() == 2);
        // The select-all icon checks both rows, so cancelling empties the list. The list is then
        // hidden and the empty layout shown.
        click(boutique.findViewById(R.id.product_window_batch_all_icon));
        click(boutique.findViewById(R.id.tv_btn0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_gallery_confirm));
        waitUntil(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, boutique.findViewById(R.id.custom_empty_layout).getVisibility());
    }

    @Test
    public void topPlacementListOpensTheRenewalWhichChargesTheAccount() {
        ProductATopelementManagerActivity tops = openFromMenu(2, ProductATopelementManagerActivity.class);
        RecyclerView list = tops.findViewById(R.id.rv_productwindow);
        // Waits on the description column, then checks the type labels, which read online and
        // expired in that order.
        waitUntil(() -> column(list, R.id.tv_item_product_descibe).size() == 2);
        assertEquals("[在线, 过期]", column(list, R.id.tv_type_name).toString());
        // Row 1's renew button starts the renewal page with product id 103 as pId.
        click(ProductManagerActivityTest.row(list, 1).findViewById(R.id.tv_item_product_yyzd));
        Intent intent = shadowOf(tops).getNextStartedActivity();
        assertEquals("103", intent.getStringExtra("pId"));
        NewProductATopRenewActivity renew = Robolectric.buildActivity(NewProductATopRenewActivity.class, intent).setup().get();
        TextView balance = renew.findViewById(R.id.tv_bottom_allmoney);
        // The balance label fills once the backend answers and first contains 100.
        waitUntil(() -> balance.getText().toString().contains("100"));
        assertEquals("不锈钢", ((EditText) renew.findViewById(R.id.tv_atop_keyboad)).getText().toString());
        // The keyword field and the search-count line come from the backend for this product.
        assertEquals("累计搜索约310次", ((TextView) renew.findViewById(R.id.tv_renew_1)).getText().toString());
        // After this tap the submit still finds no platform chosen and toasts; the platform1 tap
        // further down is the one that selects one.
        click(renew.findViewById(R.id.tv_atop_keyboad_platform));
        click(renew.findViewById(R.id.tv_bottom_to_top));
        assertEquals("请选择置顶平台", ShadowToast.getTextOfLatestToast());
        click(renew.findViewById(R.id.tv_atop_keyboad_platform1));
        // The third duration costs more than the balance, so the submit ends in an
        // insufficient-balance toast once the answer arrives.
        click(renew.findViewById(R.id.tv_atop_keyboad_time3));
        click(renew.findViewById(R.id.tv_bottom_to_top));
        waitUntil(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The first duration with a changed keyword goes through. The balance label then contains
        // 20, and the product_tops record for 103 stores the new keyword.
        click(renew.findViewById(R.id.tv_atop_keyboad_time1));
        ((EditText) renew.findViewById(R.id.tv_atop_keyboad)).setText("不锈钢卷");
        click(renew.findViewById(R.id.tv_bottom_to_top));
        waitUntil(() -> balance.getText().toString().contains("20"));
        assertEquals("不锈钢卷", backend.records().whereEquals("product_tops", "ProComID", "103").get(0).getString("KeyName"));
    }
}
