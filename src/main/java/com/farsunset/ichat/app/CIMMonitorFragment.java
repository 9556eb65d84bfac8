package com.farsunset.ichat.app;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * The base of the app's fragments that the message service may ask to refresh.
 */
public abstract class CIMMonitorFragment extends Fragment {
    /** Called with the message service's intent when the page should refresh. */
    public abstract void getMessageRequestRefresh(Intent intent);

    /** The view of this fragment's layout with the id. */
    public android.view.View findViewById(int id) {
        return getView().findViewById(id);
    }
}
