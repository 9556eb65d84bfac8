package com.tornerio.ui;

import com.tornerio.ui.fragment.CompleteFragment;

/**
 * The seller's paid orders waiting to be shipped (status 1).
 */
public class OrderManagementShippedFragment extends CompleteFragment {
    public static int refreshFlag = 1;

    @Override
    protected String status() {
        return "1";
    }
}
