/*
 * Shows another user's social details: account name, common and business contact counts, a profile
 * QR dialog, and a micro-station QR fetched from the server. For friends it also shows the remark
 * name and a delete option. onCreate sets the layout and runs initViews, which reads the intent's
 * person bean and user id and fills the views once. Editing the remark opens ChangeInfoActivity;
 * its result goes through onActivityResult into updateBackName, which saves the name on the
 * server, in the "settings" preferences and in the friend database. Deleting runs from the confirm
 * dialog through mHandler to deleteFriend, which clears local data and closes the screen.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.bean.MicroStationBean;
import com.tornerio.bean.PersonItem;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.CancelGalleryDialog;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.dialog.QrCodeDialog;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppState;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.example.ui.R;
import com.farsunset.ichat.activity.ChatFriendMessageActivity;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.db.FriendDBManager;
import com.farsunset.ichat.db.MessageDBManager;
import com.farsunset.ichat.db.RequestMessageDBManager;
import com.farsunset.ichat.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 名  称：社交信息页
 */

public class SocialContactActivity extends CommonBaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageView backImageView;
    private TextView soumaiNumberText;
    private TextView commonContactCountText;
    private TextView businessContactCountText;
    private RelativeLayout scanCodeLayout;
    public ImageView gongzhongScanCodeView;
    private TextView officialAccountNumberText;
    public RelativeLayout commonContactLayout;
    public RelativeLayout businessContactLayout;
    public RelativeLayout nicknameEditLayout;
    private TextView infoContactLinesText;
    private TextView contactLinesText;
    private TextView backNameText;
    /**
     * Remark last confirmed by the server on this screen. It stays null until updateBackName gets
     * a successful response, and onActivityResult compares new input against it.
     */
    private String backName;
    /**
     * Person data from the intent extra "persionBean". View setup, the profile QR dialog and the
     * local deletes in deleteFriend all read from it.
     */
    private PersonItem.TypesBean.CompanyInfoBean personBean;
    /**
     * Target user's id from the "otherid" extra. It keys the remark preference and is sent in
     * every request made here.
     */
    private String otherUserId;
    private TextView cancelText;
    /**
     * Private "settings" preferences, which hold remarks under "backNameString" plus the friend
     * id. The editor is created once in initViews and reused by updateBackName.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Kept as a field so deleteFriend can close the confirm dialog before sending its request.
     */
    private CancelGalleryDialog cancelGalleryDialog;
    private LoadingDialog2 loadingDialog;

    /**
     * The confirm dialog built in onClick receives this handler. A message with what 3002 starts
     * deleteFriend, and any other value is ignored. The no-argument Handler binds to the looper of
     * the thread that constructs the activity.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3002:
                    deleteFriend();
                    break;

            }
        }

    };
    /**
     * Binds views and fills them once. With no network, only the title and the hidden remark rows
     * are set, so no QR request is made and the contact rows get no click listener. With a null
     * personBean the views stay unfilled. A friend (isFriend 1) gets the remark row, the delete
     * option, the friend count and a clickable business row. Anyone else gets a prompt string
     * instead of the count and no business arrow.
     */
    private void initViews() {
        // The back name is saved under "backNameString" plus the friend's id. When that value is
        // non-empty, it is shown in place of the one carried by personBean.
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        loadingDialog = new LoadingDialog2(this);
        personBean = (PersonItem.TypesBean.CompanyInfoBean) getIntent().getSerializableExtra("persionBean");
        otherUserId = getIntent().getStringExtra("otherid");
        titleText = (TextView) findViewById(R.id.back_name);
        backImageView = (ImageView) findViewById(R.id.imageView_back);
        backImageView.setOnClickListener(this);

        soumaiNumberText = (TextView) findViewById(R.id.tv_soumai_number);
        commonContactCountText = (TextView) findViewById(R.id.tv_common_contact_count);
        businessContactCountText = (TextView) findViewById(R.id.tv_business_contact_count);

        infoContactLinesText = (TextView) findViewById(R.id.person_infocontact_lines);
        scanCodeLayout = (RelativeLayout) findViewById(R.id.rl_scan_code);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        scanCodeLayout.setOnClickListener(this);

        gongzhongScanCodeView = (ImageView) findViewById(R.id.iv_gongzhong_scan_code);
        officialAccountNumberText = (TextView) findViewById(R.id.tv_gongzhonghao_number);
        commonContactLayout = (RelativeLayout) findViewById(R.id.rl_common_contact);
        businessContactLayout = (RelativeLayout) findViewById(R.id.rl_business_contact);
        nicknameEditLayout = (RelativeLayout) findViewById(R.id.item_edit_niname_layout);
        nicknameEditLayout.setOnClickListener(this);
        backNameText = (TextView) findViewById(R.id.tv_biname);
        // infoContactLinesText and contactLinesText both bind person_infocontact_lines. For a
        // non-friend the line is first hidden and then shown again further down.
        contactLinesText = (TextView) findViewById(R.id.person_infocontact_lines);
        if (CommonUtils.isNetworkAvailable(this)) {    //检测网络
            if (personBean != null) {
                soumaiNumberText.setText(personBean.getUserName());
                if (personBean.getIsFriend() == 1) {
                    titleText.setText("社交信息与备注");
                    nicknameEditLayout.setVisibility(View.VISIBLE);
                    contactLinesText.setVisibility(View.VISIBLE);
                    cancelText.setVisibility(View.VISIBLE);
                    if(StringUtils.isNotEmpty(preferences.getString("backNameString" + otherUserId,""))){
                        backNameText.setText(preferences.getString("backNameString" + otherUserId,""));
                    }else {
                        backNameText.setText(StringUtils.isNotEmpty(personBean.getBackName())?personBean.getBackName():  "未设置");
                    }
                } else {
                    titleText.setText("社交信息");
                    nicknameEditLayout.setVisibility(View.GONE);
                    contactLinesText.setVisibility(View.GONE);
                    cancelText.setVisibility(View.GONE);
                }
                commonContactCountText.setText(personBean.getCommCount() + "个");
                // The QR request is made for friends and non-friends alike, as long as the network
                // check passed.
                loadQrInfo(otherUserId);   //加载个人二维码信息
                // A common-contact count of 0 leaves the row without a listener, so tapping it
                // opens nothing.
                if (personBean.getCommCount() > 0) {
                    commonContactLayout.setOnClickListener(this);
                }

                if (StringUtils.isNotEmpty(personBean.getIsFriend()) && personBean.getIsFriend() == 1) {    //好友
                    businessContactCountText.setText(personBean.getFriendCount() + "个");
                    businessContactLayout.setOnClickListener(this);
                    findViewById(R.id.iv_business_contact_arrow).setVisibility(View.VISIBLE);
                } else {
                    infoContactLinesText.setVisibility(View.VISIBLE);
                    businessContactCountText.setText(getString(R.string.look_between_friend));
                    findViewById(R.id.iv_business_contact_arrow).setVisibility(View.GONE);
                }
            }
        } else {
            titleText.setText("社交信息");
            nicknameEditLayout.setVisibility(View.GONE);
            contactLinesText.setVisibility(View.GONE);
        }
    }

    /**
     * 加载个人二维码信息
     *
     * @param userCustomerId
     */
    private void loadQrInfo(String userCustomerId) {
        //请求二维码信息
        String address = ApiUrls.microStationUrl + userCustomerId;
        // onSuccess casts the result and hands it to onQrInfoLoaded. A QR with status 1 shows the
        // code view, labels it with personBean's company name and makes both views open it. Any
        // other status, a null response or an error hides the view and shows the no-account
        // string; only the null response also shows a toast. Every branch first closes the loading
        // dialog if it is showing.
        ApiClient.getInstance().getRequest(address, new TypedCallback(MicroStationBean.class) {

            public void onQrInfoLoaded(MicroStationBean response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (response != null) {
                    if (response.getQr() != null && response.getQr().getStatus() == 1) {
                        setQrClickListeners(response.getQr().getInfo());
                        gongzhongScanCodeView.setVisibility(View.VISIBLE);
                        officialAccountNumberText.setText(personBean.getCompanyName());
                    } else {
                        gongzhongScanCodeView.setVisibility(View.GONE);
                        officialAccountNumberText.setText(R.string.no_gzh); //没有公众号
                    }
                } else {
                    Toast.makeText(SocialContactActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    gongzhongScanCodeView.setVisibility(View.GONE);
                    officialAccountNumberText.setText(R.string.no_gzh);
                }
            }

            @Override
            public void onError() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                gongzhongScanCodeView.setVisibility(View.GONE);
                officialAccountNumberText.setText(R.string.no_gzh);
            }

            @Override
            public void onSuccess(Object o) {
                onQrInfoLoaded((MicroStationBean) o);
            }
        });
    }

    /**
     * 设置微站二维码点击事件
     *
     * @param qr
     */
    private void setQrClickListeners(final String qr) {
        //微站二维码
        gongzhongScanCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                QrCodeDialog qrCodeDialog = new QrCodeDialog(SocialContactActivity.this);
                qrCodeDialog.setQrCodeContent(qr);
                qrCodeDialog.setMode(0);
                qrCodeDialog.setTipText(getString(R.string.scan_qr_sao_sao2));
                qrCodeDialog.show();
            }
        });
        // The image and the account label open the same dialog, in mode 0, with the captured qr
        // content and the same tip text.
        officialAccountNumberText.setOnClickListener(new View.OnClickListener() {  //微站二维码的
            @Override
            public void onClick(View arg0) {
                QrCodeDialog qrCodeDialog = new QrCodeDialog(SocialContactActivity.this);
                qrCodeDialog.setQrCodeContent(qr);
                qrCodeDialog.setMode(0);
                qrCodeDialog.setTipText(getString(R.string.scan_qr_sao_sao2));
                qrCodeDialog.show();
            }
        });
    }

    /**
     * 更新备注名,并存储
     */
    private void updateBackName(final String backName) {
        // The remark is form-encoded as UTF-8 before it goes into the URL, so spaces become '+'
        // and reserved characters are escaped. It is sent with the current user's id, the friend
        // id and the app's user key.
        String address = null;
        try {
            address = ApiUrls.friendHandlerUrl + "&Method=UpdateBackName&UserCustomerId=" + UserSession.getInstance().userCustomerId + "&FriendUserId=" + otherUserId + "&BackName=" +
                    URLEncoder.encode(backName, "UTF-8") + "&UserKey=" + MChatApplication.getInstance().UserKey;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Only a response with IsSuccess true changes anything. On that path the remark is stored,
        // displayed and written to the friend database, and static flags tell the search, chat and
        // personal info screens and the application to refresh. A failure response changes nothing
        // and shows no message, while onError shows a toast.
        ApiClient.getInstance().getRequest(address, new TypedCallback(CommonResponse.class) {
            public void onUpdateResult(CommonResponse response) {
                if (response != null && response.IsSuccess == true) {
                    AppState.friendsChanged = true;
                    SocialContactActivity.this.backName = backName;
                    if (StringUtils.isNotEmpty(SocialContactActivity.this.backName)) {
                        backNameText.setText(SocialContactActivity.this.backName);
                        preferencesEditor.putString("backNameString" + otherUserId, SocialContactActivity.this.backName).commit();
                    } else {
                        // An empty remark is saved as "", which initViews treats as unset. The
                        // next visit then falls back to personBean's back name, or to "未设置".
                        preferencesEditor.putString("backNameString" + otherUserId, "").commit();
                        backNameText.setText("未设置");
                    }
                    FriendDBManager.getManager().updateMoto(otherUserId, SocialContactActivity.this.backName);
                    SearchBusinessContactActivity.needRefresh = true;
                    ChatFriendMessageActivity.isCheck = true;
                    PersonanInformationActivity.needRefresh = true;
                    MChatApplication.getInstance().mIsFriendRefresh = true;
                }
            }

            @Override
            public void onError() {
                Toast.makeText(getApplicationContext(), R.string.enter_setup, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                onUpdateResult((CommonResponse) o);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 64 with data is handled, and the request code is not checked. The label
        // changes at once, before the server replies. For example, with this.backName still null
        // and input "abc", the label shows "abc" right away, and a successful updateBackName then
        // sets it again and saves it.
        if (resultCode == 64 && data != null) {
            String backName = data.getStringExtra("info");
            updateBackName(backName);
            if (backName != null) {
                if (!backName.equals(this.backName)) {
                    backNameText.setText(backName);
                }
            } else {
                backNameText.setText("未设置");
            }
        }
    }

    /**
     * 删除好友
     */
    private void deleteFriend() {
        if (cancelGalleryDialog != null && cancelGalleryDialog.isShowing()) {
            cancelGalleryDialog.dismiss();
        }
        // The current user's id appears twice: once appended directly to deleteFriendUrl and once
        // as UserCustomerId. The friend goes as UserCustomerId2, along with the user key.
        String url = ApiUrls.deleteFriendUrl + UserSession.getInstance().userCustomerId+ "&UserCustomerId2="+otherUserId+"&UserCustomerId="+UserSession.getInstance().userCustomerId+"&UserKey="+MChatApplication.getInstance().UserKey;
        // Any response other than "1" or "0" leaves the screen open and shows no message. onError
        // shows the timeout toast.
        ApiClient.getInstance().getRequest(url, new TypedCallback(String.class) {
            public void onDeleteResult(String response) {
                // Both "1" and "0" count as deleted. The friend (and the remark) is removed locally
                // by id, their messages and their requests by personBean's user name, and then the
                // screen closes.
                if ("1".equals(response) || "0".equals(response)) {
                    FriendDBManager.getManager().deleteFriend(otherUserId);
                    MessageDBManager.getManager().deleteBySender(personBean.getUserName());
                    RequestMessageDBManager.getManager().deleteBySender(personBean.getUserName());
                    MessageFragment.needRefresh = true;
                    AppState.friendsChanged = true;
                    sendBroadcast(new Intent("com.tornerio.ui.SocialContactActivity"));
                    finish();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(SocialContactActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                onDeleteResult((String) o);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            // Deletion takes two steps. This case only shows the confirm dialog and passes it
            // mHandler, whose 3002 message runs deleteFriend.
            case R.id.tv_cancel:
                cancelGalleryDialog = new CancelGalleryDialog(this, "删除好友？", mHandler);
                cancelGalleryDialog.show();
                break;
            case R.id.rl_scan_code:
                QrCodeDialog qrCodeDialog = new QrCodeDialog(SocialContactActivity.this);
                // The dialog is shown even when this check on personBean fails, but then it has no
                // head image, names or tip text.
                if (StringUtils.isNotEmpty(personBean)) {
                    qrCodeDialog.setHeadImg(personBean.getHeadImg());
                    qrCodeDialog.setNickName(personBean.getNiName());
                    qrCodeDialog.setSex(personBean.getSex() + "");
                    qrCodeDialog.setCompanyName(personBean.getCompanyName());
                    qrCodeDialog.setUserId(otherUserId);
                    qrCodeDialog.setUserName(personBean.getUserName());
                    qrCodeDialog.setContactArea(personBean.getContactArea());

                    qrCodeDialog.setTipText(getString(R.string.scan_qr_sao_sao));
                }
                qrCodeDialog.show();
                break;
            case R.id.item_edit_niname_layout:    //修改备注名称
                Intent intent1 = new Intent(SocialContactActivity.this, ChangeInfoActivity.class);
                intent1.putExtra("title", "设置备注");
                intent1.putExtra("maxCount", 15);
                intent1.putExtra("fromStr", "personInfo");
                // The current label is passed as the old content unless it is blank or the "未设置"
                // placeholder; in that case a hint text is passed instead. Request code 101 is
                // never read back, because onActivityResult keys only on result code 64.
                if (!TextUtils.isEmpty(backNameText.getText().toString().trim()) && !backNameText.getText().toString().trim().equals("未设置")) {
                    intent1.putExtra("oldContent", backNameText.getText().toString());

                } else {
                    intent1.putExtra("oldContent", "备注名称不能超过15位");
                }
                startActivityForResult(intent1, 101);
                break;
            case R.id.rl_common_contact:  //查看共同联系人
                // Common contacts are requested with types "1" and isfriend "1". The business row
                // below sends types "2" with isfriend "0". Both pass the target user's id.
                Intent intent0 = new Intent(this, PersonCommonfriendsActivity.class);
                intent0.putExtra("types", "1");
                intent0.putExtra("personalUserId", otherUserId);
                intent0.putExtra("isfriend", "1");
                startActivity(intent0);
                break;
            case R.id.rl_business_contact:  //查看商务联系人
                Intent intent3 = new Intent(this, PersonCommonfriendsActivity.class);
                intent3.putExtra("types", "2");
                intent3.putExtra("personalUserId", otherUserId);
                intent3.putExtra("isfriend", "0");
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up every view by id.
        setContentView(R.layout.social_contact_layout);
        initViews();
    }
}
