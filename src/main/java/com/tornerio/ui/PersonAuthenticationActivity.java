/*
 * Lets the user supply three identity-card photos, one per slot (left, content and right, sent as
 * image types 3, 4 and 5), beside sample images. Intent extras set each slot's uploaded flag and
 * the audit status. A tap on an empty slot records the slot and opens a photo picker, whose choice
 * is posted as a multipart upload. A tap on a slot's reupload text clears the slot on screen and
 * calls uploadAgain, which clears that slot's flag on success. Successful uploads and successful
 * reupload requests both post an "update" EventBus event.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.bean.auto.NewAutoBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.GetPhotoDialogFragment;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/* 个人认证  上传认证图片 */
public class PersonAuthenticationActivity extends CommonBaseActivity implements View.OnClickListener {

	public static Map<String,String> params = new HashMap<>();
	private TextView backTitleTv;
	private ImageView backImageView;
	private SoleImageView leftImage,contentImage,rightImage;

	private SoleImageView positiveImage,oppositeImage,holdImage; /* 正反面图 */

	private TextView leftUploadTv,contentUploadTv,rightUploadTv;/* 重新上传 */



	private GetPhotoDialogFragment photoDialog;
	/**
	 * Id of the slot view last tapped. It is written in onClick just before the picker opens and
	 * read when a photo is picked.
	 */
	private int pendingViewId;

	private LoadingDialog2 loadingDialog;

	private NewAutoBean.TypesBean.SampleBean sampleBean;

	/**
	 * Per-slot uploaded flags for left, content and right. While a flag is true, tapping that
	 * image does not open the picker.
	 */
	private boolean isUpdateZm,isUpdateFm,isUpdateAll;

	int baseRequestCode = 555;
	int secondRequestCode = baseRequestCode+3;

	/**
	 * Audit state from the isAuditStatus extra. "0" blocks picking, "2" and "-1" let the reupload
	 * text show, and a successful reupload sets it back to "-1".
	 */
	private String auditStatus = "-1";

	private String fromSource =""; /* 跳转页面的来源 */
 
	/**
	 * Slot code "3", "4" or "5" sent as imgType with the next upload; it is set together with
	 * pendingViewId.
	 */
	private String imgType ="";   /* 图片的类型*/

	private void initViews() {

		if(getIntent().getStringExtra("isAuditStatus") != null) {
			auditStatus = getIntent().getStringExtra("isAuditStatus");
		}

		// The sample images set near the end of this method read sampleBean without a check, so
		// the starting intent is expected to carry imgSampBean.
		if(getIntent().getSerializableExtra("imgSampBean") != null) {
			sampleBean = (NewAutoBean.TypesBean.SampleBean) getIntent().getSerializableExtra("imgSampBean"); /* 样图数据 */
		}

		isUpdateZm = getIntent().getBooleanExtra("isUpdateZM",false);
		isUpdateFm = getIntent().getBooleanExtra("isUpdateFM",false);
		isUpdateAll = getIntent().getBooleanExtra("isUpdateALL",false);

		fromSource = getIntent().getStringExtra("isFrom");
		backTitleTv = (TextView) findViewById(R.id.back_name);
		backTitleTv.setText("身份证");
		backImageView = (ImageView) findViewById(R.id.imageView_back);
		loadingDialog = new LoadingDialog2(PersonAuthenticationActivity.this);
		leftImage = (SoleImageView) findViewById(R.id.left_img);
		// Must run before positiveImage gets its sample image below.
		rightPositiveInit();
		leftUploadTv = (TextView) findViewById(R.id.left_tv_uploadnew);
		contentImage = (SoleImageView) findViewById(R.id.content_img);
		oppositeImage = (SoleImageView)findViewById(R.id.iv_right_sfzf);
		contentUploadTv = (TextView) findViewById(R.id.content_tv_uploadnew);
		rightImage = (SoleImageView) findViewById(R.id.right_img);
		holdImage = (SoleImageView) findViewById(R.id.iv_right_sfz);
		rightUploadTv = (TextView) findViewById(R.id.right_tv_uploadnew);

		// Listeners are attached only after every view above has been looked up.
		bindClickListeners();
		

		// An already uploaded slot shows the sample default image and offers reupload only for
		// audit status "2" or "-1". An empty slot shows the add placeholder.
		if (isUpdateZm) {
			leftImage.setImageUrl(sampleBean.getDefault());
			
			if(auditStatus.equals("2") || auditStatus.equals("-1")) {
				leftUploadTv.setVisibility(View.VISIBLE);
			}
			
		} else {
			leftImage.setImageResource(R.drawable.icon_addperson_auto);
		}
		
		if (isUpdateFm) {
			contentImage.setImageUrl(sampleBean.getDefault());
			
			if(auditStatus.equals("2") || auditStatus.equals("-1")) {
				contentUploadTv.setVisibility(View.VISIBLE);
			}
		} else {
			contentImage.setImageResource(R.drawable.icon_addperson_auto);
		}
		if (isUpdateAll) {
			rightImage.setImageUrl(sampleBean.getDefault());
			
			if(auditStatus.equals("2") || auditStatus.equals("-1")) {
				rightUploadTv.setVisibility(View.VISIBLE);
			}
			
			
		} else {
			rightImage.setImageResource(R.drawable.icon_addperson_auto);
		}

		positiveImage.setImageUrl(sampleBean.getPositive());
		oppositeImage.setImageUrl(sampleBean.getOpposite());
		holdImage.setImageUrl(sampleBean.getHold());
		// Built once and reused for all three slots; which slot it serves is decided by
		// pendingViewId and imgType at tap time.
		setupPhotoDialog();
	}

