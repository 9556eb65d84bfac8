/*
 * Shows and uploads one company certification image: the business licence when the "type" extra is
 * "companyzz" (imgType 6), otherwise the authorisation letter (imgType 10). initData reads the
 * type, audit status (default "-1"), existing image URL and uploaded flag from the intent, then
 * sets the titles, image, re-upload button and photo dialog. Tapping the image opens the picker
 * unless the status is "0" or "1"; a picked photo is posted as multipart with the user id, key and
 * imgType, and on success the status becomes "0". The re-upload button sends an "uploadAgain"
 * request that resets the status to "-1" on success. Both successes post an "update" event to
 * EventBus.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.GetPhotoDialogFragment;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.MyTextView;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class NewAutoCompanyQfActivity extends CommonBaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.back_name)
    MyTextView backName;
    @BindView(R.id.left_img)
    SoleImageView leftImg;
    @BindView(R.id.left_img_linear)
    RelativeLayout leftImgLinear;
    @BindView(R.id.title_right_tv)
    MyTextView titleRightTv;
    @BindView(R.id.tv_top_title)
    MyTextView tvTopTitle;
    @BindView(R.id.left_tv_uploadnew)
    MyTextView tvUploadNew;
    private GetPhotoDialogFragment photoDialog;
    private String type = "";
    /**
     * Audit status as a string: "-1" or "2" allow a re-upload, and "0" or "1" block the photo
     * picker.
     */
    private String auditStatus = "-1";
    private String defaultImageUrl = "";
    private int imgType = 0;
    /**
     * Passed in by the caller to say an image was already submitted; it controls the re-upload
     * button's first visibility.
     */
    private boolean isUploaded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newautocompany_layout);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        if (getIntent().getStringExtra("isAuditStatus") != null) {
            auditStatus = getIntent().getStringExtra("isAuditStatus");

        }
        if (getIntent().getStringExtra("default") != null) {
            defaultImageUrl = getIntent().getStringExtra("default");
        }
        isUploaded = getIntent().getBooleanExtra("isUpLoade", false);
        type = getIntent().getStringExtra("type");
        // The "type" extra must be present, because it is compared with equals here and in
        // initPhotoDialog and OnClick.
        if (type.equals("companyzz")) {
            backName.setText("工商营业执照");
            tvTopTitle.setText(getString(R.string.company_notify_title));
        } else {
            backName.setText("企业授权书");//授权书
            tvTopTitle.setText(getString(R.string.company_sq_notify_title));
        }
        // With an existing image the view only displays it and is disabled, so tapping it cannot
        // start a new upload until a re-upload succeeds.
        if (StringUtils.isNotEmpty(defaultImageUrl)) {  //已有图片
            leftImg.setImageUrl(defaultImageUrl);
            leftImg.setEnabled(false);
        } else {
            //没有默认图片
            leftImg.setImageResource(R.drawable.icon_addperson_auto);
            leftImg.setEnabled(true);
        }
        // Shows the re-upload button only for an already uploaded image whose status is "2" or
        // "-1".
        if (isUploaded && (auditStatus.equals("2") || auditStatus.equals("-1"))) {
            tvUploadNew.setVisibility(View.VISIBLE);//没有审核或者审核不通过可以重新上传
        }

        initPhotoDialog();
    }


    /**
     * 重新上传
     *
     * @param imgType 图片类型
     */
    private void reuploadImage(String imgType) {
        // The user parameters from CommonUtils are appended after imgType in the query string.
        String url = ApiUrls.companyAuthActionUrl + "uploadAgain" + "&imgType=" + imgType + CommonUtils.getUserParams();
        ApiClient.getInstance().getRequest(url, new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (response != null) {
                    Toast.makeText(NewAutoCompanyQfActivity.this, response.Message, Toast.LENGTH_SHORT).show();
                }
                if (response != null && response.IsSuccess) {
                    // The empty payload carries no data; the "update" tag is what subscribers act
                    // on.
                    EventBus.getDefault().post("", "update");
                    // Resetting to "-1" and enabling the image lets the next tap open the photo
                    // picker again.
                    auditStatus = "-1";
                    leftImg.setEnabled(true);
                }
            }


            @Override
            public void onError() {
                // Restores the image from defaultImageUrl, which is an empty string when no URL
                // was supplied.
                leftImg.setImageUrl(defaultImageUrl);
                tvUploadNew.setVisibility(View.VISIBLE);
            }
        });

    }


    private void initPhotoDialog() {
        photoDialog = new GetPhotoDialogFragment();
        // Request code 10 identifies this dialog's photo result.
        photoDialog.setRequestCode(10);
        if (type.equals("companyzz"))//工商营业执照
        {
            // Same mapping as in OnClick: 6 for the licence and 10 for the letter.
            imgType = 6;
        } else {
            imgType = 10;//授权书
        }

        photoDialog.setPhotoSelectListener(new GetPhotoDialogFragment.PhotoSelectListener() {
            @Override
            public void onPhotoPicked(String photoPath) {

                String url = ApiUrls.companyAuthUploadUrl  ;
                Map<String, String> param = new HashMap<String, String>();
                Map<String, String> files = new HashMap<String, String>();
                files.put("ZMImgUrl", photoPath);
                param.put("UserCustomerId", UserSession.getInstance().userCustomerId);
                param.put("UserKey", MChatApplication.getInstance().UserKey);
                param.put("imgType", "" + imgType);
                // Logs only the parameter names, not their values.
                AppLogger.info("msg", ">>>>>>>>>>>>>>>result===" + param.keySet().toString());
                ApiClient.getInstance().postMultiplePics(url, param, files, new TypedCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null) {
                            Toast.makeText(NewAutoCompanyQfActivity.this, response.Message, Toast.LENGTH_SHORT).show();
                        }
                        // Counts as success only when IsSuccess is true and ReturnCode is "1"; the
                        // server message is shown as a toast in every non-null case.
                        if (response != null && response.IsSuccess && response.ReturnCode.equals("1"))
                        {
                            // After a successful upload the view shows the earlier image or the
                            // uploaded placeholder, not the photo that was just picked.
                            if (StringUtils.isNotEmpty(defaultImageUrl)) {  //已有图片
                                leftImg.setImageUrl(defaultImageUrl);
                            } else {
                                //没有默认图片
                                leftImg.setImageResource(R.drawable.ysc_bg);
                            }
                            tvUploadNew.setVisibility(View.VISIBLE);//重新上传按钮可见不可见

                            // Status "0" makes later taps on the image skip the photo picker.
                            auditStatus = "0";
                            EventBus.getDefault().post("", "update");//更新通知我们页面显示状态
                        }

                    }


                    @Override
                    public void onError() {

                    }
                });

            }
        });
    }


    @OnClick
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.left_img://照片
                // The picker opens for any status other than "1" and "0", for example "-1" or "2".
                if (!auditStatus.equals("1") && !auditStatus.equals("0")) {
                    CommonUtils.showDialogFragment(this, photoDialog);
                }
                break;
            case R.id.left_tv_uploadnew://重新上传
                // The button is hidden and the image reset before the request answers. A failed
                // request puts them back.
                tvUploadNew.setVisibility(View.GONE);//隐藏
                leftImg.setImageResource(R.drawable.icon_addperson_auto);//显示拍照的图片
                if (type.equals("companyzz"))//工商营业执照
                {
                    imgType = 6;
                } else {
                    imgType = 10;//授权书
                }
                reuploadImage(imgType + "");
                break;
        }
    }
}
