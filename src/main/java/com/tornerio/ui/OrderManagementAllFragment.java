/*
 * Shows the signed-in customer's orders, fetched with status=2, and runs the actions on each order
 * from that list. OrderListAdapter draws the rows and posts messages to messageHandler. The
 * handler stores the chosen order's id, position and status in fields, then opens a confirmation
 * dialog or a child activity. A later handler message or onActivityResult reads those same fields
 * to build the server request. When a delete or payment succeeds, the row is removed locally and
 * static refreshFlag fields are set so sibling order tabs reload; an empty list shows a
 * placeholder that opens a share sheet.
 */
package com.tornerio.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderManagementAllFragment extends OrderFragment implements PullDownView.OnPullDownListener
{
	/**
	 * Static, so other screens can read and write it; onResume reloads only when it equals 2, and
	 * this class itself only ever assigns 1.
	 */
	public static int refreshFlag = 1;
	private OrderListAdapter orderAdapter;
	protected boolean initialized = false;
	private PullDownView pullDownView;
	private int pageNum = 1;
	private MChatApplication app;
	private ListView listView;
	private TextView emptyTextView;
	private LinearLayout emptyLayout;
	private TextView countTextView;
	/**
	 * Row index of the order being paid, set by message 30006 and removed from orderList once a
	 * payment result of 9000 arrives; -100 means no payment has started yet.
	 */
	private int pendingPosition = -100;
	private Activity activity;
	private String orderId;// 当前操作的订单id
	private int orderPosition;
	private int statusType = -100;// 0 --待付款 1--待发货 2--待收货
	private int removePosition = -100;
	private OrderCloseDialog payDialog;
	private String payOrderId;
	private IWXAPI wxApi;
	private LoadingDialog2 loadingDialog;
	private List<OrderListResphone.TypesBean.OrderListBean> orderList;
	private List<OrderListResphone.TypesBean.OrderListBean> pendingOrderList;



	public static OrderManagementAllFragment newInstance()
	{
		return new OrderManagementAllFragment();
	}

	public void setCountView(TextView countTextView)
	{
		this.countTextView = countTextView;
	}

	/**
	 * 新建微商城的分享的 相关的设置
	 * 
	 * @param silent
	 *            是否打开新的弹出框
	 * @param platform
	 *            分享到哪个平台 qq zone等等
	 */
	private void showShareDialog(boolean silent, String platform, boolean dialogMode)
	{
		// The share text is the resource prefix plus the session's share name and a trailing
		// space; the body then appends the share URL to that text.
		final OnekeyShare oks = new OnekeyShare();
		String path = getString(R.string.wshop_share_text);
		// 设置欲分享的文本
		String text = path + UserSession.getInstance().shareName + " ";

		String url = UserSession.getInstance().shareUrl;
		String website = UserSession.getInstance().shareImageUrl;
		oks.setAddress("");
		oks.setTitle(text);
		oks.setTitleUrl(url);

		oks.setText(text + url);
		oks.setImageUrl(website);
		oks.setUrl(url);
		oks.setComment(getActivity().getString(R.string.share));
		oks.setSite(getActivity().getString(R.string.app_name));
		oks.setSiteUrl("http://www.shop.example");
		oks.setVenueName(getResources().getString(R.string.app_name));
		// QQ and Sina Weibo are dropped from the share grid independently, each decided by its own
		// CommonUtils check.
		if (CommonUtils.shouldHideQQ(getActivity()))
		{
			oks.addHiddenPlatform(QQ.NAME);
		}
		if (CommonUtils.shouldHideSinaWeibo(getActivity()))
		{
			oks.addHiddenPlatform(SinaWeibo.NAME);
		}
		// Coordinates are session strings parsed with Float.parseFloat, and only when non-empty,
		// so a non-numeric value would throw here.
		if (UserSession.getInstance().latitude != null && UserSession.getInstance().latitude.length() > 0)
		{
			oks.setLatitude(Float.parseFloat(UserSession.getInstance().latitude));
		}
		if (UserSession.getInstance().longitude != null && UserSession.getInstance().longitude.length() > 0)
		{
			oks.setLongitude(Float.parseFloat(UserSession.getInstance().longitude));
		}
		oks.setSilent(silent);
		// A specific platform is set only when one is passed; the empty-list click passes null and
		// leaves the choice to the user.
		if (platform != null)
		{
			oks.setPlatform(platform);
		}
		// 设置对话框样式
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();

		oks.show(getActivity());
	}

	public void onRequestSucceeded(String data) {

	}

	private void loadOrderList()
	{
		// One request returns the whole list, filtered by the session's customer id and status=2;
		// no page number is sent.
		String url = ApiUrls.orderListUrl + "&uid=" + UserSession.getInstance().userCustomerId + "&status=2";
		ApiClient.getInstance().getRequest(url, new TypedCallback<OrderListResphone>()
		{
			@Override
			public void onSuccess(OrderListResphone  info)
			{
				if (loadingDialog != null && loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}

				if (info != null && info.getTypes() != null)
				{
					// The field is replaced by the response's list, which may be null; the adapter
					// and item-click handler read this same field afterwards.
					orderList = info.getTypes().getOrderList();
					if (orderList != null && orderList.size() > 0)
					{
						pullDownView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);

						// A new adapter is created on every load and given messageHandler, which
						// is how row buttons reach this fragment.
						orderAdapter = new OrderListAdapter(activity, orderList, 0, messageHandler);
						listView.setAdapter(orderAdapter);
					} else
					{
						pullDownView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						emptyTextView.setVisibility(View.VISIBLE);

					}
				} else
				{
					pullDownView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					emptyTextView.setVisibility(View.VISIBLE);
				}

				// 显示列表的大小
				if (countTextView != null)
				{
					// If the response was null, orderList was not reassigned, so the count shown
					// comes from the previous list.
					if (orderList != null && orderList.size() > 0)
					{
						countTextView.setText(String.valueOf(orderList.size()));
					} else
					{
						countTextView.setText("0");
					}
					countTextView.invalidate();
				}
				// listView 设置
				pullDownView.notifyLoadComplete();
				// With orderAdapter still null, which means no non-empty load has happened yet,
				// the header and footer are left untouched.
				if (orderAdapter != null)
				{
					finishRefresh();
				}
			}
			@Override
			public void onError()
			{
				if (loadingDialog != null && loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
				pullDownView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				emptyTextView.setVisibility(View.VISIBLE);

				Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 删除订单的请求
	 * 
	 * @param deleteUrl
	 */
	private void deleteOrder(String deleteUrl)
	{
		ApiClient.getInstance().getRequest(deleteUrl, new TypedCallback<String>()
		{
			@Override
			public void onSuccess(String info)
			{
				// The server answers with a plain string: "0" means the delete failed and "1"
				// means it succeeded; any other reply shows nothing.
				if ("0".equals(info))
				{
					Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
				} else if ("1".equals(info))
				{
					Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
					payDialog.dismiss();
					// orderPosition was stored by message 30001 before the confirmation dialog
					// opened, so it still points at the row the user picked.
					orderList.remove(orderPosition);
					orderAdapter.notifyDataSetChanged();
					if (statusType == 0)
					{
						OrderManagementPaymentFragment.refreshFlag = 1;
					} else if (statusType == 1)
					{
						OrderManagementShippedFragment.refreshFlag = 1;
					} else if (statusType == 2)
					{
						OrderManagementInboundFragment.refreshFlag = 1;
					}
					// Removing the last row switches to the empty placeholder without making
					// another request.
					if (orderList != null && orderList.size() == 0)
					{
						pullDownView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onError()
			{
				if (payDialog != null)
				{
					payDialog.dismiss();
				}
				Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The listener is attached here because listView is only assigned in onCreateView, which
		// runs before onActivityCreated.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
				// Against an empty list the detail screen still opens, but with no OrderId extra.
				if (orderList != null && orderList.size() > 0)
				{
					intent.putExtra("OrderId", orderList.get(position).getOrderId());
				}
				getActivity().startActivity(intent);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Branches on resultCode, not requestCode, so the child screens must return 3333 for a
		// refund reason or 6666 for a payment mode; data is assumed non-null in both branches.
		switch (resultCode)
		{
		case 3333:// 申请退款原因返回后的请求
			// payParams was filled by message 30005 when the refund screen was opened, so the
			// seller id and order id come from that row.
			String reasonString = data.getExtras().getString("refundText");
			String refundUrl = ApiUrls.applyRefundUrl + "UserCustomerId=" + UserSession.getInstance().userCustomerId
					+ "&" + "saleUserId=" + payParams.get("OrderUserCustomerId") + "&" + "OrderID="
					+ payParams.get("OrderId") + "&" + "LiYou=" + Uri.encode(reasonString) + "&" + "UserKey="
					+ MChatApplication.getInstance().UserKey;
			applyRefund(refundUrl);
			break;
		case 6666:

			// pay_mode "1" takes the Alipay path using payOrderId saved by message 30006, and "2"
			// shows the loading dialog; a missing extra would throw at equals.
			String payMode = data.getStringExtra("pay_mode");
			if (payMode.equals("1"))
			{
				AppLogger.info("Draco", "调用支付宝支付=====");
				orderIdsToPay = payOrderId;
				onRequestSucceeded(payOrderId);
			} else if (payMode.equals("2"))
			{
				loadingDialog.show();
				resetState();
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void finishRefresh()
	{
		// The list loads in a single request, so the footer is reset and then marked as having no
		// more data.
		pullDownView.setFooterEnabled(true, 1);
		pullDownView.initHeader();
		pullDownView.initFooter();
		pullDownView.notifyNoMoreData();
	}

	private void resetState()
	{
	}

	/**
	 * 订单 的操作 例如：取消 确认收货等 订单的状态请求参数在url中设置
	 * 
	 * @param url
	 */
	private void requestOrderOp(String url)
	{
		ApiClient.getInstance().getRequest(url, new TypedCallback<String>()
		{
			@Override
			public void onSuccess(String info)
			{

			}
			@Override
			public void onError()
			{
				Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onAttach(Activity activity)
	{
		// The activity and the application are cached before super, because onCreate and
		// onCreateView build the SDK client and dialogs from them.
		this.activity = activity;
		app = (MChatApplication) activity.getApplicationContext();
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initialized = true;
		// wxApi must exist before message 2000 arrives, since that branch uses it without a null
		// check.
		wxApi = WXAPIFactory.createWXAPI(activity, null);
		pageNum = 1;
		refreshFlag = 1;
		// Starting with an empty list makes the first setUserVisibleHint(true) call trigger a
		// load.
		orderList = new ArrayList<OrderListResphone.TypesBean.OrderListBean>();
		pendingOrderList = new ArrayList<OrderListResphone.TypesBean.OrderListBean>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		loadingDialog = new LoadingDialog2(activity);
		View view = inflater.inflate(R.layout.order_management_main_all, container, false);
		emptyTextView = (TextView) view.findViewById(R.id.no_orderlist_top);
		// The placeholder text reads "no shipped orders", which matches the status=2 filter.
		emptyTextView.setText("没有已发货的订单");
		emptyLayout = (LinearLayout) view.findViewById(R.id.order_management_main_all_null_layout);
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Tapping the empty placeholder opens the share sheet with silent off and no
				// preset platform.
				showShareDialog(false, null, false);
			}
		});
		pullDownView = (PullDownView) view.findViewById(R.id.order_management_main_all_pulldownview);
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);

		emptyTextView.setVisibility(View.GONE);
		// The first fetch starts as soon as the views exist; the success callback decides between
		// the list and the placeholder.
		loadOrderList();

		return view;
	}

	@Override
	public void onMore()
	{
		// Loading more only ends the footer's loading state, because everything arrives in one
		// request.
		pullDownView.notifyLoadComplete();
	}

	@Override
	public void onMoveDown()
	{

	}

	@Override
	public void onMoveUp()
	{

	}

	@Override
	public void onRefresh()
	{

	}

	@Override
	public void onResume()
	{
		super.onResume();
		AppLogger.info("msg", ">>>>>>>>>>>>>>>>====allOnresume=");
		if (refreshFlag == 2)
		{
			pageNum = 1;
			loadOrderList();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		AppLogger.info("msg", ">>>>>>>>>>>>>>>>>>>>===setUserVisile_all");
		if (isVisibleToUser)
		{
			// Becoming visible with no rows reloads and shows the loading dialog, which the
			// callbacks dismiss; otherwise the existing rows are only redrawn.
			if (orderList != null && orderList.size() == 0)
			{
				pageNum = 1;
				loadOrderList();
				loadingDialog.show();
			} else
			{

				if (orderAdapter != null)
				{
					orderAdapter.notifyDataSetChanged();
				}

			}
		}
	}

	// 重新加载订单状态 调用订单状态重新获取接口；
	private void reloadOrderStatus(String url)
	{
		ApiClient.getInstance().getRequest(url, new TypedCallback<String>()
		{
			@Override
			public void onSuccess(String info)
			{

			}

			@Override
			public void onError()
			{
				Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 申请退款
	private void applyRefund(String url)
	{
		ApiClient.getInstance().getRequest(url, new TypedCallback<String>()
		{
			@Override
			public void  onSuccess(String   info)
			{
				// The callback can arrive after the fragment has left its activity, and the Toast
				// and dialog below need a live one.
				if (getActivity() == null || getActivity().isFinishing())
					return;
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = null;
				try
				{
					jsonObject = new JSONObject(info);

					// The reply is read as JSON; ReturnCode, Message and Content are copied into
					// the map, and a missing key becomes an empty string through optString.
					map.put("cid", jsonObject.optString("ReturnCode"));
					map.put("msg", jsonObject.optString("Message"));
					map.put("content", jsonObject.optString("Content"));

				} catch (JSONException e)
				{
					e.printStackTrace();
					Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
					return;
				}
				// The action is chosen from the request URL: for a tipsTransfer request, Content
				// "1" opens dialog type 2 and any other value shows the server's message.
				if (url.contains("tipsTransfer"))
				{
					if ("1".equals(map.get("content")))
					{
						payDialog = new OrderCloseDialog(getActivity(), 2, messageHandler, "");
						payDialog.setCanceledOnTouchOutside(true);
						payDialog.setCancelable(true);
						payDialog.show();
					} else
					{
						Toast.makeText(getActivity(), (CharSequence) map.get("msg"), Toast.LENGTH_SHORT).show();
					}
				} else if (url.contains("applyTuiKuan"))
				{

				}

			}

			@Override
			public void onError()
			{

			}
		});
	}

	/**
	 * Holds the extras of the row last chosen by message 30001 or 30005; the refund URL and the
	 * confirm-receipt price are read from it.
	 */
	private Map<String, String> payParams = null;
	private String orderIdsToPay = "";
	public Handler messageHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 30006:// 显示支付方式 选择页面
				payOrderId = (String) msg.obj;
				removePosition = msg.arg1;
				AppLogger.info("Draco", "返回付款orderid======" + payOrderId);
				Intent payintent = new Intent(getActivity(), Order_PayMent_Mode_Activity.class);
				// Request code 7777 opens the payment-mode picker, and its answer is handled by
				// the 6666 branch of onActivityResult.
				OrderManagementAllFragment.this.startActivityForResult(payintent, 7777);
				break;

			case 30007:// 支付宝支付
				PayResult payResult = new PayResult((String) msg.obj);
				AppLogger.info("Draco", "支付状态=========" + payResult.getResult());
				String resultInfo = payResult.getResultStatus();
				// Status 9000 is handled as a paid order, 8000 as a result still being confirmed,
				// and any other code as a failure.
				if (TextUtils.equals(resultInfo, "9000"))
				{
					Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
					orderList.remove(removePosition);
					orderAdapter.notifyDataSetChanged();
					refreshFlag = 1;
					OrderManagementShippedFragment.refreshFlag = 1;
					if (orderList != null && orderList.size() == 0)
					{
						pullDownView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					}
					// Multiple order ids joined by hyphens are sent as a comma list, so "12-15"
					// becomes "12,15" in OrderLists.
					if (orderIdsToPay.contains("-"))
						orderIdsToPay = orderIdsToPay.replace("-", ",");

					// 接口更新订单状态
					String orderStatusUpdateUrl = ApiUrls.orderPayUrl + "UserCustomerId="
							+ UserSession.getInstance().userCustomerId + "&OrderLists=" + orderIdsToPay + "&UserKey="
							+ MChatApplication.getInstance().UserKey;
					reloadOrderStatus(orderStatusUpdateUrl);
				} else
				{
					if (TextUtils.equals(resultInfo, "8000"))
					{
						Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else
					{
						Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
					}

				}
				break;
			case 2000:// 微信支付
				PayReq payReq = (PayReq) msg.obj;
				// The SDK client is registered just before each send, and the loading dialog is
				// closed once the request has gone out.
				wxApi.registerApp("YOUR_WECHAT_APP_ID");
				wxApi.sendReq(payReq);
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				break;
			case 2001:
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				break;
			case 11001:
				if (loadingDialog != null && loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}

				Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
				break;
			case 30012:// 配送，取货信息
				String orderNumber = (String) msg.obj;
				Intent intent = new Intent(getActivity(), DeliveryDetailsActivity.class);
				intent.putExtra("delivery_orderId", orderNumber);
				startActivity(intent);
				break;
			case 30001:// 订单操作
				orderId = (String) msg.obj;
				orderPosition = msg.arg1;
				statusType = msg.arg2;
				// Each branch below shows a different OrderCloseDialog type: 1 for cancel, 3 for
				// confirm receipt with the order's PriceAll, and 0 for every status not listed.
				payParams = orderAdapter.getExtras(orderPosition);
				switch (statusType)
				{
				case 0:// 取消订单
					payDialog = new OrderCloseDialog(activity, 1, messageHandler, "");
					payDialog.setCanceledOnTouchOutside(true);
					payDialog.setCancelable(true);
					payDialog.show();
					break;
				case 1:
					break;
				case 2:// 确认收货
					String priceAll = payParams.get("PriceAll");
					payDialog = new OrderCloseDialog(activity, 3, messageHandler, priceAll);
					payDialog.setCanceledOnTouchOutside(true);
					payDialog.setCancelable(true);
					payDialog.show();
					break;
				case 11001:
					if (loadingDialog != null && loadingDialog.isShowing())
					{
						loadingDialog.dismiss();
					}
					Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
					break;
				default:// 删除订单
					payDialog = new OrderCloseDialog(activity, 0, messageHandler, "");
					payDialog.setCanceledOnTouchOutside(true);
					payDialog.setCancelable(true);
					payDialog.show();
					break;
				}
				break;
			case 30002:// 对话框确认后执行订单操作
				// Uses statusType and orderId stored by message 30001, so that message must come
				// first: 0 sends opType=-1, 2 sends opType=3, and other values except 1 send the
				// delete request.
				switch (statusType)
				{
				case 0:
				{
					String cancelUrl = ApiUrls.orderOperateUrl + "OrderID=" + orderId + "&opType=-1&"+"UserCustomerId="
							+ UserSession.getInstance().userCustomerId + "&"+"UserKey="+ MChatApplication.getInstance().UserKey;
					requestOrderOp(cancelUrl);
					break;
				}
				case 1:
					break;
				case 2:
				{
					String confirmUrl = ApiUrls.orderOperateUrl + "OrderID=" + orderId + "&opType=3&"+"UserCustomerId="
							+ UserSession.getInstance().userCustomerId + "&"+"UserKey="+ MChatApplication.getInstance().UserKey;
					requestOrderOp(confirmUrl);
					break;
				}
				default:
				{
					String deleteUrl = ApiUrls.orderDeleteUrl + "OrderID=" + orderId + "&"+"UserCustomerId="
							+ UserSession.getInstance().userCustomerId+"&"+"UserKey="+ MChatApplication.getInstance().UserKey;
					deleteOrder(deleteUrl);
					break;
				}
				}
				break;
			case 30005:// 申请退款
				orderPosition = msg.arg1;
				// The row's extras are saved now because the refund result comes back later
				// through onActivityResult with resultCode 3333.
				payParams = orderAdapter.getExtras(orderPosition);
				Intent refundIntent = new Intent(getActivity(), OrderManagementRefundActivity.class);
				OrderManagementAllFragment.this.startActivityForResult(refundIntent, 2222);
				break;
			}
		}
	};
}
