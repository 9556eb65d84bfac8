/*
 * Shows the user's single payout bank card, if one exists, and controls adding or replacing it.
 * The card first arrives as the "bankBean" extra and later from a bind screen's result.
 * refreshBankList rebuilds the one-item list from the bankBean field and switches between the card
 * view and the empty view. Adding a card depends on the verification value isSendApplication held
 * in MChatApplication. Replacing one first needs the payment password, which the server checks
 * before MoneyToBindBankCardActivity opens with request code 7777. The activity itself listens
 * only to the not-verified prompt; every other dialog gets its own listener.
 */
package com.tornerio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.bean.response.AccountMoneyResponse;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.ConfirmDialog;
import com.tornerio.popup.PayPasswordDialog;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.CryptoUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.utils.ApiClient;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:  管理提现账号
 */
public class MoneyManagingBankCardActivity extends CommonBaseActivity implements View.OnClickListener, ConfirmDialog.DialogClickListener {

    private LinearLayout rootLayout;
    private TextView backNameTv;
    private ImageView backImageView;
    private ListView bankCardListView;
    private BankCardAdapter bankCardAdapter;
    private LinearLayout noBankLayout;
    private TextView addBankButton;
    /**
     * Set only by showNotAuthDialog. The activity's own onLeftClick and onRightClick dismiss it,
     * so they rely on that dialog having been created.
     */
    private ConfirmDialog promptDialog;

    /**
     * The current card, or null. It is replaced when a bind screen returns result code 8888
     * carrying a card, and it is the only source refreshBankList reads.
     */
    private AccountMoneyResponse.TypesBean.BankBean bankBean;
    /**
     * The same list object is handed to the adapter in initViews; afterwards it is only cleared
     * and refilled in place.
     */
    private List<AccountMoneyResponse.TypesBean.BankBean> bankList = new ArrayList<>();

    private void initViews() {
        // The card comes from the "bankBean" extra the income page hands on. The list therefore
        // holds zero or one card.
        bankBean = (AccountMoneyResponse.TypesBean.BankBean) getIntent().getSerializableExtra("bankBean");

        backNameTv = (TextView) findViewById(R.id.back_name);
        backNameTv.setText(R.string.manager_cashaccount);
        backImageView = (ImageView) findViewById(R.id.imageView_back);
        backImageView.setOnClickListener(this);

        bankCardListView = (ListView) findViewById(R.id.bankcard_listview);
        noBankLayout = (LinearLayout) findViewById(R.id.money_manager_nobank_layout);
        addBankButton = (TextView) findViewById(R.id.txt_bankcard_btn);
        // One button serves both adding and replacing; refreshBankList sets its label to match the
        // current state.
        addBankButton.setOnClickListener(this);

        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        bankCardAdapter = new BankCardAdapter(this, R.layout.item_bankcard_layout, bankList);
        bankCardListView.setAdapter(bankCardAdapter);

        // Runs last because refreshBankList uses noBankLayout, addBankButton and the adapter, all
        // set up above.
        refreshBankList();
    }

    //检查支付密码是否设置
    private void checkPayPasswordSet(boolean isPaySet) {
        // Callers pass MChatApplication's isSetPayPassword flag. True opens the password dialog,
        // and false sends the user to set a payment password first.
        if (isPaySet) {
            showPayPasswordDialog();
        } else {
            Intent intent = new Intent(this, SetPaymentPasswordActivity.class);
            CommonUtils.startActivity(this, intent);
        }
    }

    //显示未认证提示对话框
    private void showNotAuthDialog() {
        promptDialog = new ConfirmDialog(this);
        promptDialog.setTitle(R.string.point_out);
        promptDialog.setMessage("您暂未认证，认证后可添加银行卡");
        promptDialog.setButtonText("暂不认证", "立即认证");
        promptDialog.setOnDialogClickListener(this);
        promptDialog.show();
    }

