/*
 * Robolectric tests of the launcher's "me" tab, run against the backend records that BackendTest
 * provides. They cover a guest's state, a signed-in user's header, menu rows and red dot, binding
 * a phone and passing the SMS check, and the messages for empty or wrong input. meTab builds
 * MainActivity through its full start and taps the tab. open clicks a menu row and takes the
 * intent it started from the activity's shadow, so each call consumes one started intent, and a
 * row that starts nothing gives null. Backend records are changed before signing in or opening the
 * tab, so the screens load the changed data.
 */
package com.tornerio.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.tornerio.ui.Account_Management_New_One_Activity;
import com.tornerio.ui.BindIphoneActivity;
import com.tornerio.ui.BindVerifySmsActivity;
import com.tornerio.ui.ExtensionCenterActivity;
import com.tornerio.ui.MainActivity;
import com.tornerio.ui.NewPersionAutoManagerActivity;
import com.tornerio.ui.WShopWebActivity;
import com.tornerio.ui.login.LoginNewActivity;
import com.tornerio.ui.titlebar.CompanyAccountSetupActivity;
import com.tornerio.ui.titlebar.MyInfomationActivity;
import com.tornerio.ui.titlebar.MyInfosetupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTabTest extends StartTestBase {

    /** Starts the launcher as Android does and opens its "me" tab. */
    private static MainActivity meTab() {
        // setup() runs create, start and resume, so the tab bar and menu list exist before the
        // tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.tab_me);
        return main;
    }

    /** Taps the row and returns the screen that it started. */
    private static Intent open(MainActivity main, int position) {
        ListView menu = (ListView) main.findViewById(R.id.menu_listview);
        // The row view comes fresh from the adapter and is never attached to the list; the
        // position also serves as the item id.
        menu.performItemClick(row(menu, position), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aGuestIsSentToTheLogin() {
        MainActivity main = meTab();
        // The title reads the tab_4 string and the not-logged-in panel is visible, which is the
        // guest state.
        assertEquals(main.getString(R.string.tab_4), text(main, R.id.mtv_app_top_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_not_login).getVisibility());
        // For a guest, row 3 leads to the login screen, while a signed-in user reaches the account
        // screen from the same row.
        assertEquals(LoginNewActivity.class.getName(), open(main, 3).getComponent().getClassName());
    }

    @Test
    public void theHeaderTheRowsAndTheRedDotOfTheSignedInUser() {
        // The preview URL already has a query, so the expected shop link further down is this URL
        // with "&UserCustomerId=1001" appended.
        backend.records().whereEquals("wshops", "UserCustomerId", "1001").get(0).put("PreviewUrl", "http://127.0.0.1:18731/wshop/preview?test=me");
        signIn();
        JSONObject event = new JSONObject();
        event.put("UserCustomerId", "1001");
        event.put("Kind", "CaiGou");
        event.put("Time", "2026-12-16 08:00:00");
        // The CaiGou event for user 1001 is stored before the tab opens; the test then expects a
        // dot on row 3 and none on row 4.
        backend.records().table("red_dot_events").add(event);
        MainActivity main = meTab();
        assertEquals("zhangwei", text(main, R.id.tv_user_name));
        assertEquals(SEEDED_ACCOUNT, text(main, R.id.tv_user_phone));
        ListView menu = (ListView) main.findViewById(R.id.menu_listview);
        // The dot appears only after the backend answers, so the test polls; row() builds a new
        // view from the adapter's current data on each check.
        waitUntil(() -> row(menu, 3).findViewById(R.id.menu_red_dot).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(menu, 4).findViewById(R.id.menu_red_dot).getVisibility());

        assertEquals("setting", open(main, 0).getStringExtra("args"));
        Intent shop = open(main, 1);
        assertEquals(WShopWebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18731/wshop/preview?test=me&UserCustomerId=1001", shop.getStringExtra("url"));
        assertEquals(Account_Management_New_One_Activity.class.getName(), open(main, 3).getComponent().getClassName());
        assertEquals(CompanyAccountSetupActivity.class.getName(), open(main, 4).getComponent().getClassName());
        Intent verify = open(main, 5);
        assertEquals(BindVerifySmsActivity.class.getName(), verify.getComponent().getClassName());
        // The verification screen receives the signed-in account as its phone number.
        assertEquals(SEEDED_ACCOUNT, verify.getStringExtra("phones"));
        assertEquals(ExtensionCenterActivity.class.getName(), open(main, 6).getComponent().getClassName());
        assertEquals(MyInfosetupActivity.class.getName(), open(main, 7).getComponent().getClassName());
        // Row 0 is opened again here only to check its target class, because the first open
        // checked only its args extra.
        assertEquals(MyInfomationActivity.class.getName(), open(main, 0).getComponent().getClassName());
    }

    @Test
    public void aUserWithoutABoundPhoneBindsOneThenPassesTheSmsCheckToTheVerification() {
        signIn(INCOMPLETE_ACCOUNT);
        // SmsCode and BindStatus are read from this same object after the backend has acted, so
        // the test relies on the backend updating this record in place.
        JSONObject user = backend.records().whereEquals("users", "UserCustomerId", "1010").get(0);
        MainActivity main = meTab();
        open(main, 5);
        // Without a bound phone, row 5 first shows a confirm dialog, and its right button leads to
        // the bind screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right).performClick();
        BindIphoneActivity bind = openStarted(main, BindIphoneActivity.class);
        type(bind, R.id.bind_phone_input, "13700137000");
        sendCode(bind);
        type(bind, R.id.bind_code_input, user.getString("SmsCode"));
        tap(bind, R.id.bind_submit);
        waitUntil(bind::isFinishing);

        Intent verify = open(main, 5);
        assertEquals("13700137000", verify.getStringExtra("phones"));
        // A freshly built MainActivity gives the same number, so the bound phone is stored beyond
        // the one activity instance.
        assertEquals("13700137000", open(meTab(), 5).getStringExtra("phones"));
        // The verification screen is started with the exact intent that the row produced.
        BindVerifySmsActivity sms = start(BindVerifySmsActivity.class, verify);
        assertEquals("13700137000", text(sms, R.id.bind_phone_input));
        sendCode(sms);
        type(sms, R.id.bind_code_input, user.getString("SmsCode"));
        tap(sms, R.id.bind_submit);
        waitUntil(sms::isFinishing);
        // A passed SMS check finishes the screen and starts NewPersionAutoManagerActivity.
        started(sms, NewPersionAutoManagerActivity.class);
    }

    /** Asks for a code and waits for the backend's answer, so that its message is shown before the next tap's. */
    private static void sendCode(Activity screen) {
        tap(screen, R.id.bind_send_code);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyPhoneOrCodeAndAWrongCodeShowAMessageAndTheScreenStays() {
        signIn(INCOMPLETE_ACCOUNT);
        BindIphoneActivity bind = start(BindIphoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindIphoneActivity.class)
                .putExtra("NotGoMain", "true").putExtra("isFrom", "myUserBindIphone"));
        tap(bind, R.id.bind_send_code);
        // The empty-phone message is checked right after the tap with no wait, so it is shown
        // before any backend call.
        assertEquals(bind.getString(R.string.bind_phone_empty), ShadowToast.getTextOfLatestToast());
        type(bind, R.id.bind_phone_input, "13700137000");
        sendCode(bind);
        JSONObject user = backend.records().whereEquals("users", "UserCustomerId", "1010").get(0);
        tap(bind, R.id.bind_submit);
        // The empty-code message is also shown at once, before any backend call.
        assertEquals(bind.getString(R.string.bind_code_empty), ShadowToast.getTextOfLatestToast());
        // Appending "0" makes the code one digit longer, so it cannot match; for example, 123456
        // becomes 1234560.
        type(bind, R.id.bind_code_input, user.getString("SmsCode") + "0");
        tap(bind, R.id.bind_submit);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // The failed submit leaves the user's BindStatus at "未绑定".
        assertEquals("未绑定", user.getString("BindStatus"));
    }
}
