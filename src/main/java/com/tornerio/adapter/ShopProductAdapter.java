package com.tornerio.adapter;

import android.content.Context;

import com.example.ui.R;
import com.tornerio.bean.IndustryProductBean;
import com.tornerio.view.SoleImageView;

import java.util.List;

/**
 * The industry mall's product grid: each cell shows the product's picture, name and price. The
 * flag says whether the price is shown.
 */
public class ShopProductAdapter<T extends IndustryProductBean.TypesBean.DatalistBean> extends BaseListAdapter<T> {
    private final boolean showPrice;

    public ShopProductAdapter(Context context, List<T> products, boolean showPrice) {
        super(context, R.layout.item_shop_product, products);
        this.showPrice = showPrice;
    }

    @Override
    protected void convert(ViewHolder helper, int position, T item) {
        ((SoleImageView) helper.getView(R.id.iv_shop_product)).setImageUrl(item.getProductImage());
        helper.setText(R.id.tv_shop_product_name, item.getProductName());
        helper.setText(R.id.tv_shop_product_price, showPrice ? "¥" + item.getPrice() : "");
    }
}
