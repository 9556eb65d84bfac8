/*
 * Binds shop templates through BaseListAdapter and marks the one whose id matches
 * selectedTemplateId. setSelectedTemplateId only stores the id, so the marks change when rows are
 * bound again, for example after refresh.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.ui.R;
import com.tornerio.bean.ShopRenovation;
import com.tornerio.view.SoleImageView;

import java.util.List;

/**
 * The micro-shop's templates: picture and name, the one in use marked. A tap sends message 110
 * with the template's position to the screen's handler.
 */
public class TemplateAdapter extends BaseListAdapter<ShopRenovation.TypesEntity.TemplatesEntity> {
    private final Handler handler;
    private String selectedTemplateId;

    public TemplateAdapter(Context context, List<ShopRenovation.TypesEntity.TemplatesEntity> templates, Handler handler, String selectedTemplateId) {
        super(context, R.layout.item_shop_renovation, templates);
        this.handler = handler;
        this.selectedTemplateId = selectedTemplateId;
    }

    public void setSelectedTemplateId(String selectedTemplateId) {
        this.selectedTemplateId = selectedTemplateId;
    }

    @Override
    protected void convert(ViewHolder helper, final int position, ShopRenovation.TypesEntity.TemplatesEntity item) {
        ((SoleImageView) helper.getView(R.id.iv_template)).setImageUrl(item.getTemplateImg());
        helper.setText(R.id.tv_template_name, item.getTemplateName());
        // The id is compared as text: an id of 7 matches the string "7", and a null
        // selectedTemplateId matches no row.
        helper.setVisibility(R.id.tv_template_used, String.valueOf(item.getTemplateID()).equals(selectedTemplateId) ? View.VISIBLE : View.GONE);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position goes in obj as a boxed Integer with what 110, and arg1 stays 0.
                Message.obtain(handler, 110, position).sendToTarget();
            }
        });
    }
}
