package com.tornerio.ui;

import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.bean.IndestryBean;

/**
 * An exhibition order list that the industry filter (IndustryTypePopup) reports to; nothing
 * starts it yet, and it takes the pick as it is.
 */
public class ExihibitionDelegateOrderActivity extends CommonBaseActivity {

    public void onFilterChanged(String filterName, IndestryBean.TypesBean.DataListBean industry) {
    }
}
