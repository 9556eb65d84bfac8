package com.tornerio.adapter;

import android.content.Context;
import android.view.View;

import com.example.ui.R;
import com.tornerio.bean.SkyeyeProductIndusty;

import java.util.List;

/**
 * The industry list of the industry pick: each row shows the industry's name, marked when it is
 * the one picked before; a row tap goes to the screen's listener with the row's position as tag.
 */
public class SkyEyeIndustryAdapter extends BaseListAdapter<SkyeyeProductIndusty.TypesEntity.IndustryEntity> {
    private final View.OnClickListener listener;

    public SkyEyeIndustryAdapter(Context context, int layoutId, List<SkyeyeProductIndusty.TypesEntity.IndustryEntity> data,
                                 View.OnClickListener listener) {
        super(context, layoutId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, int position, SkyeyeProductIndusty.TypesEntity.IndustryEntity item) {
        holder.setText(R.id.tv_industry_name, item.getIndustryName());
        holder.setVisibility(R.id.iv_industry_selected, item.isSelected() ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.ll_industry_item, listener, position);
    }
}
