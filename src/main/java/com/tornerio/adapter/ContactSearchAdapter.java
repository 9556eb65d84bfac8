/*
 * Fills each search-result row from a ConnectionsBean through the shared ViewHolder setters,
 * always with the item_rm_layout row.
 */
package com.tornerio.adapter;

import android.content.Context;

import com.example.ui.R;
import com.tornerio.bean.RmHotItem;

import java.util.List;

/**
 * The people found by the contact search: name, company, position and city a row.
 */
public class ContactSearchAdapter extends BaseListAdapter<RmHotItem.TypesBean.ConnectionsBean> {

    public ContactSearchAdapter(Context context, List<RmHotItem.TypesBean.ConnectionsBean> connections) {
        super(context, R.layout.item_rm_layout, connections);
    }

    @Override
    protected void convert(ViewHolder holder, int position, RmHotItem.TypesBean.ConnectionsBean item) {
        holder.setImageUrl(R.id.item_img_left, item.getHeadImg());
        // The nickname is used only when it is non-null and non-empty; a nickname of "" falls back
        // to getUserCustomerName().
        holder.setText(R.id.item_top_username, item.getNiName() != null && item.getNiName().length() > 0 ? item.getNiName() : item.getUserCustomerName());
        holder.setText(R.id.item_top_company, item.getCompany());
        holder.setText(R.id.item_content_jobname, item.getProfession());
        holder.setText(R.id.item_content_address, item.getCity());
    }
}
