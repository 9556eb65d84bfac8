package com.tornerio.ui;

import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * The electronics programme screen that the industry filter (IndustryTypePopup) reports to;
 * nothing starts it yet, and it takes the picked position as it is.
 */
public class ElectronicsProgrammeActivtity extends CommonBaseActivity {

    public void onFilterChanged(int position) {
    }
}
