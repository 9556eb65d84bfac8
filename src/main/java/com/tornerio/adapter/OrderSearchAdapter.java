/*
 * Shows order search results, one row per order, with its id, product image, buyer name, time and
 * a status label. getView reuses rows through a holder stored as the view tag and binds the order
 * at the position. It logs the order's status and maps the numeric status to a fixed label. The
 * row layout and view ids are the same ones OrderListAdapter uses.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornerio.bean.OrderSearchListResphone;
import com.tornerio.utils.AppLogger;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;

import java.util.List;

public class OrderSearchAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must not be null, because getCount and getOrder use it without a check.
     */
    private List<OrderSearchListResphone.TypesEntity.OrderListEntity> orders;

    public OrderSearchAdapter(Context context,List<OrderSearchListResphone.TypesEntity.OrderListEntity> orders){
        this.context = context;
        this.orders = orders;
        // Built once from the context and reused for every new row.
        inflater = LayoutInflater.from(context);
    }

    /**
     * 拿到传过来的实体类
     */
    public OrderSearchListResphone.TypesEntity.OrderListEntity getOrder(int position){
        return orders.get(position);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderSearchViewHolder holder;
        if (convertView == null){
            // Inflated with no parent, and only when there is no view to recycle.
            convertView = inflater.inflate(R.layout.order_management_main_layout_item,null);
            holder = new OrderSearchViewHolder();
            holder.orderNumberText = (TextView) convertView.findViewById(R.id.product_ordernumder);
            holder.productImage = (SoleImageView) convertView.findViewById(R.id.product_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.sh_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.product_time);
            holder.resultText = (TextView) convertView.findViewById(R.id.order_management_main_layout_result);
            convertView.setTag(holder);
        }else {

            holder = (OrderSearchViewHolder)convertView.getTag();
        }
        OrderSearchListResphone.TypesEntity.OrderListEntity orderListEntity = getOrder(position);

        holder.orderNumberText.setText(orderListEntity.getOrderId());
        //绑定图片数据
        holder.productImage.setImageUrl(orderListEntity.getProductImages());
        holder.nameText.setText(orderListEntity.getUserName());
        holder.timeText.setText(orderListEntity.getOrderTime());

        // Logs each bound row's status under the tag msg, so scrolling logs once for each row
        // shown.
        AppLogger.info("msg",">>>>>>>>>status=="+orderListEntity.getOrderStatus());

        // Made visible on every bind, since every status, known or not, writes this view.
        holder.resultText.setVisibility(View.VISIBLE);
        //判断订单状态，不同的状态设置对应的文字
        if(orderListEntity.getOrderStatus() == -1){
            holder.resultText.setText("已关闭");

            }else if (orderListEntity.getOrderStatus() == 3){
            holder.resultText.setText("已完成");
            }
        else if (orderListEntity.getOrderStatus() == 1){
            holder.resultText.setText("待发货");
            }
        else if (orderListEntity.getOrderStatus() == 0){
            holder.resultText.setText("待付款");
            }
        else if (orderListEntity.getOrderStatus() == 2){
            holder.resultText.setText("已发货");
            }
        else if (orderListEntity.getOrderStatus() == 4){
            holder.resultText.setText("退款中");
            }
        else if (orderListEntity.getOrderStatus() == 5){
            holder.resultText.setText("维权中");
            }
        else if (orderListEntity.getOrderStatus() == 7){
            holder.resultText.setText("申请退款");
            }
        else {
            holder.resultText.setText("");
            }


        return convertView;
    }

    class OrderSearchViewHolder{
        private TextView orderNumberText;
        private SoleImageView productImage;
        private TextView nameText;
        private TextView timeText;
        private TextView resultText;
    }
}
