/*
 * Backs a list view with area rows held as string maps and shows each row's AreaName in a padded
 * TextView. updateListView swaps in a new list and refreshes the view. getPositionForSection finds
 * the first row of a section letter so an index bar can jump to it. The caller's list is kept as
 * passed, not copied.
 */
package com.tornerio.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The area picker's rows (maps of AreaName, AreaID, headChar and model), sorted by section letter;
 * each row shows its area's name.
 */
public class AreaAdapter extends BaseAdapter {
    private final Context context;
    private List<Map<String, String>> areas;

    public AreaAdapter(Context context, List<Map<String, String>> areas) {
        this.context = context;
        this.areas = areas;
    }

    public void updateListView(List<Map<String, String>> list) {
        areas = list;
        notifyDataSetChanged();
    }

    public Map<String, String> getItemMap(int position) {
        return areas.get(position);
    }

    /** The first row of the section letter, or -1 when no row has it. */
    public int getPositionForSection(int section) {
        // This is a linear scan that compares the first character of "model" with the section as a
        // char code, so section 'B' (66) matches "B…"; rows with no model are skipped.
        for (int i = 0; i < areas.size(); i++) {
            String model = areas.get(i).get("model");
            if (model != null && model.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as a TextView, because this adapter only ever creates
        // TextViews.
        TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
        // 12 dp converted to pixels, e.g. 24 px at density 2.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(areas.get(position).get("AreaName"));
        return row;
    }
}
