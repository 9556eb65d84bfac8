package com.tornerio.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.testing.BackendTest;
import com.tornerio.ui.login.LoginNewActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the start, home and account tests: taps, screens followed as the app starts them. */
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

    /** Starts the screen that the activity started last, with its intent, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idleMain();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
