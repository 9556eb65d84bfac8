package com.tornerio.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * A tab of the search screen: the host hands each search to it.
 */
public abstract class SearchBaseFragment extends Fragment {

    public abstract void onSearch(String keyword, String tabType, String type);
}
