/*
 * Shows the current customer's orders that still await payment (status=0) in a pull-down list, and
 * lets the user close or pay one; when the list is empty, tapping the empty view opens a share
 * dialog for the shop. loadOrders fetches the list and builds an OrderListAdapter around it and
 * the shared handler; row actions then arrive at the handler as messages. A close runs as 30001
 * (remember order id and row, show OrderCloseDialog) and then 30002 (send the close request), so
 * the fields written by the first are read by the second. A payment runs from 30006 through
 * onActivityResult to 30007, which removes the paid row and sets the refreshFlag of the sibling
 * order fragments to 1.
 */
package com.tornerio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.tornerio.adapter.OrderListAdapter;
import com.tornerio.bean.OrderListResphone;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.dialog.OrderCloseDialog;
import com.tornerio.ui.fragment.OrderFragment;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.PullDownView;
import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;
import com.payment.alipay.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理----待付款订单
 */
public class OrderManagementPaymentFragment extends OrderFragment implements PullDownView.OnPullDownListener {

    /**
     * onResume reloads the list only while this is 0; onCreate sets it back to 1.
     */
    public static int refreshFlag = 1;
    protected boolean firstLoad=false;
    /**
     * Hidden and replaced by the empty layout whenever a load returns no orders, a load fails, or
     * the last row is closed or paid.
     */
    private PullDownView pullDownView;
    private ListView listView;
    private LinearLayout emptyLayout;
    private TextView emptyTipView;
    /**
     * 定义当前页码
     */
    private int pageNumber = 1;
    /**
     * 保存所有订单的集合
     */
    private List<OrderListResphone.TypesBean.OrderListBean> cachedOrderList;
    /**
     * 保存所有订单的集合
     */
    private List<OrderListResphone.TypesBean.OrderListBean> orderList;
    /**
     * Created anew on each 30001 message and dismissed on 30002 or when the close request answers.
     */
    private OrderCloseDialog orderDialog;
    /**
     * orderList的适配器
     */
    private OrderListAdapter orderAdapter;
    /**
     * Order id from msg.obj of the last 30001 message; the 30002 branch puts it into the close
     * URL.
     */
    private String orderId;
    /**
     * Row index from msg.arg1 of the 30001 message; closeOrder removes this index from orderList
     * after a successful close.
     */
    private int clickedPosition;
    private LoadingDialog2 loadingDialog;
    private IWXAPI wxApi;
    /**
     * Order id from the last 30006 message; onActivityResult hands it to the Alipay path and
     * copies it into selectedOrderIds.
     */
    private String payOrderId;
    private int defaultPosition = -100;
    /**
     * Stays -100 until a 30006 message sets it; the 9000 branch of 30007 removes this index from
     * orderList.
     */
    private int payPosition = -100;

    /**
     * Holds the ids reported as paid; dashes are turned into commas before the value is sent as
     * OrderLists, so "12-34" is sent as "12,34".
     */
    private String selectedOrderIds = "";

    public static OrderManagementPaymentFragment newInstance() {
        return new OrderManagementPaymentFragment();
    }

    private MChatApplication chatApplication;
    private Activity activity;

    /**
     * Badge set by the host; each successful load writes the pending count into it, or "0" when
     * the list is null or empty.
     */
    private TextView countView;

