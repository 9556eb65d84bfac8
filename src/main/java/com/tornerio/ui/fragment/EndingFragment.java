package com.tornerio.ui.fragment;

/**
 * The seller's closed orders (status -1 and 100).
 */
public class EndingFragment extends CompleteFragment {
    public static int refreshFlag = 1;

    @Override
    protected String status() {
        return "-1,100";
    }
}
