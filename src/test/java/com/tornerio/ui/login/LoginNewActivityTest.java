/*
 * Checks that signing in fills the session singleton and sets the application's user key and login
 * flag. The session must then be restorable after the flag is cleared. A second test checks that
 * an empty form and a wrong password each keep the user signed out, with the login screen still
 * open.
 */
package com.tornerio.ui.login;

import android.widget.EditText;

import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.testing.BackendTest;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginNewActivityTest extends BackendTest {

    @Test
    public void signingInFillsAndStoresTheSession() {
        signIn();
        assertEquals("1001", UserSession.getInstance().userCustomerId);
        assertEquals("key-1001", MChatApplication.getInstance().UserKey);
        // Clearing isLogin before restoreUserSession makes the next assertions prove that the
        // restore, not the earlier sign-in, set the flag and the company name.
        MChatApplication.getInstance().isLogin = false;
        CommonUtils.restoreUserSession();
        assertTrue(MChatApplication.getInstance().isLogin);
        assertEquals("杭州远航贸易有限公司", UserSession.getInstance().companyName);
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldKeepsTheUserOut() {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        // With both fields empty, the toast is checked without waiting, because it is already
        // there once the click returns.
        assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_account)).setText(SEEDED_ACCOUNT);
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong password is sent to the backend, so its toast has to be waited for.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MChatApplication.getInstance().isLogin);
        assertFalse(login.isFinishing());
    }
}
