/*
 * Drives the account screens under Robolectric against the shared test backend from StartTestBase.
 * It covers changing the password, switching, adding and deleting the accounts kept on the device,
 * logging out, confirming a scanned web sign-in, uploading an avatar and a company logo, and
 * showing company details. Each test signs in first, then types into and taps views by resource id
 * and follows the activities each screen starts through openStarted or the shadow's queue of
 * started intents. Asynchronous answers are awaited with waitUntil or waitForAnswers. Only then do
 * the assertions read toasts, list rows, the UserSession singleton, both local user stores and the
 * backend's records, which some tests also edit directly to set up a case.
 */
package com.tornerio.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.db.UserDBManager;
import com.farsunset.ichat.db.UserDetailDBManager;
import com.tornerio.dialog.ConfirmDialog;
import com.tornerio.ui.ExitActivity;
import com.tornerio.ui.MainActivity;
import com.tornerio.ui.ModifyPasswordActivity;
import com.tornerio.ui.MultAccoutManageActivity;
import com.tornerio.ui.MyCompanyInfoActivity;
import com.tornerio.ui.MyHeadImgDetailActivity;
import com.tornerio.ui.WebSoleLoginActivity;
import com.tornerio.ui.login.LoginNewActivity;
import com.tornerio.ui.titlebar.CompanyAccountSetupActivity;
import com.tornerio.ui.titlebar.MyInfomationActivity;
import com.tornerio.ui.titlebar.MyInfosetupActivity;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.ImageDetailFragment;
import com.tornerio.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends StartTestBase {

    /**
     * Builds and starts a fresh settings screen on each call, so every test taps one of its
     * entries on a screen in its first state and then follows the activity that entry starts.
     */
    private static MyInfosetupActivity settings() {
        return Robolectric.buildActivity(MyInfosetupActivity.class).setup().get();
    }

    /**
     * Fills the old, new and confirm fields in that order. Recorded toasts are cleared just before
     * the tap on the title's right button, so getTextOfLatestToast afterwards reports only what
     * this one submission raised and not a toast left over from an earlier one.
     */
    private static void submitPassword(ModifyPasswordActivity screen, String old, String password, String confirm) {
        type(screen, R.id.password_old_et, old);
        type(screen, R.id.password_et, password);
        type(screen, R.id.password_confirm_et, confirm);
        ShadowToast.reset();
        tap(screen, R.id.title_right_tv);
    }

    /**
     * The submissions go from the cheapest check to the one needing the server: a too-short
     * password, then a confirmation that differs, then a wrong old password, each leaving the
     * screen open. Only the fourth, fully valid submission finishes the screen.
     */
    @Test
    public void aChangedPasswordSignsInAfterTheChecks() {
        signIn();
        ModifyPasswordActivity screen = openStarted(tapped(settings(), R.id.setup_modify_password), ModifyPasswordActivity.class);
        // The seven-character "short12" is asserted straight after the tap, without waiting,
        // against the app's text17 string, so it is turned away on the screen itself.
        submitPassword(screen, SEEDED_PASSWORD, "short12", "short12");
        assertEquals(screen.getString(R.string.text17), ShadowToast.getTextOfLatestToast());
        submitPassword(screen, SEEDED_PASSWORD, "harbour2027", "harbour2028");
        assertEquals("两次密码设置不一致!", ShadowToast.getTextOfLatestToast());
        submitPassword(screen, "notmine123", "harbour2027", "harbour2027");
        // A wrong old password is only known once the backend answers, hence waitUntil on the
        // toast instead of a direct assert.
        waitUntil(() -> screen.getString(R.string.account_with_old_psd_err).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        submitPassword(screen, SEEDED_PASSWORD, "harbour2027", "harbour2027");
        waitUntil(screen::isFinishing);
        // Signing in again proves the backend record itself changed: the seeded password now
        // fails, the new one succeeds, and the session belongs to customer 1001.
        assertFalse(signInWith(SEEDED_ACCOUNT, SEEDED_PASSWORD));
        assertTrue(signInWith(SEEDED_ACCOUNT, "harbour2027"));
        assertEquals("1001", UserSession.getInstance().userCustomerId);
    }

    /**
     * Taps the view and returns the same screen, so a tap can be chained straight into openStarted
     * in one expression.
     */
    private static Activity tapped(Activity screen, int id) {
        tap(screen, id);
        return screen;
    }

    /**
     * Both signed-in accounts are kept on the device. Row 0 holds the seeded phone number, and row
     * 1, the incomplete account signed in last, carries the visible chosen mark. Tapping row 0
     * switches the session to customer 1001 and moves the mark. Adding an account must open the
     * login with NotGoMain set. A deletion of row 1 confirmed in the dialog must be stored, which
     * a newly built screen shows.
     */
    @Test
    public void theDevicesAccountsSwitchAddAndDelete() {
        signIn();
        assertTrue(signInWith(INCOMPLETE_ACCOUNT, SEEDED_PASSWORD));
        MultAccoutManageActivity screen = openStarted(tapped(settings(), R.id.setup_accounts), MultAccoutManageActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_account);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(SEEDED_ACCOUNT, text(row(list, 0), R.id.tv_user_phone));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_choose).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_choose).getVisibility());

        list.performItemClick(row(list, 0), 0, 0);
        waitUntil(() -> "1001".equals(UserSession.getInstance().userCustomerId)
                && row(list, 0).findViewById(R.id.iv_choose).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_choose).getVisibility());
        // A successful switch leaves no dialog showing, unlike the failed switch in the next test.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(screen, R.id.ll_add_account);
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("NotGoMain", false));

        tap(screen, R.id.enterbt);
        // The row's delete icon and then its delete label are clicked after enterbt, and the
        // confirm dialog's right button carries the deletion out.
        row(list, 1).findViewById(R.id.iv_delete).performClick();
        row(list, 1).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // A new activity loads the account list again, so one row here shows the deletion was
        // stored and not only dropped from the first screen's adapter.
        MultAccoutManageActivity reopened = Robolectric.buildActivity(MultAccoutManageActivity.class).setup().get();
        ListView again = (ListView) reopened.findViewById(R.id.lv_account);
        assertEquals(1, again.getAdapter().getCount());
        assertEquals("张伟", text(row(again, 0), R.id.tv_user_name));
    }

    /**
     * Changing the seeded account's password directly in the backend makes the device's copy of it
     * stale, so switching to that account fails. The app then logs out and shows a ConfirmDialog.
     * Confirming opens the login prefilled with that phone number, and the manage screen sets
     * result code 101.
     */
    @Test
    public void aFailedSwitchLogsOutAndAsksForTheLogin() {
        signIn();
        assertTrue(signInWith(INCOMPLETE_ACCOUNT, SEEDED_PASSWORD));
        // The first users row whose Mobile matches is edited in place, which changes what the
        // backend will accept for that account.
        backend.records().whereEquals("users", "Mobile", SEEDED_ACCOUNT).get(0).put("Password", "changedElsewhere");
        MultAccoutManageActivity screen = Robolectric.buildActivity(MultAccoutManageActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_account);
        list.performItemClick(row(list, 0), 0, 0);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(MChatApplication.getInstance().isLogin);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right).performClick();
        // idleMain runs the work the confirm click posted before the started intent is read.
        idleMain();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(SEEDED_ACCOUNT, login.getStringExtra("mobilePhone"));
        assertEquals(101, shadowOf(screen).getResultCode());
    }

    /**
     * Logging out clears the login flag and the current user in both stores but keeps one user in
     * the device's list. The settings screen finishes on the exit screen's result, and a later
     * restoreUserSession does not bring the login back. Signing in again as the incomplete account
     * finishes the login and opens MainActivity with customer id 1010.
     */
    @Test
    public void logoutClearsTheSessionAndOpensTheLogin() {
        signIn();
        MyInfosetupActivity settings = settings();
        tap(settings, R.id.setup_exit);
        // Peeking leaves the intent queued for openStarted to take, while the kept copy is used
        // later to hand the exit screen's result back to settings.
        Intent exitIntent = shadowOf(settings).peekNextStartedActivityForResult().intent;
        ExitActivity exit = openStarted(settings, ExitActivity.class);
        tap(exit, R.id.exit_login);
        assertFalse(MChatApplication.getInstance().isLogin);
        assertNull(UserDetailDBManager.getManager().getCurrentUser());
        assertNull(UserDBManager.getManager().getCurrentUser());
        assertEquals(1, UserDBManager.getManager().getUserList().size());
        // Robolectric does not pass results between activities by itself, so the exit screen's
        // result code is delivered to settings by hand.
        shadowOf(settings).receiveResult(exitIntent, shadowOf(exit).getResultCode(), null);
        assertTrue(settings.isFinishing());
        com.tornerio.utils.CommonUtils.restoreUserSession();
        assertFalse(MChatApplication.getInstance().isLogin);

        // The login is taken from the exit screen's started intents, so it is the exit screen that
        // opens it.
        LoginNewActivity login = openStarted(exit, LoginNewActivity.class);
        type(login, R.id.et_account, INCOMPLETE_ACCOUNT);
        type(login, R.id.et_password, SEEDED_PASSWORD);
        tap(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1010", UserSession.getInstance().userCustomerId);
    }

    /**
     * Builds the intent a scan hands to the web sign-in screen: the scanned URL with the token
     * after s=, and MainActivity as the screen that started the scan.
     */
    private static Intent webLogin(String token) {
        return new Intent().putExtra("Scan_result", ApiUrls.HOST + "api/WebLogin.ashx?action=ScanLogin&s=" + token)
                .putExtra("from_where", MainActivity.class.getName());
    }

    /**
     * A confirmed token is written to web_logins together with the session's member id m1001, and
     * the screen returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP. With the member id changed
     * to m9999, the backend refuses and a failure toast appears. The table still holds one record,
     * so the second token was not written.
     */
    @Test
    public void theWebSignInIsConfirmedWithTheCheckCode() {
        signIn();
        WebSoleLoginActivity screen = Robolectric.buildActivity(WebSoleLoginActivity.class, webLogin("tok42")).setup().get();
        tap(screen, R.id.tv_login);
        waitUntil(screen::isFinishing);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        JSONObject login = backend.records().table("web_logins").getJSONObject(0);
        assertEquals("tok42", login.getString("Token"));
        assertEquals("m1001", login.getString("MemberId"));

        UserSession.getInstance().memberId = "m9999";
        WebSoleLoginActivity stranger = Robolectric.buildActivity(WebSoleLoginActivity.class, webLogin("tok43")).setup().get();
        tap(stranger, R.id.tv_login);
        waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.records().table("web_logins").size());
    }

    /**
     * The scanned URL ends at a bare s, with no equals sign and no token. After the tap and all
     * answers, the screen is still open and web_logins is still empty.
     */
    @Test
    public void aScannedCodeWithoutACheckCodeSignsNothingIn() {
        signIn();
        Intent scanned = new Intent().putExtra("Scan_result", ApiUrls.HOST + "api/WebLogin.ashx?action=ScanLogin&s")
                .putExtra("from_where", MainActivity.class.getName());
        WebSoleLoginActivity screen = Robolectric.buildActivity(WebSoleLoginActivity.class, scanned).setup().get();
        tap(screen, R.id.tv_login);
        waitForAnswers();
        assertFalse(screen.isFinishing());
        assertEquals(0, backend.records().table("web_logins").size());
    }

    /**
     * Writes five fixed bytes to a temporary png file. The upload tests only check the URLs that
     * come back, never the picture's content.
     */
    private static File picture() throws Exception {
        File file = File.createTempFile("head", ".png");
        Files.write(file.toPath(), new byte[]{7, 8, 9, 10, 11});
        return file;
    }

    /** Picks a picture from the album through the screen's photo dialog. */
    private static void pickPicture(MyHeadImgDetailActivity screen) throws Exception {
        tap(screen, R.id.title_right_more_iv);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // idleMain runs the dialog item's posted work, so the album request is queued before it is
        // peeked.
        idleMain();
        Intent pick = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The picture comes back as a file Uri in a RESULT_OK intent, the way an album picker
        // answers.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
    }

    /**
     * The avatar upload must set the same URL in the backend's HeadImg, the session and both local
     * stores, and a head screen rebuilt from the original intent must show it. The company setup
     * reuses MyHeadImgDetailActivity for the logo, and that upload sets CompanyLogoUrl in the
     * backend, the session and the user-detail store.
     */
    @Test
    public void anUploadedAvatarAndLogoShowAfterwards() throws Exception {
        signIn();
        MyInfomationActivity info = Robolectric.buildActivity(MyInfomationActivity.class).setup().get();
        tap(info, R.id.info_head_img);
        // Peeked and not taken, so the intent is still there for openStarted and can also rebuild
        // the screen later.
        Intent headIntent = shadowOf(info).peekNextStartedActivity();
        MyHeadImgDetailActivity head = openStarted(info, MyHeadImgDetailActivity.class);
        assertEquals("头像", text(head, R.id.title_mid_tv));
        pickPicture(head);
        waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = backend.records().whereEquals("users", "UserCustomerId", "1001").get(0).getString("HeadImg");
        assertTrue(url.contains("action=Image"));
        assertEquals(url, UserSession.getInstance().headImageUrl);
        assertEquals(url, UserDBManager.getManager().getCurrentUser().icon);
        assertEquals(url, UserDetailDBManager.getManager().getCurrentUser().HeadImg);
        // After an upload, pressing back reports RESULT_OK to the information screen.
        head.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(head).getResultCode());
        MyHeadImgDetailActivity reopened = Robolectric.buildActivity(MyHeadImgDetailActivity.class, headIntent).setup().get();
        assertEquals(url, ((ImageDetailFragment) reopened.getSupportFragmentManager().findFragmentById(R.id.rl_img)).getUrl());

        CompanyAccountSetupActivity company = Robolectric.buildActivity(CompanyAccountSetupActivity.class).setup().get();
        MyHeadImgDetailActivity logo = openStarted(tapped(company, R.id.company_setup_logo), MyHeadImgDetailActivity.class);
        pickPicture(logo);
        waitUntil(() -> "公司logo上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String logoUrl = backend.records().whereEquals("users", "UserCustomerId", "1001").get(0).getString("CompanyLogoUrl");
        assertEquals(logoUrl, UserSession.getInstance().companyLogoUrl);
        assertEquals(logoUrl, UserDetailDBManager.getManager().getCurrentUser().CompanyLogoUrl);
    }

    /**
     * Signs in as the incomplete account and adds a company row with AccountID 510. The info
     * screen opened from company setup shows that company, with a fixed placeholder for the empty
     * CompanyType. The product fields are joined with no separator: "集装箱" and "散货" give "集装箱散货",
     * and the empty third field adds nothing. With the backend stopped, the screen opened for Aid
     * 510 toasts a network error and leaves the name empty.
     */
    @Test
    public void theCompanyInformationIsTheAccountsOwn() throws Exception {
        signIn(INCOMPLETE_ACCOUNT);
        JSONObject company = new JSONObject();
        company.put("AccountID", "510");
        company.put("CompanyName", "宁波港联物流有限公司");
        company.put("CreateTime", "2019-03-02");
        company.put("CompanyType", "");
        company.put("MainProduct", "集装箱");
        company.put("MainProduct2", "散货");
        company.put("MainProduct3", "");
        company.put("CompanyAddress", "浙江省宁波市北仑区");
        company.put("CompanyDesc", "港口物流");
        backend.records().table("companies").add(company);
        CompanyAccountSetupActivity setup = Robolectric.buildActivity(CompanyAccountSetupActivity.class).setup().get();
        MyCompanyInfoActivity screen = openStarted(tapped(setup, R.id.company_setup_info), MyCompanyInfoActivity.class);
        waitUntil(() -> text(screen, R.id.companyName).equals("宁波港联物流有限公司"));
        assertEquals("无", text(screen, R.id.industry_name));
        assertEquals("集装箱散货", text(screen, R.id.product_keywords_name));

        backend.stop();
        MyCompanyInfoActivity offline = Robolectric.buildActivity(MyCompanyInfoActivity.class, new Intent().putExtra("Aid", "510")).setup().get();
        waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(offline, R.id.companyName));
    }
}
