/*
 * Feeds a list view with one row per item of an order, showing the product image, trimmed name,
 * price, spec and quantity. getView inflates the row layout only when no view is recycled, and
 * caches the child views in an OrderDetailViewHolder kept as the view's tag. It then fills those
 * views from the item at the position. A null list gives zero rows.
 */
package com.tornerio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornerio.image.ImageHelper;
import com.tornerio.bean.OrderDetailResponse;
import com.tornerio.utils.CommonUtils;
import com.example.ui.R;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * May be null. getCount then reports 0 and getDetail returns null, so no row is ever
     * requested.
     */
    private List<OrderDetailResponse.TypesBean.OrderInfoBean.OrderDetailsBean> details;

    public OrderDetailAdapter(Activity activity, List<OrderDetailResponse.TypesBean.OrderInfoBean.OrderDetailsBean> details) {
        this.activity = activity;
        this.details = details;
    }

    public OrderDetailResponse.TypesBean.OrderInfoBean.OrderDetailsBean getDetail(int position) {
        return details!=null?details.get(position):null;
    }

    @Override
    public int getCount() {
        return details!=null?details.size():0;
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an id moves to another item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        OrderDetailViewHolder viewHolder;

        if(convertView == null) {
            // Inflated without a parent and only for a fresh row. A recycled view reuses the
            // holder stored in its tag.
            convertView = LayoutInflater.from(activity).inflate(R.layout.order_management_main_layout_secitem, null);
            viewHolder = new OrderDetailViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.order_management_main_layout_secitem_img);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.order_management_main_layout_secitem_title);
            viewHolder.propertyText = (TextView) convertView.findViewById(R.id.order_management_main_layout_secitem_property);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.order_management_main_layout_secitem_price);
            viewHolder.quantityText = (TextView) convertView.findViewById(R.id.order_management_main_layout_secitem_quantity);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (OrderDetailViewHolder) convertView.getTag();
        }

        OrderDetailResponse.TypesBean.OrderInfoBean.OrderDetailsBean indetail = getDetail(position);

        ImageHelper.displayImage(indetail.getProductImage(), viewHolder.imageView);
        viewHolder.titleText.setText(indetail.getProductName().trim());
        viewHolder.priceText.setText("￥" + indetail.getPrice());
        // The empty-string test comes first and cannot throw on null. Null or "" both show the
        // spec as 无, and any other value is appended after 规格 : .
        if("".equals(indetail.getProductSpec()) || indetail.getProductSpec() == null) {
            viewHolder.propertyText.setText("规格 : 无");
        } else {
            viewHolder.propertyText.setText("规格 : " + indetail.getProductSpec());
        }
        // A quantity of 3 shows as x3. The price is shown after ￥ as getPrice() renders it.
        viewHolder.quantityText.setText("x" + indetail.getNum());


        return convertView;
    }

    class OrderDetailViewHolder{
        /**图片*/
        private ImageView imageView;
        /**标题*/
        private TextView titleText;
        /**属性*/
        private TextView propertyText;
        /**价格*/
        private TextView priceText;
        /**数量*/
        private TextView quantityText;
    }

}
