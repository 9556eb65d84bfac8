package com.tornerio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The searches kept by the search screen, one row a keyword (newest first, as the list is given).
 * The two flags of the callers (a delete mark and an icon a row) are not shown.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> keywords;

    public SearchHistoryAdapter(Context context, List<String> keywords, boolean showDelete, boolean showIcon) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(keywords.get(position));
        return row;
    }
}
