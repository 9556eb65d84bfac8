package com.tornerio.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The small-level industries of the industry picker (see BigIndustryAdapter).
 */
public class SmallIndustryAdapter extends BigIndustryAdapter {
    public SmallIndustryAdapter(Context context, List<Map<String, String>> rows) {
        super(context, rows, "SmallIndustryName");
    }
}
