/*
 * Lets the user view and replace up to three special business qualification images, one per slot
 * (left, content, right), each tied to an upload type of "11", "12" or "13". The launching screen
 * passes in an audit status, a sample bean and one flag per slot saying whether that slot already
 * holds an upload, and initView reads these into fields before any tap can use them. Tapping an
 * empty slot records which slot and type were chosen and opens a shared photo dialog. Its pick
 * callback posts the image and marks the slot filled. Tapping a slot's re-upload label asks the
 * server to clear that type and, on success, marks the slot empty again. Both paths post an
 * "update" event on EventBus.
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

import com.tornerio.bean.auto.NewAutoBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.GetPhotoDialogFragment;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.MyTextView;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证(企业)   特殊经营资质
 */
public class NewAutoCompanyTsjyActivity extends CommonBaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.back_name)
    MyTextView backName;
    @BindView(R.id.title_right_tv)
    MyTextView titleRightTv;
    @BindView(R.id.tv_newqutocompany_title)
    MyTextView tvNewqutocompanyTitle;
    @BindView(R.id.left_img)
    SoleImageView leftImg;
    @BindView(R.id.left_tv_uploadnew)
    MyTextView leftTvUploadnew;
    @BindView(R.id.left_img_linear)
    RelativeLayout leftImgLinear;
    @BindView(R.id.content_img)
    SoleImageView contentImg;
    @BindView(R.id.content_tv_uploadnew)
    MyTextView contentTvUploadnew;
    @BindView(R.id.content_img_layout)
    RelativeLayout contentImgLayout;
    @BindView(R.id.right_img)
    SoleImageView rightImg;
    @BindView(R.id.right_tv_uploadnew)
    MyTextView rightTvUploadnew;
    @BindView(R.id.right_img_layout)
    RelativeLayout rightImgLayout;


    /**
     * Status "0" blocks every new pick, and "2" or "-1" makes initView show the re-upload labels.
     * The default "-1" holds when the intent carries no status, and a successful re-upload resets
     * it to "-1".
     */
    private String auditStatus = "-1";//-1时可以上传，
    /**
     * One flag per slot. True means the slot already holds an upload, so tapping its image does
     * nothing. Each flag is set from the intent, set true by a successful pick and set false by a
     * successful re-upload.
     */
    private boolean leftUpdated;
    private boolean contentUpdated;
    private boolean rightUpdated;
    /**
     * Supplies the default image URL shown in every filled slot; stays null when the intent has no
     * "imgSampBean" extra.
     */
    private NewAutoBean.TypesBean.SampleBean sampleBean;
    /**
     * Set to the tapped slot's type just before the dialog opens, and read later when the pick
     * callback builds the upload params.
     */
    private String imgType = "";// 图片类型

    /**
     * Built once in initPhotoDialog and shared by all three slots, so a pick relies on
     * clickedViewId and imgType to know which slot it fills.
     */
    private GetPhotoDialogFragment photoDialog;//获取图片弹出框
    /**
     * This is read when a photo is picked, so it names the slot tapped before the dialog opened.
     */
    private int clickedViewId;//点击选择的View的ID

    @OnClick({R.id.imageView_back, R.id.left_img, R.id.left_tv_uploadnew, R.id.content_img, R.id.content_tv_uploadnew, R.id.right_img, R.id
            .right_tv_uploadnew})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;

            case R.id.left_img://都是默认的图片且可上传的状态
                // A slot opens the dialog only while it is empty and the status is not "0". For
                // example, status "2" with leftUpdated false opens it, but status "0" never does.
                if ((!leftUpdated && !auditStatus.equals("0"))) {
                    clickedViewId = v.getId();
                    imgType = "11";
                    CommonUtils.showDialogFragment(NewAutoCompanyTsjyActivity.this, photoDialog);
                }
                break;
            case R.id.left_tv_uploadnew:
                // The slot is reset to the placeholder and its label hidden before the request
                // returns. onError in uploadAgain restores both, while success leaves them reset.
                leftImg.setImageResource(R.drawable.icon_addperson_auto);
                leftTvUploadnew.setVisibility(View.GONE);
                uploadAgain("11");
                break;

            case R.id.content_img:
                if ((!contentUpdated && !auditStatus.equals("0"))) {
                    clickedViewId = v.getId();
                    imgType = "12";
                    CommonUtils.showDialogFragment(NewAutoCompanyTsjyActivity.this, photoDialog);
                }
                break;
            case R.id.content_tv_uploadnew:
                contentImg.setImageResource(R.drawable.icon_addperson_auto);
                contentTvUploadnew.setVisibility(View.GONE);
                uploadAgain("12");
                break;

            case R.id.right_img:
                if ((!rightUpdated && !auditStatus.equals("0"))) {
                    clickedViewId = v.getId();
                    imgType = "13";
                    CommonUtils.showDialogFragment(NewAutoCompanyTsjyActivity.this, photoDialog);
                }
                break;
            case R.id.right_tv_uploadnew:
                rightImg.setImageResource(R.drawable.icon_addperson_auto);
                rightTvUploadnew.setVisibility(View.GONE);
                uploadAgain("13");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newautocompany_tsjy_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        backName.setText("特殊经营资质");
        // A missing extra leaves auditStatus at its "-1" default, and that default allows picks.
        if (getIntent().getStringExtra("isAuditStatus") != null) {
            auditStatus = getIntent().getStringExtra("isAuditStatus");
        }
        if (getIntent().getSerializableExtra("imgSampBean") != null) {
            sampleBean = (NewAutoBean.TypesBean.SampleBean) getIntent().getSerializableExtra("imgSampBean");
        }

        leftUpdated = getIntent().getBooleanExtra("isUpdateLeft", false);
        contentUpdated = getIntent().getBooleanExtra("isUpdateContent", false);
        // The right slot's flag comes from the "isUpdateALL" extra, which the manager screen fills
        // from getQualification3.
        rightUpdated = getIntent().getBooleanExtra("isUpdateALL", false);
        if (leftUpdated) {
            // A filled slot shows the sample's default URL instead of the placeholder, and all
            // three slots use that same URL.
            leftImg.setImageUrl(sampleBean.getDefault());

            //如果是认证失败或未提交，则显示重新上传
            if (auditStatus.equals("2") || auditStatus.equals("-1")) {
                leftTvUploadnew.setVisibility(View.VISIBLE);
            }
        } else {
            leftImg.setImageResource(R.drawable.icon_addperson_auto);
        }

        if (contentUpdated) {
            contentImg.setImageUrl(sampleBean.getDefault());

            //如果是认证失败或未提交，则显示重新上传
            if (auditStatus.equals("2") || auditStatus.equals("-1")) {
                contentTvUploadnew.setVisibility(View.VISIBLE);
            }
        } else {
            contentImg.setImageResource(R.drawable.icon_addperson_auto);
        }

        if (rightUpdated) {
            rightImg.setImageUrl(sampleBean.getDefault());

            //如果是认证失败或未提交，则显示重新上传
            if (auditStatus.equals("2") || auditStatus.equals("-1")) {
                rightTvUploadnew.setVisibility(View.VISIBLE);
            }
        } else {
            rightImg.setImageResource(R.drawable.icon_addperson_auto);
        }

        // The dialog must exist before any slot tap, because OnClick hands photoDialog straight to
        // showDialogFragment.
        initPhotoDialog();
    }

    /**
     * 重新上传
     */
    private void uploadAgain(final String imageType) {
        // The type travels in the query string with the uploadAgain action, followed by the user
        // params from CommonUtils.getUserParams.
        final String uploadUrl = ApiUrls.AUTH_ACTION_URL + "uploadAgain&imgType=" + imageType + CommonUtils.getUserParams();
        ApiClient.getInstance().getRequest(uploadUrl, new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // The server's message is toasted whenever a response arrives, whether or not the
                // call succeeded.
                if (response != null) {
                    Toast.makeText(NewAutoCompanyTsjyActivity.this, response.Message, Toast.LENGTH_SHORT).show();
                }
                if (response != null && response.IsSuccess) {
                    // Posting "update" makes subscribers such as NewPersionAutoManagerActivity
                    // reload. Setting the status to "-1" lets the cleared slot open the photo
                    // dialog again.
                    EventBus.getDefault().post("", "update");
                    auditStatus = "-1";

                    // Only the slot matching imageType becomes empty again; any other type clears
                    // no flag.
                    if (imageType.equals("11")) {
                        leftUpdated = false;
                    } else if (imageType.equals("12")) {
                        contentUpdated = false;
                    } else if (imageType.equals("13")) {
                        rightUpdated = false;
                    }
                }
            }

            @Override
            public void onError() {
                // On failure the slot gets back the filled look that OnClick removed: the sample
                // URL and the re-upload label. Its flag was never changed, so it stays true.
                if (imageType.equals("11")) {
                    leftImg.setImageUrl(sampleBean.getDefault());
                    leftTvUploadnew.setVisibility(View.VISIBLE);
                } else if (imageType.equals("12")) {
                    contentImg.setImageUrl(sampleBean.getDefault());
                    contentTvUploadnew.setVisibility(View.VISIBLE);
                } else if (imageType.equals("13")) {
                    rightImg.setImageUrl(sampleBean.getDefault());
                    rightTvUploadnew.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initPhotoDialog() {
        photoDialog = new GetPhotoDialogFragment();
        photoDialog.setRequestCode(10);
        photoDialog.setPhotoSelectListener(new GetPhotoDialogFragment.PhotoSelectListener() {
            @Override
            public void onPhotoPicked(String imgUrl) {
                // The picked image is sent under the file key "ZMImgUrl", with the customer id,
                // user key and current imgType as form fields.
                String manuscriptUrl = ApiUrls.AUTH_UPLOAD_URL;
                Map<String, String> params = new HashMap<String, String>();
                Map<String, String> files = new HashMap<String, String>();
                files.put("ZMImgUrl", imgUrl);
                params.put("UserCustomerId", UserSession.getInstance().customerId);
                params.put("UserKey", MChatApplication.getInstance().UserKey);
                params.put("imgType", "" + imgType);
                // clickedViewId is copied now, so a tap on another slot while this post is in
                // flight cannot send the result to the wrong slot.
                final int pickedViewId = clickedViewId;
                ApiClient.getInstance().postMultiplePics(manuscriptUrl, params, files, new TypedCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // Success needs a response with IsSuccess true and ReturnCode "1". Any
                        // other outcome leaves the slot empty and its flag false.
                        if (response != null && response.IsSuccess && response.ReturnCode.equals("1")) {
                            if (pickedViewId == R.id.left_img) {
                                // The slot does not show the picked image. It shows the sample's
                                // default URL, or ysc_bg when there is no sample or its URL is
                                // empty.
                                if (sampleBean != null && StringUtils.isNotEmpty(sampleBean.getDefault())) {
                                    leftImg.setImageUrl(sampleBean.getDefault());
                                } else {
                                    leftImg.setImageResource(R.drawable.ysc_bg);
                                }
                                leftTvUploadnew.setVisibility(View.VISIBLE);
                                leftUpdated = true;
                            } else if (pickedViewId == R.id.content_img) {
                                if (sampleBean != null && StringUtils.isNotEmpty(sampleBean.getDefault())) {
                                    contentImg.setImageUrl(sampleBean.getDefault());
                                } else {
                                    contentImg.setImageResource(R.drawable.ysc_bg);
                                }
                                contentTvUploadnew.setVisibility(View.VISIBLE);
                                contentUpdated = true;
                            } else if (pickedViewId == R.id.right_img) {
                                if (sampleBean != null && StringUtils.isNotEmpty(sampleBean.getDefault())) {
                                    rightImg.setImageUrl(sampleBean.getDefault());
                                } else {
                                    rightImg.setImageResource(R.drawable.ysc_bg);
                                }
                                rightTvUploadnew.setVisibility(View.VISIBLE);
                                rightUpdated = true;
                            }

                            // The "update" event is posted only after a successful upload, so the
                            // manager screen refreshes its status rows.
                            EventBus.getDefault().post("", "update");
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
    }
}
