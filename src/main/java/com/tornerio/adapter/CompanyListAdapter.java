package com.tornerio.adapter;

import android.content.Context;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.example.ui.R;

import java.util.List;

/**
 * The companies found around a point: name, address and distance; a tapped row reaches the
 * listener with its position as the view's tag.
 */
public class CompanyListAdapter extends BaseListAdapter<PoiItem> {
    private final View.OnClickListener listener;

    public CompanyListAdapter(Context context, int layoutId, List<PoiItem> data, View.OnClickListener listener) {
        super(context, layoutId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder helper, int position, PoiItem item) {
        helper.setText(R.id.item_nearby_company_name, item.getTitle());
        helper.setText(R.id.item_nearby_company_address, item.getSnippet());
        helper.setText(R.id.item_nearby_company_distance, item.getDistance() < 0 ? "" : item.getDistance() + "米");
        helper.itemView.setTag(position);
        helper.itemView.setOnClickListener(listener);
    }
}
