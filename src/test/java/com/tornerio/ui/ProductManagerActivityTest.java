/*
 * Tests the product manager hub (ProductManagerActivity), whose pager holds a selling tab, an
 * off-shelf tab and a category tab, along with batch shelf changes, reclassifying, category
 * create, rename, delete and reorder, per-row actions and keyword search. The @Before signs in and
 * builds the hub, and the helpers find a tab's page among the fragment manager's fragments and
 * read rows by binding fresh holders, so they always act on whatever the hub field holds. Taps do
 * not idle the main thread, so tests check effects directly or through waitUntil and waitForToast.
 * Expected names, counts and ids come from the data the backend holds for the signed-in user.
 */
package com.tornerio.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ui.R;
import com.mobeta.android.dslv.DragSortListView;
import com.tornerio.dialog.QrCodeDialog;
import com.tornerio.testing.BackendTest;
import com.tornerio.utils.AppState2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductManagerActivityTest extends BackendTest {
    /**
     * Reassigned by the tests that rebuild or recreate the activity, so every helper then reads
     * the new one.
     */
    private ProductManagerActivity hub;

    @Before
    public void openHub() {
        signIn();
        hub = Robolectric.buildActivity(ProductManagerActivity.class).setup().get();
    }

    /**
     * Takes the last three fragments as the pager's tabs: with three fragments, tab 2 maps to
     * index 3 - 3 + 2 = 2, and any earlier fragments are skipped; the recreate test reads its page
     * through the pager adapter instead.
     */
    private View page(int tab) {
        List<Fragment> fragments = hub.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 3 + tab).getView();
    }

    /** The goods names of a tab, as its rows show them. */
    private List<String> goods(int tab) {
        // The selling and off-shelf tabs both use the product_selling_rv id, so only page(tab)
        // picks which list is read.
        RecyclerView list = page(tab).findViewById(R.id.product_selling_rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.product_descibe_tv)).getText().toString());
        }
        return names;
    }

    /** A row bound as a holder of view type 0 (this hides BackendTest.row, which asks the adapter for the type). */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void hubListsOwnGoodsByTabAndSortsThem() {
        assertEquals("批量管理", ((TextView) hub.findViewById(R.id.product_manage_batch_manage_tv)).getText().toString());
        assertTrue(((ImageView) hub.findViewById(R.id.product_manage_batch_manage_iv)).getDrawable() != null);
        waitUntil(() -> goods(0).size() == 3 && goods(1).size() == 1);
        assertEquals("[冷轧钢板SPCC, 热轧钢板Q235, 无缝钢管20#]", goods(0).toString());
        assertEquals("[镀锌钢管DN50]", goods(1).toString());
        hub.findViewById(R.id.product_manage_sort_layout).performClick();
        ListView menu = shadowOf(hub.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_pop_menu);
        menu.performItemClick(null, 1, 1);
        waitUntil(() -> goods(0).get(0).equals("无缝钢管20#"));
        assertEquals("[无缝钢管20#, 热轧钢板Q235, 冷轧钢板SPCC]", goods(0).toString());
    }

    private void tap(int id) {
        hub.findViewById(id).performClick();
    }

    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The category rows as "name count". */
    private List<String> categories() {
        ListView list = page(2).findViewById(R.id.product_category_listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.product_category_name_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.product_category_num_tv)).getText());
        }
        return rows;
    }

    private View categoryRow(int position) {
        ListView list = page(2).findViewById(R.id.product_category_listview);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The category tab loads asynchronously; the two rows expected here are the backend's two
     * categories.
     */
    private void openCategoryTab() {
        tap(R.id.product_manage_category_tv);
        waitUntil(() -> categories().size() == 2);
    }

    @Test
    public void batchShelfChangeMovesTheSelectedGoods() {
        waitUntil(() -> goods(0).size() == 3);
        // In batch mode the add-product button acts as the shelf change; with nothing selected it
        // only raises the toast, and after select-all all three goods leave the selling tab.
        tap(R.id.product_manage_batch_manage_layout);
        tap(R.id.product_manage_add_new_product_layout);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        tap(R.id.product_manage_select_all_layout);
        tap(R.id.product_manage_add_new_product_layout);
        waitUntil(() -> goods(0).isEmpty());
        tap(R.id.product_manage_under_shelf_tv);
        // The off-shelf tab already held one good, so it is expected to hold 1 + 3 = 4.
        waitUntil(() -> goods(1).size() == 4);
    }

    @Test
    public void batchReclassifyMovesTheSelectedGoodsToThePickedCategory() {
        waitUntil(() -> goods(0).size() == 3);
        // The first tap enters batch mode; the second, with nothing selected, only raises the
        // toast, and after a row is selected the same button opens the category picker.
        tap(R.id.product_manage_batch_manage_layout);
        tap(R.id.product_manage_batch_manage_layout);
        assertEquals("请选择要重新分类的商品", ShadowToast.getTextOfLatestToast());
        RecyclerView list = page(0).findViewById(R.id.product_selling_rv);
        row(list, 0).findViewById(R.id.product_batch_manage_icon).performClick();
        tap(R.id.product_manage_batch_manage_layout);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView categories = picker.findViewById(R.id.category_picker_listview);
        waitUntil(() -> categories.getAdapter().getCount() == 2);
        // Confirming before a category is picked only raises the toast.
        picker.findViewById(R.id.category_picker_confirm_btn).performClick();
        assertEquals("请选择商品分类", ShadowToast.getTextOfLatestToast());
        categories.performItemClick(null, 1, 1);
        picker.findViewById(R.id.category_picker_confirm_btn).performClick();
        waitForToast("分类成功");
        // A successful reclassify leaves batch mode: the label is restored and select-all is
        // hidden.
        assertEquals("批量管理", ((TextView) hub.findViewById(R.id.product_manage_batch_manage_tv)).getText().toString());
        assertEquals(View.GONE, hub.findViewById(R.id.product_manage_select_all_layout).getVisibility());
        // The backend starts with 2 goods in each category; moving the one selected good into the
        // second category gives 2 - 1 = 1 and 2 + 1 = 3.
        waitUntil(() -> categories().equals(java.util.Arrays.asList("钢板 1件商品", "钢管 3件商品")));
    }

    @Test
    public void aReclassifyOnTheOffShelfTabLeavesTheHubOnTheSellingTab() {
        tap(R.id.product_manage_under_shelf_tv);
        // waitForAnswers lets the off-shelf tab finish loading before its row 0 is bound.
        waitForAnswers();
        tap(R.id.product_manage_batch_manage_layout);
        row(page(1).findViewById(R.id.product_selling_rv), 0).findViewById(R.id.product_batch_manage_icon).performClick();
        tap(R.id.product_manage_batch_manage_layout);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView categories = picker.findViewById(R.id.category_picker_listview);
        waitUntil(() -> categories.getAdapter().getCount() == 2);
        categories.performItemClick(null, 0, 0);
        picker.findViewById(R.id.category_picker_confirm_btn).performClick();
        waitForToast("分类成功");
        // A red selling title is what marks the selling tab as current after a reclassify done on
        // the off-shelf tab.
        assertEquals(Color.RED, ((TextView) hub.findViewById(R.id.product_manage_selling_tv)).getCurrentTextColor());
        tap(R.id.product_manage_batch_manage_layout);
        // Batch mode entered again shows the selling tab's shelf action label, which confirms the
        // hub switched tabs.
        assertEquals("下架", ((TextView) hub.findViewById(R.id.product_manage_add_new_product_tv)).getText().toString());
    }

    @Test
    public void createCategoryChecksTheNameAndUploadsThePickedImage() throws Exception {
        openCategoryTab();
        // The three bytes 1, 2, 3 are Base64 "AQID", which the stored cat_img is checked to end
        // with below.
        File pictures = hub.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(pictures, "shape.png"));
        out.write(new byte[]{1, 2, 3});
        out.close();
        tap(R.id.product_manage_add_new_product_layout);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText name = edit.findViewById(R.id.category_edit_name_et);
        // Each pair is an invalid name and its toast: empty, digits only, and a name equal to an
        // existing category.
        for (String[] bad : new String[][]{{"", "请输入分类名称"}, {"123", "分类名称不能为纯数字"}, {"钢板", "分类名称不能重复"}}) {
            name.setText(bad[0]);
            edit.findViewById(R.id.category_edit_confirm_btn).performClick();
            assertEquals(bad[1], ShadowToast.getTextOfLatestToast());
        }
        name.setText("型钢");
        edit.findViewById(R.id.category_edit_image_iv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        edit.findViewById(R.id.category_edit_confirm_btn).performClick();
        waitForToast("创建分类成功");
        waitUntil(() -> categories().contains("型钢 0件商品"));
        // The new category must exist in the backend's product_categories table, not only in the
        // list.
        assertTrue(backend.records().whereEquals("product_categories", "cat_name", "型钢").get(0).getString("cat_img").endsWith("AQID"));
    }

    @Test
    public void rowActionsPreviewShowQrShareAndMoveOffShelf() {
        waitUntil(() -> goods(0).size() == 3);
        RecyclerView list = page(0).findViewById(R.id.product_selling_rv);
        // Clicking the item expands the row; row is bound again below because the view just
        // clicked was a fresh holder.
        row(list, 0).findViewById(R.id.product_manage_item_layout).performClick();
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.product_more_layout).getVisibility());
        row.findViewById(R.id.product_preview_tv).performClick();
        Intent preview = shadowOf(hub).getNextStartedActivity();
        assertEquals(ShowNetPagesActivity.class.getName(), preview.getComponent().getClassName());
        // The first selling row has id 2, so preview and share both carry it.
        assertTrue(preview.getStringExtra("url").endsWith("&id=2"));
        row.findViewById(R.id.product_qr_code_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QrCodeDialog);
        row.findViewById(R.id.product_share_tv).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(hub).getNextStartedActivity().getAction());
        assertEquals("2", AppState2.getInstance().shareParams.get("InfoId"));
        // The right button of the confirm dialog moves the first good off shelf, leaving the other
        // two in order.
        row.findViewById(R.id.product_under_shelf_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right).performClick();
        waitUntil(() -> goods(0).size() == 2);
        assertEquals("[热轧钢板Q235, 无缝钢管20#]", goods(0).toString());
    }

    @Test
    public void droppedCategoryOrderIsSaved() throws Exception {
        openCategoryTab();
        DragSortListView list = page(2).findViewById(R.id.product_category_listview);
        // Calls the private drop listener by reflection, so drop(1, 0) moves row 1 to the top as a
        // finished drag would.
        Field drop = DragSortListView.class.getDeclaredField("mDropListener");
        drop.setAccessible(true);
        ((DragSortListView.DropListener) drop.get(list)).drop(1, 0);
        assertEquals("[钢管 2件商品, 钢板 2件商品]", categories().toString());
        // Waits until the backend stores sort 0 for category 2, then builds a new hub, so the
        // order seen after it comes from the saved data.
        waitUntil(() -> backend.records().whereEquals("product_categories", "cat_id", "2").get(0).getIntValue("sort") == 0);
        hub = Robolectric.buildActivity(ProductManagerActivity.class).setup().get();
        openCategoryTab();
        assertEquals("[钢管 2件商品, 钢板 2件商品]", categories().toString());
    }

    @Test
    public void theCategoryTabShowsItsCategoriesWhenTheHubIsRecreated() {
        ActivityController<ProductManagerActivity> controller = Robolectric.buildActivity(ProductManagerActivity.class).setup();
        hub = controller.get();
        openCategoryTab();
        // After recreate, the tab page is read through the pager adapter's getItem(2) rather than
        // page().
        hub = controller.recreate().get();
        ViewPager pager = hub.findViewById(R.id.product_manage_viewpager);
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.product_category_listview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("钢板", text(list.getAdapter().getView(0, null, list), R.id.product_category_name_tv));
    }

    @Test
    public void editCategoryRenamesIt() {
        openCategoryTab();
        // In the category tab the batch button shows each row's edit and delete controls.
        tap(R.id.product_manage_batch_manage_layout);
        assertEquals(View.VISIBLE, categoryRow(0).findViewById(R.id.product_category_item_edit_layout).getVisibility());
        categoryRow(0).findViewById(R.id.product_item_edit_iv).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText name = edit.findViewById(R.id.category_edit_name_et);
        assertEquals("钢板", name.getText().toString());
        // An empty name on rename raises a toast different from the one for create.
        name.setText("");
        edit.findViewById(R.id.category_edit_confirm_btn).performClick();
        assertEquals("分类名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("中厚板");
        edit.findViewById(R.id.category_edit_confirm_btn).performClick();
        waitForToast("修改分类成功");
        waitUntil(() -> categories().contains("中厚板 2件商品"));
    }

    @Test
    public void deleteCategoryRemovesItAfterConfirming() {
        openCategoryTab();
        tap(R.id.product_manage_batch_manage_layout);
        // Deletes the second category, leaving only the first with its 2 goods.
        categoryRow(1).findViewById(R.id.product_item_delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right).performClick();
        waitForToast("删除该商品分类成功");
        waitUntil(() -> categories().size() == 1);
        assertEquals("[钢板 2件商品]", categories().toString());
    }

    @Test
    public void searchFindsOwnGoodsOnBothShelvesAndPutsOneOnShelf() {
        tap(R.id.image_right_search);
        Intent intent = shadowOf(hub).getNextStartedActivity();
        // The search icon opens SearchByKeyWords with iSearchKey 7, and the same intent builds
        // that activity below.
        assertEquals(7, intent.getIntExtra("iSearchKey", 0));
        SearchByKeyWords search = Robolectric.buildActivity(SearchByKeyWords.class, intent).setup().get();
        search.findViewById(R.id.search_keyword_btn).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_keyword_et)).setText("钢管");
        search.findViewById(R.id.search_keyword_btn).performClick();
        RecyclerView list = search.findViewById(R.id.product_selling_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the off-shelf good: it shows the off-shelf tip and its button offers to put it
        // on shelf.
        View offShelf = row(list, 1);
        assertEquals("镀锌钢管DN50", ((TextView) offShelf.findViewById(R.id.product_descibe_tv)).getText().toString());
        assertEquals(View.VISIBLE, offShelf.findViewById(R.id.product_under_shelf_tip_iv).getVisibility());
        TextView shelf = offShelf.findViewById(R.id.product_under_shelf_tv);
        assertEquals("上架", shelf.getText().toString());
        shelf.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right).performClick();
        // Rebinds row 1 on each check until its button shows the off-shelf action after the
        // confirmed shelf change.
        waitUntil(() -> "下架".equals(((TextView) row(list, 1).findViewById(R.id.product_under_shelf_tv)).getText().toString()));
    }
}