	/* 重新上传图片 */
	private void uploadAgain(final String type) {
		// Sends imgType and the user parameters as a GET request. The server message is toasted
		// whenever an answer arrives. Only IsSuccess clears the slot's flag, so the image can be
		// tapped again, and resets auditStatus to "-1".
		String uploadAgainUr  = ApiUrls.AUTH_BASE_URL  + "uploadAgain&imgType="+type + CommonUtils.getUserParams();
		ApiClient.getInstance().getRequest(uploadAgainUr, new TypedCallback<CommonResponse>() {
			@Override
			public void onSuccess(CommonResponse data) {
				if (data != null) {
					Toast.makeText(PersonAuthenticationActivity.this, data.Message, Toast.LENGTH_SHORT).show();
					if (data.IsSuccess) {
						EventBus.getDefault().post("", "update");
						
						auditStatus = "-1";
						
						if(type.equals("3")) {
							isUpdateZm = false;
						} else if(type.equals("4")) {
							isUpdateFm = false;
						} else if(type.equals("5")) {
							isUpdateAll = false;
						}
					}
				}
			}

			@Override
			public void onError() {
				// onClick already cleared the slot on screen before the request, so a failure
				// restores the sample default image and the reupload text. The flag was never
				// cleared, so the slot stays locked.
				if(type.equals("3")) {
					leftImage.setImageUrl(sampleBean.getDefault());
					leftUploadTv.setVisibility(View.VISIBLE);
				} else if(type.equals("4")) {
					contentImage.setImageUrl(sampleBean.getDefault());
					contentUploadTv.setVisibility(View.VISIBLE);
				} else if(type.equals("5")) {
					rightImage.setImageUrl(sampleBean.getDefault());
					rightUploadTv.setVisibility(View.VISIBLE);
				}
			}
		});
	}


