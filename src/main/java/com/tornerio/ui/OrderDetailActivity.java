/*
 * Shows one order's details for the seller and moves the order through its after-sale actions.
 * onCreate reads the order id and posts GET_ORDER to messageHandler, which fetches the detail.
 * loadOrderDetail hands the first order to bindOrderInfo, which maps the server status to
 * orderStatusCode through getStatusText and sets the texts and button labels, then posts
 * REQUEST_COMPANY to load the courier list. onClick branches on orderStatusCode and either sends a
 * request directly or opens a dialog given messageHandler, whose cases build the request URLs that
 * submitOrderAction sends. On success submitOrderAction updates orderStatusCode, the visible
 * labels and the static refreshFlag fields of the order list fragments, so orderStatusCode is the
 * state most steps read and write.
 */
package com.tornerio.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.OrderDetailAdapter;
import com.tornerio.bean.LogisticsCompany;
import com.tornerio.bean.LogisticsCompany.TypesEntity.KuaiDiCompEntity;
import com.tornerio.bean.OrderDetailResponse;
import com.tornerio.bean.OrderDetailResponse.TypesBean.OrderInfoBean;
import com.tornerio.bean.OrderDetailResponse.TypesBean.OrderInfoBean.OrderDetailsBean;
import com.tornerio.bean.response.CommonPublicResponse;
import com.tornerio.bean.response.LogisticsResponse;
import com.tornerio.dialog.ConfirmDialog;
import com.tornerio.dialog.IsConfirmDialog;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.dialog.OrderCloseDialog;
import com.tornerio.dialog.SellerOrderDialog;
import com.tornerio.service.AppService;
import com.tornerio.ui.fragment.CompleteFragment;
import com.tornerio.ui.fragment.EndingFragment;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.NoScrollListView;
import com.tornerio.view.SoleImageView;
import com.tornerio.view.TimerTextView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;
import com.payment.alipay.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements its own click listener and ConfirmDialog's listener, so the payment-timeout dialog
 * calls back into onLeftClick and onRightClick.
 */
