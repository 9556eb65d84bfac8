/*
 * Base for paged search-result list fragments, where each subclass fixes T and supplies the row
 * adapter. The owner calls configure and setKeyWord before adding the fragment; onCreate reads
 * tabType from the arguments and, after recreation, keyWord and baseUrl from saved state.
 * onViewCreated builds the views and an adapter over the shared items list, then loadData requests
 * the current page of 15 rows, parsed into the subclass's T. showData picks the list matching
 * tabType out of the response, adds it to items and switches between the list and the empty view.
 * onRefresh and onMore move pageIndex before each request, and onError moves it back.
 */
package com.tornerio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.bean.CommonListBean;
import com.tornerio.bean.CommonTypeBean;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.PullDownView;
import com.example.ui.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SearchMoreBaseFragment<T> extends Fragment implements PullDownView.OnPullDownListener {

    private Context context;
    private RelativeLayout emptyView;
    private TextView emptyTitle;
    private TextView emptySubtitle;
    private PullDownView pullDownView;
    /**
     * Raw list passed to createAdapter and changed by showData: page 1 clears it and later pages
     * append to it.
     */
    private ArrayList items = new ArrayList();
    private CommonAdapter listAdapter;
    private String tabType;
    /**
     * Starts at 1; onMore raises it before a request and onError lowers it again after a failed
     * one.
     */
    private int pageIndex = 1;
    private Map<String, String> params = new HashMap<>();
    private String baseUrl;
    private String keyWord;

    public SearchMoreBaseFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // tabType only comes from configure's "param1"; showData calls equals on it, so it has
            // to be set.
            tabType = getArguments().getString("param1");
        }
        if (savedInstanceState != null) {
            // keyWord and baseUrl are plain fields, so without this restore they would be lost
            // when the system recreates the fragment.
            keyWord = savedInstanceState.getString("keyWord");
            baseUrl = savedInstanceState.getString("baseUrl");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keyWord", keyWord);
        outState.putString("baseUrl", baseUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_by_company, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The first request starts as soon as the views exist, using whatever pageIndex is
        // current.
        loadData();
    }

    private void initViews(View view) {
        emptyView = (RelativeLayout) view.findViewById(R.id.emtpy_view);
        emptyView.setVisibility(View.GONE);
        emptyTitle = (TextView) view.findViewById(R.id.custom_empty_tv1);
        emptyTitle.setText(R.string.without_data);
        emptySubtitle = (TextView) view.findViewById(R.id.custom_empty_tv2);
        emptySubtitle.setVisibility(View.GONE);
        pullDownView = (PullDownView) view.findViewById(R.id.detil_relase_listview);

        String keyword = "";
        try {
            // keyWord is kept URL-encoded for the request, and the adapter gets the decoded form,
            // e.g. "a%20b" becomes "a b"; charset names are matched without regard to case.
            keyword = URLDecoder.decode(keyWord, "Utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        listAdapter = createAdapter(items, tabType, keyword);
        pullDownView.setOnPullDownListener(this);
        pullDownView.enableLoadMore(true, 1);
        pullDownView.getListView().setAdapter(listAdapter);

        pullDownView.startRefresh();
        pullDownView.getListView().setDividerHeight(0);
    }

    /**
     * Subclasses build the row adapter over the shared items list, given the tab type and the
     * decoded keyword.
     */
    public abstract CommonAdapter createAdapter(List items, String tabType, String keyword);

    public void loadData() {
        // Example: baseUrl "X?a=1", page 2 and keyWord "k" give
        // "X?a=1&pageIndex=2&pageSize=15&keyWord=k"; since everything is appended with "&",
        // baseUrl is expected to end inside an existing query.
        String url = baseUrl+"&pageIndex="+pageIndex+"&pageSize=15&keyWord="+keyWord;
        // The response type is read from the subclass's declared superclass, so each subclass must
        // name a concrete T, as in extends SearchMoreBaseFragment<SomeBean>; a raw subclass makes
        // getGenericSuperclass return a plain Class and this cast throws.
        Type type = ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        ApiClient.getInstance().getRequest(url, new TypedCallback<T>(type) {
            @Override
            public void onSuccess(T data) {
                if (data != null) {
                    showData(data);
                }
            }

            @Override
            public void onError() {
                // Undoes onMore's increment so the failed page is asked for again: a failure on
                // page 3 leaves pageIndex at 2, and the next onMore requests 3.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                pullDownView.finishLoading();
            }
        });
    }

    protected void showData(T data) {
        // T has to be CommonListBean or a subtype, or this cast throws ClassCastException.
        CommonListBean bean = (CommonListBean) data;
        // A refresh or first load replaces the old rows instead of appending to them.
        if (pageIndex == 1) {
            items.clear();
        }
        if (bean != null && bean.getTypes() != null ) {
             // Each tabType reads a different list from CommonTypeBean: CONTACT uses getRenmai,
             // DICVIEW getShengyijing, GROUP getShengyiquan, PURCHASE getCaigou and PRODUCT
             // getList; any other value adds nothing and ends no loading state.
             if(tabType.equals("CONTACT")){
                // A non-empty page is appended, the list is shown and finishLoading lets further
                // pages load; the other tab branches follow the same pattern.
                if(((CommonTypeBean) bean.getTypes()).getRenmai()!=null&&((CommonTypeBean) bean.getTypes()).getRenmai().size()>0){
                    items.addAll(((CommonTypeBean) bean.getTypes()).getRenmai());
                    pullDownView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    pullDownView.finishLoading();
                }else{
                    // An empty page shows the empty view only when nothing was loaded before; e.g.
                    // an empty page 3 after 30 rows keeps the list visible and just marks that no
                    // more data exists.
                    if (items.size() == 0) {
                        pullDownView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        pullDownView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    pullDownView.finishLoadNoData();
                }
            }else if(tabType.equals("DICVIEW")){
                if(((CommonTypeBean) bean.getTypes()).getShengyijing()!=null&&((CommonTypeBean) bean.getTypes()).getShengyijing().size()>0){
                    items.addAll(((CommonTypeBean) bean.getTypes()).getShengyijing());
                    pullDownView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    pullDownView.finishLoading();
                }else{
                    if (items.size() == 0) {
                        pullDownView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        pullDownView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    pullDownView.finishLoadNoData();
                }
            }else if (tabType.equals("GROUP")){
                if(((CommonTypeBean) bean.getTypes()).getShengyiquan()!=null&&((CommonTypeBean) bean.getTypes()).getShengyiquan().size()>0){
                    items.addAll(((CommonTypeBean) bean.getTypes()).getShengyiquan());
                    pullDownView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    pullDownView.finishLoading();
                }else{
                    if (items.size() == 0) {
                        pullDownView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        pullDownView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    pullDownView.finishLoadNoData();
                }
            }else if (tabType.equals("PURCHASE")){
                if(((CommonTypeBean) bean.getTypes()).getCaigou()!=null&&((CommonTypeBean) bean.getTypes()).getCaigou().size()>0){
                    items.addAll(((CommonTypeBean) bean.getTypes()).getCaigou());
                    pullDownView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    pullDownView.finishLoading();
                }else{
                    if (items.size() == 0) {
                        pullDownView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        pullDownView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    pullDownView.finishLoadNoData();
                }
            }else if (tabType.equals("PRODUCT")){

                if(((CommonTypeBean) bean.getTypes()).getList()!=null&&((CommonTypeBean) bean.getTypes()).getList().size()>0){
                    items.addAll(((CommonTypeBean) bean.getTypes()).getList());
                    pullDownView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    pullDownView.finishLoading();
                }else{
                    if (items.size() == 0) {
                        pullDownView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        pullDownView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    pullDownView.finishLoadNoData();
                }
            }
        }else{
            // A response without types is treated like an empty page.
            if (items.size() == 0) {
                pullDownView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                pullDownView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            pullDownView.finishLoadNoData();
        }

        // Runs after every branch, so the adapter sees the items that were cleared or appended.
        listAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        // Going back to page 1 makes showData clear the old rows when the response arrives.
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onMore() {
        // Requests the next page; onError reverts this increment if the load fails.
        pageIndex++;
        loadData();
    }

    @Override
    public void onMoveDown() {

    }

    @Override
    public void onMoveUp() {

    }
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Must be called before the fragment is added, since setArguments is rejected once the
     * fragment's state is saved. Only tabType goes into the arguments. baseUrl is a plain field
     * kept in the saved instance state when the system recreates the fragment.
     */
    public void configure(String baseUrl, String tabType) {
        Bundle args = new Bundle();
        this.baseUrl = baseUrl;
        args.putString("param1", tabType);
        setArguments(args);
    }
}
