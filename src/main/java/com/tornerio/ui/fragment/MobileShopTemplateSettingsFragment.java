/*
 * Lists mobile shop templates in a two-column grid, marks the template in use, and lets the user
 * switch to another. onCreateView binds the views and builds the adapter over templateList;
 * onViewCreated then loads page 1, and each load-more adds a further page of up to 50 rows.
 * Tapping "使用" posts the template's id and name, and on success every item's selected flag is
 * rewritten so only the matching id is marked. Changes in visibility are reported through a static
 * handler that newInstance sets and that every instance shares.
 */
package com.tornerio.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornerio.bean.MobileShopTemplateItemBean;
import com.tornerio.bean.MobileShopTemplateResponseBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.SoleImageView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:移动端商铺模板设置
 */
public class MobileShopTemplateSettingsFragment extends Fragment implements SoleRecyclerView.OnAdapterLoadingListener{
    /**
     * Static, so every instance shares it; only newInstance sets it, and onDestroy clears it once
     * the activity finishes.
     */
    private static Handler handler;
    @BindView(R.id.shop_temp_layout)
    public ViewStub custom_empty_layout;
    private boolean emptyLayoutPending = true;
    private View emptyView;
    private TextView emptyTv1;
    private TextView emptyTv2;
    private int pageIndex=1;
    private View rootView;
    @BindView(R.id.mobile_shop_templete_rv)
    SoleRecyclerView mobile_shop_templete_rv;
    private LoadingDialog2 progressDialog;
    private BaseQuickAdapter adapter;
    private List<MobileShopTemplateItemBean> templateList=new ArrayList<>();

    public MobileShopTemplateSettingsFragment() {

    }

    /**
     * Stores the handler in the static field, so it applies to every instance, not only the one
     * returned.
     */
    public static MobileShopTemplateSettingsFragment newInstance(Handler handler) {
         MobileShopTemplateSettingsFragment.handler = handler;
        return new MobileShopTemplateSettingsFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // No message is sent if newInstance was never given a handler.
        if (handler == null)
            return;
        // Sends what 9999, with arg1 set to 2 when the fragment becomes visible to the user and 1
        // when it is hidden.
        Message msg=handler.obtainMessage();
        msg.what=9999;
        if(isVisibleToUser)
            msg.arg1=2;
        else
            msg.arg1=1;
        msg.sendToTarget();
    }

