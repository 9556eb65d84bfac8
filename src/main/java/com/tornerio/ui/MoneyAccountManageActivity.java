/*
 * Shows the user's income figures, which arrive as intent extras, and opens the withdrawal,
 * withdrawal-detail and payout-account screens. onCreate sets the layout before initViews, whose
 * view lookups depend on it; initViews copies the extras into fields and fills the views. The
 * withdraw button forwards the same extras to WithdrawActivity with request code 131. When a
 * result with code 131 returns, onActivityResult subtracts the withdrawn amount from both the
 * withdrawable and the remaining balance on screen. The limit and already-withdrawn figures are
 * passed along unchanged and never recomputed here.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.bean.response.AccountMoneyResponse;
import com.tornerio.utils.CommonUtils;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * 账户管理页面
 * 包含两个布局：1、管理提现账号2、提现金额
 *
 */

public class MoneyAccountManageActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * Kept as a string. It is parsed with Double.parseDouble for the 100 check and for the
     * subtraction, and written back through CommonUtils.formatMoney after each withdrawal.
     */
    private String withdrawMoney;//可提现金额
    private String limitMoney;//限制金额
    private TextView withdrawMoneyTv;//可提现金额
    private TextView remainingMoneyTv;
    /**
     * Parsed from the "remainingMoney" string extra. Double.parseDouble throws when that extra is
     * missing or not numeric, so the caller must always supply a number.
     */
    private double remainingMoney;
    private String hasWithdrawMoney;
    /**
     * Defaults to 0.00 when the extra is absent; it is only forwarded to WithdrawActivity.
     */
    private double commission;

    //银行卡信息
    private AccountMoneyResponse.TypesBean.BankBean bankBean;

    private void initViews() {
        String remainingMoneyStr = getIntent().getStringExtra("remainingMoney");// 结存
        withdrawMoney = getIntent().getStringExtra("withdrawMoney");// 可提现
        limitMoney = getIntent().getStringExtra("limitMoney");// 不可提现
        hasWithdrawMoney = getIntent().getStringExtra("hasWithdrawMoney");//已提现
        commission = getIntent().getDoubleExtra("commission",0.00);

        //银行卡信息
        if (getIntent().getSerializableExtra("bankBean") != null) {
            // Stays null when no card was passed. The manage-account click then opens the card
            // screen without a "bankBean" extra.
            bankBean = (AccountMoneyResponse.TypesBean.BankBean) getIntent().getSerializableExtra("bankBean");
        }

        ImageView contentIv = (ImageView) findViewById(R.id.title_left_iv);
        contentIv.setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        findViewById(R.id.ll_manage_account).setOnClickListener(this);

        TextView titleView = (TextView) findViewById(R.id.title_mid_tv);
        titleView.setText(R.string.income_manager);
        withdrawMoneyTv = (TextView) findViewById(R.id.tv_withdraw_money);
        withdrawMoneyTv.setText(withdrawMoney);

        ((TextView) findViewById(R.id.tv_limit_money)).setText(limitMoney);

        TextView moneyDetailTv = (TextView) findViewById(R.id.title_right_tv);
        remainingMoneyTv = (TextView) findViewById(R.id.tv_remaining_money);
        remainingMoney = Double.parseDouble(remainingMoneyStr);
        remainingMoneyTv.setText(CommonUtils.formatMoney(remainingMoney));//结存

        //改变标题栏的颜色
        RelativeLayout titleTopLayout = (RelativeLayout) findViewById(R.id.title_top_header);
        // The same color value goes on the header, the back icon and the right-hand title view.
        titleTopLayout.setBackgroundColor(-222464);
        contentIv.setBackgroundColor(-222464);
        moneyDetailTv.setBackgroundColor(-222464);
        // The right title view doubles as the withdrawal-detail entry; its click lands in the
        // title_right_tv case of onClick.
        moneyDetailTv.setText(R.string.water_detail);
        moneyDetailTv.setOnClickListener(this);

    }

    private void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, and a data intent must be
        // present. Example: withdrawable 500, remaining 800 and requestMoney 200 give withdrawable
        // formatMoney(300.0) and remaining 600, both shown again. A missing requestMoney extra
        // reads as 0 and changes nothing.
        if (resultCode == 131 && data != null) {
            //提现成功的话，将可提现金额减去提现的金额
            double requestMoney = data.getDoubleExtra("requestMoney", 0);
            //计算可提现金额 = 可提现金额 - 提现的金额
            withdrawMoney = CommonUtils.formatMoney(Double.parseDouble(withdrawMoney) - requestMoney);

            //计算结存
            remainingMoney -= requestMoney;
            //显示变化
            withdrawMoneyTv.setText(withdrawMoney);
            remainingMoneyTv.setText(CommonUtils.formatMoney(remainingMoney));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv://返回
                finish();
                break;
            case R.id.title_right_tv://提现明细
                Intent intent = new Intent(MoneyAccountManageActivity.this, BillWithdrawDetailActivity.class);
                // Only the already-withdrawn figure goes to the detail screen.
                intent.putExtra("hasWithdrawMoney",hasWithdrawMoney);
                CommonUtils.startActivity(this, intent);
                break;
            case R.id.tv_withdraw://立即提现
                // The threshold is strict: 99.99 is refused with a toast, while 100 opens the
                // withdrawal screen.
                if (Double.parseDouble(withdrawMoney)<100) {
                    Toast.makeText(getApplicationContext(),"当前可提现金额<100,不可提现",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intentWithdraw = new Intent(MoneyAccountManageActivity.this, WithdrawActivity.class);
                intentWithdraw.putExtra("withdrawMoney", withdrawMoney);
                intentWithdraw.putExtra("limitMoney", limitMoney);
                intentWithdraw.putExtra("bankBean", bankBean);
                intentWithdraw.putExtra("hasWithdrawMoney", hasWithdrawMoney);
                intentWithdraw.putExtra("commission", commission);
                // The 131 used here as request code is the same value onActivityResult expects as
                // the result code.
                CommonUtils.startActivityForResultSafe(this, intentWithdraw, 131);
                break;
            case R.id.ll_manage_account://管理提现账号
                Intent intent2 = new Intent(MoneyAccountManageActivity.this, MoneyManagingBankCardActivity.class);
                if (bankBean != null) {
                    intent2.putExtra("bankBean", bankBean);
                }
                CommonUtils.startActivity(this, intent2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_account_mange);
        initViews();
        initData();
    }
}