    public void setCountView(TextView countView) {
        this.countView = countView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity and the application context are kept for later use; the cast fails with
        // ClassCastException if the application is not an MChatApplication.
        this.activity = activity;
        chatApplication = (MChatApplication) activity
                .getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets paging and the reload flag each time the fragment is created, and creates empty
        // lists so setUserVisibleHint sees size 0 and starts a load; before onCreate orderList is
        // null and that hint does nothing.
        firstLoad=true;
        pageNumber =1;
        refreshFlag = 1;
        loadingDialog = new LoadingDialog2(getActivity());
        orderList = new ArrayList<OrderListResphone.TypesBean.OrderListBean>();
        cachedOrderList = new ArrayList<OrderListResphone.TypesBean.OrderListBean>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.order_management_main_all, container, false);
        emptyTipView = (TextView) currentView.findViewById(R.id.no_orderlist_top);
        emptyLayout = (LinearLayout) currentView.findViewById(R.id.order_management_main_all_null_layout);
        // The empty view starts hidden; only the load callbacks, closeOrder and the 30007 branch
        // decide whether it shows.
        emptyLayout.setVisibility(View.GONE);

        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the share dialog without silent mode and without a preset platform, so the
                // user picks the target.
                showShareDialog(false, null, false);
            }
        });
        emptyTipView.setText("没有待付款订单");

        pullDownView = (PullDownView) currentView.findViewById(R.id.order_management_main_all_pulldownview);
        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        emptyTipView.setVisibility(View.GONE);
        // The first load starts without the loading dialog; setUserVisibleHint shows it only for
        // loads it triggers.
        loadOrders();
        return currentView;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode; 6666 carries a "pay_mode" extra: "1" takes the
        // Alipay path and "2" shows the loading dialog before resetPayState.
        switch (resultCode) {
            case 6666:
                String pay_mode = data.getStringExtra("pay_mode");
                if (pay_mode.equals("1")) {
                    AppLogger.info("PayDebug", "调用支付宝支付=====");
                    // Copied before startAlipay so the 30007 success branch can send this id with
                    // the paid-state update.
                    selectedOrderIds = payOrderId;
                    startAlipay(payOrderId);

                } else if (pay_mode.equals("2")) {

                    loadingDialog.show();
                    resetPayState();

                }
                break;

            default:
                break;
        }
        // The base class handles the result after the pay mode has been acted on.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 刷新下拉的布局
     */
    private void refreshPullDown() {
        // Each load returns the whole pending list, so the footer is set and the view is told
        // there is no more data and loading is complete.
        pullDownView.setFooterEnabled(true, 1);
        pullDownView.initHeader();
        pullDownView.notifyNoMoreData();
        pullDownView.notifyLoadComplete();
    }

    private void showShareDialog(boolean silent, String platform, boolean captureView) {
        // Built from the shop fields of UserSession: the title is the share text plus the store
        // name, and the shop URL is added to the body text.
        OnekeyShare oks = new OnekeyShare();
        String shop_name = UserSession.getInstance().storeName;

        String text = getString(R.string.wshop_share_text) + shop_name + " ";
        String url = UserSession.getInstance().shopUrl;
        String imageUrl = UserSession.getInstance().shopImageUrl;
        oks.setAddress("");
        oks.setTitle(text);
        oks.setTitleUrl(url);
        oks.setText(text + url);

        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.setComment(getActivity().getString(R.string.share));
        oks.setSite(getActivity().getString(R.string.app_name));
        oks.setSiteUrl("http://www.shop.example");
        oks.setVenueName(getResources().getString(R.string.app_name));

        // QQ and Sina Weibo are removed from the share choices when CommonUtils says so for this
        // device.
        if (CommonUtils.shouldHideQQ(getActivity())) {
            oks.addHiddenPlatform(QQ.NAME);

        }
        if (CommonUtils.shouldHideSinaWeibo(getActivity())) {
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }
        // Coordinates are set only when the session string is non-null and non-empty;
        // Float.parseFloat throws NumberFormatException on any other non-numeric text.
        if (UserSession.getInstance().latitude != null && UserSession.getInstance().latitude.length() > 0) {
            oks.setLatitude(Float.parseFloat(UserSession.getInstance().latitude));
        }
        if (UserSession.getInstance().longitude != null && UserSession.getInstance().longitude.length() > 0) {
            oks.setLongitude(Float.parseFloat(UserSession.getInstance().longitude));
        }
        oks.setSilent(silent);
        // A null platform leaves the dialog's platform list open; a non-null one targets that
        // platform directly.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();

        oks.show(getActivity());
    }

    /**
     * 加载要显示的订单信息
     */
    private void loadOrders() {
        AppLogger.info("msg", ">>>>>>>" + "urlid====" + UserSession.getInstance().urlId);
        // Asks for this customer's orders with status=0; no page number is sent, so a single
        // request returns the full list.
        String urlMethod = ApiUrls.orderListUrl + "&uid=" + UserSession.getInstance().customerId + "&status=0";
        ApiClient.getInstance().getRequest(urlMethod, new TypedCallback<OrderListResphone>() {
            @Override
            public void onSuccess(OrderListResphone response) {
                // Dismisses only a dialog that is showing while the activity still exists and is
                // not finishing, the same test used throughout before dismissing loadingDialog.
                if (loadingDialog != null && loadingDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                    loadingDialog.dismiss();
                }
                if (response != null) {
                    if (response.getTypes()!=null) {
                        // orderList is replaced by the server's list, which may be null; the
                        // adapter is rebuilt on each load with that list and the handler.
                        orderList = response.getTypes().getOrderList();
                        if (orderList != null && orderList.size() > 0) {
                            pullDownView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            orderAdapter = new OrderListAdapter(getActivity(),orderList, 1, handler);
                            listView.setAdapter(orderAdapter);

                            orderAdapter.notifyDataSetChanged();
                        } else {
                            // A null or empty list hides the list and shows the empty layout with
                            // its tip text.
                            pullDownView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyTipView.setVisibility(View.VISIBLE);
                        }
                    }

                }
                if (countView != null) {
                    if (orderList != null && orderList.size() > 0){
                        // For example three pending orders write "3"; a null list or one with no
                        // rows writes "0".
                        countView.setText(String.valueOf(orderList.size()));
                    } else {
                        countView.setText("0");
                    }
                    countView.invalidate();
                }

                pullDownView.notifyLoadComplete();
                // The pull-down state is reset only once some load has produced an adapter.
                if (orderAdapter != null) {
                    refreshPullDown();
                }
            }

            @Override
            public void onError() {
                if (loadingDialog != null && loadingDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                    loadingDialog.dismiss();
                }
                // On failure the empty layout shows even if rows from an earlier load are still
                // held.
                pullDownView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTipView.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * 关闭订单的业务方法
     *
     * @param urlMethod 请求所需的URL
     */
    private void closeOrder(String urlMethod) {
        // The server answers "1" (closed), "0" (not closed) or "-1" (missing parameters); any
        // other text gives no message.
        ApiClient.getInstance().getRequest(urlMethod, new TypedCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (loadingDialog != null && loadingDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                    loadingDialog.dismiss();
                }

                if ("1".equals(response)) {

                    Toast.makeText(getActivity(), "订单关闭成功", Toast.LENGTH_SHORT).show();
                    // The row at clickedPosition is taken out locally instead of reloading, and
                    // OrderManagementAllFragment.refreshFlag is set to 1.
                    orderList.remove(clickedPosition);
                    orderAdapter.notifyDataSetChanged();
                    orderDialog.dismiss();
                    OrderManagementAllFragment.refreshFlag = 1;
                    //没有订单时显示空布局
                    if (orderList != null && orderList.size() == 0) {
                        pullDownView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if ("0".equals(response)) {

                    Toast.makeText(getActivity(), "订单关闭失败", Toast.LENGTH_SHORT).show();
                    orderDialog.dismiss();


                } else if ("-1".equals(response)) {

                    Toast.makeText(getActivity(), "缺少参数", Toast.LENGTH_SHORT).show();
                    orderDialog.dismiss();

                }
            }

            @Override
            public void onError() {
                // Only a toast; the close dialog was already dismissed in the 30002 branch.
                Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 请求更新订单状态，不处理返回结果
     *
     * @param urlGet 请求所需的URL
     */
    private void updateOrderList(String urlGet) {
        // Sends the paid-state update; a success response is ignored and only a failure shows a
        // toast.
        ApiClient.getInstance().getRequest(urlGet, new TypedCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError() {
                Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.info("msg", ">>>>>>>>>>>>>>>>" + "====payOnresume=");
        // Coming back to the fragment reloads only while refreshFlag is 0; otherwise the held list
        // stays as it is.
        if (refreshFlag == 0) {
            pageNumber = 1;
            loadOrders();
        }


    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onMore() {
        // Ends the load-more gesture at once, since every order arrived with the first request.
        pullDownView.notifyLoadComplete();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // The tapped position indexes orderList directly to pick the id passed to
                // OrderDetailActivity.
                intent.putExtra("OrderId", orderList.get(position).getOrderId());
                intent.putExtra("framement_type", "oder_payment");
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onMoveUp() {

    }

    @Override
    public void onMoveDown() {

    }


    private void resetPayState() {

    }

    public void startAlipay(String orderIDset) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLogger.info("msg", ">>>>>>>>>>>>>>>>>>>>" + "===setUserVisile_pay");
        // Becoming visible loads the list when it is still empty, with the loading dialog shown,
        // and otherwise only redraws the rows.
        if (isVisibleToUser) {
            if (orderList != null && orderList.size() == 0) {
                pageNumber = 1;
                loadingDialog.show();
                loadOrders();
            } else if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles codes from the adapter and dialogs: 30001 and 30002 close an order, 30006 and 30007
     * pay one, 30009 logs a paid-state reply, 2000 and 2001 finish the WeChat step, and 11001
     * shows a timeout toast.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11001:
                    Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
                    break;

                case 30001:
                    orderId = (String) msg.obj;
                    clickedPosition = msg.arg1;
                    AppLogger.error("OrderDebug","position************"+clickedPosition);
                    // The dialog receives this same handler, and the 30002 branch below then
                    // performs the close.
                    orderDialog = new OrderCloseDialog(getActivity(), 1, handler,"");
                    orderDialog.setCanceledOnTouchOutside(true);
                    orderDialog.setCancelable(true);
                    orderDialog.show();
                    break;
                //点击关闭的时候
                case 30002:
                    AppLogger.error("OrderDebug",
                            "点击关闭时的position******************"+clickedPosition);
                    AppLogger.error("OrderDebug",
                            "点击关闭时的orderid******************"+orderId);
                    if (orderDialog != null && orderDialog.isShowing()) {
                        orderDialog.dismiss();
                    }
                    // Uses orderId saved by the 30001 message with opType=-1, the session's
                    // customer id and the application's UserKey.
                    String closeOrderUrlString = ApiUrls.closeOrderUrl + "OrderID=" + orderId + "&" + "opType=-1" + "&" + "UserCustomerId=" + UserSession.getInstance().customerId + "&" + "UserKey=" + MChatApplication.getInstance().UserKey;
                    closeOrder(closeOrderUrlString);
                    break;
                case 30006:
                    payOrderId = (String) msg.obj;
                    payPosition = msg.arg1;
                    AppLogger.info("PayDebug", "返回付款orderid======" + payOrderId);
                    Intent intent = new Intent(getActivity(), Order_PayMent_Mode_Activity.class);
                    // Opens the pay mode screen with request code 7777; onActivityResult acts on
                    // its result code, not on this request code.
                    startActivityForResult(intent, 7777);
                    break;
                case 30009:
                    // Only logs the reply to a paid-state change; the list is not touched.
                    String payFag = (String) msg.obj;
                    if ("1".equals(payFag)) {
                        AppLogger.info("PayDebug", "修改成功");

                    } else if ("-1".equals(payFag)) {
                        AppLogger.info("PayDebug", "修改失败");
                    } else {
                        AppLogger.info("PayDebug", "缺少参数");

                    }
                    break;
                case 2000:
                    PayReq req = (PayReq) msg.obj;
                    // Hands the WeChat PayReq from msg.obj to wxApi and then removes the loading
                    // dialog.
                    wxApi.sendReq(req);
                    if (loadingDialog != null && loadingDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 2001:
                    if (loadingDialog != null && loadingDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 30007:
                    // msg.obj is the raw Alipay result string; PayResult parses it into a status
                    // and a result text.
                    PayResult payResult = new PayResult((String) msg.obj);

                    AppLogger.info("PayDebug", "支付状态=========" + payResult.getResult());
                    String resultStatus = payResult.getResultStatus();

                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        // For example "12-34" becomes "12,34" before it is placed in OrderLists.
                        if (selectedOrderIds.contains("-")) {
                            selectedOrderIds = selectedOrderIds.replace("-", ",");
                        }
                        String urlGet = ApiUrls.payStateUrl + "UserCustomerId=" + UserSession.getInstance().customerId + "&OrderLists=" + selectedOrderIds + "&UserKey=" + MChatApplication.getInstance().UserKey;
                        updateOrderList(urlGet);
                        // The paid row at payPosition is removed locally, and the All and Shipped
                        // fragments get refreshFlag 1.
                        orderList.remove(payPosition);
                        orderAdapter.notifyDataSetChanged();
                        OrderManagementAllFragment.refreshFlag = 1;
                        OrderManagementShippedFragment.refreshFlag = 1;
                        // Paying the last row switches to the empty layout.
                        if (orderList != null && orderList.size() == 0) {
                            pullDownView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Pending confirmation only shows a toast; the row stays in the list.
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


}