    private void setTemplate(final int id, final String name) {
        // progressDialog is created in initRecyclerView, which runs in onCreateView before any
        // item can be tapped.
        progressDialog.show();
        String url=ApiUrls.SET_TEMPLATE_BASE_URL+"SetMobileTemplate&"+ApiUrls.COMMON_PARAMS+"UserKey="+ MChatApplication.getInstance().UserKey+"&UserCustomerId="+ UserSession.getInstance().userCustomerId;
        Log.i("DevLog", "设置模板===========");
        Map<String,String> map=new HashMap<>();
        // The chosen template is posted as the form fields SkinID and SkinName.
        map.put("SkinID",String.valueOf(id));
        map.put("SkinName",name);
        ApiClient.getInstance().postWithContext(url, map, getActivity(), new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                progressDialog.dismiss();
                // ReturnCode "1" means success and "0" shows the server's message; for any other
                // code, only the dialog is closed.
                if(response.ReturnCode.equals("1")){
                    Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                    //更改状态
                    for (int i = 0; i < templateList.size(); i++) {
                        if(templateList.get(i).getMobileSkinID()==id){
                            templateList.get(i).setIsSelected(1);
                        }else{
                            templateList.get(i).setIsSelected(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else if(response.ReturnCode.equals("0")){
                    Toast.makeText(getActivity(), response.Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                // A failure only closes the dialog; the selection flags stay as they were.
                progressDialog.dismiss();
            }
        });
    }

    private void initRecyclerView() {
        // Builds the adapter once. Every call attaches a new grid and the existing adapter to the
        // current list.
        if (null == adapter) {
            adapter = createAdapter();
        } else
            adapter.notifyDataSetChanged();
        //初始化布局管理器
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), 2);
        mobile_shop_templete_rv.setLayoutManager(gridLayoutManager);
        mobile_shop_templete_rv.setAdapter(adapter);
        // A new dialog is made each time the view is built, tied to the current activity.
        progressDialog=new LoadingDialog2(getActivity());
        mobile_shop_templete_rv.setOnAdapterLoadingListener(this);
    }

    private void loadTemplates() {
        // Page size is fixed at 50; pageIndex is read when the URL is built.
        String url = ApiUrls.GET_TEMPLATE_BASE_URL + "MobileTemplate&" + ApiUrls.COMMON_PARAMS + "UserKey="
                + MChatApplication.getInstance().UserKey + "&UserCustomerId=" + UserSession.getInstance().userCustomerId
                + "&pageSize=50&pageIndex=" + pageIndex;

        Log.i("DevLog", "调用接口========");

        ApiClient.getInstance().getRequest(url, new TypedCallback<MobileShopTemplateResponseBean>() {
            @Override
            public void onSuccess(MobileShopTemplateResponseBean response) {
                if (null != response && null != response.getTypes()&& null != response.getTypes().getList() && response.getTypes().getList().size() > 0) {
                    // Page 1 replaces the list, so reloading after the view is recreated does not
                    // duplicate rows; later pages append.
                    if (pageIndex == 1)
                        templateList.clear();
                    templateList.addAll(response.getTypes().getList());
                    if(pageIndex==1){
                        // setNewData gets the same list the adapter was built over, so page 1
                        // resets its contents and later pages only need a refresh.
                        adapter.setNewData(templateList);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                    mobile_shop_templete_rv.onLoadComplete(pageIndex);
                } else {
                    // An empty first page shows "暂无数据"; an empty later page only ends the list's
                    // loading state.
                    if (pageIndex == 1)
                        showEmpty("暂无数据");
                    else{
                        mobile_shop_templete_rv.onLoadComplete(pageIndex);
                    }
                }
            }

            @Override
            public void onError() {
                // A failed first page shows the empty layout with "加载失败"; a failed later page
                // shows a toast, ends the loading state, then moves pageIndex back one so the next
                // load-more asks for it again.
                if (pageIndex == 1)
                    showEmpty("加载失败");
                else {
                    Toast.makeText(MChatApplication.getInstance(), "加载失败", Toast.LENGTH_SHORT).show();
                    mobile_shop_templete_rv.onLoadComplete(pageIndex);
                    pageIndex--;
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadTemplates();
    }

    @Override
    public void onLoadingChanged(boolean hasNoNet) {

    }

    public void showEmpty(String text) {
        Log.i("DevLog", "显示无数据=========");
        // A ViewStub can be inflated only once; after that the stub is only made visible again,
        // which shows the inflated view.
        if (emptyLayoutPending) {
            if (null != custom_empty_layout) {
                emptyView = custom_empty_layout.inflate();
                emptyLayoutPending = false;
            }
        } else
            custom_empty_layout.setVisibility(View.VISIBLE);
        if (null != emptyView) {
            emptyTv1 = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            emptyTv1.setText(text);
            emptyTv2 = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            emptyTv2.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the grid adapter over templateList, so changes to that list show after a refresh.
     */
    public BaseQuickAdapter createAdapter(){
        final BaseQuickAdapter adapter=new BaseQuickAdapter<MobileShopTemplateItemBean, BaseViewHolder>(R.layout.shop_template_setting_item_layout,templateList) {
            @Override
            protected void convert(BaseViewHolder helper, final MobileShopTemplateItemBean item) {
                SoleImageView iv= (SoleImageView) helper.getView(R.id.shop_template_item_iv);
                iv.setImageUrl(item.getMobileSkinImage());
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
                // Each image is half the screen width and 5/3 as tall: on a 1080-pixel screen it
                // is 540 wide and 540*5/3 = 900 high, with the multiply done before the integer
                // divide.
                params.width = (int) (CommonUtils.getScreenWidth(getActivity()) * 0.5);
                params.height = (int) (CommonUtils.getScreenWidth(getActivity()) * 0.5) * 5 / 3;
                iv.setLayoutParams(params);
                iv.requestLayout();   //通过控件的父容器指定该控件的布局参数
                helper.setText(R.id.shop_template_item_name_tv, item.getMobileSkinName());
                helper.getView(R.id.shop_template_item_type_tv).setVisibility(View.GONE);
                // An isSelected of 0 means the template is not in use, so the button reads "使用",
                // is red and clickable, and applies this template; any other value shows a grey,
                // unclickable "已使用".
                if(item.getIsSelected()==0){
                    helper.setText(R.id.shop_template_item_btn_tv, "使用");
                    helper.getView(R.id.shop_template_item_btn_tv).setClickable(true);
                    helper.getView(R.id.shop_template_item_btn_tv).setBackgroundResource(R.drawable.corners_btn_red);
                    // Padding is set after the background because setBackgroundResource can
                    // replace it with the drawable's own padding; 10dp on the sides and 5dp on top
                    // and bottom.
                    helper.getView(R.id.shop_template_item_btn_tv).setPadding(CommonUtils.dip2px(MChatApplication.getInstance(), 10), CommonUtils.dip2px(MChatApplication.getInstance(), 5),
                            CommonUtils.dip2px(MChatApplication.getInstance(), 10), CommonUtils.dip2px(MChatApplication.getInstance(), 5));
                    helper.getView(R.id.shop_template_item_btn_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the item captured for this row, so the tap sends that
                            // template's id and name.
                            setTemplate(item.getMobileSkinID(),item.getMobileSkinName());
                        }
                    });
                }else{
                    helper.setText(R.id.shop_template_item_btn_tv, "已使用");
                    helper.getView(R.id.shop_template_item_btn_tv).setClickable(false);
                    helper.getView(R.id.shop_template_item_btn_tv).setBackgroundResource(R.drawable.corners_btn_gray);
                    helper.getView(R.id.shop_template_item_btn_tv).setPadding(CommonUtils.dip2px(MChatApplication.getInstance(), 10), CommonUtils.dip2px(MChatApplication.getInstance(), 5),
                            CommonUtils.dip2px(MChatApplication.getInstance(), 10), CommonUtils.dip2px(MChatApplication.getInstance(), 5));
                }
            }
        };
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static handler is kept when the fragment is destroyed while the activity keeps
        // running, and dropped only once the activity finishes.
        if (getActivity() != null && getActivity().isFinishing())
            handler = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mobile_shop_template_fragment_layout, container, false);
        // Views must be bound and the adapter built here, before onViewCreated starts a load whose
        // callback uses both.
        ButterKnife.bind(this, rootView);
        initRecyclerView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //加载模板
        pageIndex = 1;
        loadTemplates();
    }
}
