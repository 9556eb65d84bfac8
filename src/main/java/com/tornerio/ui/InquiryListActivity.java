/*
 * Lists the inquiry rows handed in as a serialized list. onCreate binds the views through
 * ButterKnife, writes the row count and the searched attributes in the header, and gives the rows
 * to InquiryAdapter. The adapter shows each row's product, company and attribute in one
 * item_inquiry view.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;
import com.tornerio.bean.ProductInquiryBean;
import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The inquiries the supply chain's search found (extras "inquirydate", the rows, and
 * "showBelongData", the attributes searched for): their count and one row each.
 */
public class InquiryListActivity extends CommonBaseActivity {
    ImageView imageViewBack;
    MyTextView titleRightTv;
    MyTextView backName;
    MyTextView txtBatchInquiry;
    MyTextView txtBatchDelegate;
    RelativeLayout buttomLayout;
    TextView productInquirySelectAllTv;
    ImageView productInquirySelectAllIv;
    RelativeLayout productInquirySelectAllLayout;
    SoleRecyclerView inquiryRecyclerView;
    /**
     * The header that receives the count line; like the other fields, ButterKnife.bind fills it.
     */
    TextView top_num_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_list);
        ButterKnife.bind(this);
        backName.setText(R.string.supply_title_inquiry_list);
        @SuppressWarnings("unchecked")
        List<ProductInquiryBean.TypesBean.DataBean> rows =
                (List<ProductInquiryBean.TypesBean.DataBean>) getIntent().getSerializableExtra("inquirydate");
        // Without this line, a missing extra would break rows.size() and the adapter. With it, the
        // header shows a count of 0 and the list is empty.
        if (rows == null) {
            rows = new ArrayList<>();
        }
        String attributes = getIntent().getStringExtra("showBelongData");
        // Formatted with the row count and the attribute text. When StringUtils.isNotEmpty rejects
        // showBelongData, an empty string is passed instead. For example, 3 rows and "red" give
        // the arguments 3 and "red".
        top_num_tv.setText(getString(R.string.supply_inquiry_count, rows.size(),
                StringUtils.isNotEmpty(attributes) ? attributes : ""));
        // The adapter keeps this list itself, not a copy.
        inquiryRecyclerView.setAdapter(new InquiryAdapter(rows));
    }

    public void OnClick(View v) {
        if (v.getId() == R.id.imageView_back) {
            finish();
        }
    }

    /**
     * Static, so it holds no reference to the activity and reads only the list it is given.
     */
    static class InquiryAdapter extends RecyclerView.Adapter<InquiryAdapter.Holder> {
        private final List<ProductInquiryBean.TypesBean.DataBean> rows;

        InquiryAdapter(List<ProductInquiryBean.TypesBean.DataBean> rows) {
            this.rows = rows;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent without attaching, so the item gets the list's layout params
            // while RecyclerView does the attaching.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inquiry, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // position runs from 0 to getItemCount() - 1, so each call reads one existing row.
            ProductInquiryBean.TypesBean.DataBean row = rows.get(position);
            holder.name.setText(row.getProductName());
            holder.company.setText(row.getCompanyName());
            holder.attribute.setText(row.getAttribute());
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        /**
         * Looks up the three text views once per inflated view, so rebinding a recycled item only
         * sets text.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView company;
            final TextView attribute;

            Holder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.tv_inquiry_product);
                company = (TextView) view.findViewById(R.id.tv_inquiry_company);
                attribute = (TextView) view.findViewById(R.id.tv_inquiry_attribute);
            }
        }
    }
}
