/*
 * Exercises the shop management screen and the screens it starts for a result. It covers renaming
 * and describing the shop through UpdateShopActivity, choosing a logo that HttpPostFormService
 * then uploads, and applying a template through ShopRenovationActivity. Robolectric does not route
 * results between activities, so each test peeks at the started intent, opens the child screen
 * itself and feeds its result back with receiveResult. Outcomes are checked on the page, in
 * UserSession, in the backend's wshops record for customer 1001, and in the result that management
 * returns when the back button is tapped.
 */
package com.tornerio.ui.shop;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.ui.R;
import com.tornerio.service.HttpPostFormService;
import com.tornerio.ui.ShopManagementActivity;
import com.tornerio.ui.ShopRenovationActivity;
import com.tornerio.ui.UpdateShopActivity;
import com.tornerio.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopManagementTest extends ShopTestBase {

    @Before
    public void signInAsSeeded() {
        // The backend asserts below look up the wshops record with UserCustomerId 1001, which is
        // the signed-in account's shop.
        signIn();
    }

    /** As the shop's web view and dashboard start it (for result 131), with the shop they hold. */
    private static ShopManagementActivity openManagement() {
        // The extras mirror what the callers pass. templateID 11 is later forwarded to the
        // renovation screen as shopId.
        return open(ShopManagementActivity.class, new Intent().putExtra("storeName", "远航钢材微店").putExtra("storeIcon", "")
                .putExtra("storeCompanyDesc", "专营螺纹钢、盘螺").putExtra("storePrevUrl", "http://127.0.0.1:18731/wshop/preview?shop=1001")
                .putExtra("storeUrl", "http://127.0.0.1:18731/wshop/1001").putExtra("templateID", "11").putExtra("authInfo", "已认证"));
    }

    /**
     * Keeps the intent of the last edit that was started, so a test can hand the child's result
     * back under that same intent.
     */
    private Intent editIntent;

    private UpdateShopActivity edit(ShopManagementActivity management, int row, String value) {
        management.findViewById(row).performClick();
        // peek only reads the queued intent without removing it. The intent is stored in
        // editIntent for the later receiveResult.
        editIntent = shadowOf(management).peekNextStartedActivityForResult().intent;
        // The edit screen is built from the intent management started, so it sees whatever extras
        // management chose for that row.
        UpdateShopActivity update = open(UpdateShopActivity.class, editIntent);
        ((EditText) update.findViewById(R.id.et_update_shop)).setText(value);
        // The click only starts the save. Callers that expect success wait for the screen to
        // finish before reading its result.
        update.findViewById(R.id.btn_update_shop).performClick();
        return update;
    }

    @Test
    public void renamesAndDescribesTheShopAndReturnsTheNewName() {
        ShopManagementActivity management = openManagement();
        View page = management.getWindow().getDecorView();
        assertEquals("已认证", text(page, R.id.shopAto_txt));

        UpdateShopActivity rename = edit(management, R.id.shopName_linear, "测试五金微店");
        // Saving is asynchronous, so the test waits for the edit screen to finish before taking
        // its result intent.
        waitUntil(rename::isFinishing);
        shadowOf(management).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        assertEquals("测试五金微店", text(page, R.id.shopName_txt));
        // The new name reaches the session singleton as well as the page.
        assertEquals("测试五金微店", UserSession.getInstance().storeName);

        UpdateShopActivity describe = edit(management, R.id.shopDesc_linear, "测试：现货五金");
        // The description row opens the same edit screen with an empty type extra. The asserts
        // below show the text landing in CompanyDesc, not in shop_name.
        assertEquals("", describe.getIntent().getStringExtra("type"));
        waitUntil(describe::isFinishing);
        shadowOf(management).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(describe).getResultIntent());
        assertEquals("测试：现货五金", text(page, R.id.shopDesc_txt));
        // Both edits are stored in the same wshops record, each in its own field.
        assertEquals("测试五金微店", backend.records().whereEquals("wshops", "UserCustomerId", "1001").get(0).getString("shop_name"));
        assertEquals("测试：现货五金", backend.records().whereEquals("wshops", "UserCustomerId", "1001").get(0).getString("CompanyDesc"));

        management.findViewById(R.id.title_left_iv).performClick();
        // Back from management sets result code 64 with isNameChange true and the new name.
        // WShopTest shows the dashboard using these to update its title.
        assertEquals(64, shadowOf(management).getResultCode());
        Intent result = shadowOf(management).getResultIntent();
        assertTrue(result.getBooleanExtra("isNameChange", false));
        assertEquals("测试五金微店", result.getStringExtra("storeName"));
    }

    @Test
    public void anEmptyNameIsRefused() {
        // A single space counts as empty: the toast appears and the edit screen stays open.
        UpdateShopActivity rename = edit(openManagement(), R.id.shopName_linear, " ");
        assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());
    }

    @Test
    public void aPickedLogoIsUploadedAndServed() throws Exception {
        ShopManagementActivity management = openManagement();
        management.findViewById(R.id.shopIcon_linear).performClick();
        // idleMain lets the chooser dialog appear before ShadowDialog is asked for it. Item 1 of
        // the dialog's list is the entry that starts a picker for a result.
        idleMain();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idleMain();
        // The picked file holds three known bytes, so the copy the backend serves can be compared
        // byte for byte.
        File picture = File.createTempFile("logo", ".png");
        Files.write(picture.toPath(), new byte[]{7, 8, 9});
        Intent pick = shadowOf(management).peekNextStartedActivityForResult().intent;
        shadowOf(management).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("file://" + picture.getPath(), UserSession.getInstance().shopLogo);

        // Robolectric only records a started service. The test builds HttpPostFormService from
        // that intent and runs one start command so the upload actually happens.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(HttpPostFormService.class, service).create().startCommand(0, 1);
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String logo = backend.records().whereEquals("wshops", "UserCustomerId", "1001").get(0).getString("logo");
        // The backend stores a URL for the uploaded logo. Reading from that URL must return
        // exactly the three bytes that were written.
        try (InputStream in = new URL(logo).openStream()) {
            byte[] served = new byte[3];
            assertEquals(3, in.read(served));
            assertArrayEquals(new byte[]{7, 8, 9}, served);
        }
        management.findViewById(R.id.title_left_iv).performClick();
        // Management returns the local file Uri as storeLogo, not the URL the backend serves.
        assertEquals("file://" + picture.getPath(), shadowOf(management).getResultIntent().getStringExtra("storeLogo"));
    }

    @Test
    public void tappingAMicroShopTemplateAppliesIt() {
        // Adds a third template to the two already listed, so the list awaited below has three
        // rows.
        add("wshop_templates", "TemplateID", 19, "TemplateName", "测试绿", "TemplateImg", "");
        ShopManagementActivity management = openManagement();
        management.findViewById(R.id.shopRenovation_linear).performClick();
        Intent start = shadowOf(management).peekNextStartedActivityForResult().intent;
        // The opening extra templateID arrives here as shopId.
        assertEquals("11", start.getStringExtra("shopId"));
        ShopRenovationActivity renovation = open(ShopRenovationActivity.class, start);
        RecyclerView list = renovation.findViewById(R.id.shop_renovationtop_recyclerview);
        waitUntil(() -> count(list) == 3);
        // At the start, only the first row shows its used mark.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), used(list));

        // Tapping a row applies that template. After the success toast, the mark moves to the
        // third row and the record's tplid becomes 19.
        row(list, 2).performClick();
        waitUntil(() -> "选用成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), used(list));
        assertEquals("19", backend.records().whereEquals("wshops", "UserCustomerId", "1001").get(0).getString("tplid"));
        renovation.findViewById(R.id.imageView_back).performClick();
        // Back returns result code 8888 with rid set to the id of the applied template.
        assertEquals(8888, shadowOf(renovation).getResultCode());
        assertEquals("19", shadowOf(renovation).getResultIntent().getStringExtra("rid"));

        // The result is fed back before management reopens renovation. A second round then backs
        // out without choosing. The third opening must still mark the third row, which shows that
        // backing out does not undo what management holds.
        returnResult(management, start, renovation);
        management.findViewById(R.id.shopRenovation_linear).performClick();
        Intent again = shadowOf(management).peekNextStartedActivityForResult().intent;
        ShopRenovationActivity untouched = open(ShopRenovationActivity.class, again);
        waitUntil(() -> count(untouched.findViewById(R.id.shop_renovationtop_recyclerview)) == 3);
        untouched.findViewById(R.id.imageView_back).performClick();
        returnResult(management, again, untouched);
        management.findViewById(R.id.shopRenovation_linear).performClick();
        RecyclerView marked = open(ShopRenovationActivity.class, shadowOf(management).peekNextStartedActivityForResult().intent)
                .findViewById(R.id.shop_renovationtop_recyclerview);
        waitUntil(() -> count(marked) == 3);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), used(marked));
    }

    /**
     * Collects each row's used-mark visibility in row order, so one assert can check which single
     * row is marked.
     */
    private static java.util.List<Integer> used(RecyclerView list) {
        java.util.List<Integer> used = new java.util.ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            used.add(row(list, i).findViewById(R.id.tv_template_used).getVisibility());
        }
        return used;
    }
}
