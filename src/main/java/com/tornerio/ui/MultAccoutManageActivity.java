/*
 * Shows the accounts stored by UserDBManager and lets the user switch to, add or delete one.
 * onResume reloads the list, and the anonymous CommonAdapter draws each row from the shared
 * accounts list and from the editMode and deletePosition flags. Tapping a row that is not current
 * logs in with that row's stored account and password, then marks it as current in the database. A
 * failed switch, deleting the current account, or result code 101 from ExitActivity all end this
 * screen with result 101. The "settings" preferences and their editor are set up in setupAdapter
 * before logoutCurrentAccount can use them.
 */
package com.tornerio.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.dialog.ConfirmDialog;
import com.tornerio.ui.login.LoginNewActivity;
import com.tornerio.utils.AppSettings;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.LoginManager;
import com.tornerio.view.RoundImageView;
import com.tornerio.view.UserCustomerListView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.bean.User;
import com.farsunset.ichat.db.UserDBManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MultAccoutManageActivity  extends CommonBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	/** 列表控件 */
	private UserCustomerListView listView;
	/** 切换账户失败弹框提示 */
	private ConfirmDialog authFailDialog;
	/** 账户数据集合 */
	private List<User> accounts = new ArrayList<User>();
	/** 列表适配器 */
	private CommonAdapter<User> adapter;
	/** 偏好设置编辑器 */
	private SharedPreferences.Editor editor;
	/** 切换的账号位置 */
	private int clickedPosition;
	/** 第三方登录的存值对象 */
	private SharedPreferences preferences;
	/** 编辑按钮 */
	private Button enterbt; 
	/** 删除账户索引 */
	private int deletePosition = -1; // 记录被删除的用户在数组中的下标
	/**
	 * While true, rows show delete controls, item clicks are ignored and the add-account entry
	 * does nothing.
	 */
	private boolean editMode; // true 删除状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mult_accout_manage);
		initViews();
		setupAdapter();
	}

	/**
	 * 设置适配器
	 */
	private void setupAdapter() {
		// The editor is created once here and shared by every later logoutCurrentAccount call,
		// which commits it.
		preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
		editor=preferences.edit();
		adapter = new CommonAdapter<User>(this, R.layout.item_mult_account, accounts) {
			@Override
			protected void convert(ViewHolder2 holder, int position, User item) {
				// In edit mode the checkmark is hidden. Each row's delete icon reports back to
				// this activity's onClick.
				if (editMode) {
					holder.setVisibility(R.id.iv_delete, View.VISIBLE);
					holder.setVisibility(R.id.iv_choose, View.GONE);

					holder.setOnClickListener(R.id.iv_delete, MultAccoutManageActivity.this, position);
					ImageView deleteImage = (ImageView) holder.getView(R.id.iv_delete);
					// Only the row at deletePosition shows its delete text and a selected icon.
					// For example, tapping the icon on row 2 sets deletePosition to 2, refreshes
					// the list, and only row 2 shows the delete text.
					if (position == deletePosition) {
						holder.setVisibility(R.id.tv_delete, View.VISIBLE);
						deleteImage.setSelected(true);
					} else {
						holder.setVisibility(R.id.tv_delete, View.GONE);
						deleteImage.setSelected(false);
					}
					TextView deleteView = (TextView) holder.getView(R.id.tv_delete);
					deleteView.setTag(position);
					deleteView.setOnClickListener(MultAccoutManageActivity.this);
				} else {
					holder.setVisibility(R.id.tv_delete, View.GONE);
					holder.setVisibility(R.id.iv_delete, View.GONE);
					// The string "1" marks the logged-in account, which is the only row that gets
					// a checkmark outside edit mode.
					if ("1".equals(item.currentLogin)) {
						holder.setVisibility(R.id.iv_choose, View.VISIBLE);
					} else {
						holder.setVisibility(R.id.iv_choose, View.GONE);
					}
				}

				holder.setText(R.id.tv_user_name,item.name);
				holder.setText(R.id.tv_user_phone,item.account);
				RoundImageView headIV = (RoundImageView) holder.getView().findViewById(R.id.iv_heading);
				headIV.setUserHeadImageUrl(item.icon);
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void initViews() {
		findViewById(R.id.title_left_iv).setOnClickListener(this);
		((TextView)findViewById(R.id.title_mid_tv)).setText("账号管理");
		listView = (UserCustomerListView) findViewById(R.id.lv_account);
		findViewById(R.id.ll_add_account).setOnClickListener(this);
		findViewById(R.id.rl_relate_account).setOnClickListener(this);
		findViewById(R.id.rl_exit_account).setOnClickListener(this);
		enterbt = (Button) findViewById(R.id.enterbt);
		enterbt.setText("编辑");
		enterbt.setVisibility(View.VISIBLE);
		enterbt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_iv:
			finish();
			break;
		case R.id.ll_add_account:
			if (!editMode) {
				Intent intent = new Intent(MultAccoutManageActivity.this, LoginNewActivity.class);
				intent.putExtra("isAddAccount", true);
				intent.putExtra("NotGoMain", true);
				CommonUtils.startActivity(this, intent);
			}
			break;
		case R.id.rl_exit_account:
			startActivityForResult(new Intent(this, ExitActivity.class), 101);
			break;
		case R.id.iv_delete:
			// The view's tag is cast to Integer and taken as the row index to highlight.
			deletePosition = (Integer) v.getTag();
			adapter.notifyDataSetChanged();
			break;
		case R.id.tv_delete:
			showDeleteConfirm();
			break;
		case R.id.enterbt:
			toggleEditMode();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示删除确认框
	 */
	private void showDeleteConfirm() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage("删除该账户?");
		dialog.setButtonText("取消", "确定");
		dialog.setClickListener(new ConfirmDialog.DialogClickListener() {
			@Override
			public void onRightClick() {
				dialog.dismiss();

				User user = null;
				// Finds the account at deletePosition. If the index is -1 or past the end of the
				// list, user stays null and nothing is deleted.
				for (int i=0;i <accounts.size();i++) {
					if(i == deletePosition){
						user=accounts.get(i);
					}
					
				}
				// The selection is cleared before the deletion so that a later confirmation cannot
				// act on a stale index.
				deletePosition = -1;
				if (user != null) {
					// Deleting the logged-in account first logs out and sets result 101. finish()
					// does not return early, so the row is still removed from the database and
					// from the list below.
					if ("1".equals(user.currentLogin)) {
						logoutCurrentAccount();
						setResult(101);
						finish();
					}

					UserDBManager.getManager().delete(user);
					// The account is removed by object reference, not by index.
					accounts.remove(user);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onLeftClick() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 切换编辑状态
	 */
	private void toggleEditMode() {
		// Clearing the selection here means that re-entering edit mode starts with no row
		// highlighted.
		deletePosition = -1;
		editMode = !editMode;
		if (editMode) {
			enterbt.setText("完成");
		} else {
			enterbt.setText("编辑");
		}
		adapter.notifyDataSetChanged();
	}

	private void logoutCurrentAccount() {
		// This value is only stored when the editor is committed at the end of the method.
		editor.putString("guanbi", "0");
		// A failure in the logout call, the push stop or the flag write is printed and skipped, so
		// the session is still cleared afterwards.
		try {
			LoginManager.logout();
			cn.jpush.android.api.JPushInterface.stopPush(this);
			AppSettings.getInstance().putBoolean("isPush", false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		LoginManager.clearSession(this, true);
		MobclickAgent.onProfileSignOff();
		String preName = preferences.getString("thirdPartyName", "");
		boolean isLoginThirdParty = preferences.getBoolean("isLoginThirdParty", false);
		// A missing name defaults to "", so the third-party step runs only when the flag is set
		// and a platform name was saved.
		if(isLoginThirdParty && preName != null && !preName.isEmpty()){
			// 对第三方平台相应的账号做回退处理
			Platform tencent = ShareSDK.getPlatform(MultAccoutManageActivity.this, preName);
			tencent.removeAccount();
			editor.putBoolean("isLoginThirdParty", false);
			editor.putString("thirdPartyName", "");
		}
		// 提交偏好数据编辑
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ExitActivity was started with request code 101. When it also returns 101, that result is
		// passed on and this screen closes.
		if (requestCode == 101 && resultCode == 101) {
			setResult(101);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		List<User> users = UserDBManager.getManager().getUserList();
		// The list is replaced only when the database returns at least one user. A null or empty
		// result leaves the current rows in place.
		if (users != null && users.size()>0) {
			accounts.clear();
			accounts.addAll(users);;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editMode) {
			return;
		}

		// Tapping the account that is already current does nothing.
		if ("1".equals(accounts.get(position).currentLogin)) {
			return;
		}
		clickedPosition = position;
		showProgressDialog("切换中...");
		LoginManager login = new LoginManager(this, 1, true);
		login.setLoginListener(new LoginManager.LoginListener() {
			@Override
			public void onLoginResult(boolean success) {
				dismissSwitchProgress();
				if (success) {
					// Exactly one account becomes current and each account is saved. For example,
					// with three accounts and clickedPosition 1, the flags become "0", "1", "0".
					for (int i=0; i<accounts.size();i++) {
						User user = accounts.get(i);
						if(i==clickedPosition) {
							user.currentLogin = "1";
						}
						else {
							user.currentLogin = "0";
						}
						UserDBManager.getManager().update(user);
					}
					adapter.notifyDataSetChanged();
				} else {
					showAuthFailedDialog();
				}
			}

			@Override
			public void onLoginError() {
				dismissSwitchProgress();
			}
		});
		AppSettings.getInstance().putBoolean("isPush", false);
		login.login(accounts.get(position).account, accounts.get(position).password);
	}

	/**
	 * 显示身份验证失败弹框
	 */
	private void showAuthFailedDialog() {
		// The current session is dropped before the dialog opens. Any dismissal, including the
		// confirm button, sets result 101 and finishes the activity.
		logoutCurrentAccount();
		authFailDialog = new ConfirmDialog(this, true);
		authFailDialog.setMessage("身份验证失败，请重新登录");
		authFailDialog.setClickListener(new ConfirmDialog.DialogClickListener() {
			@Override
			public void onRightClick() {
				authFailDialog.dismiss();
				Intent intent = new Intent(MultAccoutManageActivity.this, LoginNewActivity.class);
				// The login screen is pre-filled with the account of the row whose switch failed.
				intent.putExtra("mobilePhone", accounts.get(clickedPosition).account);
				intent.putExtra("isAddAccount", true);
				intent.putExtra("NotGoMain", true);
				startActivity(intent);
			}

			@Override
			public void onLeftClick() {
			}
		});
		authFailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				setResult(101);
				finish();
			}
		});
		authFailDialog.show();
	}

	/**
	 * 关闭切换账户的弹出框
	 */
	private void dismissSwitchProgress() {
		// The progress dialog is left alone once the activity is finishing.
		if (!isFinishing()) {
			hideProgressDialog();
		}
	}
}
