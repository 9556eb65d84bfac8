/*
 * Shows either the user's head image or the company logo, chosen by the "from" extra (1 for the
 * head image, 2 for the logo). The right title icon opens a photo picker. The picked file is
 * displayed at once and uploaded as multipart. On success the server reply is trimmed and split on
 * "∫" to get the image address, which is then written to UserSession and the local tables.
 * Starting any upload makes the back button return RESULT_OK.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.dialog.GetPhotoDialogFragment;
import com.tornerio.dialog.LoadingDialog;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.ImageDetailFragment;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.ToastUtils;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.bean.UserDetail;
import com.farsunset.ichat.db.UserDBManager;
import com.farsunset.ichat.db.UserDetailDBManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 头像和logo的显示和上传
 */
public class MyHeadImgDetailActivity extends CommonBaseActivity {
	private LoadingDialog uploadDialog;
	@BindView(R.id.title_right_more_iv)
	ImageView mTvRightMore;
	@BindView(R.id.title_mid_tv)
	TextView mTvTitle;

	/**
	 * Defaults to 1 when the extra is absent. With any value other than 1 or 2, no fragment is
	 * created and no upload starts.
	 */
	private int fromType;// 1:头像 2：公司logo
	private String title;// 标题

	private void initViews() {//入口方法
		fromType = getIntent().getIntExtra("from", 1);
		title = getIntent().getStringExtra("title");

		mTvTitle.setText(title);
		mTvRightMore.setVisibility(View.VISIBLE);
		photoDialog = new GetPhotoDialogFragment();
		photoDialog.setPhotoSelectListener(new GetPhotoDialogFragment.PhotoSelectListener() {

			@Override
			public void onPhotoPicked(String imagePath) {
				MyHeadImgDetailActivity.this.imagePath = imagePath;
				imageFragment.loadImage("file://" + MyHeadImgDetailActivity.this.imagePath);
				if (fromType == 1)
					uploadHeadImg(MyHeadImgDetailActivity.this.imagePath);
				else if (fromType == 2)
					uploadCompanyLogo();
			}
		});

		uploadDialog = new LoadingDialog(this);
		uploadDialog.setCancelable(true);
		if (fromType == 1) {
			// The fragment starts with the image address already held in UserSession, so the
			// current picture shows before any pick.
			imageFragment = ImageDetailFragment.newInstance(UserSession.getInstance().headImageUrl, 0, null, 1);
			uploadDialog.setMessage("上传头像中...");
		} else if (fromType == 2) {
			imageFragment = ImageDetailFragment.newInstance(UserSession.getInstance().companyLogoUrl, 0, null);
			uploadDialog.setMessage("上传公司Logo中...");
		}

		// The image fragment is placed into the rl_img container.
		CommonUtils.addFragment(R.id.rl_img, this, imageFragment);
		
	}

	private ImageDetailFragment imageFragment;

