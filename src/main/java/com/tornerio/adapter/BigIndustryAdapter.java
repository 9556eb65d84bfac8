package com.tornerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ui.R;

import java.util.List;
import java.util.Map;

/**
 * The big industries of the industry picker, one row each by name (the rows as the backend gives
 * them); the row picked last is shown selected.
 */
public class BigIndustryAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, String>> rows;
    private final String nameKey;
    private int selection = -1;

    public BigIndustryAdapter(Context context, List<Map<String, String>> rows) {
        this(context, rows, "BigIndustryName");
    }

    BigIndustryAdapter(Context context, List<Map<String, String>> rows, String nameKey) {
        this.context = context;
        this.rows = rows;
        this.nameKey = nameKey;
    }

    public void setSelection(int position) {
        selection = position;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_industry_pick, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.industry_pick_name);
        name.setText(rows.get(position).get(nameKey));
        convertView.setSelected(position == selection);
        return convertView;
    }
}
