package com.farsunset.ichat.app;

import android.net.NetworkInfo;

import com.farsunset.cim.nio.mutual.Message;
import com.farsunset.cim.nio.mutual.SentBody;

/**
 * The base of the screens that hear the message service: its callbacks, which a screen overrides
 * to act on what the service reports (nothing by default).
 */
public class CIMMonitorFragmentActivity extends CommonBaseActivity {

    public void onMessageReceived(Message message) {
    }

    public void onSentFailed(Exception e, SentBody requestBody) {
    }

    public void onConnectionClosed() {
    }

    public void onConnectionSucceed() {
    }

    public void onConnectionFailed(Exception e) {
    }

    public void onNetworkChanged(NetworkInfo availableNetwork) {
    }
}
