/*
 * Hosts two tab fragments in main_content and switches between them with hide and show; the tags
 * "tab0" and "tab1" let them be found again after the activity is recreated. onCreate registers
 * the activity with MChatApplication, restores the session, shows the home tab and starts AMap
 * location. Each position reading is copied into MChatApplication and UserSession. Results for
 * request 9998 go on to the home fragment.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.ui.fragment.MyUserInfoFragment;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.UserSession;

/**
 * The launcher: restores the stored session (or runs as a guest), hosts the home tab and the "me"
 * tab (whose button holds the red dot, R.id.dot), hands the home scan's result (9998) to the home
 * tab, and keeps the device's position in the application and the session.
 */
public class MainActivity extends CommonBaseActivity implements View.OnClickListener, AMapLocationListener {
    /**
     * Matched by index with tabButtons. A slot stays null until its fragment is found by tag or
     * created.
     */
    private final Fragment[] tabs = new Fragment[2];
    private final int[] tabButtons = {R.id.tab_home, R.id.tab_me};
    /**
     * Stays -1 until the first showTab, so getCurrentTab is valid only after onCreate.
     */
    private int current = -1;
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MChatApplication.addActivity(this);
        CommonUtils.restoreUserSession();
        for (int id : tabButtons) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabButtons.length; i++) {
            if (v.getId() == tabButtons[i]) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Tapping the tab already shown commits nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == null) {
                // After recreation, the fragment manager already holds the restored fragments
                // while this array starts empty. Finding them by tag stops a second copy from
                // being added.
                tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (i != index && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            if (tabs[index] != null) {
                transaction.add(R.id.main_content, tabs[index], "tab" + index);
            }
        } else {
            transaction.show(tabs[index]);
        }
        // Applied at once, so the fragments are hidden or shown before the buttons and current
        // change. Allowing state loss stops it from throwing after the state has been saved.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < tabButtons.length; i++) {
            // Exactly one button ends up selected: index 1 selects tab_me and clears tab_home.
            findViewById(tabButtons[i]).setSelected(i == index);
        }
        current = index;
    }

    /** The tab's screen: the home (0) and "me" (1). */
    private Fragment newTab(int index) {
        return index == 1 ? MyUserInfoFragment.newInstance("", "") : HomeFindProductFragment.newInstance();
    }

    /** The tab shown now. */
    public Fragment getCurrentTab() {
        return tabs[current];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 9998 is passed on, and only once the home fragment exists.
        if (requestCode == 9998 && tabs[0] != null) {
            tabs[0].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code of 0 means AMap found a position. A failed reading leaves the stored
        // position unchanged.
        if (location != null && location.getErrorCode() == 0) {
            MChatApplication.getInstance().lot = location.getLongitude();
            MChatApplication.getInstance().lat = location.getLatitude();
            // The session keeps the same numbers as text: 121.47 becomes "121.47".
            UserSession.getInstance().longitude = String.valueOf(location.getLongitude());
            UserSession.getInstance().latitude = String.valueOf(location.getLatitude());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the location client before the activity is removed from the application's list.
        locationClient.onDestroy();
        MChatApplication.removeActivity(this);
        super.onDestroy();
    }
}
