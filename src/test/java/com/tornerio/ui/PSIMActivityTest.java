/*
 * Tests the information list screen (PSIMActivity) and the industry search screen
 * (SearchProductActivity) under Robolectric against the backend BackendTest provides, and each
 * test signs in first. Rows of the information list are read by binding view-type-0 holders
 * through ProductManagerActivityTest.row. The list test opens one item, tries a delete with
 * nothing selected, then selects two rows and confirms. Both search tests build the search screen
 * through searchIndustry: with an empty Bundle the pick is expected to update the session and the
 * stored user and finish, while with a "map" extra it is expected to start
 * ProductAttributesActivity.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.db.UserDetailDBManager;
import com.tornerio.testing.BackendTest;
import com.tornerio.utils.SerializableMap;
import com.tornerio.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Information management and the industry search, the products area's screens of the "me" pages. */
public class PSIMActivityTest extends BackendTest {

    @Before
    public void signInFirst() {
        signIn();
    }

    /**
     * Performs the click and then calls BackendTest.idleMain before returning, so the next step of
     * a test runs after the click's main-thread work.
     */
    private static void click(View view) {
        view.performClick();
        idleMain();
    }

    /**
     * Binds every adapter position through ProductManagerActivityTest.row and reads its describe
     * text, so the result always follows the adapter's current count; the tests use it as a
     * waitUntil condition while the list loads.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) ProductManagerActivityTest.row(list, i).findViewById(R.id.psim_item_descibe_tv)).getText().toString());
        }
        return titles;
    }

    @Test
    public void informationListOpensAnItemAndDeletesTheSelectedOnes() {
        PSIMActivity psim = Robolectric.buildActivity(PSIMActivity.class).setup().get();
        RecyclerView list = psim.findViewById(R.id.psim_rv);
        waitUntil(() -> titles(list).size() == 3);
        assertEquals("[钢材价格行情周报, 新到一批冷轧板, 求购无缝钢管]", titles(list).toString());
        // Row 1's info area is expected to start ChamberAlertH5Activity with a "url" extra ending
        // in sides2.html.
        click(ProductManagerActivityTest.row(list, 1).findViewById(R.id.psim_item_info_ll));
        Intent open = shadowOf(psim).getNextStartedActivity();
        assertEquals(ChamberAlertH5Activity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("url").endsWith("sides2.html"));
        // With no row selected, button 2 only raises the toast and opens no dialog.
        click(psim.findViewById(R.id.psim_tv_btn2));
        assertEquals("请至少选择一条资讯", ShadowToast.getTextOfLatestToast());
        // Rows 0 and 2 are selected, so after the confirm dialog's enter button only the middle
        // title of the three is left.
        click(ProductManagerActivityTest.row(list, 0).findViewById(R.id.psim_item_batch_manage_icon));
        click(ProductManagerActivityTest.row(list, 2).findViewById(R.id.psim_item_batch_manage_icon));
        click(psim.findViewById(R.id.psim_tv_btn2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.enter));
        waitUntil(() -> titles(list).size() == 1);
        assertEquals("[新到一批冷轧板]", titles(list).toString());
    }

    /**
     * Puts the keyword under "keysearch" and merges the given extras into the intent; an empty
     * Bundle adds nothing to it.
     */
    private SearchProductActivity searchIndustry(String keyword, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchProductActivity.class).putExtra("keysearch", keyword).putExtras(extras);
        return Robolectric.buildActivity(SearchProductActivity.class, intent).setup().get();
    }

    @Test
    public void industrySearchPicksAnIndustryAndSavesItAsTheUsers() {
        SearchProductActivity search = searchIndustry("钢", new Bundle());
        ListView list = search.findViewById(R.id.my_search_listview);
        // The keyword is expected to match two industries; pressing enterbt before any pick only
        // raises the toast.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        click(search.findViewById(R.id.enterbt));
        assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());
        // Picks position 1, whose industry is then expected in UserSession by name and in the
        // stored current user as id 112.
        list.performItemClick(null, 1, 1);
        click(search.findViewById(R.id.enterbt));
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("不锈钢板", UserSession.getInstance().smallIndustryName);
        assertEquals("112", UserDetailDBManager.getManager().getCurrentUser().SmallIndustryId);
        assertTrue(search.isFinishing());

        ((EditText) search.findViewById(R.id.productSearchText)).setText("木材");
        click(search.findViewById(R.id.ProductSearchBtn));
        waitUntil(() -> search.findViewById(R.id.no_txt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void industryPickedWithAttributesGoesOnToTheAttributesStep() {
        // An empty map under "map" is enough to send the pick on to the attributes step.
        SerializableMap map = new SerializableMap();
        map.setMap(new HashMap<String, Object>());
        Bundle extras = new Bundle();
        extras.putSerializable("map", map);
        SearchProductActivity search = searchIndustry("铝", extras);
        ListView list = search.findViewById(R.id.my_search_listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        click(search.findViewById(R.id.enterbt));
        // The started intent is passed on unchanged to ProductAttributesActivity, which is
        // expected to show the picked industry's three levels joined by " > ".
        Intent next = shadowOf(search).getNextStartedActivity();
        ProductAttributesActivity attributes = Robolectric.buildActivity(ProductAttributesActivity.class, next).setup().get();
        assertEquals("冶金矿产 > 有色金属 > 铝材",
                ((TextView) attributes.findViewById(R.id.product_attributes_industry_tv)).getText().toString());
    }
}