public class OrderDetailActivity extends CommonBaseActivity
		implements View.OnClickListener, ConfirmDialog.DialogClickListener {

	/**
	 * Message codes for messageHandler: GET_ORDER starts the detail load, and each of the others
	 * is a handleMessage case that builds and sends one request.
	 */
	private static final int GET_ORDER = 80000;
	private static final int DEL_ORDER = 2105432;
	private static final int CHANGE_STORE_TYPE_DELIVER = 2105495;
	private static final int BUYER_APPLY_CANCEL = 2105602;
	private static final int MERCHANT_AGREE_CANCEL = 2105603;
	/**
	 * Local order states held in orderStatusCode, which getStatusText sets from server codes
	 * (server 100 to CLOSE, 2 to WAIT_DELIVER, 7 to WAIT_RECEIPT and so on). Several are also
	 * passed as the opType of submitOrderAction, where they name the action that succeeded rather
	 * than a state: PAY_END means delete, REFUND_AGREE agree to a return, UNDISTURBED refuse it,
	 * REFUND finish it.
	 */
	private static final int REFUND = 8;
	private static final int FINISH = 3;
	private static final int REFUND_AGREE = 5;
	private static final int UNDISTURBED = 4;
	private static final int PROMPT_DELIVER = 1;
	private static final int PAY_END = 6;
	private static final int WAIT_RECEIPT = 7;
	/**
	 * CLOSE is -1 although the server sends 100 for a closed order.
	 */
	private static final int CLOSE = -1;
	private static final int WAIT_DELIVER = 2;
	private static final int WAIT_PAY = 0;
	/**
	 * Every successful detail response posts REQUEST_COMPANY to load the courier list. GET_TRACE
	 * starts a logistics trace request. REQUEST_CLOSE_RESULT either confirms receipt or cancels,
	 * depending on orderStatusCode.
	 */
	protected static final int REQUEST_COMPANY = 50001;
	protected static final int GET_TRACE = 40001;
	protected static final int REQUEST_CLOSE_RESULT = 30002;

	/**
	 * On this code the handler only dismisses the progress dialog and shows the connection-timeout
	 * toast. On REQUEST_OVERTIME it only dismisses the dialog.
	 */
	private static final int REQUEST_CANCEL_ORDER_IF_COMFIRMED = 11001;
	protected static final int REQUEST_OVERTIME = 2001;

	/**
	 * -100 matches no state, so until getStatusText sets a value, bindOrderInfo takes its default
	 * branch and hides the after-sale button. Server status 5 leaves this value unchanged.
	 */
	private int orderStatusCode = -100;
	private TextView companyNameText;
	private TextView orderIdText;
	private TextView payAmountText;
	private TextView orderTimeText;
	private TextView titleText;
	/**
	 * The activity itself, used wherever a Context is needed, including dialogs, toasts and the
	 * clipboard service.
	 */
	private Context context = this;
	/**
	 * Created in onCreate before GET_ORDER is posted. The GET_ORDER case shows it, and
	 * loadOrderDetail dismisses it on both success and error.
	 */
	private LoadingDialog2 progressDialog;

	private TextView priceAllText;
	private TextView couponText;
	private TextView freightText;
	private SoleImageView companyImage;
	private NoScrollListView productListView;
	/**
	 * afterSaleButton and deleteButton are the two footer actions. Their labels and what onClick
	 * does with them both depend on orderStatusCode.
	 */
	private TextView afterSaleButton;
	private TextView deleteButton;
	private TextView userNameText;
	private TextView phoneText;
	private TextView addressText;
	/**
	 * Created only by showCountdown, once 24 hours have passed since the order time. onLeftClick
	 * and onRightClick dismiss it.
	 */
	private ConfirmDialog timeoutDialog;
	/**
	 * Order id taken from the OrderId intent extra and appended to every request URL this activity
	 * builds.
	 */
	private String orderId;

	private MChatApplication chatApplication;
	/**
	 * Read from the framement_type intent extra. After a payment it is compared with
	 * "oder_payment" and "fragment_all" to decide which list fragment to flag.
	 */
	private String fragmentType;
	/**
	 * Created in onCreate and used only by the handler's 2000 case to send a PayReq.
	 */
	private IWXAPI wxApi;
	/**
	 * Server status as text, set in bindOrderInfo and parsed by getStatusText. It must hold an
	 * integer, or parseInt throws.
	 */
	private String orderStatus;
	private AppService service;
	private TextView invoiceStarText;
	private TextView invoiceEndText;
	private TextView buyerMessageText;
	/**
	 * Countdown for an unpaid order. Only showCountdown starts it; it is stopped before every
	 * rebind, when a close succeeds and when the user goes back.
	 */
	private TimerTextView endTimeTimer;
	private TextView returnReasonsText;
	private TextView businessAdviceText;
	private TextView merchantReplyText;
	private RelativeLayout noDataLayout;
	private ScrollView scrollView;
	private TextView footerDivider;
	private LinearLayout footerLayout;
	private TextView rightTitleText;
	private TextView invoiceTopRightText;
	private String orderStatusText;
	
	private TextView paymentMethodText;// 支付方式
	private TextView distributionMethodText;// 配送方式
	private TextView logisticsCompanyText;// 物流公司
	private TextView logisticsCodeText;// 物流单号
	
	
	/**
	 * Replaced with the server's list in loadOrderDetail. Only element 0 is displayed.
	 */
	private List<OrderInfoBean> orderInfoList;
	private List<OrderDetailsBean> orderDetailList;
	private OrderDetailAdapter productAdapter;
	private ArrayList<LogisticsResponse> logisticsResponses = null;
	/**
	 * Courier companies from loadExpressCompanies, passed to the ship dialog. It stays null until
	 * that request succeeds, and the request is made only after the order detail has loaded.
	 */
	private List<KuaiDiCompEntity> logisticsCompanies;
	private OrderCloseDialog waitDialog;
	/**
	 * Buyer's return reason as text, passed to the return dialogs. String.valueOf turns a null
	 * reason into the text "null".
	 */
	private String buyReason;
	/**
	 * Order ids joined with "-" for the payment-status update. The payment case turns "a-b" into
	 * "a,b" before sending.
	 */
	private String orderIds="";

	/**
	 * 初始化UI
	 */
	private void initViews() {

		// Binds every view and hides the content, footer and empty layouts, so nothing shows until
		// loadOrderDetail decides which to reveal. It must run after setContentView, as onCreate
		// does.
		noDataLayout = (RelativeLayout) findViewById(R.id.no_date_layout);
		((TextView) findViewById(R.id.custom_empty_tv1)).setText("暂无数据");
		noDataLayout.setVisibility(View.GONE);
		productListView = (NoScrollListView) findViewById(R.id.order_detail_product_listview);
		priceAllText = (TextView) findViewById(R.id.order_detail_status_text2);
		freightText = (TextView) findViewById(R.id.order_detail_status_text4);
		couponText = (TextView) findViewById(R.id.order_detail_status_text3);
		companyImage = (SoleImageView) findViewById(R.id.order_detail_company_image);
		userNameText = (TextView) findViewById(R.id.order_detail_username);
		phoneText = (TextView) findViewById(R.id.order_detail_phone);
		addressText = (TextView) findViewById(R.id.order_detail_address_xiangxi);
		companyNameText = (TextView) findViewById(R.id.order_detail_company_name);
		orderIdText = (TextView) findViewById(R.id.order_detail_order_id);
		payAmountText = (TextView) findViewById(R.id.order_detail_order_zhifu);
		orderTimeText = (TextView) findViewById(R.id.order_detail_order_time);
		endTimeTimer = (TimerTextView) findViewById(R.id.order_detail_end_time);
		afterSaleButton = (TextView) findViewById(R.id.order_detail_shouhou_text);
		deleteButton = (TextView) findViewById(R.id.order_detail_del_text);
		returnReasonsText = (TextView) findViewById(R.id.order_return_reasons_text);
		businessAdviceText = (TextView) findViewById(R.id.order_businessadvice_text);
		merchantReplyText = (TextView) findViewById(R.id.order_merchantreply_text);
		
		distributionMethodText = (TextView) findViewById(R.id.distribution_method_txt);
		logisticsCompanyText = (TextView) findViewById(R.id.order_logisticscompany_text);
		logisticsCodeText = (TextView) findViewById(R.id.order_logisticscode_text);
		paymentMethodText = (TextView) findViewById(R.id.payment_method_txt);
		
		invoiceStarText = (TextView) findViewById(R.id.order_invoice_star_context);
		invoiceTopRightText = (TextView) findViewById(R.id.order_invoice_top_right);
		invoiceEndText = (TextView) findViewById(R.id.order_invoice_end_context);
		buyerMessageText = (TextView) findViewById(R.id.order_buyermessage_text);
		rightTitleText = (TextView) findViewById(R.id.tv_right_title);
		rightTitleText.setOnClickListener(this);
		afterSaleButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.imageView_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.back_name);

		titleText.setText("订单详情");

		scrollView = (ScrollView) findViewById(R.id.order_detail_scrollview);
		footerDivider = (TextView) findViewById(R.id.order_detail_footer_fenge);
		footerLayout = (LinearLayout) findViewById(R.id.order_detail_footer_layout);
		scrollView.setVisibility(View.GONE);
		footerDivider.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		// Starting with empty lists keeps both fields non-null before the first response arrives.
		orderInfoList = new ArrayList<OrderInfoBean>();
		orderDetailList = new ArrayList<OrderDetailsBean>();
	}

	/**
	 * Fetches the logistics trace for this order and keeps it in logisticsResponses. Nothing is
	 * displayed, and errors are ignored.
	 */
	private void loadLogistics(String url) {

		ApiClient.getInstance().getRequest(url, new TypedCallback<List<LogisticsResponse>>() {

			@Override
			public void onError() {

			}

			@Override
			public void onSuccess(List<LogisticsResponse> data) {
				// The cast requires the callback to deliver an ArrayList.
				logisticsResponses = (ArrayList<LogisticsResponse>) data;
				if (logisticsResponses != null
						&& logisticsResponses.size() > 0) {
				}
			}

		});
	}

		/**
		 * Sends one order action and, on success, applies its effect locally according to opType:
		 * a toast, the static refreshFlag of each list fragment that must reload, the new
		 * orderStatusCode and the button states. There is no reload from the server afterwards.
		 */
		private void submitOrderAction(String url, final int opType) {

			ApiClient.getInstance().getRequest(url, new TypedCallback<CommonPublicResponse>() {

				@Override
				public void onError() {
					Toast.makeText(OrderDetailActivity.this,
							R.string.connect_timeout_text,
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(CommonPublicResponse data) {

					// A failed result with a server message toasts that message. A failed result
					// with an empty message gives no feedback. A transport error toasts the
					// timeout text.
					if (data != null && data.IsSuccess) {
						switch (opType) {
						// Delete. The fragment flags set depend on the state before deletion: a
						// shipped order (WAIT_DELIVER) flags the all-orders list, a finished one
						// the complete list, a closed one the ending list. The payment list is
						// always flagged, then the screen closes.
						case PAY_END:
							Toast.makeText(OrderDetailActivity.this, "删除订单成功", Toast.LENGTH_SHORT).show();
							if (orderStatusCode == WAIT_DELIVER) {
								OrderManagementAllFragment.refreshFlag = 2;
							}else if (orderStatusCode == FINISH) {
								CompleteFragment.refreshFlag =0;
							}
							OrderManagementPaymentFragment.refreshFlag = 0;
							if (orderStatusCode == CLOSE) {
								EndingFragment.refreshFlag = 0;
							}
								finish();
							break;

						// Close of an unpaid order, sent from the close button or the timeout
						// dialog. It stops the countdown and switches the screen to the closed
						// layout.
						case 1:
							Toast.makeText(OrderDetailActivity.this, "关闭成功", Toast.LENGTH_SHORT)
									.show();
							OrderManagementPaymentFragment.refreshFlag = 0;
							EndingFragment.refreshFlag = 0;
							endTimeTimer
									.stopTimer();
							orderStatusCode = CLOSE;
							titleText.setText("已关闭");
							afterSaleButton.setVisibility(View.GONE);
							deleteButton.setVisibility(View.VISIBLE);
							findViewById(R.id.order_detail_boom_layout1).setVisibility(View.GONE);
							break;

						// Ship confirmation from CHANGE_STORE_TYPE_DELIVER. The value 3 equals
						// FINISH but here means shipping. The state becomes WAIT_DELIVER, so
						// deleteButton now offers deletion.
						case 3:
							Toast.makeText(OrderDetailActivity.this, "成功", Toast.LENGTH_SHORT)
									.show();
							OrderManagementShippedFragment.refreshFlag = 2;
							OrderManagementAllFragment.refreshFlag = 2;
							titleText.setText("已发货");
							findViewById(R.id.order_detail_boom_layout1).setVisibility(View.GONE);
							afterSaleButton.setVisibility(View.GONE);
							deleteButton.setVisibility(View.VISIBLE);
							orderStatusCode = WAIT_DELIVER;
							break;

						// Return agreed. The state becomes REFUND, so the next tap on
						// afterSaleButton asks to confirm the return is complete.
						case REFUND_AGREE:
							Toast.makeText(OrderDetailActivity.this, "同意退货成功", Toast.LENGTH_SHORT)
									.show();
							OrderManagementInboundFragment.refreshFlag = 3;
							titleText.setText("退款中");
							orderStatusCode = REFUND;
							afterSaleButton.setText("退货完成");
							deleteButton.setVisibility(View.GONE);
							break;

						// Return refused. The order is then treated as closed, and deleteButton
						// reads delete.
						case UNDISTURBED:
							Toast.makeText(OrderDetailActivity.this, "不同意退货成功", Toast.LENGTH_SHORT)
									.show();
							OrderManagementInboundFragment.refreshFlag = 3;
							EndingFragment.refreshFlag = 0;
							titleText.setText("已关闭");
							orderStatusCode = CLOSE;
							afterSaleButton.setVisibility(View.GONE);
							deleteButton.setText("删除订单");
							break;

						// Return completed. The screen closes instead of updating.
						case REFUND:
							Toast.makeText(OrderDetailActivity.this, "退货完成", Toast.LENGTH_SHORT)
									.show();
							OrderManagementInboundFragment.refreshFlag = 3;
							EndingFragment.refreshFlag = 0;
							finish();
							break;
						default:
							break;
						}
					} else if (data != null && StringUtils.isNotEmpty(data.Message)) {
						Toast.makeText(OrderDetailActivity.this, data.Message,
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		/**
		 * Fills the screen from the first order, then picks the title and the two footer buttons
		 * from orderStatusCode. getStatusText must run first, because it sets orderStatusCode as a
		 * side effect, and the payment-time and countdown choices below read it. With a null or
		 * empty list only the switch runs, on the current state.
		 */
		private void bindOrderInfo(List<OrderInfoBean> list) {
			// 订单状态(0待付款，1未出货，2已出货，3已完成，4退款中，5维权中，6交易成功，7申请退款，100订单关闭)
			if (list != null && list.size() > 0) {
				AppLogger.info("msg",">>>>>>>>>=="+list.get(0).getOrderStatus());
				orderStatus =String.valueOf(list.get(0).getOrderStatus()) ;
				if (orderStatus!=null) {
					orderStatusText	=getStatusText(orderStatus);
				}
				priceAllText.setText("￥" + list.get(0).getPriceAll() + "");
				couponText.setText("￥"+list.get(0).getConponsValue()+"");
				freightText.setText("￥" + list.get(0).getFreight() + "");
				userNameText.setText(list.get(0).getUserName());
				phoneText.setText(list.get(0).getPhone());
				addressText.setText(list.get(0).getUserAddr());
				companyNameText.setText(list.get(0).getStoreName());
				orderIdText.setText(list.get(0).getOrderId());
				String payText = "实付金额: ￥" + list.get(0).getOrderPriceAll();
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
						payText);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray));
				// Colours only the first five characters, the label "实付金额:", grey. The amount
				// after it keeps the default colour.
				spannableStringBuilder.setSpan(colorSpan, 0, 5,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				payAmountText.setText(spannableStringBuilder);
				// Paid states show the payment time. Unpaid and closed orders show the order time
				// instead.
				if (orderStatusCode != WAIT_PAY && orderStatusCode != CLOSE) {
					orderTimeText.setText("付款时间: " + list.get(0).getPaymentTime());
				}else {
					orderTimeText.setText("下单时间: " + list.get(0).getOrderTime());
				}
				buyerMessageText.setText(list.get(0).getBuyMessage());
				buyReason =String.valueOf(list.get(0).getBuyReason());
				// Stopping any running countdown first means a rebind never leaves an old timer
				// going. Only an unpaid order restarts it.
				endTimeTimer.stopTimer();
				if (orderStatusCode == WAIT_PAY) {
					showCountdown(list.get(0).getOrderTime());
				}
				// The logo comes from the logged-in session's store, not from the order.
				companyImage.setImageUrl(UserSession.getInstance().storeImageUrl);

				// 1 means an invoice was requested: its title is shown and the top-right label
				// hidden. Any other value does the reverse.
				if (list.get(0).getIsInvoice() == 1) {
					findViewById(R.id.order_detail_invoice_content).setVisibility(View.VISIBLE);
					invoiceStarText.setText(list.get(0).getInvoiceTo());
					invoiceEndText.setText("");
					invoiceTopRightText.setVisibility(View.GONE);
				} else {
					findViewById(R.id.order_detail_invoice_content).setVisibility(View.GONE);
					invoiceTopRightText.setVisibility(View.VISIBLE);
				}
				
				
				if (StringUtils.isNotEmpty(list.get(0).getPayType())) {
					paymentMethodText.setText(list.get(0).getPayType());
				}else {
					paymentMethodText.setText("暂无");
				}
				if (StringUtils.isNotEmpty(list.get(0).getDistributionMode())) {
					distributionMethodText.setText(list.get(0).getDistributionMode());
				}
				
				// Company and tracking number are shown together, and only when a company is set.
				if (StringUtils.isNotEmpty(list.get(0).getLogisticsCompany())) {
					logisticsCompanyText.setVisibility(View.VISIBLE);
					logisticsCodeText.setVisibility(View.VISIBLE);
					logisticsCompanyText.setText("物流公司 : "+list.get(0).getLogisticsCompany());
					logisticsCodeText.setText("物流单号 : "+list.get(0).getLogisticsNO());
				}
			}
			AppLogger.info("msg",">>>>>>>>>>>=current=="+orderStatusCode);
			switch (orderStatusCode) {
			case CLOSE:
				titleText.setText("已关闭");
				afterSaleButton.setVisibility(View.GONE);
				deleteButton.setText("删除订单");
				deleteButton.setVisibility(View.VISIBLE);
				break;
			// Unpaid: afterSaleButton becomes the close-order action.
			case WAIT_PAY:
				titleText.setText("待付款");
				findViewById(R.id.order_detail_boom_layout1).setVisibility(View.VISIBLE);
				afterSaleButton.setText("关闭订单");
				afterSaleButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.GONE);
				break;
			// Awaiting shipment: afterSaleButton opens the ship dialog in onClick.
			case PROMPT_DELIVER:
				titleText.setText("待发货");
				afterSaleButton.setText("确认发货");
				afterSaleButton.setBackgroundResource(R.drawable.corners_btn);
				afterSaleButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.GONE);
				break;
			case WAIT_DELIVER:
				findViewById(R.id.order_detail_footer_layout).setVisibility(View.GONE);
				titleText.setText("已发货");
				afterSaleButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.VISIBLE);
				break;

			case FINISH:
				deleteButton.setVisibility(View.VISIBLE);
				afterSaleButton.setVisibility(View.GONE);
				titleText.setText("已完成");
				findViewById(R.id.order_detail_footer_layout).setVisibility(View.GONE);
				break;
			case PAY_END:
				titleText.setText("已完成");
				deleteButton.setText("删除订单");
				afterSaleButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.VISIBLE);
				break;
			// Server status 7, a return request: afterSaleButton refuses and deleteButton agrees,
			// both through SellerOrderDialog. Both branches hide the advice and reply rows; they
			// differ only in the fallback reason text.
			case WAIT_RECEIPT:
				titleText.setText("退款中");
				findViewById(R.id.order_reasons_return_layout).setVisibility(
						View.VISIBLE);
				if (StringUtils.isNotEmpty(list.get(0).getBuyReason())) {
					findViewById(R.id.order_detail_businessadvice_layout).setVisibility(
							View.GONE);
					findViewById(R.id.order_detail_merchantreply_layout).setVisibility(
							View.GONE);
					returnReasonsText.setText(String.valueOf(list.get(0).getBuyReason()));
				}else {
					returnReasonsText.setText("无退货原因");
					findViewById(R.id.order_detail_businessadvice_layout).setVisibility(
							View.GONE);
					findViewById(R.id.order_detail_merchantreply_layout).setVisibility(
							View.GONE);
				}
				afterSaleButton.setText("不同意退货");
				afterSaleButton.setBackgroundResource(R.drawable.corners_btn);
				afterSaleButton.setVisibility(View.VISIBLE);
				deleteButton.setText("同意退货");
				deleteButton.setVisibility(View.VISIBLE);
				break;
			// Server status 4, return in progress: the state moves on to REFUND, so
			// afterSaleButton confirms completion. The seller reason code then sets the advice
			// text. For example, 2 shows agreed and keeps the completion button, while 3
			// (completed) and 4 (refused) hide the footer.
			case 4:
				afterSaleButton.setVisibility(View.VISIBLE);
				afterSaleButton.setText("退货完成");
				orderStatusCode = REFUND;
				deleteButton.setVisibility(View.GONE);
				titleText.setText("退款中");
				findViewById(R.id.order_reasons_return_layout).setVisibility(
						View.VISIBLE);
				findViewById(R.id.order_return_reasons_layout).setVisibility(
						View.VISIBLE);
				if (StringUtils.isNotEmpty(list.get(0).getBuyReason())) {
					returnReasonsText.setText(String.valueOf(list.get(0).getBuyReason()));
				} else {
					returnReasonsText.setText("无退货理由");
				}
				if (StringUtils.isNotEmpty(list.get(0).getSellReason())) {
					findViewById(R.id.order_detail_businessadvice_layout).setVisibility(
							View.VISIBLE);
					int intValue = (Integer) list.get(0).getSellReason();
					if (intValue==1) {
						businessAdviceText.setText("发起退货");
					} else if (intValue==2) {
						businessAdviceText.setText("同意退货");
						afterSaleButton.setVisibility(View.VISIBLE);
						afterSaleButton.setText("退货完成");
						orderStatusCode = REFUND;
					} else if (intValue==3) {
						businessAdviceText.setText("退货完成");
						findViewById(R.id.order_detail_footer_layout).setVisibility(
								View.GONE);
					} else if (intValue==4) {
						businessAdviceText.setText("不同意退货");
						findViewById(R.id.order_detail_footer_layout).setVisibility(
								View.GONE);
					} else {
						businessAdviceText.setText("");
					}

				} else {
					findViewById(R.id.order_detail_businessadvice_layout).setVisibility(
							View.GONE);
				}
				// The reply row shows the same seller reason value as raw text.
				if (StringUtils.isNotEmpty(list.get(0).getSellReason())) {
					findViewById(R.id.order_detail_merchantreply_layout).setVisibility(
							View.VISIBLE);
					merchantReplyText.setText(String.valueOf(list.get(0).getSellReason()));
				} else {
					findViewById(R.id.order_detail_merchantreply_layout).setVisibility(
							View.GONE);
				}

				break;
			// Reached for -100, which server status 5 leaves in place, and for any state without a
			// case here, such as REFUND.
			default:
				afterSaleButton.setVisibility(View.GONE);
				break;
			}
		}

	/**
	 * Sends the cancel request. Only a "1" response closes the screen; any other answer or an
	 * error leaves it as is.
	 */
	private void closeIfConfirmed(String url) {
		ApiClient.getInstance().getRequest(url, new TypedCallback<String>() {

			@Override
			public void onError() {

			}

			@Override
			public void onSuccess(String status) {
				if ("0".equals(status)) {
				} else if ("1".equals(status)) {
					if (fragmentType != null
							&& fragmentType.equals("oder_payment")) {
					} else if (fragmentType == null
							|| !fragmentType.equals("fragment_all")) {

					}
					finish();
				}
			}
		});
	}

	/**
	 * Confirms receipt of a shipped order. "1" marks the order finished locally, disables
	 * deleteButton with the received label and flags the all-orders list. "-1" and any other
	 * answer are only logged.
	 */
	private void confirmReceipt(String url) {
		ApiClient.getInstance().getRequest(url, new TypedCallback<String>() {

			@Override
			public void onError() {
				Toast.makeText(OrderDetailActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String data) {
				if ("1".equals(data)) {
					AppLogger.info("Draco", "修改成功");
					deleteButton.setText("已收货");
					deleteButton.setEnabled(false);
					orderStatusCode = FINISH;
					afterSaleButton.setVisibility(View.GONE);
					OrderManagementAllFragment.refreshFlag = 1;
				} else if ("-1".equals(data)) {
					AppLogger.info("Draco", "修改失败");
				} else {
					AppLogger.info("Draco", "缺少参数");
				}
			}
		});

	}
	/**
	 * Reports the paid orders to the server after a payment succeeds. The response and errors are
	 * ignored.
	 */
	private void requestOrderUpdate(String url) {
		ApiClient.getInstance().getRequest(url, new TypedCallback<String>() {

			@Override
			public void onError() {

			}

			@Override
			public void onSuccess(String data) {
			}
		});

	}
	/**
	 * Loads the courier list for the ship dialog. On error, or when the types block is missing,
	 * logisticsCompanies keeps its previous value.
	 */
	private void loadExpressCompanies(String url) {
		ApiClient.getInstance().getRequest(url, new TypedCallback<LogisticsCompany>() {

			@Override
			public void onError() {
			}

			@Override
			public void onSuccess(LogisticsCompany company) {
				if (company != null && company.getTypes() != null) {
					logisticsCompanies = company.getTypes().getKuaiDiComp();
				}
			}
		});

	}
	/**
	 * Loads the order detail and switches between the content and the empty layout. Only a
	 * non-empty order list reveals the content. The product adapter is replaced only when the
	 * first order has products.
	 */
	private void loadOrderDetail(String url) {

		ApiClient.getInstance().getRequest(url, new TypedCallback<OrderDetailResponse>() {

			@Override
			public void onError() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(OrderDetailActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(OrderDetailResponse data) {

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AppLogger.info("Draco", "获取订单详情响应======"+(data != null ? data.getMessage() : null));
				if (data != null && data.getTypes() != null) {
					orderInfoList = data.getTypes().getOrderInfo();
					if ( orderInfoList != null&& orderInfoList.size() > 0) {
						bindOrderInfo(orderInfoList);
						orderDetailList = data.getTypes().getOrderInfo().get(0).getOrderDetails();
						if (orderDetailList != null
								&& orderDetailList.size() > 0) {
							productAdapter = new OrderDetailAdapter(OrderDetailActivity.this, orderDetailList);
							productListView.setAdapter(productAdapter);
						}
						scrollView.setVisibility(View.VISIBLE);
						footerDivider.setVisibility(View.VISIBLE);
						footerLayout.setVisibility(View.VISIBLE);
						noDataLayout.setVisibility(View.GONE);
					} else {
						scrollView.setVisibility(View.GONE);
						footerDivider.setVisibility(View.GONE);
						footerLayout.setVisibility(View.GONE);
						noDataLayout.setVisibility(View.VISIBLE);
					}
				} else {
					scrollView.setVisibility(View.GONE);
					footerDivider.setVisibility(View.GONE);
					footerLayout.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				}
				// Posted after every successful response, whether or not it held an order, so the
				// courier list is requested only once the detail is back. An error skips it.
				messageHandler.sendEmptyMessage(REQUEST_COMPANY);
			}
		});
	}
	/**
	 * Starts a 24-hour payment countdown from the order time, or opens the timeout dialog once 24
	 * hours have passed. The current time is formatted in Asia/Shanghai and both strings are
	 * parsed in the device zone, so an order time written in that zone is compared as wall-clock
	 * time. An unparsable order time is caught and printed, leaving neither a timer nor a dialog.
	 */
	private void showCountdown(String orderTime) {

		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formatEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		formatEnd.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date2 = formatEnd.format(new Date(System.currentTimeMillis()));
		try {
			Date date11 = format.parse(orderTime);
			Date date22 = format.parse(date2);
			if ((date22.getTime() - date11.getTime()) < 86400 * 1000) {

				// 开始计时
				long untilDATE = date11.getTime() + 86400 * 1000;
				// Example: ordered at 10:00:00, now 15:30:20. The elapsed time is 5h30m20s, under
				// a day, so the deadline is 10:00:00 the next day. deff is 18h29m40s, giving day
				// 0, hour 18, minute 29, second 40.
				long deff = untilDATE - date22.getTime();
				long day = deff / (86400 * 1000);
				long hour = (deff - day * 86400 * 1000) / (3600 * 1000);
				long minute = (deff - day * 86400 * 1000 - hour * 3600 * 1000) / (60 * 1000);
				long second = (deff - day * 86400 * 1000 - hour * 3600 * 1000 - minute * 60 * 1000) / 1000;
				AppLogger.info("msg", ">>>>>>>>>>>>=times=>>>>" + day + "天" + hour + "小时" + minute + "分" + second + "秒");
				// The days slot is always passed as 0, so for the example above times is {0, 18,
				// 29, 40}.
				long[] times = { 0, hour, minute, second };
				endTimeTimer.setTimes(times);
				endTimeTimer.startTimer();

			} else {
				// The dialog calls back into onLeftClick or onRightClick, and the right choice
				// sends the close request.
				timeoutDialog = new ConfirmDialog(context, false);
				timeoutDialog.setMessage("付款超时,订单已自动关闭");
				timeoutDialog.setOnDialogClickListener(this);
				timeoutDialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Maps the server status number to its label and, as a side effect, sets orderStatusCode;
	 * bindOrderInfo relies on that side effect. A value with no case returns an empty label and
	 * leaves the state unchanged. Text that is not an integer makes parseInt throw
	 * NumberFormatException.
	 */
	private String getStatusText(String str){
		String orderStatuText	="";
		switch (Integer.parseInt(str)) {
		case 100:
			orderStatuText	="订单关闭";
			orderStatusCode = CLOSE;
			break;
		case 0:
			orderStatuText	="待付款";
			orderStatusCode = WAIT_PAY;
			break;
		case 1:
			orderStatuText	="待发货";
			orderStatusCode = PROMPT_DELIVER;
			break;
		case 2:
			orderStatuText	="已发货";
			orderStatusCode = WAIT_DELIVER;
			break;
		case 3:
			orderStatuText	="已收货";
			orderStatusCode = FINISH;
			break;
		case 4:
			orderStatuText	="退款中";
			// Kept as the raw 4; bindOrderInfo then moves it on to REFUND.
			orderStatusCode = 4;
			break;
		// Status 5 gets a label but no state.
		case 5:
			orderStatuText	="维权中";
			break;
		case 6:
			orderStatuText	="交易成功";
			orderStatusCode = PAY_END;
			break;
		case 7:
			orderStatuText	="申请退款";
			orderStatusCode = WAIT_RECEIPT;
			break;

		default:
			break;
		}
		return orderStatuText;
	}
	
	
	/**
	 * Dispatches the footer buttons on orderStatusCode. Direct requests go to submitOrderAction.
	 * The dialogs receive messageHandler, whose cases build the follow-up requests.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imageView_back:
			endTimeTimer.stopTimer();
			finish();
			break;
		case R.id.tv_right_title:
			// Copies the displayed order id text, trimmed, to the clipboard.
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(orderIdText.getText().toString().trim());
			Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
			break;

		case R.id.order_detail_shouhou_text:
			if (orderStatusCode == WAIT_PAY) {
				String url = ApiUrls.orderActionUrl+"Orderoff"+"&uid="+UserSession.getInstance().userCustomerId+"&OrderId="+orderId;
				submitOrderAction(url, 1);
			} else if (orderStatusCode == PROMPT_DELIVER) {
				// logisticsCompanies is still null here if the courier request has not succeeded
				// yet.
				SellerOrderDialog ecCompanyDialog = new SellerOrderDialog(this,
						messageHandler,logisticsCompanies);
				ecCompanyDialog.show();
			} else if (orderStatusCode == WAIT_RECEIPT) {
					// Opened from the refuse button with "2". deleteButton opens the same dialog
					// with "1" from the agree button.
					SellerOrderDialog sellRefundDialog = new SellerOrderDialog(this,
							messageHandler,
							"2",buyReason);
					sellRefundDialog.show();
			} else if (orderStatusCode == REFUND) {
				IsConfirmDialog isConfirmDialog = new IsConfirmDialog(
						context,
						"退货完成后，订单将自动关闭，请确认收到买家退货并确保货物无误",
						messageHandler, "取消", "退货完成");
				isConfirmDialog.show();
			}
			break;

		case R.id.order_detail_del_text:
			if (orderStatusCode == WAIT_RECEIPT) {// 同意退货
				SellerOrderDialog sellRefundDialog = new SellerOrderDialog(this,
						messageHandler,
						"1",buyReason);
				sellRefundDialog.show();
			} else if (orderStatusCode == CLOSE || orderStatusCode == WAIT_DELIVER || orderStatusCode == FINISH || orderStatusCode == PAY_END) {
				IsConfirmDialog isDeleteOrderDialog = new IsConfirmDialog(
						context, "是否删除此订单?", messageHandler, "取消", "删除订单");
				isDeleteOrderDialog.show();
			}
			break;
		}
	}

	/**
	 * Cancel on the timeout dialog only dismisses it, and the order stays unpaid on screen.
	 */
	@Override
	public void onLeftClick() {
		timeoutDialog.dismiss();
	}

	/**
	 * Confirm on the timeout dialog sends the same close request as the close button, handled as
	 * opType 1.
	 */
	@Override
	public void onRightClick() {
		timeoutDialog.dismiss();
		String url = ApiUrls.orderActionUrl+"Orderoff"+"&uid="+UserSession.getInstance().userCustomerId+"&OrderId="+orderId;
		submitOrderAction(url, 1);
	}

	/**
	 * Created while the activity is constructed on the main thread, so every case here runs on
	 * that thread and may update views. Its codes are the constants above, the payment results (1
	 * and 2000) and whatever the dialogs given this handler post.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REQUEST_OVERTIME:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case 1:
				// Parses the payment result string from msg.obj; only its status decides the
				// branch.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// “9000”代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					// Example: "a-b" becomes "a,b", the list form the status URL sends.
					if (orderIds.contains("-")) {
						orderIds	=orderIds.replace("-", ",");
					}
					String orderStatusUrl 	=ApiUrls.paidOrderStatusUrl+"UserCustomerId="+UserSession.getInstance().userCustomerId+"&OrderLists="+orderIds+"&UserKey="+MChatApplication.getInstance().UserKey;
					requestOrderUpdate(orderStatusUrl);
					// Marks the order as awaiting shipment locally instead of reloading, and shows
					// the current device time as the payment time.
					orderStatusCode = PROMPT_DELIVER;
					afterSaleButton.setText("提醒发货");
					afterSaleButton.setVisibility(View.GONE);
					deleteButton.setVisibility(View.GONE);
					payAmountText.setText("");
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());
					String paySuccessTime = formatter.format(curDate);
					orderTimeText.setText("付款时间: " + paySuccessTime);
					if (!"oder_payment".equals(fragmentType)) {
						if ("fragment_all".equals(fragmentType)) {
							OrderManagementAllFragment.refreshFlag = 1;
						}
					}
				} else {
					// “8000”代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(OrderDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值判断为支付失败
						Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2000:
				// msg.obj must hold a prepared PayReq. The app is registered before the request is
				// sent, and the progress dialog is closed afterwards.
				PayReq req = (PayReq) msg.obj;
				wxApi.registerApp("YOUR_WECHAT_APP_ID");

				wxApi.sendReq(req);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case REQUEST_CANCEL_ORDER_IF_COMFIRMED:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(context,R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
				
				break;
			case REQUEST_CLOSE_RESULT:
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}

				// A shipped order takes this code as receipt confirmation (opType=3); any other
				// state takes it as a cancel request.
				if (orderStatusCode == WAIT_DELIVER) {
					confirmReceipt(
							ApiUrls.confirmReceiptUrl+"OrderID="+orderId+"&opType=3&UserCustomerId="+UserSession.getInstance().userCustomerId+"&UserKey="+MChatApplication.getInstance().UserKey);
				} else {
					closeIfConfirmed(ApiUrls.cancelOrderUrl+"OrderID="+orderId+"&UserCustomerId="+UserSession.getInstance().userCustomerId+"&UserKey="+MChatApplication.getInstance().UserKey);

				}
				break;
			case GET_TRACE:
				loadLogistics(ApiUrls.logisticsTraceUrl+"OrderID="+orderId);
				break;

			case REQUEST_COMPANY:
				String url = ApiUrls.commonDataUrl+"UserCustomerId="+UserSession.getInstance().userCustomerId+"&UserKey="+MChatApplication.getInstance().UserKey+"&methodData=GetKuaiDiComp";
				loadExpressCompanies(url);
				break;
			// Posted from onCreate. The progress dialog shown here is dismissed by
			// loadOrderDetail.
			case GET_ORDER:
				progressDialog.show();
				String url1 = ApiUrls.orderActionUrl+"Orderdetail"+"&uid="+UserSession.getInstance().userCustomerId+"&OrderId="+orderId;
				AppLogger.info("Draco", "获取订单详情====="+url1);
				loadOrderDetail(url1);
				break;
			case BUYER_APPLY_CANCEL:
				// rResult=4 refuses the return and rResult=2 (below) agrees to it. The reason text
				// from the dialog is appended URL-encoded.
				String url21 = ApiUrls.orderActionUrl + "Orderback" + "&uid=" + UserSession.getInstance().userCustomerId + "&OrderId=" + orderId + "&rResult=4&sellReason="+Uri.encode((String)msg.obj);
				submitOrderAction(url21, UNDISTURBED);
				break;
			// Handled as REFUND_AGREE, which moves the state to REFUND.
			case MERCHANT_AGREE_CANCEL:
				String url2 = ApiUrls.orderActionUrl + "Orderback" + "&uid=" + UserSession.getInstance().userCustomerId + "&OrderId=" + orderId + "&rResult=2&sellReason="+Uri.encode((String)msg.obj);
				submitOrderAction(url2, REFUND_AGREE);
				break;
			case DEL_ORDER:
				String url3 = ApiUrls.orderActionUrl + "Orderdel" + "&uid=" + UserSession.getInstance().userCustomerId + "&OrderId=" + orderId;
				// The same message confirms both deleting and finishing a return, so the current
				// state picks the request: delete for closed, shipped, finished or successful orders,
				// Orderbackok for REFUND.
				if (orderStatusCode == CLOSE || orderStatusCode == WAIT_DELIVER
						|| orderStatusCode == FINISH || orderStatusCode == PAY_END) {
					submitOrderAction(url3, PAY_END);
				} else if (orderStatusCode == REFUND) {
					String  url4 = ApiUrls.orderActionUrl+"Orderbackok"+"&uid="+UserSession.getInstance().userCustomerId+"&OrderId="+orderId;
					submitOrderAction(url4, REFUND);
				}
				break;
				/*Orderto   &uid=    &OrderId    &shipping_name=  &extension_code=*/
			case CHANGE_STORE_TYPE_DELIVER:
				// msg.obj holds parts joined by "&". Part 0 becomes shipping_name, part 2 becomes
				// extension_code, and part 1 is not sent. For "x&y&z" the request carries
				// shipping_name=x and extension_code=z, so at least three parts are required.
				String	entity		=(String) msg.obj;
				String 	strSplit[]	=null;
				if (StringUtils.isNotEmpty(entity)) {
					strSplit	=entity.split("&");
				}
				String url4=ApiUrls.orderActionUrl+"Orderto"+"&uid="+UserSession.getInstance().userCustomerId+"&OrderId="+orderId
						+"&shipping_name="+strSplit[0]
								+"&extension_code="+strSplit[2];
				// opType 3 is the ship case of submitOrderAction, which sets WAIT_DELIVER.
				submitOrderAction(url4, 3);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sets the layout, binds the views and creates the helpers before posting GET_ORDER. The
	 * message is handled after onCreate returns, so progressDialog and orderId are already set
	 * when it runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_main_layout);
		initViews();
		chatApplication = (MChatApplication) context.getApplicationContext();
		wxApi = WXAPIFactory.createWXAPI(context, null);
		service		=AppService.getInstance();
		progressDialog = new LoadingDialog2(context);
		orderId = getIntent().getStringExtra("OrderId");
		// When the extra is missing, a fixed id from the code is used.
		if (orderId==null) {
			orderId ="A62C937294F24FD296374C2AF4F893C6";
		}
		fragmentType = getIntent().getStringExtra("framement_type");
		messageHandler.sendEmptyMessage(GET_ORDER);
		// Tapping a product opens ShowNetPagesActivity on its detail URL, built from the product
		// id and the current user id.
		productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> requestOrderAtPosition, View view, int position, long id) {
				OrderDetailsBean shopProductInfo = (OrderDetailsBean) requestOrderAtPosition.getItemAtPosition(position);
				Intent intent = new Intent(context, ShowNetPagesActivity.class);
				String productDetailUrl	=ApiUrls.productDetailUrl + "ProductId=" + shopProductInfo.getProductID() +"&MyUserCustomerId="+UserSession.getInstance().userCustomerId;
				intent.putExtra("url", productDetailUrl);
				context.startActivity(intent);
			}


		});
	}

}
