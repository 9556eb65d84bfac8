/*
 * Drives the industry mall's product list in Robolectric against the test backend. Each test
 * starts the screen with the extras its tile sends and waits for the RecyclerView to fill. It then
 * searches, sorts, narrows the list through the category popup and the attribute picker, and
 * checks which rows are left. A @Before step stores a small category tree in CategoryManager, so
 * the category popup and the attribute filter have entries before any screen opens.
 */
package com.tornerio.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.ui.R;
import com.farsunset.ichat.db.CategoryManager;
import com.tornerio.bean.CategoryBean;
import com.tornerio.ui.CategorySeleteNextActivity;
import com.tornerio.ui.EmptyHintActivity;
import com.tornerio.ui.OnlineShopListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OnlineShopListTest extends ShopTestBase {

    /**
     * Runs before every test, so each test starts from the same tree. The last argument of each
     * bean equals an earlier bean's id, which chains 1 to 11 and then 11 to both 111 and 112.
     */
    @Before
    public void storeCategories() {
        CategoryManager.getManager().saveCategoryList(Arrays.asList(
                new CategoryBean("1", "冶金矿产", "1", "0"), new CategoryBean("11", "钢材", "2", "1"),
                new CategoryBean("111", "螺纹钢", "3", "11"), new CategoryBean("112", "板材", "3", "11")));
    }

    /** As the industry mall's tile starts it. */
    private OnlineShopListActivity openMall() {
        // Big industry 1 and small industry 11 match ids in the stored tree. The lot and lat
        // strings are passed as they stand.
        return open(OnlineShopListActivity.class, new Intent().putExtra("BigIndustryId", 1).putExtra("SmallIndustryId", 11)
                .putExtra("O2OSmallCategroyName", "钢材").putExtra("HaveSmall", "1").putExtra("lot", "120.2").putExtra("lat", "30.3"));
    }

    private static RecyclerView products(Activity mall) {
        return mall.findViewById(R.id.rv_online_product);
    }

    private static void tap(PopupWindow popup, int listId, String item) {
        // A listId of 0 means the popup's content view is itself the list, as with the sort popup.
        // Any other id is looked up inside the popup, as with the category popup's group and child
        // columns.
        ListView list = listId == 0 ? (ListView) popup.getContentView() : popup.getContentView().findViewById(listId);
        for (int i = 0; i < list.getCount(); i++) {
            // Items are matched by equals on the adapter item, so this only works for lists whose
            // items are the shown strings. If nothing matches, the test fails rather than tapping
            // nothing.
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    private static PopupWindow popup() {
        // Robolectric records each popup the app shows, so the newest one is the one the last
        // click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void listsTheIndustrysProductsAndSearchesSortsAndFiltersThem() {
        // Adds one product in small industry 11, sub-category 111, with attribute 111:2. The next
        // test sees three rows for this industry without adding anything, so this product makes
        // the four rows awaited below, and it is listed first.
        add("shop_products", "ProductID", "9100", "ProductName", "测试盘螺 8mm", "ProductImage", "", "Price", "3500",
                "O2OBigIndustryId", "1", "O2OSmallIndustryId", "11", "SmallIndustryId", "111", "Attributes", "111:2", "CreateTime", "2026-12-01 08:00:00");
        OnlineShopListActivity mall = openMall();
        RecyclerView list = products(mall);
        // Loading is asynchronous, so the test polls the adapter count instead of asserting at
        // once.
        waitUntil(() -> count(list) == 4);
        assertEquals("测试盘螺 8mm", column(list, R.id.tv_shop_product_name).get(0));

        EditText search = mall.findViewById(R.id.et_search);
        search.setText("螺纹钢");
        // The search runs on an Enter key event, so the text is set first and the key is
        // dispatched after it.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> count(list) == 2);

        mall.findViewById(R.id.rl_sort).performClick();
        tap(popup(), 0, "按价格从高到低排序");
        waitUntil(() -> column(list, R.id.tv_shop_product_name).get(0).equals("HRB400螺纹钢 12mm"));
        // Both remaining rows match 螺纹钢. Sorted from high to low price, 4100 comes before 3980.
        assertEquals(Arrays.asList("¥4100", "¥3980"), column(list, R.id.tv_shop_product_price));

        // Clearing the search and pressing Enter brings back all four rows, so the category result
        // below is not mixed with the old search term.
        search.setText("");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> count(list) == 4);
        mall.findViewById(R.id.rl_category).performClick();
        tap(popup(), R.id.lv_category_group, "钢材");
        // The group is tapped before the child, and the child list is read from the same latest
        // popup. Choosing 螺纹钢 leaves three rows and becomes the category label.
        tap(popup(), R.id.lv_category_child, "螺纹钢");
        waitUntil(() -> count(list) == 3);
        assertEquals("螺纹钢", ((android.widget.TextView) mall.findViewById(R.id.tv_category)).getText().toString());

        mall.findViewById(R.id.rl_filter).performClick();
        Intent picker = nextStarted(mall);
        // With a third-level category chosen, the filter starts the attribute picker and passes
        // that category's id, 111, as parentId.
        assertEquals(CategorySeleteNextActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("111", picker.getStringExtra("parentId"));
        CategorySeleteNextActivity attributes = open(CategorySeleteNextActivity.class, picker);
        ListView attributeList = attributes.findViewById(R.id.lv_category);
        waitUntil(() -> attributeList.getCount() == 3);
        attributeList.setItemChecked(1, true);
        attributes.findViewById(R.id.btn_category_confirm).performClick();
        // Robolectric does not deliver results between activities on its own, so the picker's
        // result intent is handed back to the mall by hand.
        shadowOf(mall).receiveResult(picker, Activity.RESULT_OK, shadowOf(attributes).getResultIntent());
        waitUntil(() -> count(list) == 2);
        // Only the two products that carry the checked attribute remain, in this order.
        assertEquals(Arrays.asList("HRB400螺纹钢 12mm", "测试盘螺 8mm"), column(list, R.id.tv_shop_product_name));
    }

    @Test
    public void withoutAThirdLevelCategoryTheFilterSaysThereAreNoAttributes() {
        OnlineShopListActivity mall = openMall();
        waitUntil(() -> count(products(mall)) == 3);
        // No category was chosen in this test, so the filter starts the empty-hint screen instead
        // of the attribute picker.
        mall.findViewById(R.id.rl_filter).performClick();
        Intent hint = nextStarted(mall);
        assertEquals(EmptyHintActivity.class.getName(), hint.getComponent().getClassName());
        EmptyHintActivity page = open(EmptyHintActivity.class, hint);
        assertEquals("暂无属性", text(page.getWindow().getDecorView(), R.id.tv_empty_hint));
    }

    @Test
    public void anIndustryWithoutProductsShowsTheEmptyHint() {
        // Industry 7, small industry -1 and from 32 are passed as they stand. This industry has no
        // products, so the empty view appears, and the category label reads 所有.
        OnlineShopListActivity mall = open(OnlineShopListActivity.class, new Intent().putExtra("BigIndustryId", 7).putExtra("SmallIndustryId", -1).putExtra("from", 32));
        // The empty view is only found after loading ends, so the test waits until findViewById
        // returns it.
        waitUntil(() -> mall.findViewById(R.id.custom_empty_tv1) != null);
        assertEquals("暂无数据", text(mall.getWindow().getDecorView(), R.id.custom_empty_tv1));
        assertEquals("所有", text(mall.getWindow().getDecorView(), R.id.tv_category));
    }
}