    private void showPayPasswordDialog() {
        // The only outcome handled here is an entered password, which is then verified by a GET
        // request.
        PayPasswordDialog payPasswordDialog = new PayPasswordDialog(this, "", "isFromManager", 0.00);
        payPasswordDialog.setCallback(new PayPasswordDialog.PayPasswordCallback() {
            @Override
            public void onPayPasswordEntered(String payPassword) {
                // The payment password is encrypted with CryptoUtils.encrypt and appended, with
                // the user id, as query parameters on ApiUrls.payApiUrl.
                String url = ApiUrls.payApiUrl + "Method=checkpass&UserCustomerId=" + UserSession.getInstance().userCustomerId + "&miPass=" + CryptoUtils.encrypt(payPassword);
                ApiClient.getInstance().getRequest(url, new TypedCallback(CommonResponse.class) {
                    @Override
                    public void onSuccess(Object response) {
                        handleCheckPassResponse((CommonResponse) response);
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(MoneyManagingBankCardActivity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
                    }

                    public void handleCheckPassResponse(CommonResponse dataResult) {
                        // Success needs a non-null reply, IsSuccess, and ReturnCode "1". Any other
                        // reply takes the wrong-password path. onError shows a short notice.
                        if (dataResult != null && dataResult.IsSuccess && dataResult.ReturnCode.equals("1")) {
                            handlePayPasswordCheck(true);
                        } else {
                            handlePayPasswordCheck(false);
                        }
                    }
                });
            }
        });
        // Shown centered over rootLayout, so initViews must have run first.
        payPasswordDialog.showAtLocation(rootLayout
                , Gravity.CENTER, 0, 0);
    }

    private void handlePayPasswordCheck(boolean success) {//密码正确跳转到绑定银行页面 否则进行提示
        if (success) {
            // A correct password opens the bind screen for a replacement card with request code
            // 7777. The new card comes back through the 8888 result handled in onActivityResult.
            Intent bindBankCardIntent = new Intent(MoneyManagingBankCardActivity.this, MoneyToBindBankCardActivity.class);
            startActivityForResult(bindBankCardIntent, 7777);

        } else {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.reset();
            dialog.setMessage("支付密码错误,请重试");
            dialog.setButtonText("忘记密码", "重试");
            dialog.setButtonTextColor(getResources().getColor(R.color.blue));
            dialog.setOnDialogClickListener(new ConfirmDialog.DialogClickListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                    Intent forgetPwdIntent = new Intent(MoneyManagingBankCardActivity.this, ForgetPwdActivity.class);
                    forgetPwdIntent.putExtra("passwordType", 1);// 支付密码
                    forgetPwdIntent.putExtra("phoneStr", UserSession.getInstance().phone);
                    // Request code 1 ties back to onActivityResult, which restarts the password
                    // flow when the reset screen returns RESULT_OK with data.
                    CommonUtils.startActivityForResultSafe(MoneyManagingBankCardActivity.this, forgetPwdIntent, 1);

                }

                @Override
                public void onRightClick() {
                    dialog.dismiss();
                    // Retry re-reads isSetPayPassword rather than reopening the dialog directly,
                    // so a cleared flag leads to the set-password screen.
                    checkPayPasswordSet(MChatApplication.getInstance().isSetPayPassword);
                }
            });
            dialog.show();
        }
    }

    /**
     * 刷新银行卡列表
     */
    public void refreshBankList() {
        // Clearing first keeps at most one card: refreshing twice with the same bankBean still
        // leaves a single entry.
        if (bankList.size() > 0) {
            bankList.clear();
            if (bankCardAdapter != null) {
                bankCardAdapter.notifyDataSetChanged();
            }
        }

        if (bankBean != null) {
            bankList.add(bankBean);
        }

        // Only the empty state sets the button background; the card state changes just the text
        // and the text color.
        if (bankList != null && bankList.size() > 0) {
            noBankLayout.setVisibility(View.GONE);
            addBankButton.setText(R.string.update_authount);
            addBankButton.setTextColor(getResources().getColor(R.color.white));
            bankCardAdapter.notifyDataSetChanged();
        } else {
            noBankLayout.setVisibility(View.VISIBLE);
            addBankButton.setText(R.string.add_bank);
            addBankButton.setBackgroundResource(R.drawable.corners_btn);
            addBankButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without a data intent is ignored entirely, including RESULT_OK from the reset
        // screen.
        if (data != null) {
            if (requestCode == 1 && resultCode == RESULT_OK) {
                checkPayPasswordSet(MChatApplication.getInstance().isSetPayPassword);
            }

            //创建银行卡结果
            if (resultCode == 8888) {
                // Reached for result code 8888 whatever the request code was. If the result
                // carries no card, the old bankBean stays and the list is still rebuilt.
                if (data.getSerializableExtra("bankBean") != null) {
                    bankBean = (AccountMoneyResponse.TypesBean.BankBean) data.getSerializableExtra("bankBean");
                }
                refreshBankList();//刷新银行列表
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.txt_bankcard_btn:
                Intent intent = new Intent();
                // With no card, the path depends on isSendApplication. "1" goes straight to
                // binding; any other non-empty value opens the verification-status screen with
                // that value and the refusal text. An empty value shows the not-verified prompt.
                if (bankList == null || bankList.size() <= 0) {
                    if (StringUtils.isNotEmpty(MChatApplication.getInstance().isSendApplication)) {
                        if (MChatApplication.getInstance().isSendApplication.equals("1")) {
                            Intent bindBankCardIntent = new Intent(MoneyManagingBankCardActivity.this, MoneyToBindBankCardActivity.class);
                            startActivityForResult(bindBankCardIntent, 7777);
                        } else {
                            intent.setClass(MoneyManagingBankCardActivity.this, NewPersionAutoManagerActivity.class);
                            intent.putExtra("type", MChatApplication.getInstance().isSendApplication);
                            intent.putExtra("contStr", MChatApplication.getInstance().isRefuseStr);
                            CommonUtils.startActivity(MoneyManagingBankCardActivity.this, intent);
                        }
                    } else {
                        showNotAuthDialog();
                    }
                } else {
                    // With a card present, replacing it needs the payment password. If none is set
                    // the user is sent to create one; otherwise the check dialog opens.
                    boolean isSetPayPassword = MChatApplication.getInstance().isSetPayPassword;
                    if (!isSetPayPassword) {
                        intent.setClass(MoneyManagingBankCardActivity.this, SetPaymentPasswordActivity.class);
                        CommonUtils.startActivity(MoneyManagingBankCardActivity.this, intent);
                    } else {
                        showPayPasswordDialog();
                    }

                }
                break;
        }
    }

    @Override
    public void onLeftClick() {
        // Declining only closes the prompt.
        promptDialog.dismiss();

    }

    @Override
    public void onRightClick() {
        promptDialog.dismiss();
        Intent intent = new Intent();

        // Re-reads isSendApplication with the same rules as the add button. When it is empty, the
        // route follows bindPhoneFlag in UserSession: "1" goes to SMS verification, and any other
        // value asks the user to bind a phone first.
        if (StringUtils.isNotEmpty(MChatApplication.getInstance().isSendApplication)) {
            if (MChatApplication.getInstance().isSendApplication.equals("1")) {//已认证的

                intent = new Intent(MoneyManagingBankCardActivity.this, MoneyToBindBankCardActivity.class);
            } else {//未通过页面跳转

                intent.setClass(MoneyManagingBankCardActivity.this, NewPersionAutoManagerActivity.class);
                intent.putExtra("type", MChatApplication.getInstance().isSendApplication);
                intent.putExtra("contStr", MChatApplication.getInstance().isRefuseStr);
            }
            CommonUtils.startActivity(MoneyManagingBankCardActivity.this, intent);
        } else {
            if (UserSession.getInstance().bindPhoneFlag.equals("1")) {//已绑定手机号
                Intent intent1 = new Intent(MoneyManagingBankCardActivity.this, BindVerifySmsActivity.class);
                intent1.putExtra("NotGoMain", true);
                intent1.putExtra("phones", UserSession.getInstance().phone);
                intent1.putExtra("userName", "");
                intent1.putExtra("isFrom", "myUserInfoAuto");
                CommonUtils.startActivity(MoneyManagingBankCardActivity.this, intent1);

            } else {
                final ConfirmDialog confirmDialog = new ConfirmDialog(MoneyManagingBankCardActivity.this);
                confirmDialog.setTitle("提示");
                confirmDialog.setMessage("您的账号尚未绑定手机号码，请先绑定手机号码再进行认证");
                confirmDialog.setButtonText("取消", "马上绑定");
                confirmDialog.setOnDialogClickListener(new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onLeftClick() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        confirmDialog.dismiss();
                        Intent intent = new Intent(MoneyManagingBankCardActivity.this, BindIphoneActivity.class);
                        // NotGoMain is sent here as the string "true", whereas the SMS branch
                        // above sends it as a boolean.
                        intent.putExtra("NotGoMain", "true");
                        intent.putExtra("isFrom", "myUserManager");
                        MoneyManagingBankCardActivity.this.startActivity(intent);
                    }
                });
                confirmDialog.show();
            }
        }
    }

    /**
     * Fills item_bankcard_layout for each card with the bank image loaded from its URL and a
     * shortened account number.
     */
    private class BankCardAdapter extends CommonAdapter<AccountMoneyResponse.TypesBean.BankBean> {
        public BankCardAdapter(Context context, int layoutId, List<AccountMoneyResponse.TypesBean.BankBean> mDatas) {
            super(context, layoutId, mDatas);
        }

        @Override
        protected void convert(ViewHolder2 holder, int itemPosition, AccountMoneyResponse.TypesBean.BankBean item) {
            holder.setImageUrl(R.id.bank_card_bg_img, item.getBankImgUrl());//加载图片
            // Shows only the last four digits, and only when the number is longer than four:
            // "1234567890" displays "7890". A number of four or fewer digits leaves the field as
            // the layout has it.
            if (item.getBankNo().length()>4){
                holder.setText(R.id.txt_bank_acount_code, item.getBankNo().substring(item.getBankNo().length() - 4, item.getBankNo().length()));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_manager_bankcard_layout);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
