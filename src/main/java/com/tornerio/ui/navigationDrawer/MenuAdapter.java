package com.tornerio.ui.navigationDrawer;

import android.content.Context;
import android.view.View;

import com.example.ui.R;
import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;

import java.util.Arrays;
import java.util.List;

/**
 * The "me" tab's menu rows: icon, title, the red dot when redDot is "1", and the verification's
 * status ("0" in audit, "1" passed, "2" refused).
 */
public class MenuAdapter extends CommonAdapter<MenuItem> {
    private final String[] states;

    public MenuAdapter(Context context, List<MenuItem> items) {
        super(context, R.layout.item_menu, items);
        states = context.getResources().getStringArray(R.array.auth_states);
    }

    @Override
    protected void convert(ViewHolder2 holder, int position, MenuItem item) {
        holder.setImageResource(R.id.menu_icon, item.icon);
        holder.setText(R.id.menu_title, item.title);
        holder.setVisibility(R.id.menu_red_dot, "1".equals(item.redDot) ? View.VISIBLE : View.GONE);
        // no status (or an unknown one) is the first, empty state
        holder.setText(R.id.menu_status, states[Arrays.asList("0", "1", "2").indexOf(item.authStatus) + 1]);
    }
}
