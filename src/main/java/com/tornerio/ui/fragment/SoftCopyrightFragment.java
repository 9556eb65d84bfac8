package com.tornerio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.BaseListAdapter;
import com.tornerio.adapter.ViewHolder;
import com.tornerio.bean.response.CopyrightResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;

public class SoftCopyrightFragment extends Fragment implements
        SoleRecyclerView.OnAdapterLoadingListener {

    private CopyrightAdapter adapter;
    private ViewStub emptyLayoutStub;                           // 空布局
    private View emptyView;                       // 空布局inflate出来后的view对象
    private TextView emptyTitleView;                            // 空布局标题
    private TextView emptyHintView;
    private SoleRecyclerView recyclerView;
    /**
     * Created once in the constructor and shared with every adapter built in initViews, so it
     * outlives the view and must be cleared when the view is recreated.
     */
    private ArrayList<CopyrightResponse.TypesBean.SoftrightBean> copyrightList;

    private String categoryName;
    private String categoryId;
    private int pageIndex = 1;
    private boolean emptyLayoutPending = true;  //emptyLayout是否尚未inflate

    public SoftCopyrightFragment() {
        copyrightList = new ArrayList<>();
    }

    /**
     * param1 is the category name and param2 its id. Keeping them in arguments lets them survive
     * recreation through the empty constructor.
     */
    public static SoftCopyrightFragment newInstance(String param1, String param2) {
        SoftCopyrightFragment fragment = new SoftCopyrightFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryName = getArguments().getString("param1");
            categoryId = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_soft_copyright, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The list outlives the view, so a recreated view starts again from page 1 with an empty
        // list instead of appending to old rows.
        copyrightList.clear();
        pageIndex = 1;
        loadCopyrights();
    }

    private void initViews(View view) {
        recyclerView = (SoleRecyclerView) view.findViewById(R.id.rv_content);
        adapter = new CopyrightAdapter(getActivity(), R.layout.item_soft_copyright, copyrightList);
        recyclerView.setOnAdapterLoadingListener(this);
        recyclerView.setAdapter(adapter);
        emptyLayoutStub = (ViewStub) view.findViewById(R.id.custom_empty_layout);
    }

    private void loadCopyrights() {
        // The category name is URL-encoded and the id is appended as is. No page size is sent.
        String url = CommonUtils.buildSignedUrl(ApiUrls.companyQueryBaseUrl + "Method=SoftRight&cName="
                + StringUtils.encode(categoryName) + "&cId=" + categoryId + "&PageIndex=" + pageIndex);
        ApiClient.getInstance().getRequest(url, new TypedCallback<CopyrightResponse>() {
            @Override
            public void onSuccess(CopyrightResponse entity) {
                if (entity != null && entity.getTypes() != null && entity.getTypes().getSoftright() != null && entity.getTypes().getSoftright().size() > 0) {
                    if (pageIndex == 1) {
                        // On a non-empty first page, hiding the stub also hides its inflated empty
                        // layout if an earlier load showed one.
                        emptyLayoutStub.setVisibility(View.GONE);
                    }
                    copyrightList.addAll(entity.getTypes().getSoftright());
                    adapter.notifyDataSetChanged();
                    recyclerView.onLoadComplete(pageIndex);
                } else {
                    if (pageIndex == 1) {
                        showEmptyView();
                    } else {
                        recyclerView.onLoadComplete(pageIndex);
                    }
                }

            }

            @Override
            public void onError() {
                if (pageIndex > 1) {
                    pageIndex -= 1;
                    recyclerView.onLoadComplete(pageIndex);
                }
                // isAdded guards getContext, which has no context once the fragment is detached.
                if (isAdded()) Toast.makeText(getContext(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        loadCopyrights();
    }

    @Override
    public void onLoadingChanged(boolean bool) {

    }

    public void showEmptyView() {
        if (emptyLayoutPending) {
            if (emptyLayoutStub != null) {
                emptyView = emptyLayoutStub.inflate();
                emptyLayoutPending = false;
            }
        } else {
            emptyLayoutStub.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyTitleView = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            // The title is set only while the fragment is attached. The hint line is hidden either
            // way.
            if (isAdded()) emptyTitleView.setText("暂无相关软件著作权");
            emptyHintView = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            emptyHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps at most the first 10 characters, so "abcdefghijklmno" becomes "abcdefghij". Null and
     * shorter strings are returned unchanged.
     */
    private String shorten(String text) {
        return (text != null && text.length() > 10) ? text.substring(0, 10) : text;
    }

    private class CopyrightAdapter extends BaseListAdapter<CopyrightResponse.TypesBean.SoftrightBean> {

        public CopyrightAdapter(Context context, int layoutID, ArrayList<CopyrightResponse.TypesBean.SoftrightBean> arrayList) {
            super(context, layoutID, arrayList);
        }

        @Override
        protected void convert(ViewHolder holder, final int position, CopyrightResponse.TypesBean.SoftrightBean item) {
            holder.setText(R.id.tv_copyright_name, item.getName());
            holder.setText(R.id.tv_short_name, item.getShortName());
            holder.setText(R.id.tv_registerNo, item.getRegisterNo());
            holder.setText(R.id.tv_registerAperDate, shorten(item.getRegisterAperDate()));
        }
    }
}
