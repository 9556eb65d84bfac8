/*
 * Lists the signed-in customer's orders page by page and runs actions on them. Most requests and
 * screen changes pass through the handler: message 30000 loads the current pageIndex, 30001 stores
 * the order id, list position and action type it carries and opens a dialog, 30002 sends the
 * request that matches the stored actionType, and 30005, 30006 and 30012 open the refund,
 * payment-mode and delivery screens. ApiClient callbacks edit the static orderList in place and
 * notify orderAdapter. onActivityResult depends on orderFields and payOrderId, which earlier
 * messages captured.
 */
package com.tornerio.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.OrderListAdapter;
import com.tornerio.bean.OrderListResphone;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.dialog.OrderCloseDialog;
import com.tornerio.service.AppService;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.PullDownView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.payment.alipay.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderManagentAllOrderActivity extends CommonBaseActivity implements PullDownView.OnPullDownListener {

    private Activity activity;
    private AppService dataService;
    private MChatApplication app;
    private LoadingDialog2 loadingDialog;
    private int pageIndex = 1;
    private PullDownView pullDownView;
    private ListView listView;
    private List<OrderListResphone.TypesBean.OrderListBean> orderItems;
    /**
     * Static, so every instance of this screen shares it. onCreate replaces it with a new list and
     * loadOrders fills it. The adapter built for page 1 is backed by this same list object, so a
     * removal here shows after notifyDataSetChanged.
     */
    static List<OrderListResphone.TypesBean.OrderListBean> orderList;
    private TextView emptyTextView;
    private LinearLayout emptyLayout;
    private int lastIndex = -100;
    private LoadingDialog2 waitingDialog;
    /**
     * Stays -100 until a 30001 message stores its arg2 here; the later 30002 message reads it to
     * choose which request to send.
     */
    private int actionType = -100;
    private String orderId;
    private OrderCloseDialog actionDialog;
    private int orderPosition;
    /**
     * Position of the order being paid. A 30006 message sets it, and a 30007 success uses it to
     * drop that row.
     */
    private int payPosition = -100;
    private String payOrderId;
    /**
     * Extras of the row at orderPosition, taken from orderAdapter.getExtras by the 30001 and 30005
     * messages. The remind, refund and total-price paths read OrderUserCustomerId, OrderId and
     * PriceAll from it.
     */
    private Map<String, String> orderFields = null;// 订单字段
    private OrderListAdapter orderAdapter;
    /**
     * Copied from payOrderId before the Alipay call. After a successful payment every "-" becomes
     * ",", so "12-15" is submitted as "12,15".
     */
    private String orderIds = "";// 需要支付的所有订单id


    //===================微信支付====================
    private IWXAPI wxApi;

    /**
     * Built while the activity is constructed on the main thread, so messages posted from onCreate
     * or onMore run after the current callback returns and may touch views directly.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 30000:
                    // Each page asks for ten rows (PageSize=10). loadOrders and onMore compare the
                    // returned size with ten to decide whether more pages exist.
                    AppLogger.info("Draco", "请求获取==已发货===" + ApiUrls.ORDER_LIST_URL + "Page=" + pageIndex + "&PageSize=10&UserCustomerId=" + UserSession.getInstance().userCustomerId);
                    loadOrders(ApiUrls.ORDER_LIST_URL + "Page=" + pageIndex + "&PageSize=10&UserCustomerId=" + UserSession.getInstance().userCustomerId);//查询订单列表
                    break;
                case 30001:
                    // arg1 is the list position and arg2 the action type. Both are kept in fields
                    // because the follow-up 30002 message and deleteOrder read them later.
                    orderId = (String) msg.obj;
                    orderPosition = msg.arg1;
                    actionType = msg.arg2;
                    orderFields = orderAdapter.getExtras(orderPosition);
                    switch (actionType) {
                        case 0:
                            actionDialog = new OrderCloseDialog(activity, 1, handler, "");
                            actionDialog.setCanceledOnTouchOutside(true);
                            actionDialog.setCancelable(true);
                            actionDialog.show();
                            break;
                        case 1:
                            // Action 1 sends the request at once without a dialog;
                            // requestOrderAction handles the reply.
                            requestOrderAction(ApiUrls.ORDER_REMIND_URL + "UserCustomerId=" + UserSession.getInstance().userCustomerId + "&saleUserId=" + orderFields.get("OrderUserCustomerId") + "&OrderID="+orderFields.get("OrderId")+"&UserKey="+MChatApplication.getInstance().UserKey);
                            // The logged URL leaves out the UserKey parameter that the sent URL
                            // carries.
                            AppLogger.info("msg", ">>>>>>>tixing==="+ApiUrls.ORDER_REMIND_URL + "UserCustomerId=" + UserSession.getInstance().userCustomerId + "&saleUserId=" + orderFields.get("OrderUserCustomerId") + "&OrderID="+orderFields.get("OrderId"));
                            break;
                        case 2:
                            // Action 2 passes the order's PriceAll value to the dialog; if the key
                            // is missing, the dialog receives null.
                            String price_all = orderFields.get("PriceAll");
                            actionDialog = new OrderCloseDialog(activity, 3, handler, price_all);
                            actionDialog.setCanceledOnTouchOutside(true);
                            actionDialog.setCancelable(true);
                            actionDialog.show();
                            break;
                        // Action type 11001 only closes the waiting dialog and shows the timeout
                        // toast, the same as the top-level 11001 message.
                        case 11001:
                            if (waitingDialog != null && waitingDialog.isShowing())
                                waitingDialog.dismiss();
                            Toast.makeText(OrderManagentAllOrderActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            // Any other action type opens the dialog with mode 0.
                            actionDialog = new OrderCloseDialog(activity, 0, handler, "");
                            actionDialog.setCanceledOnTouchOutside(true);
                            actionDialog.setCancelable(true);
                            actionDialog.show();
                            break;
                    }
                    break;
                case 30002:
                    // Sends the request chosen by the action type the last 30001 message stored.
                    // Types 0 and 2 post a status change with opType -1 and 3, type 1 sends
                    // nothing, and any other value deletes orderId.
                    switch (actionType) {
                        case 0:
                            updateOrderStatus(ApiUrls.ORDER_STATUS_URL + "OrderID=" + orderId + "&opType=-1&UserCustomerId=" + UserSession.getInstance().userCustomerId + "&UserKey=" + MChatApplication.getInstance().UserKey);
                            break;
                        case 1:
                            break;
                        case 2:
                            updateOrderStatus(ApiUrls.ORDER_STATUS_URL + "OrderID=" + orderId + "&opType=3&UserCustomerId=" + UserSession.getInstance().userCustomerId + "&UserKey=" + MChatApplication.getInstance().UserKey);
                            break;
                        default:
                            deleteOrder(ApiUrls.ORDER_DELETE_URL + "OrderID=" + orderId + "&UserCustomerId=" + UserSession.getInstance().userCustomerId + "&UserKey=" + MChatApplication.getInstance().UserKey);
                            break;
                    }
                    break;
                case 30005://退款
                    // Only arg1 is read here. orderFields is captured now because onActivityResult
                    // builds the refund URL from it when a 3333 result comes back.
                    orderPosition = msg.arg1;
                    orderFields = orderAdapter.getExtras(orderPosition);
                    Intent refundIntent = new Intent(OrderManagentAllOrderActivity.this,OrderManagementRefundActivity.class);
                    startActivityForResult(refundIntent, 2222);
                    break;
                case 30012:
                    //查看物流
                    String ddId = (String) msg.obj;
                    Intent intent1 = new Intent(OrderManagentAllOrderActivity.this, DeliveryDetailsActivity.class);
                    intent1.putExtra("delivery_orderId", ddId);
                    startActivity(intent1);
                    break;
                case 30006:
                    // payOrderId and payPosition are kept for onActivityResult and the later 30007
                    // result; onActivityResult reads the chosen mode from a 6666 result.
                    payOrderId = (String) msg.obj;
                    payPosition = msg.arg1;
                    AppLogger.info("Draco", "返回付款orderid======" + payOrderId);
                    Intent intent2 = new Intent(OrderManagentAllOrderActivity.this, Order_PayMent_Mode_Activity.class);
                    startActivityForResult(intent2, 7777);
                    break;

                case 2000://微信支付
                    // msg.obj must be a prepared PayReq. The app is registered before the request
                    // is sent, and the waiting dialog opened for the WeChat choice is closed
                    // afterwards.
                    PayReq req = (PayReq) msg.obj;
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    wxApi.sendReq(req);
                    if (waitingDialog != null && waitingDialog.isShowing())
                        waitingDialog.dismiss();
                    break;
                case 11001:
                    if (waitingDialog != null && waitingDialog.isShowing())
                        waitingDialog.dismiss();
                    Toast.makeText(OrderManagentAllOrderActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
                    break;
                case 2001:
                    if (waitingDialog != null && waitingDialog.isShowing())
                        waitingDialog.dismiss();
                    break;
                case 30007:
                    // msg.obj is the raw result string; PayResult parses it to give the status
                    // code tested below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    AppLogger.info("Draco", "支付状态=========" + payResult.getResult());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功 删除 重新获取订单
                        Toast.makeText(OrderManagentAllOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Removes the paid order at the position 30006 saved, and switches to the
                        // empty layout if that was the last row.
                        orderList.remove(payPosition);
                        orderAdapter.notifyDataSetChanged();
                        if (orderList != null && orderList.size() == 0) {
                            pullDownView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                        if(orderIds.contains("-")){
                            orderIds = orderIds.replace("-",",");
                        }
                        // Reports orderIds to the paid-orders endpoint. The reply is ignored; only
                        // a failure shows a toast.
                        submitPaidOrders(ApiUrls.PAID_ORDERS_URL + "UserCustomerId=" + UserSession.getInstance().userCustomerId + "&OrderLists="+orderIds+"&UserKey=" + MChatApplication.getInstance().UserKey);//提交已支付的订单id

                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderManagentAllOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就判断为支付失败
                            Toast.makeText(OrderManagentAllOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Must run after activity is assigned in onCreate, because waitingDialog is built from it. It
     * must also run before the first load, because loadOrders uses listView, pullDownView and the
     * empty views found here.
     */
    private void initViews() {
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView titleName = (TextView) findViewById(R.id.back_name);
        titleName.setText("全部订单");

        waitingDialog = new LoadingDialog2(activity);
        emptyTextView = (TextView) findViewById(R.id.order_management_main_all_null);
        emptyLayout = (LinearLayout) findViewById(R.id.order_management_main_all_null_layout);
        pullDownView = (PullDownView) this.findViewById(R.id.order_management_main_all_pulldownview);// 下拉list
        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        // Only the text is hidden at start; loadOrders shows it together with emptyLayout when the
        // first page is empty.
        emptyTextView.setVisibility(View.GONE);
    }

    private void resetState() {

    }

    //首次查询
    private void loadOrders(String string) {
        // Loads page pageIndex. An empty first page shows the empty views and stops, while an
        // empty later page adds nothing and ends paging. A non-empty first page clears orderList
        // and binds a new adapter over it; later pages append to the same list. A page of ten or
        // more rows enables loading more; a shorter page reports no more data.
        ApiClient.getInstance().getRequest(string, new TypedCallback<OrderListResphone>() {
            @Override
            public void onSuccess(OrderListResphone result) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // A null reply, or one without types, leaves the list as it was; only the loading
                // dialog is closed.
                if (result == null || result.getTypes() == null) {
                    return;
                }
                orderItems = result.getTypes().getOrderList();
                if (orderItems == null) {
                    orderItems = new ArrayList<OrderListResphone.TypesBean.OrderListBean>();
                }
                // orderItems cannot be null here after the replacement above, so only the size
                // decides this branch.
                if (orderItems == null || orderItems.size() <= 0) {
                    if (pageIndex == 1) {
                        pullDownView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    if (pageIndex == 1) {
                        if (orderList != null) {
                            orderList.clear();
                        }
                    }
                }
                pullDownView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // orderList must already exist; onCreate creates it before posting the first 30000
                // message.
                orderList.addAll(orderItems);
                if (pageIndex == 1) {
                    orderAdapter = new OrderListAdapter(activity, orderList, 2, handler);
                    listView.setAdapter(orderAdapter);
                }
                orderAdapter.notifyDataSetChanged();
                AppLogger.info("Draco", "pagelist=====" + orderItems.size());
                // For example, 10 rows on page 2 allow another load, while 7 rows end paging.
                if (orderItems != null && orderItems.size() != 0 && orderItems.size() >= 10) {
                    pullDownView.enableLoadMore(true, 1);
                } else {
                    pullDownView.notifyNoMoreData();
                }
            }

            @Override
            public void onError() {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // After a later page fails, pageIndex rolls back so the next onMore asks for the
                // same page again; a failed first page keeps pageIndex at 1. For example, if
                // onMore set it to 3 and the request fails, it returns to 2, and the next onMore
                // raises it to 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                    pullDownView.notifyLoadComplete();
                }
                Toast.makeText(OrderManagentAllOrderActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 删除
     */
    private void deleteOrder(String string) {
        // The server replies with a plain string. "1" closes actionDialog and removes the row at
        // orderPosition, "0" shows a failure toast, and any other reply changes nothing.
        ApiClient.getInstance().getRequest(string, new TypedCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if ("0".equals(result)) {
                    Toast.makeText(OrderManagentAllOrderActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(result)) {
                    Toast.makeText(OrderManagentAllOrderActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    actionDialog.dismiss();
                    if (orderList != null && orderList.size() > 0) {
                        orderList.remove(orderPosition);
                        orderAdapter.notifyDataSetChanged();
                    }

                    // When a removal leaves no rows, the list is hidden and the empty layout
                    // shown, as for an empty first page.
                    if (orderList != null && orderList.size() == 0) {
                        pullDownView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError() {
                Toast.makeText(OrderManagentAllOrderActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 改变订单状态
     */
    private void updateOrderStatus(String string) {
        // A successful reply is not read and the shown list is not changed; only a failed request
        // shows the timeout toast.
        ApiClient.getInstance().getRequest(string, new TypedCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError() {
                Toast.makeText(OrderManagentAllOrderActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 提交支付成功的订单id
     */
    private void submitPaidOrders(String string) {
        ApiClient.getInstance().getRequest(string, new TypedCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError() {
                Toast.makeText(OrderManagentAllOrderActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发送提醒， 退款申请
     */
    private void requestOrderAction(String string) {
        ApiClient.getInstance().getRequest(string, new TypedCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed as JSON: ReturnCode is stored under cid, Message under msg
                // and Content under content. Text that does not parse shows the timeout toast and
                // stops here.
                Map fields = new HashMap();
                try {
                    JSONObject data = new JSONObject(result);
                    String content = data.optString("ReturnCode");
                    String msgStr = data.optString("Message");
                    String contentJson = data.optString("Content");
                    fields.put("cid", content);
                    fields.put("msg", msgStr);
                    fields.put("content", contentJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(OrderManagentAllOrderActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The request is identified by its URL text. For tipsTransfer URLs, a content of
                // "1" opens the dialog with mode 2, and anything else shows the server's message.
                if (string.contains("tipsTransfer")) {
                    //发送通知
                    if (fields != null) {
                        if ("1".equals(fields.get("content"))) {
                            actionDialog = new OrderCloseDialog(OrderManagentAllOrderActivity.this, 2, handler, "");
                            actionDialog.setCanceledOnTouchOutside(true);
                            actionDialog.setCancelable(true);
                            actionDialog.show();
                        } else {
                            Toast.makeText(OrderManagentAllOrderActivity.this, (String) fields.get("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (string.contains("applyTuiKuan")) {

                }
            }

            @Override
            public void onError() {

            }
        });
    }


    public void onRefresh() {
    }

    @Override
    public void onMoveUp() {
    }

    @Override
    public void onMoveDown() {
    }

    @Override
    public void onMore() {
        // Uses the same test as the end of loadOrders: pageIndex advances and 30000 is posted only
        // when the last page held ten or more rows; otherwise no more data is reported. For
        // example, 10 rows on page 1 make it request page 2.
        if (orderItems != null && orderItems.size() != 0 && orderItems.size() >= 10) {
            pageIndex++;
            handler.sendEmptyMessage(30000);
        } else {
            pullDownView.notifyNoMoreData();
        }
    }

    public void playAliPay(String payInfo) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode, so the 7777 and 2222 request codes are never
        // checked here.
        switch (resultCode) {
            //支付方式
            case 6666:
                // pay_mode "1" copies payOrderId into orderIds and passes it to playAliPay. "2"
                // shows the waiting dialog, which a later 2000, 2001 or 11001 message closes. The
                // extra must be present, since equals is called on it.
                String pay_mode = data.getStringExtra("pay_mode");
                if (pay_mode.equals("1")) {//支付宝
                    AppLogger.info("Draco", "调用支付宝支付=====");
                    orderIds = payOrderId;
                    playAliPay(payOrderId);
                } else if (pay_mode.equals("2")) {//微信

                    waitingDialog.show();
                    resetState();
                }
                break;
            case 3333:
                // The refund reason is URL-encoded before going into the query. The order ids come
                // from the orderFields that the 30005 message captured.
                String refundText = Uri.encode(data.getExtras().getString("refundText"));
                requestOrderAction(ApiUrls.ORDER_REFUND_URL + "UserCustomerId=" + UserSession.getInstance().userCustomerId + "&saleUserId=" + orderFields.get("OrderUserCustomerId") + "&OrderID="+orderFields.get("OrderId")+"&LiYou="+refundText+"&UserKey="+MChatApplication.getInstance().UserKey);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_management_main_all_activity_layout);
        app = MChatApplication.getInstance();
        activity = this;
        // wxApi is created with a null app id; the id is registered later, in the 2000 message,
        // just before a request is sent.
        wxApi = WXAPIFactory.createWXAPI(activity, null);

        loadingDialog = new LoadingDialog2(this);
        orderList = new ArrayList<OrderListResphone.TypesBean.OrderListBean>();
        dataService = AppService.getInstance();
        pageIndex = 1;
        orderItems = new ArrayList<OrderListResphone.TypesBean.OrderListBean>();
        // orderList is created before the first 30000 message is posted, because loadOrders
        // appends to it.
        orderList = new ArrayList<OrderListResphone.TypesBean.OrderListBean>();
        initViews();
        // This message runs after onCreate returns, so the loading dialog shown next is already
        // visible when loadOrders closes it.
        handler.sendEmptyMessage(30000);
        loadingDialog.show();
    }

}
