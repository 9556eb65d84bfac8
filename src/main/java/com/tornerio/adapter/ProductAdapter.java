/*
 * Backs a ListView-style widget with industry search results and one highlighted row.
 * selectedPosition starts at -1, which matches no row, so nothing is highlighted until
 * setSelectedPosition is called, and that call redraws the list. getView reuses the recycled row
 * but sets both text and background each time, so a reused row never keeps an earlier highlight.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ui.R;
import com.tornerio.bean.ProductIndustry;

import java.util.List;

/**
 * The industries found by the industry search, one "big > middle > small" row each; the row
 * picked is marked.
 */
public class ProductAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProductIndustry> industries;
    private int selectedPosition = -1;

    public ProductAdapter(Context context, List<ProductIndustry> industries) {
        this.context = context;
        this.industries = industries;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return industries.size();
    }

    @Override
    public Object getItem(int position) {
        return industries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_industry, parent, false);
        }
        ProductIndustry industry = industries.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.search_industry_name_tv);
        // Three names are joined: big A, middle B and small C give "A > B > C". A null name shows
        // as "null" through string concatenation.
        name.setText(industry.getBigIndustryName() + " > " + industry.getMidIndustryName() + " > " + industry.getSmallIndustryName());
        convertView.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.WHITE);
        return convertView;
    }
}
