package com.tornerio.ui;

import com.tornerio.ui.fragment.CompleteFragment;

/**
 * The seller's orders in a return: asked for (7) or under way (4).
 */
public class OrderManagementInboundFragment extends CompleteFragment {
    public static int refreshFlag = 1;

    @Override
    protected String status() {
        return "7,4";
    }
}
