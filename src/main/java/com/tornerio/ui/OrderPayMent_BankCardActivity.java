/*
 * Shows the bank accounts used for offline payment. onCreate binds the views with ButterKnife,
 * sets the title, and calls setupList to attach an adapter over an empty list. loadBankCards then
 * fetches the accounts, appends them to that same list and calls setupList again, which this time
 * only notifies the adapter.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.adapter.BaseListAdapter;
import com.tornerio.adapter.ViewHolder;
import com.tornerio.bean.BankCardBean;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.tornerio.view.recycleview.SpaceItemDecoration;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;

/**
 * 线下支付银行卡界面
 */

public class OrderPayMent_BankCardActivity extends CommonBaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.title_right_tv)
    MyTextView titleRightTv;
    @BindView(R.id.top_company_name)
    MyTextView topCompanyName;
    @BindView(R.id.back_name)
    MyTextView backName;
    @BindView(R.id.bankcard_recyclerview)
    SoleRecyclerView bankcardRecyclerview;

    /**
     * Created once by setupList and shared by reference with the adapter, so items appended here
     * appear after the adapter is notified.
     */
    private ArrayList<BankCardBean.TypesBean.DataBean> bankCards;
    private BaseListAdapter bankCardAdapter;

    /**
     * The first call adds the spacing decoration and creates the adapter. Guarding both on a null
     * adapter keeps repeated calls from stacking decorations. bankCards is created before the
     * adapter, so the adapter wraps the list that loadBankCards fills.
     */
    private void setupList() {
        if (bankCardAdapter == null)
            bankcardRecyclerview.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space)));
        if (bankCards == null)
            bankCards = new ArrayList<>();
        if (bankCardAdapter == null) {
            bankCardAdapter = createAdapter();
            bankcardRecyclerview.setAdapter(bankCardAdapter);
        } else
            bankCardAdapter.notifyDataSetChanged();
    }

    private BaseListAdapter createAdapter() {
        return new BaseListAdapter<BankCardBean.TypesBean.DataBean>(this, R.layout.item_orderpay_bankcard_layout, bankCards) {
            @Override
            protected void convert(ViewHolder holder, int position, BankCardBean.TypesBean.DataBean item) {
                holder.setImageUrl(R.id.bankcard_left_img, item.getImgUrl());
                holder.setText(R.id.bankcard_name_tv, item.getBankName());
                holder.setText(R.id.bankcard_accountbank_tv, "  开户行: " + item.getBankOf());
                holder.setText(R.id.bankcard_accountbankcode_tv, "  帐    号: " + item.getBankNo());
            }
        };
    }

    private void loadBankCards() {
        String url = ApiUrls.BANK_CARD_URL;
        ApiClient.getInstance().getRequest(url, new TypedCallback<BankCardBean>() {
            @Override
            public void onSuccess(BankCardBean result) {
                // Rows are added only when the reply reports success and carries data. An
                // unsuccessful reply leaves the screen unchanged and shows no toast; only onError
                // shows one.
                if (result != null && result.isIsSuccess() && result.getTypes() != null && result.getTypes().getData() != null) {
                    // The header line is shown only when BankAccount is non-empty and is hidden
                    // otherwise.
                    if (StringUtils.isNotEmpty(result.getTypes().getBankAccount())) {
                        topCompanyName.setVisibility(View.VISIBLE);
                        topCompanyName.setText("开户行:"+result.getTypes().getBankAccount());
                    }else{
                        topCompanyName.setVisibility(View.GONE);
                    }
                    bankCards.addAll(result.getTypes().getData());
                  setupList();

                    bankcardRecyclerview.onLoadComplete(1);
                }
            }

            @Override
            public void onError() {
                Toast.makeText(OrderPayMent_BankCardActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick
    public void OnClick() {
        // Closes the screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderayment_bankcard_layout);
        ButterKnife.bind(this);

        if (backName != null) {
            backName.setText("线下支付");
        }

        setupList();

        loadBankCards();
    }
}
