/*
 * Shows a paged list of information items and lets the user check rows, then delete or update the
 * checked ones on the server. loadList appends 50 items per page to items, and onLoadMore advances
 * page. The adapter reports row checks, row opens and select-all changes as Handler messages,
 * which keep selectedIds in step with items. The delete and update buttons open a
 * DeleteMessageDialog that answers through the same Handler, which calls sendDeleteOrUpdate with
 * the comma-joined ids. A successful delete drops the matching rows locally; a successful update
 * clears everything and reloads from page 1.
 */
package com.tornerio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.adapter.PsimItemAdapter;
import com.tornerio.bean.PSIMItemBean;
import com.tornerio.bean.PSIMResponseBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.DeleteMessageDialog;
import com.tornerio.utils.SelectionUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* 资讯列表 */
public class PSIMActivity extends CommonBaseActivity implements SoleRecyclerView.OnAdapterLoadingListener {
	@BindView(R.id.psim_rv)
	public SoleRecyclerView psim_rv;
	@BindView(R.id.custom_empty_layout)
	public ViewStub custom_empty_layout;

	@BindView(R.id.psim_select_all_tv)
	ImageView psim_select_all_iv;
	@BindView(R.id.psim_tv_btn1)
	TextView psim_update_btn;
	@BindView(R.id.psim_tv_btn2)
	TextView psim_delete_btn;

	@BindView(R.id.back_name)
	MyTextView backName;

	@BindView(R.id.imageView_back)
	ImageView imageViewBack;
	@BindView(R.id.right_tv)
	MyTextView titleRightTv;

	/**
	 * Shared Context handed to the adapter, dialogs, toasts and network calls, including those
	 * made from inner callbacks.
	 */
	Context context = PSIMActivity.this;

	private DeleteMessageDialog confirmDialog;
	// 添加缺省页加载布局部分
	private TextView emptyTv1;
	private TextView emptyTv2;
	private View emptyView;
	/**
	 * True until the stub has been inflated. A ViewStub can be inflated only once, so
	 * showEmptyView flips this to false and afterwards only changes visibility.
	 */
	private boolean emptyViewInflated = true;

	private PsimItemAdapter adapter;

	private List<PSIMItemBean> items = new ArrayList<>();

	/**
	 * 1-based page index sent as pageIndex. onLoadMore raises it before loading, and a failed
	 * later page lowers it back.
	 */
	private int page = 1;

	// 选中的项
	private List<String> selectedIds = new ArrayList<>();

