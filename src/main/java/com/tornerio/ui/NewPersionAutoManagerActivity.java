/*
 * Shows the user's real-name certification state as one status row per document group (ID card,
 * business licence, authorization letter, special qualifications), plus a submit button whose
 * text, colour and enabled state follow the audit status. onCreate registers with EventBus and
 * calls loadCertificationInfo. That method fetches the record, keeps the data list and sample
 * bean, and calls bindAuditStatus to paint the rows. Each row opens a detail screen and passes the
 * audit status, per-image upload flags and the sample bean or its default URL as extras. Detail
 * screens post an "update" event after a change, which triggers a reload. The submit button calls
 * submitCertification only when the server's isRenzheng value was "1".
 */
package com.tornerio.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.bean.auto.NewAutoBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.MyTextView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证  （个人） 管理界面
 */
public class NewPersionAutoManagerActivity extends CommonBaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.back_name)
    MyTextView backName;
    @BindView(R.id.title_right_tv)
    MyTextView titleRightTv;
    @BindView(R.id.tv_message_content)
    MyTextView tvMessageContent;
    @BindView(R.id.tv_newpersion_sfz_type)
    MyTextView tvNewpersionSfzType;
    @BindView(R.id.ll_newpersion_sfz)
    LinearLayout llNewpersionSfz;
    @BindView(R.id.tv_newpersion_zz_type)
    MyTextView tvNewpersionZzType;
    @BindView(R.id.tv_newpersion_zz_title)
    TextView tvNewpersionZzTitle;
    @BindView(R.id.rl_newpersion_zz_layout)
    RelativeLayout rlNewpersionZzLayout;
    @BindView(R.id.tv_newpersion_qysqs_type)
    MyTextView tvNewpersionQysqsType;
    @BindView(R.id.ll_newpersion_qysqs)
    LinearLayout llNewpersionQysqs;
    @BindView(R.id.tv_newpersion_tsjy_type)
    MyTextView tvNewpersionTsjyType;
    @BindView(R.id.ll_newpersion_tsjy)
    LinearLayout llNewpersionTsjy;
    @BindView(R.id.tv_remark)
    MyTextView tvRemark;
    @BindView(R.id.tv_btn_update)
    MyTextView tvBtnUpdate;

    /**
     * Holds the latest server data entries, and each click reads only the first. The list is empty
     * until the first successful load, so a row tapped before then opens without a status extra.
     */
    private ArrayList<NewAutoBean.TypesBean.DataBean> dataList = new ArrayList<>();
    private NewAutoBean.TypesBean.SampleBean sampleBean;
    /**
     * Refreshed from getIsRenzheng() on each successful load, even when the data list is empty.
     * While it stays empty, the submit button only shows a toast.
     */
    private String renzhengFlag = "";   //是否可以点击更新个 该字段对应的字段值为1时可以点击更新

    @OnClick({R.id.rl_newpersion_zz_layout, R.id.ll_newpersion_sfz, R.id.ll_newpersion_qysqs, R.id.ll_newpersion_tsjy, R.id.tv_btn_update,
            R.id.imageView_back})
    public void OnClick(View v) {
        // A fresh Intent is built on each click; it is used only by the cases that call setClass.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.rl_newpersion_zz_layout://营业执照
                // The business licence and authorization rows both open NewAutoCompanyQfActivity
                // and are told apart by the "type" extra, "companyzz" or "companysq".
                intent.setClass(this, NewAutoCompanyQfActivity.class);
                if (dataList != null && dataList.size() > 0) {
                    // The int status is sent as a string, so 2 becomes "2", which is the form the
                    // detail screens compare against.
                    intent.putExtra("isAuditStatus", dataList.get(0).getAuditStatus() + "");
                    if (dataList.get(0).getBusinessLicense() == 1) {
                        // The sample's default URL is passed only when the licence flag is 1.
                        intent.putExtra("default", sampleBean.getDefault());
                    }
                }
                if (dataList != null && dataList.size() > 0 && dataList.get(0).getBusinessLicense() == 1) {
                    intent.putExtra("isUpLoade", true);//图片已经上传
                } else {
                    intent.putExtra("isUpLoade", false);
                }
                intent.putExtra("type", "companyzz");
                CommonUtils.startActivity(NewPersionAutoManagerActivity.this, intent);
                break;
            case R.id.ll_newpersion_sfz://身份证
                intent.setClass(this, PersonAuthenticationActivity.class);
                if (dataList != null && dataList.size() > 0) {
                    intent.putExtra("isAuditStatus", dataList.get(0).getAuditStatus() + "");// 0=审核中   1=已通过审核  2=未通过审核  -1=未提交
                }
                // Mapping: IDCard sets "isUpdateZM", IDCardReverse sets "isUpdateFM", and
                // IDCardInHand sets "isUpdateALL".
                if (dataList != null && dataList.size() > 0 && dataList.get(0).getIDCard() == 1) {
                    intent.putExtra("isUpdateZM", true);//是否更新 正面
                } else {
                    intent.putExtra("isUpdateZM", false);//是否更新 正面
                }
                if (dataList != null && dataList.size() > 0 && dataList.get(0).getIDCardReverse() == 1) {
                    intent.putExtra("isUpdateFM", true);//是否更新 反面
                } else {
                    intent.putExtra("isUpdateFM", false);//是否更新 反面
                }
                if (dataList != null && dataList.size() > 0 && dataList.get(0).getIDCardInHand() == 1) {
                    intent.putExtra("isUpdateALL", true);
                } else {
                    intent.putExtra("isUpdateALL", false);
                }
                if (sampleBean != null) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imgSampBean", sampleBean);
                    intent.putExtras(bundle);
                }
                CommonUtils.startActivity(NewPersionAutoManagerActivity.this, intent);
                break;
            case R.id.ll_newpersion_qysqs://企业授权书
                intent.setClass(this, NewAutoCompanyQfActivity.class);
                if (dataList != null && dataList.size() > 0) {
                    intent.putExtra("isAuditStatus", dataList.get(0).getAuditStatus() + "");// 0=审核中   1=已通过审核  2=未通过审核  -1=未提交
                    if (dataList.get(0).getAuthorizationPage() == 1) {
                        intent.putExtra("default", sampleBean.getDefault());
                    }
                }
                intent.putExtra("type", "companysq");
                if (dataList != null && dataList.size() > 0 && dataList.get(0).getAuthorizationPage() == 1) {
                    intent.putExtra("isUpLoade", true);//图片已经上传
                } else {
                    intent.putExtra("isUpLoade", false);
                }
                CommonUtils.startActivity(NewPersionAutoManagerActivity.this, intent);
                break;

            case R.id.ll_newpersion_tsjy:
                // This screen receives the whole sample bean as the Serializable "imgSampBean". It
                // also receives the Qualification, Qualification2 and Qualification3 flags as
                // isUpdateLeft, isUpdateContent and isUpdateALL.
                intent.setClass(this, NewAutoCompanyTsjyActivity.class);
                if (dataList != null && dataList.size() > 0) {
                    intent.putExtra("isAuditStatus", dataList.get(0).getAuditStatus() + "");// 0=审核中   1=已通过审核  2=未通过审核  -1=未提交
                }
                if (sampleBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imgSampBean", sampleBean);
                    intent.putExtras(bundle);
                }

                if (dataList != null && dataList.size() > 0 && dataList.get(0).getQualification() == 1) {
                    intent.putExtra("isUpdateLeft", true);//是否更新 左边
                } else {
                    intent.putExtra("isUpdateLeft", false);//是否更新 左边
                }
                if (dataList != null && dataList.size() > 0 && dataList.get(0).getQualification2() == 1) {
                    intent.putExtra("isUpdateContent", true);//是否更新 中间
                } else {
                    intent.putExtra("isUpdateContent", false);//是否更新 中间
                }
                if (dataList != null && dataList.size() > 0 && dataList.get(0).getQualification3() == 1) {
                    intent.putExtra("isUpdateALL", true);
                } else {
                    intent.putExtra("isUpdateALL", false);
                }
                CommonUtils.startActivity(NewPersionAutoManagerActivity.this, intent);

                break;
            case R.id.tv_btn_update://更新认证提交操作

                // For example, an isRenzheng of 0 is stored as "0", so the toast is shown instead
                // of submitting.
                if (StringUtils.isNotEmpty(renzhengFlag) && renzhengFlag.equals("1")) {
                    submitCertification();
                } else {
                    Toast.makeText(NewPersionAutoManagerActivity.this, "请先上传您的认证资料", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the base class handles results here; the launched screens report changes through
        // the "update" event.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpersionauto_layout);
        ButterKnife.bind(this);
        // Registering here lets an "update" posted by a detail screen reach onUploadChanged.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        initTitleText();
        loadCertificationInfo();
    }

    /**
     * 加载认证信息
     */
    private void loadCertificationInfo() {
        String url = ApiUrls.AUTH_ACTION_URL + "getRenzhengInfo" + CommonUtils.getUserParams();
        ApiClient.getInstance().getRequest(url, new TypedCallback<NewAutoBean>() {
            @Override
            public void onSuccess(NewAutoBean newAutoBean) {
                // A null or unsuccessful response changes nothing, so the screen keeps its
                // previous state.
                if (newAutoBean != null && newAutoBean.isIsSuccess()) {
                    if(null!=newAutoBean.getTypes()){
                        if (newAutoBean.getTypes().getData() != null && newAutoBean.getTypes().getData().size() > 0) {
                            // The list is replaced rather than appended to, so repeated reloads
                            // after "update" events never stack up entries.
                            if (dataList != null && dataList.size() > 0) {
                                dataList.clear();
                            }
                            dataList.addAll(newAutoBean.getTypes().getData());
                            bindAuditStatus(newAutoBean.getTypes().getData());
                            // The first entry's status is also stored as a string in the
                            // application object's isSendApplication.
                            MChatApplication.getInstance().isSendApplication = newAutoBean.getTypes().getData().get(0).getAuditStatus() + "";

                        }
                        // The int is stored as a string, so 1 becomes "1", the only value that
                        // lets the submit button act.
                        renzhengFlag = newAutoBean.getTypes().getIsRenzheng() + "";
                        if (newAutoBean.getTypes().getSample() !=null) {
                            // sampleBean keeps its previous value when the response carries no
                            // sample.
                            sampleBean = new NewAutoBean.TypesBean.SampleBean();
                            sampleBean = newAutoBean.getTypes().getSample();
                        }
                    }
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 更新各项展示
     *
     * @param data
     */
    private void bindAuditStatus(List<NewAutoBean.TypesBean.DataBean> data) {

        // Only the first entry drives the screen; the caller passes this method only a non-empty
        // list.
        NewAutoBean.TypesBean.DataBean dataBean = data.get(0);
        // A status other than -1, 0, 1 or 2 leaves the button as it was.
        if (dataBean.getAuditStatus() == -1) {//-1 未提交认证申请
            tvBtnUpdate.setText("我已完成资料上传");
            tvBtnUpdate.setBackgroundColor(Color.rgb(250, 71, 0));
            tvBtnUpdate.setEnabled(true);
        } else if (dataBean.getAuditStatus() == 1) {//认证通过
            tvBtnUpdate.setText("您的认证申请已通过");
            tvBtnUpdate.setBackgroundColor(Color.rgb(14, 147, 46));
            tvBtnUpdate.setEnabled(false);
        } else if (dataBean.getAuditStatus() == 2) {//审核未通过--可以更新图片
            tvBtnUpdate.setText("你的认证未通过审核");
            tvBtnUpdate.setBackgroundColor(Color.rgb(250, 71, 0));
            tvBtnUpdate.setEnabled(false);
        } else if (dataBean.getAuditStatus() == 0) {//审核中
            tvBtnUpdate.setText("您的认证申请正在审核中");
            tvBtnUpdate.setBackgroundColor(Color.rgb(63, 168, 243));
            tvBtnUpdate.setEnabled(false);
        }
        tvBtnUpdate.invalidate();
        // The ID card row counts as uploaded only when all three images are 1. The special
        // qualification row below counts as uploaded when any one of its three is 1.
        if (dataBean.getIDCard() == 1 && dataBean.getIDCardInHand() == 1 && dataBean.getIDCardReverse() == 1) {
            tvNewpersionSfzType.setText("已上传");
            tvNewpersionSfzType.setTextColor(Color.rgb(14, 147, 46));
        } else {
            tvNewpersionSfzType.setText("未上传");
            tvNewpersionSfzType.setTextColor(Color.rgb(250, 71, 0));
        }
        tvNewpersionSfzType.invalidate();
        if (dataBean.getBusinessLicense() == 1) {
            tvNewpersionZzType.setText("已上传");
            tvNewpersionZzType.setTextColor(Color.rgb(14, 147, 46));
        } else {
            tvNewpersionZzType.setText("未上传");
            tvNewpersionZzType.setTextColor(Color.rgb(250, 71, 0));
        }
        tvNewpersionZzType.invalidate();
        if (dataBean.getAuthorizationPage() == 1) {
            tvNewpersionQysqsType.setText("已上传");
            tvNewpersionQysqsType.setTextColor(Color.rgb(14, 147, 46));
        } else {
            tvNewpersionQysqsType.setText("未上传");
            tvNewpersionQysqsType.setTextColor(Color.rgb(250, 71, 0));
        }
        tvNewpersionQysqsType.invalidate();
        if (dataBean.getQualification() == 1 || dataBean.getQualification2() == 1 || dataBean.getQualification3() == 1) {
            tvNewpersionTsjyType.setText("已上传");
            tvNewpersionTsjyType.setTextColor(Color.rgb(14, 147, 46));
        } else {
            tvNewpersionTsjyType.setText("未上传");
            tvNewpersionTsjyType.setTextColor(Color.rgb(250, 71, 0));
        }
        tvNewpersionTsjyType.invalidate();

        // The rejection remark is shown only for status 2 with a non-empty remark. Status 2 with
        // an empty remark clears the text.
        if (StringUtils.isNotEmpty(dataBean.getRemark()) && dataBean.getAuditStatus() == 2) {
            tvRemark.setText("备注: 原因" + dataBean.getRemark());
        } else if (dataBean.getAuditStatus() == -1) {
            tvRemark.setText("备注： 未提交认证申请");//还没申请过
        } else {
            tvRemark.setText("");
        }

    }

    private void initTitleText() {
        backName.setText("实名认证");
        // The second string is wrapped in a font tag with colour #FA4700, the same orange as
        // rgb(250, 71, 0), and the result is rendered through Html.fromHtml.
        String htmlStr = getString(R.string.title_msg0) + "<font color=\"#FA4700\">" + getString(R.string.title_msg) + "</font>";
        tvMessageContent.setText(Html.fromHtml(htmlStr));
    }


    /**
     * 更新认证提交
     */
    private void submitCertification() {

        // Uses the same AUTH_ACTION_URL base as the load, with the action "applyCation".
        String url = ApiUrls.AUTH_ACTION_URL + "applyCation" + CommonUtils.getUserParams();
        ApiClient.getInstance().getRequest(url, new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (response != null && response.IsSuccess && response.ReturnCode.equals("1")) {
                    Toast.makeText(NewPersionAutoManagerActivity.this, response.Message, Toast.LENGTH_SHORT).show();
                    // The label changes at once. The reload that follows lets bindAuditStatus
                    // repaint the button from the server's status whenever data comes back.
                    tvBtnUpdate.setText("审核中");

                    loadCertificationInfo();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /** An upload or re-upload on another screen changed the status: show it again. */
    @Subscriber(tag = "update")
    private void onUploadChanged(String empty) {
        // The string payload is never read; any post tagged "update" triggers a full reload.
        loadCertificationInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so this activity stops receiving
        // "update" events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
