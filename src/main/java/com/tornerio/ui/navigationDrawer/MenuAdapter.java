package com.tornerio.ui.navigationDrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ui.R;

import java.util.List;

/**
 * The "me" tab's menu rows: icon, title, the red dot when redDot is "1", and the verification's
 * status ("0" in audit, "1" passed, "2" refused).
 */
public class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<MenuItem> items;

    public MenuAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        }
        MenuItem item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.menu_icon)).setImageResource(item.icon);
        ((TextView) convertView.findViewById(R.id.menu_title)).setText(item.title);
        convertView.findViewById(R.id.menu_red_dot).setVisibility("1".equals(item.redDot) ? View.VISIBLE : View.GONE);
        String[] states = context.getResources().getStringArray(R.array.auth_states);
        int state = "0".equals(item.authStatus) ? 1 : "1".equals(item.authStatus) ? 2 : "2".equals(item.authStatus) ? 3 : 0;
        ((TextView) convertView.findViewById(R.id.menu_status)).setText(states[state]);
        return convertView;
    }
}