	/**
	 * Built on the main thread with the default constructor, so messages from the adapter and the
	 * confirm dialog are handled on that thread. msg.what picks the action, and arg1 carries a row
	 * position or the dialog's choice.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 8888: //单个item选中
					int position = msg.arg1; //选中的位置
					// arg1 must index the current items list. The branch follows the row's isCheck
					// value rather than toggling anything itself.
					PSIMItemBean item = items.get(position);
					int id = item.getId();

					Log.i("Dev", "单个操作========" + position + "id======" + id + "=====" + item.isCheck());
					if (item.isCheck()) {
						// 选中的话 不在列表中就添加进去
						boolean isSelected = isSelected(id);
						// The guarded add keeps a repeated check of the same row from adding its
						// id twice.
						if (!isSelected) {
							selectedIds.add(String.valueOf(id));
						}
					} else {
						// 未选中的话 如果已经存在从列表中删除
						Log.i("Dev", "是否存在========="+isSelected(id));
						if (isSelected(id)) {
							// The backward scan removes one entry equal to the id and stops. Ids
							// are held as strings, so the int is converted before comparing.
							for (int i = selectedIds.size() - 1; i >= 0; i--) {
								String selectedId = selectedIds.get(i);
								Log.i("Dev", "遍历======="+selectedId);
								if (selectedId.equals(String.valueOf(id))) {
									Log.i("Dev", "删除======="+selectedId);
									selectedIds.remove(i);
									break;
								}
							}
						}
					}
					break;
				case 7777: // 跳转查看
					int position1 = msg.arg1;
					int id1 = items.get(position1).getId();
					Log.i("Dev", "查看咨询===========name====" + items.get(position1).getTitle() + "=====id====" + id1);
					// The item id is concatenated into the page address, which is handed to
					// ChamberAlertH5Activity under the key url.
					String url = "http://m.portal.example/b2b/sides" + id1 + ".html";
					Intent intent = new Intent(context, ChamberAlertH5Activity.class);
					intent.putExtra("url", url);
					startActivity(intent);
					break;
				case 9999: // 全选中
					Log.i("Dev", "全选中==========");
					selectedIds.clear(); // 清空全选中前先清空选中列表
					// Ids are added in list order, one per loaded item; for example, items with
					// ids 3 and 7 give ["3","7"].
					for (PSIMItemBean bean : items) {
						selectedIds.add(String.valueOf(bean.getId()));
					}
					break;
				case 6666: // 全不选中
					Log.i("Dev", "全不选========");
					selectedIds.clear();
					break;
				case 152141: //删除or更新
					// onClick builds the dialog with 1 for delete and 2 for update. Here arg1 of 1
					// sends a delete and any other value sends an update. Both rely on onClick
					// having refused an empty selection.
					if (msg.arg1 == 1) {
						// 删除
						sendDeleteOrUpdate("1", joinSelectedIds());
						adapter.notifyDataSetChanged();
					} else {
						//更新
						sendDeleteOrUpdate("2", joinSelectedIds());
					}

					// confirmDialog is only assigned in onClick, so this message must come from a
					// dialog opened there.
					confirmDialog.dismiss();

					break;
				case 152140:
					// Only closes the dialog; the selection stays as it was.
					confirmDialog.dismiss();
					break;
			}

		}
	};


	/* 发送删除或者更新消息 */
	private void sendDeleteOrUpdate(final String action, String id) {
		// Action "1" targets DeleteInformation and anything else targets UpdateInformation. Both
		// carry the user key and customer id in the query and post the joined ids as the single
		// field Id.
		String url = ApiUrls.INFORMATION_BASE_URL;

		if (action.equals("1")) {
			// 删除接口
			url += "DeleteInformation&" + ApiUrls.COMMON_PARAMS + "UserKey=" + MChatApplication.getInstance().UserKey + "&UserCustomerId=" + UserSession.getInstance().userCustomerId;
		} else {
			// 更新接口
			url += "UpdateInformation&" + ApiUrls.COMMON_PARAMS + "UserKey=" + MChatApplication.getInstance().UserKey + "&UserCustomerId=" + UserSession.getInstance().userCustomerId;
		}

		Map<String, String> map = new HashMap<>();
		map.put("Id", id);

		ApiClient.getInstance().postWithContext(url, map, context, new TypedCallback<CommonResponse>() {
			@Override
			public void onSuccess(CommonResponse bean) {
				// Only ReturnCode "1" counts as success. Any other non-null answer shows the
				// server Message, and a null answer or onError changes nothing.
				if (bean != null && bean.ReturnCode.equals("1")) {
					SelectionUtils.updateSelectAllIcon(false, psim_select_all_iv); //全选按钮复原
					if (action.equals("1")) {
						// 删除接口
						for (int i = items.size() - 1; i >= 0; i--) {
							int itemId = items.get(i).getId();
							for (int j = selectedIds.size() - 1; j >= 0; j--) {
								String sId = selectedIds.get(j);
								if (sId.equals(String.valueOf(itemId))) {
									selectedIds.remove(j); //删除已经选中的列表
									items.remove(i); //删除展示的列表
									break;
								}
							}
						}
						adapter.notifyDataSetChanged();
					} else {
						// 更新接口
						items.clear();
						selectedIds.clear();
						page = 1;
						loadList();
					}
				} else if (bean != null) {
					Toast.makeText(context, bean.Message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError() {

			}
		});
	}

	/**
	 * Compares by string form because selectedIds stores ids as strings.
	 */
	private boolean isSelected(int id) {
		return selectedIds.contains(String.valueOf(id));
	}


	private void initView() {
		backName.setText("资讯管理");
		titleRightTv.setText("");
		// The adapter posts its row events to handler, which is how selection reaches selectedIds.
		adapter = new PsimItemAdapter(context, handler);
		psim_rv.setLayoutManager(new LinearLayoutManager(this));
		psim_rv.setAdapter(adapter);
		adapter.setItems(items);
		psim_rv.setOnAdapterLoadingListener(this);
		loadList(); //初始化数据列表
		adapter.setOnSelectionListener(new PsimItemAdapter.OnSelectionListener() {
			@Override
			public void onSelectionChanged(boolean isAllSelect) {
				SelectionUtils.updateSelectAllIcon(isAllSelect, psim_select_all_iv);
			}
		});

		// The select-all icon uses the adapter's own click listener and gets no listener when the
		// adapter returns null.
		View.OnClickListener selectClickListener = adapter.getClickListener();
		if(selectClickListener != null) {
			psim_select_all_iv.setOnClickListener(selectClickListener);
		}
	}

	private void loadList() {
		String url = ApiUrls.INFORMATION_BASE_URL + "GetInformationList&" + ApiUrls.COMMON_PARAMS + "UserKey=" + MChatApplication.getInstance().UserKey + "&UserCustomerId=" + UserSession.getInstance().userCustomerId + "&pageSize=50&pageIndex=" + page;
		ApiClient.getInstance().getRequest(url, new TypedCallback<PSIMResponseBean>() {
			@Override
			public void onSuccess(PSIMResponseBean bean) {
				if (bean != null && bean.getTypes() != null && bean.getTypes().getList() != null && bean.getTypes().getList().size() > 0) {
					List<PSIMItemBean> rois = bean.getTypes().getList();

					List<PSIMItemBean> list = new ArrayList<>();

					// Each fetched item is marked unchecked before being appended, so new rows
					// start outside the selection.
					for (PSIMItemBean tempRoi : rois) {
						tempRoi.setCheck(false);
						list.add(tempRoi);
					}
					items.addAll(list);
					adapter.setItems(items);
					adapter.notifyDataSetChanged();
					// finishLoad gets the page just loaded. An empty later page also ends loading,
					// while an empty first page shows the empty view instead.
					psim_rv.finishLoad(page);
				} else if (page == 1) {
					Log.i("Dev", "没数据==========");
					showEmptyView("暂无数据");
				} else {
					psim_rv.finishLoad(page);
				}
			}

			@Override
			public void onError() {
				// Only pages after the first are rolled back. For example, a failed page 3 sets
				// page to 2, so the next onLoadMore asks for 3 again.
				if (page > 1) {
					page--;
					psim_rv.finishLoad(page);
				}
			}
		});
	}

	@Override
	public void onLoadMore() {
		page++;
		loadList();
	}

	// 显示缺省页
	public void showEmptyView(String content) {
		Log.i("Dev", "显示无数据=========");
		// The first call inflates the stub and keeps the inflated view; later calls only make the
		// stub visible again. The text is then written into the inflated view and its second line
		// is hidden.
		if (emptyViewInflated) {
			if (null != custom_empty_layout) {
				emptyView = custom_empty_layout.inflate();
				emptyViewInflated = false;
			}
		} else {
			custom_empty_layout.setVisibility(View.VISIBLE);
		}

		if (null != emptyView) {
			emptyTv1 = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
			emptyTv1.setText(content);
			emptyTv2 = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
			emptyTv2.setVisibility(View.GONE);

		}
	}


	/**
	 * Part of OnAdapterLoadingListener; this screen ignores it.
	 */
	@Override
	public void onLoadingChanged(boolean isAllSelect) {
	}


	/**
	 * Update and delete both refuse an empty selection with a toast, then open a confirm dialog
	 * whose answer returns as a Handler message.
	 */
	@OnClick({R.id.imageView_back, R.id.psim_tv_btn1, R.id.psim_tv_btn2})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageView_back:
				finish();
				break;
			case R.id.psim_tv_btn1: { //更新
				if (selectedIds.size() == 0) {
					CommonUtils.showToast(context, "请至少选择一条资讯");
					return;
				}

				Log.i("Dev", "点击更新==========选择====" + selectedIds.size() + "============" + joinSelectedIds());
				confirmDialog = new DeleteMessageDialog(context, "确定更新吗", handler, 2);
				confirmDialog.show();
				break;
			}
			case R.id.psim_tv_btn2: { //删除
				Log.i("Dev", "点击删除==========");
				if (selectedIds.size() == 0) {
					CommonUtils.showToast(context, "请至少选择一条资讯");
					return;
				}

				confirmDialog = new DeleteMessageDialog(context, "确定删除吗", handler, 1);
				confirmDialog.show();
				break;
			}
		}

	}

	/**
	 * Joins ids with commas and no trailing comma; for example, ["3","7","12"] gives "3,7,12" and
	 * ["5"] gives "5". The single-item branch reads index 0, so selectedIds must not be empty.
	 */
	private String joinSelectedIds() {
		String ids = "";
		// 拼接要更新 或者删除的id
		if (selectedIds.size() > 1) {
			for (int i = 0; i < selectedIds.size(); i++) {
				String id = selectedIds.get(i);
				if (i == selectedIds.size() - 1) {
					ids += id;
				} else {
					ids += id + ",";
				}
			}
		} else {
			ids = selectedIds.get(0);
		}

		return ids;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psim_activity_layout);

		// Binding must follow setContentView so the annotated views exist, and must precede
		// initView, which uses them.
		ButterKnife.bind(this);
		initView();
	}
}
