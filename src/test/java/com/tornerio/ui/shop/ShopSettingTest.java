/*
 * Tests the shop settings screen's two template tabs, PC and mobile. Each tab lists templates with
 * one marked 已使用, and a row's button sets that template; on the PC tab, tapping the row itself
 * opens a preview. The choice must survive reopening the screen. The PC tab also has a filter
 * popup by level and industry whose choices live in static fields of ShopTemplateFilterPopup, so
 * the @Before step resets them before signing in. The lists sit inside fragments and are found
 * through the activity's fragment manager, by a helper that TrafficStatisticsTest also uses.
 */
package com.tornerio.ui.shop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.example.ui.R;
import com.tornerio.popup.ShopTemplateFilterPopup;
import com.tornerio.ui.ChamberAlertH5Activity;
import com.tornerio.ui.ShopSettingActivity;
import com.tornerio.ui.fragment.MobileShopTemplateSettingsFragment;
import com.tornerio.ui.fragment.ShopTemplateSettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShopSettingTest extends ShopTestBase {

    @Before
    public void signInWithNoFilter() {
        // The filter's choices are static, so they outlive each activity and each test. Without
        // this reset, a filter picked in one test would still narrow the lists in the next.
        ShopTemplateFilterPopup.selectedLevel = ShopTemplateFilterPopup.selectedIndustry = "全部";
        ShopTemplateFilterPopup.selectedLevelIndex = ShopTemplateFilterPopup.selectedIndustryId = 0;
        signIn();
    }

    /** As the extension centre's shop settings entry starts it. */
    private static ShopSettingActivity openSettings() {
        // The extension centre's entry at position 3 is checked to start ShopSettingActivity, and
        // the intent it built is used unchanged.
        return open(ShopSettingActivity.class, fromExtensionCenter(3, ShopSettingActivity.class));
    }

    /**
     * Package-private and static so other tests in the package can reuse it. Only a fragment that
     * already has a view is searched, because getView is null until the fragment's view is
     * created.
     */
    static <F extends Fragment> RecyclerView list(AppCompatActivity screen, Class<F> tab, int listId) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(listId);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static RecyclerView pcTemplates(ShopSettingActivity settings) {
        return list(settings, ShopTemplateSettingsFragment.class, R.id.shop_templete_rv);
    }

    private static RecyclerView mobileTemplates(ShopSettingActivity settings) {
        return list(settings, MobileShopTemplateSettingsFragment.class, R.id.mobile_shop_templete_rv);
    }

    private static void tapCell(GridView grid, String name) {
        // Each cell is built fresh with getView(i, null, grid) instead of being read from the
        // grid's laid-out children. The click is sent to the text view inside the cell.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (name.equals(text(cell, R.id.tv_item_filter))) {
                cell.findViewById(R.id.tv_item_filter).performClick();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void setsAPcTemplateAndTheFilterReloadsTheList() {
        // The added PC template becomes the fourth row. Its SkinType of 2 is shown as (普通), as
        // asserted below.
        add("shop_pc_templates", "SkinID", 399, "SkinName", "测试橙", "SkinType", 2, "BigIndustryId", "2", "BigSkinImgUrl", "", "Url", "http://127.0.0.1:18731/template/399.html");
        ShopSettingActivity settings = openSettings();
        RecyclerView list = pcTemplates(settings);
        waitUntil(() -> count(list) == 4);
        // Before any change, exactly one row is marked used, and it is the first.
        assertEquals(Arrays.asList("已使用", "使用", "使用", "使用"), column(list, R.id.shop_template_item_btn_tv));
        assertEquals("(普通)", text(row(list, 3), R.id.shop_template_item_type_tv));

        // Tapping the row itself opens a preview of the template's Url in the web screen. Only the
        // button inside the row sets the template.
        row(list, 3).performClick();
        Intent preview = nextStarted(settings);
        assertEquals(ChamberAlertH5Activity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18731/template/399.html", preview.getStringExtra("url"));

        row(list, 3).findViewById(R.id.shop_template_item_btn_tv).performClick();
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, the mark moves in place from the first row to the fourth.
        assertEquals(Arrays.asList("使用", "使用", "使用", "已使用"), column(list, R.id.shop_template_item_btn_tv));

        // A new screen loads again from the backend, which shows that the choice was stored.
        ShopSettingActivity reopened = openSettings();
        RecyclerView again = pcTemplates(reopened);
        waitUntil(() -> count(again) == 4);
        assertEquals("已使用", text(row(again, 3), R.id.shop_template_item_btn_tv));

        reopened.findViewById(R.id.title_right_tv).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView industries = filter.getContentView().findViewById(R.id.shop_template_filter_industry_gv);
        // The industry grid fills asynchronously with three entries. Until then, tapCell would
        // find no 化工 cell and fail.
        waitUntil(() -> industries.getAdapter().getCount() == 3);
        tapCell(filter.getContentView().findViewById(R.id.shop_template_filter_level_gv), "普通模板");
        tapCell(industries, "化工");
        // The level 普通模板 and the industry 化工 together leave only the added template in the
        // reopened screen's list.
        filter.getContentView().findViewById(R.id.shop_template_filter_confirm_tv).performClick();
        waitUntil(() -> count(again) == 1);
        assertEquals("测试橙", text(row(again, 0), R.id.shop_template_item_name_tv));
    }

    @Test
    public void setsAMobileTemplate() {
        add("shop_mobile_templates", "MobileSkinID", 499, "MobileSkinName", "测试红", "MobileSkinImage", "");
        ShopSettingActivity settings = openSettings();
        ((android.support.v4.view.ViewPager) settings.findViewById(R.id.shopsetting_vp)).setCurrentItem(1);
        RecyclerView list = mobileTemplates(settings);
        waitUntil(() -> count(list) == 3);
        assertEquals(Arrays.asList("已使用", "使用", "使用"), column(list, R.id.shop_template_item_btn_tv));
        assertEquals(View.GONE, settings.findViewById(R.id.title_right_tv).getVisibility());

        row(list, 2).findViewById(R.id.shop_template_item_btn_tv).performClick();
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening checks that the mobile choice was stored, with the mark now on the third row.
        RecyclerView again = mobileTemplates(openSettings());
        waitUntil(() -> count(again) == 3);
        assertEquals(Arrays.asList("使用", "使用", "已使用"), column(again, R.id.shop_template_item_btn_tv));
    }

    @Test
    public void aTemplateTakenAwayMeanwhileIsRefusedWithTheServersMessage() {
        ShopSettingActivity settings = openSettings();
        RecyclerView list = pcTemplates(settings);
        waitUntil(() -> count(list) == 3);
        // Removing template 302 after the list has loaded makes the second row's button ask for a
        // template the backend no longer has.
        backend.records().table("shop_pc_templates").removeIf(row -> ((com.alibaba.fastjson.JSONObject) row).getIntValue("SkinID") == 302);
        row(list, 1).findViewById(R.id.shop_template_item_btn_tv).performClick();
        waitUntil(() -> "模板不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The server's message is shown as a toast, and the used marks stay as they were.
        assertEquals(Arrays.asList("已使用", "使用", "使用"), column(list, R.id.shop_template_item_btn_tv));
    }
}
