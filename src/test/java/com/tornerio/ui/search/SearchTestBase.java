package com.tornerio.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.testing.BackendTest;
import com.tornerio.utils.UserSession;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the search and industry tests: each starts signed out, with no session left. */
public abstract class SearchTestBase extends BackendTest {

    @Before
    public void signedOut() {
        MChatApplication.getInstance().isLogin = false;
        UserSession.getInstance().userCustomerId = null;
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row views the list shows now (its header and footer rows left out). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static Intent nextStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** Adds a record of the test's own to a table of the stand-in. */
    JSONObject add(String table, Object... fieldsAndValues) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            row.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        backend.records().table(table).add(row);
        return row;
    }
}
