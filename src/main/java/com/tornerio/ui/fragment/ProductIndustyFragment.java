/*
 * Shows the first ten products that a keyword search returns within one industry. newInstance
 * saves the industry id and the keywords as arguments. onCreateView builds a bare ListView, binds
 * a CommonAdapter to the products field and starts the search. When the reply arrives, the field's
 * contents are replaced in place and the adapter is notified, so the adapter and the callback must
 * keep sharing that one list object.
 */
package com.tornerio.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.ui.R;
import com.farsunset.ichat.util.StringUtils;
import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.bean.Search_ALL_Bean;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of an industry that match a keyword, as the product search finds them: name and
 * price a row.
 */
public class ProductIndustyFragment extends Fragment {
    private final List<Search_ALL_Bean.TypesBean.ProductBean> products = new ArrayList<>();

    public static ProductIndustyFragment newInstance(int bigIndustryId, String keywords) {
        ProductIndustyFragment fragment = new ProductIndustyFragment();
        Bundle args = new Bundle();
        args.putInt("bigIndustryId", bigIndustryId);
        args.putString("keywords", keywords);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView list = new ListView(getContext());
        // A ListView saves its scroll state only when it has an id, so this id lets the position
        // survive recreation.
        list.setId(R.id.product_industry_list);
        final CommonAdapter<Search_ALL_Bean.TypesBean.ProductBean> adapter = new CommonAdapter<Search_ALL_Bean.TypesBean.ProductBean>(getContext(), R.layout.person_purchase_layout, products) {
            @Override
            protected void convert(ViewHolder2 holder, int position, Search_ALL_Bean.TypesBean.ProductBean item) {
                holder.setText(R.id.cg_nameand_number, item.getProductName());
                holder.setText(R.id.tv_money, CommonUtils.formatPrice(item.getPrice1(), item.getPrice2(), item.getPrice3()));
            }
        };
        list.setAdapter(adapter);
        // Only page 1 with a size of 10 is requested; this page has no paging. The keywords go
        // through StringUtils.encode before they are added to the query.
        String url = ApiUrls.searchUrl + "Method=SearchProduct&keyWord=" + StringUtils.encode(getArguments().getString("keywords"))
                + "&BigIndustryId=" + getArguments().getInt("bigIndustryId") + "&PageSize=10&PageIndex=1";
        ApiClient.getInstance().getRequest(url, new TypedCallback<Search_ALL_Bean>(Search_ALL_Bean.class) {
            @Override
            public void onSuccess(Search_ALL_Bean bean) {
                // A reply without a product list leaves the current rows as they are rather than
                // emptying them.
                if (bean != null && bean.getTypes() != null && bean.getTypes().getProduct() != null) {
                    products.clear();
                    products.addAll(bean.getTypes().getProduct());
                    adapter.notifyDataSetChanged();
                }
            }

            // Errors are dropped, so on a first load the list simply stays empty.
            @Override
            public void onError() {
            }
        });
        return list;
    }
}
