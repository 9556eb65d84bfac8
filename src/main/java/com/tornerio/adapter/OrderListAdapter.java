/*
 * Backs the order management list, where each row shows an order's id, product image, buyer name
 * and time, plus up to three action buttons whose labels follow the order status. getView reuses
 * rows through a holder kept as the view tag. bindAction wires each button to post a Message
 * carrying the position, status and order id to the caller's Handler, which performs the action.
 * When orderType is 3, rows also show a refund state label. getExtras hands out the order fields
 * those actions need.
 */
package com.tornerio.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornerio.bean.OrderListResphone;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;
import com.farsunset.ichat.util.StringUtils;

import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Activity activity;
    private Handler handler;
    /**
     * Replaced by a new map on each getExtras call, so it only holds the last row asked for.
     */
    private Map<String, String> extras = null;
    private List<OrderListResphone.TypesBean.OrderListBean> orders;
    /**
     * Shared by all rows. getView reassigns it before each use, so its value only means something
     * within one getView call.
     */
    OrderListViewHolder holder = null;

    /**
     * Fixed at construction, so every row takes the same branch in getView. Only the value 3 shows
     * the refund label.
     */
    private int orderType = 0;
    private int mode = 0;

    public OrderListAdapter(Activity activity, List<OrderListResphone.TypesBean.OrderListBean> list, int orderType,Handler handler){
        this.activity = activity;
        this.orderType = orderType;
        this.handler = handler;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //判断传过来的list集合是否为null，不为null，就将传过来的值封装到orders中
        if (list != null){
            // When list is null, orders stays null and getCount reports 0.
            orders = list;
        }

    }

    /**
     * 获取指定位置的订单
     */
    public OrderListResphone.TypesBean.OrderListBean getOrder(int id){
        // Returns null for an empty list. Otherwise id must be a valid index.
        return orders.size()>0? orders.get(id):null;
    }


    /**
     * 返回集合的数量     */
    @Override
    public int getCount() {
        return orders!=null?orders.size():0;
    }


    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null){
            convertView = inflater.inflate(R.layout.order_management_main_layout_item, null);
            holder = new OrderListViewHolder();
            //获取控件
            holder.orderNumberText = (TextView) convertView.findViewById(R.id.product_ordernumder);
            holder.productImage = (SoleImageView) convertView.findViewById(R.id.product_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.sh_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.product_time);
            holder.resultText = (TextView) convertView.findViewById(R.id.order_management_main_layout_result);
            convertView.setTag(holder);
        }else{
            holder = (OrderListViewHolder) convertView.getTag();
        }

        OrderListResphone.TypesBean.OrderListBean orderListBean = getOrder(position);
        // A null order leaves the row's views as they were.
        if (orderListBean!=null){
            //绑定数据
            holder.productImage.setImageUrl(orderListBean.getProductImages());
            holder.orderNumberText.setText(orderListBean.getOrderId());
            holder.nameText.setText(orderListBean.getUserName());
            holder.timeText.setText(orderListBean.getOrderTime());
            if (orderType == 3){
                // Visibility is set only in this branch, so for other order types resultText keeps
                // what the layout gives it. Clearing the text first stops a recycled row from
                // showing another order's label.
                holder.resultText.setVisibility(View.VISIBLE);
                holder.resultText.setText("");
                if (StringUtils.isNotEmpty(orderListBean.getOrderStatus())){
                    // Only statuses 7, 4 and -1 set a label. Any other status leaves resultText
                    // empty.
                    if (orderListBean.getOrderStatus() == 7){
                        holder.resultText.setText("发起退款");
                    }else if (orderListBean.getOrderStatus() == 4){
                        holder.resultText.setText("退款中");
                    }else if (orderListBean.getOrderStatus() == -1){
                        holder.resultText.setText("不同意退款");
                    }
                }
            }
            // The row's actions by its state go to the screen's handler: 30001 acts on the order
            // as its state (arg2) says, 30005 asks a refund, 30006 picks how to pay, 30012 shows
            // its delivery.
            if (handler != null) {
                int status = orderListBean.getOrderStatus();
                // Example: status 2 gives 确认收货 (30001), 申请退款 (30005) and 查看物流 (30012). Status 0
                // gives 关闭订单 and 付款 (30006) and hides the third button. Status 1 gives 提醒发货 alone,
                // and any other status gives 删除订单 alone.
                bindAction(convertView, R.id.order_action_1, status == 0 ? "关闭订单" : status == 1 ? "提醒发货" : status == 2 ? "确认收货" : "删除订单", 30001, position, orderListBean);
                bindAction(convertView, R.id.order_action_2, status == 0 ? "付款" : status == 2 ? "申请退款" : null, status == 0 ? 30006 : 30005, position, orderListBean);
                bindAction(convertView, R.id.order_action_3, status == 2 ? "查看物流" : null, 30012, position, orderListBean);
            }
        }
        return convertView;

    }

    private void bindAction(View row, int id, String text, final int what, final int position, final OrderListResphone.TypesBean.OrderListBean order) {
        TextView button = (TextView) row.findViewById(id);
        // A null label hides the button with GONE. The listener is set either way and replaces any
        // listener left from the row's earlier use.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arg1 is the row position, arg2 is the status read at click time and obj is the
                // order id. sendToTarget delivers the message on the handler's thread.
                handler.obtainMessage(what, position, order.getOrderStatus(), order.getOrderId()).sendToTarget();
            }
        });
    }

    /** The fields of the row's order that its actions send: OrderId, OrderUserCustomerId, PriceAll. */
    public Map<String, String> getExtras(int position) {
        // position must name an existing order, since every put dereferences getOrder(position).
        extras = new java.util.HashMap<String, String>();
        extras.put("OrderId", getOrder(position).getOrderId());
        extras.put("OrderUserCustomerId", getOrder(position).OrderUserCustomerId);
        extras.put("PriceAll", getOrder(position).PriceAll);
        return extras;
    }

    class OrderListViewHolder{
        private TextView orderNumberText;
        private SoleImageView productImage;
        private TextView nameText;
        private TextView timeText;
        private TextView resultText;
    }
}