	private void setupPhotoDialog() {
		photoDialog = new GetPhotoDialogFragment() ;
		photoDialog.setRequestCode(10);
		photoDialog.setPhotoSelectListener(new GetPhotoDialogFragment.PhotoSelectListener() {
			@Override
			public void onPhotoPicked(String imgUrl) {


				// The picked image goes under the file key ZMImgUrl for every slot; the slot is
				// told apart only by imgType in the text parameters.
				String url = ApiUrls.UPLOAD_AUTH_IMAGE_URL;
				HashMap<String, String> otherParams = new HashMap<String, String>();
				Map<String,String> uploadAuthFilesParams = new HashMap<String, String>();
				uploadAuthFilesParams.put("ZMImgUrl", imgUrl);
				otherParams.put("UserCustomerId", UserSession.getInstance().userCustomerId);
				otherParams.put("UserKey", MChatApplication.getInstance().UserKey);
				// imgType and pendingViewId are set in onClick just before the dialog opens, so
				// they name the slot that was tapped. The slot is kept for the upload's answer.
				otherParams.put("imgType", imgType + "");
				final int pickedViewId = pendingViewId;
				ApiClient.getInstance().postMultiplePics(url, otherParams, uploadAuthFilesParams, new TypedCallback<CommonResponse>() {
					@Override
					public void onSuccess(CommonResponse commonResponse) {
						if (null != commonResponse) {
							// Success needs both IsSuccess and ReturnCode "1". The tapped slot
							// then shows the sample default image, or ysc_bg when no default
							// exists, reveals its reupload text and sets its flag.
							if (commonResponse.IsSuccess && commonResponse.ReturnCode.equals("1")) {
								if (pickedViewId == R.id.left_img) {
									if (sampleBean != null && StringUtils.isNotEmpty(sampleBean.getDefault())) {
										leftImage.setImageUrl(sampleBean.getDefault());
									} else {
										leftImage.setImageResource(R.drawable.ysc_bg);
									}
									leftUploadTv.setVisibility(View.VISIBLE);
									isUpdateZm = true;
								}
								if (pickedViewId == R.id.content_img) {
									if (sampleBean != null && StringUtils.isNotEmpty(sampleBean.getDefault())) {
										contentImage.setImageUrl(sampleBean.getDefault());
									} else {
										contentImage.setImageResource(R.drawable.ysc_bg);
									}
									contentUploadTv.setVisibility(View.VISIBLE);
									isUpdateFm = true;
								}
								if (pickedViewId == R.id.right_img) {
									if (sampleBean != null && StringUtils.isNotEmpty(sampleBean.getDefault())) {
										rightImage.setImageUrl(sampleBean.getDefault());
									} else {
										rightImage.setImageResource(R.drawable.ysc_bg);
									}
									rightUploadTv.setVisibility(View.VISIBLE);
									isUpdateAll = true;
								}
								EventBus.getDefault().post("", "update");
							}
						}
					}

					// A failed upload leaves the slot unchanged, so it can be tapped again.
					@Override
					public void onError() {

					}
				});
			}
		});
	}

	private void bindClickListeners() {
		backImageView.setOnClickListener(this);
		leftImage.setOnClickListener(this);
		leftUploadTv.setOnClickListener(this);

		contentImage.setOnClickListener(this);
		contentUploadTv.setOnClickListener(this);

		rightImage.setOnClickListener( this);
		rightUploadTv.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Image taps open the picker only when the slot is not yet uploaded and auditStatus is not
		// "0". pendingViewId and imgType are set first because the picker callback reads them.
		switch (v.getId()) {
			case R.id.imageView_back:
				finish();
				break;
			case R.id.left_img:
				if (!isUpdateZm && !auditStatus.equals("0")) {
					pendingViewId = v.getId();
					
					imgType = "3" ;
					
					CommonUtils.showDialogFragment(PersonAuthenticationActivity.this,photoDialog);
				}
				break;
			case R.id.left_tv_uploadnew:
				// The slot is reset on screen before the server answers; uploadAgain's onError
				// restores it.
				leftUploadTv.setVisibility(View.GONE);
				leftImage.setImageResource(R.drawable.icon_addperson_auto);
				uploadAgain("3"); /* 重新上传正面照 */
				break;
			case R.id.content_img:
				if (!isUpdateFm && !auditStatus.equals("0")) {
					pendingViewId = v.getId();

					imgType = "4" ;
					
					CommonUtils.showDialogFragment(PersonAuthenticationActivity.this, photoDialog);
				}
				break;
			case R.id.content_tv_uploadnew:
				contentUploadTv.setVisibility(View.GONE);
				contentImage.setImageResource(R.drawable.icon_addperson_auto);
				uploadAgain("4");  /* 上传反面照 */
				break;
			case R.id.right_img:
				if (!isUpdateAll && !auditStatus.equals("0")) {
					pendingViewId = v.getId();
					
					imgType = "5" ;
					
					CommonUtils.showDialogFragment(PersonAuthenticationActivity.this, photoDialog);
				}
				break;
			case R.id.right_tv_uploadnew:
				rightUploadTv.setVisibility(View.GONE);
				rightImage.setImageResource(R.drawable.icon_addperson_auto);
				uploadAgain("5"); /* 上传手持照 */
				break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.person_auto_layout);

		initViews();
	}

 	private void rightPositiveInit() {
		positiveImage = (SoleImageView) findViewById(R.id.iv_right_sfzz);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
