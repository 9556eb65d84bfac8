package com.tornerio.ui.start;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.testing.BackendTest;
import com.tornerio.ui.login.LoginNewActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the start, home and account tests: frames paused, taps, typing, signing in with a password, list rows. */
abstract class StartTestBase extends BackendTest {

    /** The launcher's home animates for ever: its frames come as the tests move the clock on. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Signs in through the login screen with the account and password typed; true when it took them. */
    static boolean signInWith(String account, String password) {
        MChatApplication.getInstance().isLogin = false;
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idleMain();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The row a list shows at that position. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
