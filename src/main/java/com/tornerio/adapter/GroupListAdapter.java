/*
 * Shows groups in a ListView-style widget, each group a map read by the keys GroupName,
 * GroupMemberCount and GroupLogo. getView reuses the recycled row when there is one and sets every
 * field again, so nothing from an earlier group is left on it. The list is held by reference, so
 * callers change it and then call refresh to redraw.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tornerio.view.SoleImageView;

import java.util.List;
import java.util.Map;

/**
 * Rows of groups: logo, name and member count, from each group's key/value row.
 */
public class GroupListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, String>> groups;

    public GroupListAdapter(Context context, List<Map<String, String>> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
        }
        Map<String, String> group = groups.get(position);
        ((TextView) convertView.findViewById(R.id.group_name)).setText(group.get("GroupName"));
        // An absent or empty count clears the text instead of formatting the member-count string
        // with it.
        String count = group.get("GroupMemberCount");
        ((TextView) convertView.findViewById(R.id.group_member_count)).setText(
                StringUtils.isEmpty(count) ? "" : context.getString(R.string.group_member_count, count));
        String logo = group.get("GroupLogo");
        SoleImageView logoView = (SoleImageView) convertView.findViewById(R.id.group_logo);
        if (StringUtils.isNotEmpty(logo)) {
            logoView.setImageUrl(logo);
        } else {
            // A recycled row may still have a pending logo load for an earlier group, and
            // cancelling it first keeps that load from replacing the default image set next.
            ImageLoader.getInstance().cancelDisplayTask(logoView);
            logoView.setImageResource(R.drawable.icon_048);
        }
        return convertView;
    }
}
