package com.tornerio.start;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.testing.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not one of the tests: surefire runs it only when asked for by name):
 * starts the backend's stand-in, signs in through the login screen when -Daccount and -Dpassword
 * are given, launches the manifest's launcher activity as Android does, and prints what the
 * screen shows: its title, its tabs and the rows of the tab shown.
 *
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Daccount=... -Dpassword=...]
 */
public class StartApp extends BackendTest {

    @Test
    public void start() {
        // the home animates for ever: its frames come as the clock moves on (BackendTest.idleMain)
        ShadowChoreographer.setPaused(true);
        String account = System.getProperty("account");
        if (account != null && !account.isEmpty()) {
            signInAs(account, System.getProperty("password", ""));
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen;
        try {
            screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the manifest's launcher isn't built", e);
        }
        String shown = settle(screen);
        System.out.println("== " + launch.getComponent().getClassName() + " ("
                + (MChatApplication.getInstance().isLogin ? "signed in" : "guest") + ")");
        System.out.println("title: " + screen.getTitle());
        System.out.println(shown);
    }

    private static void signInAs(String account, String password) {
        Activity login = Robolectric.buildActivity(com.tornerio.ui.login.LoginNewActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        try {
            waitUntil(login::isFinishing);
        } catch (AssertionError e) {
            System.out.println("sign-in refused: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** What the screen shows once the answers have come in (the same text for a while). */
    private static String settle(Activity screen) {
        String[] last = {""};
        long[] stableSince = {System.currentTimeMillis()};
        long start = System.currentTimeMillis();
        try {
            waitUntil(() -> {
                String now = dump(screen.getWindow().getDecorView());
                if (!now.equals(last[0])) {
                    last[0] = now;
                    stableSince[0] = System.currentTimeMillis();
                }
                return System.currentTimeMillis() - start > 1500 && System.currentTimeMillis() - stableSince[0] > 1000;
            });
        } catch (AssertionError e) {
            // still changing after the wait: print what is there
        }
        return last[0];
    }

    /** The visible texts, one line each; a list's rows one line a row. */
    private static String dump(View root) {
        List<String> lines = new ArrayList<>();
        collect(root, lines, "");
        return String.join("\n", lines);
    }

    private static void collect(View view, List<String> lines, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            lines.add(indent + "[list, " + list.getAdapter().getCount() + " rows]");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                lines.add(indent + "  - " + rowText(list.getAdapter().getView(i, null, (ViewGroup) list)));
            }
            return;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            lines.add(indent + "[list, " + list.getAdapter().getItemCount() + " rows]");
            for (int i = 0; i < list.getChildCount(); i++) {
                lines.add(indent + "  - " + rowText(list.getChildAt(i)));
            }
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(indent + ((TextView) view).getText() + (view.isSelected() ? "  (selected)" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines, indent);
            }
        }
    }

    private static String rowText(View row) {
        List<String> texts = new ArrayList<>();
        collect(row, texts, "");
        return String.join(" | ", texts);
    }
}