	// 上传图片
	private void uploadHeadImg(String headpath) {

		uploadDialog.show();
		// The flag is set when the upload starts, not when it succeeds, so back returns RESULT_OK
		// even if this upload fails.
		uploaded = true;
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserCustomerId", UserSession.getInstance().userCustomerId);
		params.put("UserKey", MChatApplication.getInstance().UserKey);
		Map<String, String> files = new HashMap<String, String>();

		// An empty path is still sent under the "HeadImg" key, as an empty string.
		if (headpath.length() > 0) {
			files.put("HeadImg", headpath);
		} else {
			files.put("HeadImg", "");
		}

		ApiClient.getInstance().postMultiplePics(ApiUrls.uploadHeadImgUrl, params, files, new TypedCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// Replies that arrive after the activity began finishing are ignored.
				if (!MyHeadImgDetailActivity.this.isFinishing()) {
					uploadDialog.dismiss();
					// 去掉换行符，并取分隔符 ∫ 之后的部分作为图片地址
					if (!TextUtils.isEmpty(result) && result.length() >= 5) {
						ToastUtils.show("头像上传成功");
						if (result.endsWith("\n")) {
							// When the reply ends with a newline, every newline in it is removed,
							// not just the last one.
							result = result.replace("\n", "");
						}
						// Only the second piece after splitting is kept, so "a∫b∫c" becomes "b". A
						// reply without "∫" is used as it stands.
						if (result.contains("∫") && result.split("∫").length > 1)
							result = result.split("∫")[1];

						UserSession.getInstance().headImageUrl = result;

						// 将头像路径保存至本地数据表
						com.farsunset.ichat.bean.User currentUser = UserDBManager.getManager().getCurrentUser();
						// The head image is saved both in the User table and, if a UserDetail
						// record exists, in that record.
						currentUser.icon = result;
						UserDBManager.getManager().update(currentUser);

						UserDetail userDetail = UserDetailDBManager.getManager().getCurrentUser();

						if (userDetail != null) {
							userDetail.HeadImg = result;
							UserDetailDBManager.getManager().insert(userDetail);
						}
					} else {
						ToastUtils.show("头像上传失败");
					}

				}
			}

			@Override
			public void onError() {
				if (!MyHeadImgDetailActivity.this.isFinishing()) {
					uploadDialog.dismiss();
					ToastUtils.show(getResources().getString(R.string.connect_timeout_text));
				}
			}

		});
	}

	// 上传图片
	private void uploadCompanyLogo() {
		uploadDialog.show();
		uploaded = true;
		Map<String, String> params = new HashMap<String, String>();
		// Unlike the head-image upload, this request also sends the account ID.
		params.put("AccountID", UserSession.getInstance().accountId);
		params.put("UserCustomerId", UserSession.getInstance().userCustomerId);
		params.put("UserKey", MChatApplication.getInstance().UserKey);
		Map<String, String> files = new HashMap<String, String>();

		if (imagePath.length() > 0) {
			files.put("CompanyLogo", imagePath);
		} else {
			files.put("CompanyLogo", "");
		}
		ApiClient.getInstance().postMultiplePics(ApiUrls.uploadCompanyLogoUrl, params, files, new TypedCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!MyHeadImgDetailActivity.this.isFinishing()) {
					uploadDialog.dismiss();
					// 去掉换行符，并取分隔符 ∫ 之后的部分作为图片地址
					if (!TextUtils.isEmpty(result) && result.length() >= 5) {
						ToastUtils.show("公司logo上传成功");
						if (result.endsWith("\n")) {
							result = result.replace("\n", "");
						}
						if (result.contains("∫") && result.split("∫").length > 1)
							result = result.split("∫")[1];

						// The logo address updates only UserSession and UserDetail; the User table
						// is not changed.
						UserSession.getInstance().companyLogoUrl = result;

						UserDetail userDetail = UserDetailDBManager.getManager().getCurrentUser();

						if (userDetail != null) {
							userDetail.CompanyLogoUrl = result;
							UserDetailDBManager.getManager().insert(userDetail);
						}
					} else {
						ToastUtils.show("公司logo上传失败");
					}

				}

			}

			@Override
			public void onError() {
				if (!MyHeadImgDetailActivity.this.isFinishing()) {
					uploadDialog.dismiss();
					ToastUtils.show(getResources().getString(R.string.connect_timeout_text));
				}
			}

		});
	}

	private String imagePath;
	private GetPhotoDialogFragment photoDialog;
	private boolean uploaded;

	@Override
	public void onBackPressed() {
		// Only the system back path reports the result. The title back icon calls finish() without
		// setting one.
		if (uploaded)
			setResult(RESULT_OK);
		super.onBackPressed();
	}

	@OnClick({ R.id.title_left_iv, R.id.title_right_more_iv })
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.title_left_iv:
			finish();

			break;
		case R.id.title_right_more_iv:
			// The same picker instance from initViews is reused each time it is shown.
			CommonUtils.showDialogFragment(this, photoDialog);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_head_img_detail);
		// Views must be bound before initViews, which writes to mTvTitle and mTvRightMore.
		ButterKnife.bind(this);
		initViews();
	}
}
