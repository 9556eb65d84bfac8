/*
 * Shows a short list of contact search results, first from a JSON response cached in the
 * "settings" preferences and then from the network. Both startup and each onSearch go through
 * loadCache, which posts work to the handler. That work fills the list from the cache when the
 * cached response parses, then sends message 2105654 so requestConnections fetches fresh rows. A
 * successful response is written back under the same cache key, replaces any cached rows and
 * refreshes the shared adapter. Tapping a row opens a profile screen for logged-in users, with the
 * row found by the position stored as the view's tag.
 */
package com.tornerio.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tornerio.adapter.BaseListAdapter;
import com.tornerio.adapter.ViewHolder;
import com.tornerio.bean.RmHotItem;
import com.tornerio.ui.PersonanInformationActivity;
import com.tornerio.ui.SearchByCompanyOrProductOrContasctsActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedStreamCallback;
import com.tornerio.view.SoleImageView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchContactsFragment extends SearchBaseFragment implements View.OnClickListener, SoleRecyclerView.OnAdapterLoadingListener {

    /**
     * Lives in the host activity's layout rather than this fragment's view; every bound row sets
     * its image.
     */
    private SoleImageView headerImage;
    private TextView areaView;
    private SoleRecyclerView recyclerView;
    private String areaId;
    /**
     * Reset to 1 when a new area is picked; the request URL itself hard-codes PageIndex=1 and
     * PageSize=5.
     */
    private int pageIndex = 1;
    /**
     * The list the adapter wraps, restored in onCreate from saved state and changed in place by
     * both the cache and network loads.
     */
    private ArrayList<RmHotItem.TypesBean.ConnectionsBean> connections;
    private ConnectionAdapter adapter;
    private String keyword;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * True while the list holds cached rows, so the next network success clears them first instead
     * of adding its rows after them.
     */
    private boolean cacheLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_by_product, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        headerImage = (SoleImageView) getActivity().findViewById(R.id.search_layout_header_image);
        // Keeps a list restored by onCreate; a new one is made only when nothing was restored.
        if(connections==null){
            connections = new ArrayList<>();
        }
        recyclerView = (SoleRecyclerView) view.findViewById(R.id.search_product_recyclerview);
        // Message 2105653 makes the handler call loadCache with an empty keyword, so the first
        // request after view creation searches with "".
        handler.sendEmptyMessage(2105653);
    }

    private void loadCache(final String keyword) {
        // Posting defers the cache read until the current callback, such as initViews or onSearch,
        // has returned to the handler's loop.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The empty default means nothing is cached; the cache step is skipped but the
                // network request below still follows.
                String data = prefs.getString("search_contacts", "");
                if (StringUtils.isNotEmpty(data)) {
                    try {
                        RmHotItem item = JSON.parseObject(data,RmHotItem.class);
                        // Uses the same acceptance check as the network path, so a failed or
                        // partial cached response leaves the list untouched.
                        if (item!=null&&item.isIsSuccess() && item.getTypes()!=null&&item.getTypes().getConnections()!=null) {
                            connections.clear();
                            connections.addAll(item.getTypes().getConnections());
                            // A fresh adapter each time the cache is applied; requestConnections
                            // reuses whichever adapter exists.
                            adapter = new ConnectionAdapter(getActivity(),R.layout.item_rm_layout,connections);
                            recyclerView.setAdapter(adapter);
                            cacheLoaded = true;
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed; the request message below is still
                        // sent.
                        e.printStackTrace();
                    }
                }
                // The keyword travels in msg.obj so the handler can start the request from the
                // same loop as the cache step.
                Message msg = new Message();
                msg.what = 2105654;
                msg.obj = keyword;
                handler.sendMessage(msg);
            }
        });
    }

    private void requestConnections(String keyword) {
        try {
            // Encoding keeps spaces and non-ASCII text valid in the query, e.g. "a b" becomes
            // "a+b"; every Java platform must support UTF-8.
            String encodedName = URLEncoder.encode(keyword,"UTF-8");
            String url = ApiUrls.hotConnsUrl+"methodData=HotConns&PageIndex=1&PageSize=5&Keyword=" + encodedName;

            ApiClient.getInstance().getStreamRequest(url, new TypedStreamCallback<RmHotItem>(){

                @Override
                public void onSuccess(RmHotItem item,String data) {
                    // A response that arrives after the activity is gone or finishing is dropped
                    // without being cached.
                    if(getActivity()==null||getActivity().isFinishing()){
                        return;
                    }
                    if(item!=null&&item.isIsSuccess() && item.getTypes()!=null&&item.getTypes().getConnections()!=null) {
                        // The raw JSON string is stored so loadCache can parse it into the same
                        // bean type later; commit writes before returning.
                        editor.putString("search_contacts", data);
                        editor.commit();
                        // Example: the cache shows 5 rows and cacheLoaded is true; a network
                        // result of 5 clears first, leaving 5 rows, not 10. When cacheLoaded is
                        // false, the new rows are added after any rows already in the list.
                        if(cacheLoaded){
                            connections.clear();
                            cacheLoaded = false;
                        }
                        connections.addAll(item.getTypes().getConnections());
                        // Builds an adapter only when the cache step did not; either way the
                        // adapter wraps connections.
                        if(adapter == null){
                            adapter = new ConnectionAdapter(getActivity(), R.layout.item_rm_layout, connections);
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.refresh();
                    }
                }
                @Override
                public void onFailure() {

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment; only codes 2105654 and 2105653 are acted on.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2105654:
                    if(msg!=null){
                        requestConnections((String)msg.obj);
                    }
                    break;
                case 2105653:
                    loadCache("");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onLoadingChanged(boolean needLoad) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 8888 is handled; its intent must carry AreaName, shortened to at most
        // two characters for the label, e.g. "ABCD" shows "AB" and "A" stays "A".
        switch (resultCode) {
            case 8888:
                pageIndex = 1;
                String area = data.getStringExtra("AreaName");
                areaId = data.getStringExtra("AreaID");
                String address = area.length() > 2 ? area.substring(0,2) : area;
                if (areaView != null) {
                    areaView.setText(address);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences and editor exist before any loadCache or request runs, since onCreate
        // comes before onViewCreated.
        prefs = getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Restores the list that onSaveInstanceState stored under "data", which initViews then
        // keeps.
        if(savedInstanceState!=null){
            if (savedInstanceState.getSerializable("data")!=null){
                connections = (ArrayList<RmHotItem.TypesBean.ConnectionsBean>)savedInstanceState.getSerializable("data");
            }
        }
    }

    @Override
    public void onSearch(String keyword, String tabType, String type) {
        // The keyword is kept, and the search runs cache-then-network exactly as at startup.
        this.keyword = keyword;
        loadCache(keyword);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(connections!=null){
            // The whole list goes into the bundle, so its elements must be serializable for the
            // state to be written.
            outState.putSerializable("data", connections);
        }

    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            SearchByCompanyOrProductOrContasctsActivity activity = (SearchByCompanyOrProductOrContasctsActivity) getActivity();
            // Taps are ignored while the host activity's isBusy flag is set.
            if (activity != null && activity.isBusy) {
                return;
            }

            // The tag is the adapter position set in convert; it indexes connections, so the list
            // must not have shrunk since that row was bound.
            int position = (Integer) view.getTag();
            RmHotItem.TypesBean.ConnectionsBean item = connections.get(position);
            Intent intent = new Intent();//跳到他人简档页面
            if(MChatApplication.getInstance().isLogin){//已登录
                intent.setClass(getActivity(), PersonanInformationActivity.class);
                intent.putExtra("othersId", item.getUserCustomerId() + "");//Id
                if(item.getNiName()!=null&&item.getNiName().length()>0){
                    intent.putExtra("othersName", item.getNiName());//昵称
                }else{
                    intent.putExtra("othersName", item.getUserCustomerName());//姓名
                }
                intent.putExtra("BgImgUrl", "");//背景图片地址

                intent.putExtra("HeadImg", item.getHeadImg());//头像图片地址
                intent.putExtra("AccountName", item.getAccountName());
                intent.putExtra("AccountID", item.getAccountID() + "");
                intent.putExtra("Company", item.getCompany());
                intent.putExtra("CompanyLogoUrl", "");//公司logo图片地址
                //资料信息
                intent.putExtra("ProductCount", item.getMainProduct());//销售产品
                intent.putExtra("CaiGouCount", "");//采购产品
                intent.putExtra("JobCount", item.getProfession());//求职信息
                intent.putExtra("ZiZhiCount", "");//资质证书
                intent.putExtra("UserCustomerId", item.getUserCustomerId() + "");
                startActivity(intent);

            }else{//未登录提示登录
                CommonUtils.showToast(getActivity(), "要先登录才能查看他的资料哦");
            }
        }
    };

    private class ConnectionAdapter extends BaseListAdapter<RmHotItem.TypesBean.ConnectionsBean>{

        public ConnectionAdapter(Context context,int layoutId,ArrayList<RmHotItem.TypesBean.ConnectionsBean> list) {
            super(context, layoutId, list);
        }

        @Override
        protected void convert(ViewHolder holder, int position, RmHotItem.TypesBean.ConnectionsBean item) {
            // Every bound row overwrites the header image, so the one shown comes from the last
            // row bound.
            headerImage.setImageUrl(item.getBgImageUrl());
            if(StringUtils.isNotEmpty(item.getHeadImg())){
                holder.setImageUrl(R.id.item_img_left, item.getHeadImg());
                holder.setVisibility(R.id.item_img_left_txt,View.GONE);
                holder.setVisibility(R.id.item_img_left,View.VISIBLE);
            }else{
                holder.setVisibility(R.id.item_img_left_txt,View.VISIBLE);
                holder.setVisibility(R.id.item_img_left,View.GONE);
                if(StringUtils.isNotEmpty(item.getNiName())){
                    // The placeholder is the first character of the trimmed nickname; with an
                    // empty nickname the text is not set.
                    holder.setText(R.id.item_img_left_txt, item.getNiName().trim().substring(0, 1));
                }
            }
            // The displayed name comes from CommonUtils.getRemarkName, given the customer id as a
            // string and the nickname.
            holder.setText(R.id.item_top_username, CommonUtils.getRemarkName(String.valueOf(item.getUserCustomerId()),item.getNiName()));
            holder.setText(R.id.item_top_company, item.getCompany());
            holder.setText(R.id.item_content_jobname, item.getProfession());

            // The divider appears only next to a non-empty profession.
            if (TextUtils.isEmpty(item.getProfession())){
                holder.setVisibility(R.id.tv_job_divide,View.GONE);
            }else {
                holder.setVisibility(R.id.tv_job_divide,View.VISIBLE);
            }

            holder.setText(R.id.item_content_address, item.getCity());
            String product = item.getMainProduct();
            // Fallback example: big industry "X" and empty middle industry give "X " trimmed to
            // "X"; when both are empty the result is "" and "未填写" is shown.
            if (TextUtils.isEmpty(product)) {
                String bigIndustry = TextUtils.isEmpty(item.getBigIndustryName()) ? "" : item.getBigIndustryName();
                String middleIndustry = TextUtils.isEmpty(item.getMidIndustryName()) ? "" : item.getMidIndustryName();
                product = (bigIndustry + " " + middleIndustry).trim();
            }
            holder.setText(R.id.item_bottom_product, TextUtils.isEmpty(product) ? "未填写" : product);
            // Stores the position as the tag that itemClickListener reads back.
            holder.setOnClickListener(R.id.item_search_rm_layout,itemClickListener,position);

        }
    }
}
