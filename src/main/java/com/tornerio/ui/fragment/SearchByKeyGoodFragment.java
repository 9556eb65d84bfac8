/*
 * Searches the signed-in user's goods by keyword and fills a RecyclerView with the results; a
 * shelf change is sent and, once it succeeds, the last search runs again. The three lists are
 * shared with ProductManageAdapter by reference, so search() refills them in place and notifies
 * the adapter instead of building a new one. onCreateView must have run before any answer arrives,
 * because both callbacks use adapter or emptyView.
 */
package com.tornerio.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.ui.R;
import com.tornerio.adapter.ProductManageAdapter;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.bean.response.NewProductManageResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The search screen's page for the shop's own goods (search kind 7): the goods on sale and in the
 * warehouse whose name holds the keyword, each offering to go on or off shelf.
 */
public class SearchByKeyGoodFragment extends Fragment {
    /**
     * goods, expandedFlags and selectedFlags run in parallel: index i of each flag list belongs to
     * goods i. search() keeps all three the same length and sets both flags to false for every row
     * it adds.
     */
    private final ArrayList<NewProductManageResponse.TypesBean> goods = new ArrayList<>();
    private final ArrayList<Boolean> expandedFlags = new ArrayList<>();
    private final ArrayList<Boolean> selectedFlags = new ArrayList<>();
    private ProductManageAdapter adapter;
    private View emptyView;
    /**
     * Holds the last keyword searched, so changeShelfState can repeat that search. It stays empty
     * until the first search.
     */
    private String keyword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product_selling, container, false);
        emptyView = root.findViewById(R.id.product_selling_empty_tv);
        emptyView.setVisibility(View.GONE);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.product_selling_rv);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ProductManageAdapter(getActivity(), goods, expandedFlags, selectedFlags, this);
        list.setAdapter(adapter);
        return root;
    }

    /** Finds the goods whose name holds the keyword. */
    public void search(String keyword) {
        this.keyword = keyword;
        // The keyword is percent-encoded so that spaces or '&' in it can't split the query.
        // goodsListUrl already ends inside the action pair, which is why each parameter starts
        // with '&'.
        String url = ApiUrls.goodsListUrl + "&uid=" + UserSession.getInstance().uid + "&keyword=" + URLEncoder.encode(keyword);
        ApiClient.getInstance().getRequest(url, new TypedCallback<NewProductManageResponse>() {
            @Override
            public void onSuccess(NewProductManageResponse result) {
                goods.clear();
                expandedFlags.clear();
                selectedFlags.clear();
                // A null response or a null type list leaves all three lists empty, and the line
                // below then shows the empty view.
                if (result != null && result.getTypes() != null) {
                    for (NewProductManageResponse.TypesBean bean : result.getTypes()) {
                        goods.add(bean);
                        expandedFlags.add(false);
                        selectedFlags.add(false);
                    }
                }
                emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Puts the goods on shelf (isShow 1) or off shelf (0), then searches again. */
    public void changeShelfState(int isShow, String goodsId) {
        // For uid 42, goods id 15 and isShow 0, the query ends in &uid=42&goods_ids=15&is_show=0.
        // goodsId is inserted as given.
        String url = ApiUrls.goodsShelfUrl + "&uid=" + UserSession.getInstance().uid + "&goods_ids=" + goodsId + "&is_show=" + isShow;
        ApiClient.getInstance().getRequest(url, new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                adapter.dismissDialog();
                // Success needs a response whose ReturnCode is exactly "1". A null ReturnCode
                // counts as failure, because equals is called on the literal.
                boolean done = result != null && "1".equals(result.ReturnCode);
                Toast.makeText(getActivity(), done ? R.string.shelf_changed : R.string.shelf_change_failed, Toast.LENGTH_SHORT).show();
                if (done) {
                    search(keyword);
                }
            }

            @Override
            public void onError() {
                Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
