package com.tornerio.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The mid-level industries of the industry picker (see BigIndustryAdapter).
 */
public class MidIndustryAdapter extends BigIndustryAdapter {
    public MidIndustryAdapter(Context context, List<Map<String, String>> rows) {
        super(context, rows, "MidIndustryName");
    }
}
