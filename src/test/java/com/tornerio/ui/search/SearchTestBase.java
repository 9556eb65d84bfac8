package com.tornerio.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.testing.BackendTest;
import com.tornerio.utils.UserSession;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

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

    /** The text of a view of the screen, found from its window's decor view (this hides BackendTest.text(Activity, int)). */
    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The row views the list shows now (its header and footer rows left out). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
