package com.tornerio.testing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.stub.BackendServer;
import com.tornerio.utils.ApiClient;
import com.tornerio.ui.login.LoginNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a screen test against the stand-in backend, started on the port of the api_host setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected static final String SEEDED_ACCOUNT = "13800138000";
    protected static final String SEEDED_PASSWORD = "trade123";
    /** A seeded user whose profile lacks the picture, company and area. */
    protected static final String INCOMPLETE_ACCOUNT = "13900139000";
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_host)).getPort();
        backend = BackendServer.start(port);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Signs in through the login screen as the seeded user, as a user does before a job that needs one. */
    protected static void signIn() {
        signIn(SEEDED_ACCOUNT);
    }

    protected static void signIn(String account) {
        MChatApplication.getInstance().isLogin = false;
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(SEEDED_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> MChatApplication.getInstance().isLogin);
    }

    /** Runs the main looper until the condition holds, as answers arrive from the worker threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idleMain();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until every request sent through ApiClient has been answered and its answer
     * handled, for a step whose screen shows the same rows before and after a late answer.
     */
    protected static void waitForAnswers() {
        ThreadPoolExecutor pool;
        try {
            java.lang.reflect.Field executor = ApiClient.class.getDeclaredField("executor");
            executor.setAccessible(true);
            pool = (ThreadPoolExecutor) executor.get(ApiClient.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        BooleanSupplier quiet = () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
        waitUntil(quiet);
        idleMain();
        waitUntil(quiet);
    }

    /**
     * Runs what is due on the main looper. With frames paused (the launcher's home animates for ever),
     * the clock first moves on by one frame, so that views are laid out and delayed posts fall due.
     */
    protected static void idleMain() {
        if (ShadowChoreographer.isPaused()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * ButterKnife's click debouncer turns clicks off until a runnable it posts runs; a test that ends
     * before that (or clicks a view that isn't attached) would leave every later test's bound clicks
     * dropped. Each test starts with clicks on.
     */
    @Before
    public void enableBoundClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Starts the screen with the intent given, as Android would. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent of the screen that the activity starts next, once it has started one. */
    protected static Intent nextStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** The screen that the activity started last, checked to be of the given type. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that the activity started last (checked to be of that type), with the extras it put. */
    protected static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Hands the result the started screen gave back to the screen that started it. */
    protected static void returnResult(Activity caller, Intent started, Activity picked) {
        shadowOf(caller).receiveResult(started, shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** One row of a list, bound as the list shows it. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text of one view in each row of a list. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** Adds a record of the test's own to a table of the stand-in. */
    protected JSONObject add(String table, Object... fieldsAndValues) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            row.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        backend.records().table(table).add(row);
        return row;
    }
}
