/*
 * Builds three message tabs over a ViewPager. The fragments are created in a fixed order and
 * paired by position with the titles from shop_message_tabs. TabLayout is tied to the pager, so
 * tapping a tab or swiping keeps the two in step. The back arrow closes the screen.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.adapter.SearchTabAdapter;
import com.tornerio.ui.fragment.MobileEnquiryMessageFragment;
import com.tornerio.ui.fragment.SystemMessageFragment;
import com.tornerio.ui.fragment.WebMessageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shop's messages (from the extension centre): system messages, messages left on the website
 * and enquiries by phone, one tab each.
 */
public class LeaveMessageActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the traffic statistics layout for its title bar, pager and tab bar.
        setContentView(R.layout.activity_traffic_statistics);
        ((TextView) findViewById(R.id.title_mid_tv)).setText(R.string.shop_leave_message);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Keep this order the same as the shop_message_tabs array, because titles and pages are
        // matched by position.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SystemMessageFragment());
        fragments.add(new WebMessageFragment());
        fragments.add(new MobileEnquiryMessageFragment());
        ViewPager pager = (ViewPager) findViewById(R.id.vp_fragment_pager);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs never rebuilds a fragment.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new SearchTabAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList(getResources().getStringArray(R.array.shop_message_tabs))));
        TabLayout tabs = (TabLayout) findViewById(R.id.tab_fragment_title);
        // Fixed mode gives each of the three tabs an equal share of the bar's width.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setupWithViewPager(pager);
    }
}
