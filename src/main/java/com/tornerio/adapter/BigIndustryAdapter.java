package com.tornerio.adapter;

import android.content.Context;

import com.example.ui.R;

import java.util.List;
import java.util.Map;

/**
 * The big industries of the industry picker, one row each by name (the rows as the backend gives
 * them); the row picked last is shown selected.
 */
public class BigIndustryAdapter extends CommonAdapter<Map<String, String>> {
    private final String nameKey;
    private int selection = -1;

    public BigIndustryAdapter(Context context, List<Map<String, String>> rows) {
        this(context, rows, "BigIndustryName");
    }

    BigIndustryAdapter(Context context, List<Map<String, String>> rows, String nameKey) {
        super(context, R.layout.item_industry_pick, rows);
        this.nameKey = nameKey;
    }

    public void setSelection(int position) {
        selection = position;
    }

    @Override
    protected void convert(ViewHolder2 holder, int position, Map<String, String> row) {
        holder.setText(R.id.industry_pick_name, row.get(nameKey));
        holder.getView().setSelected(position == selection);
    }
}
