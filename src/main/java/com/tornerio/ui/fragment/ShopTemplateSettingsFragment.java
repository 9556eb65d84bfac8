/*
 * Shows the shop template catalogue as a two-column grid, one page of 50 at a time, and lets the
 * user open a template's preview or apply it. onCreateView binds the views and prepares the
 * adapter, and onViewCreated then requests page 1. Later pages come from the recycler's onLoadMore
 * callback. filterTemplates clears the list and reloads with a new skin type and industry.
 * templateList is the one list the adapter shows, so every load and selection change is made on it
 * and then pushed to the adapter. Visibility changes are reported to a static Handler shared by
 * every instance.
 */
package com.tornerio.ui.fragment;

import android.content.Intent;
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
import com.tornerio.bean.ShopTemplateItemBean;
import com.tornerio.bean.ShopTemplateResponseBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.ui.ChamberAlertH5Activity;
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
 * SoleRecyclerView calls onLoadMore on this fragment when the user reaches the end of the list,
 * and the fragment then requests the next page.
 */
public class ShopTemplateSettingsFragment extends Fragment implements SoleRecyclerView.OnAdapterLoadingListener {

    private View rootView;
    @BindView(R.id.custom_empty_layout)
    public ViewStub custom_empty_layout;                // 空布局
    private View emptyLayoutView;                      // 空布局inflate出来后的view对象
    /**
     * Stays true until the ViewStub has been inflated. A ViewStub can be inflated only once, so
     * later calls just change its visibility.
     */
    private boolean emptyLayoutPending = true;
    private TextView emptyTitleView;                   // 空布局标题
    private TextView emptyHintView;                    // 空布局说明
    private LoadingDialog2 loadingDialog;              // 加载进度框
    /**
     * Page 1 replaces the adapter's data and higher pages append to it. onError steps this back
     * when a later page fails.
     */
    private int pageIndex = 1;                         // 列表加载的页码
    private int bigIndustryId = 0;                    // 大类属别ID
    private int skinType = 0;                    // 模板类型（1免费，2普通，3标准，4高级）
    /**
     * Static and shared by every instance. setUserVisibleHint skips the message when it is null,
     * as after a recreation through the default constructor.
     */
    private static Handler messageHandler;
    /**
     * The same list instance is handed to the adapter and is never reassigned, so changes to it
     * are what the grid shows once the adapter is notified.
     */
    private List<ShopTemplateItemBean> templateList = new ArrayList<>();
    private BaseQuickAdapter adapter;
    @BindView(R.id.shop_templete_rv)
    SoleRecyclerView shop_templete_rv;


    /**
     * The handler goes into the static field rather than into arguments, so the most recent call
     * replaces it for every instance.
     */
    public static ShopTemplateSettingsFragment newInstance(Handler handler) {
        ShopTemplateSettingsFragment fragment = new ShopTemplateSettingsFragment();
        messageHandler = handler;
        return fragment;
    }

    /**
     * Any value outside 1 to 4 gives an empty name, and the item then shows "()".
     */
    private String getSkinTypeName(int skinType) {
        String skinTypeName = "";
        switch (skinType) {
            case 1:
                skinTypeName = "免费";
                break;
            case 2:
                skinTypeName = "普通";
                break;
            case 3:
                skinTypeName = "标准";
                break;
            case 4:
                skinTypeName = "高级";
                break;
        }
        return skinTypeName;

    }

    /**
     * The skinType parameter is the clicked item's type and leaves the skinType filter field
     * untouched. loadingDialog is created in setupRecyclerView, so this can only run after the
     * view exists, which holds because it is reached only from an item button.
     */
    private void applyTemplate(final int skinID, int skinType, String skinName) {
        loadingDialog.show();
        String url = ApiUrls.SET_TEMPLATE_BASE_URL + "SetPCTemplate&" + ApiUrls.COMMON_PARAMS + "UserKey=" + MChatApplication.getInstance().UserKey + "&UserCustomerId=" + UserSession.getInstance().customerId;
        Log.i("Draco", "设置模板===========" + url);
        Map<String, String> map = new HashMap<>();
        map.put("SkinID", String.valueOf(skinID));
        map.put("SkinType", String.valueOf(skinType));
        map.put("SkinName", skinName);
        ApiClient.getInstance().postWithContext(url, map, getActivity(), new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                loadingDialog.dismiss();
                // A ReturnCode of "1" means success. "0" shows the server's message, and any other
                // code only closes the dialog.
                if (response.ReturnCode.equals("1")) {
                    Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                    //重新设置列表项是否使用
                    for (ShopTemplateItemBean itemBean : templateList) {
                        if (itemBean.getSkinID() == skinID) {
                            itemBean.setIsSelected(1);
                        } else {
                            itemBean.setIsSelected(0);
                        }

                    }
                    adapter.notifyDataSetChanged();
                } else if (response.ReturnCode.equals("0")) {
                    Toast.makeText(getActivity(), response.Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                loadingDialog.dismiss();

            }
        });
    }

    /**
     * The adapter outlives the view. When the view is recreated the old adapter is reused and
     * reset instead of being built again.
     */
    private void setupRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        shop_templete_rv.setLayoutManager(manager);
        if (adapter == null) {
            adapter = createAdapter();
        } else {
            // The view was recreated: start again from the first page so the reload does not append.
            templateList.clear();
            pageIndex = 1;
            emptyLayoutPending = true;
            adapter.notifyDataSetChanged();
        }
        shop_templete_rv.setAdapter(adapter);

        // A new dialog is made for each view, bound to the current activity.
        loadingDialog = new LoadingDialog2(getActivity());
        shop_templete_rv.setOnAdapterLoadingListener(this);
        // The position indexes templateList directly, so the grid must have no header rows
        // offsetting it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i("Draco", "点击item==============" + templateList.get(position).getUrl());
                String url = templateList.get(position).getUrl();
                Intent intent = new Intent(getActivity(), ChamberAlertH5Activity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        loadTemplates();
    }

    /**
     * Uses adapter, so it must not be called before onCreateView. If pageIndex is not 1, the
     * success path notifies the adapter instead of calling setNewData.
     */
    public void filterTemplates(int pageIndex, int skinType, int industryType) {
        Log.i("Draco", "调用筛选========");
        if (templateList != null) {
            templateList.clear();
            adapter.setNewData(templateList);
        }

        this.pageIndex = pageIndex;
        this.skinType = skinType;
        this.bigIndustryId = industryType;
        loadTemplates();
    }

    /**
     * The first call inflates the stub and keeps the result. Later calls call setVisibility on the
     * ViewStub, which after inflation applies to the inflated view. If the stub was never bound,
     * nothing is shown.
     */
    public void showEmptyView(String title) {
        Log.i("Draco", "显示无数据=========");
        if (emptyLayoutPending) {
            if (custom_empty_layout != null) {
                emptyLayoutView = custom_empty_layout.inflate();
                emptyLayoutPending = false;
            }
        } else {
            custom_empty_layout.setVisibility(View.VISIBLE);
        }
        if (emptyLayoutView != null) {
            emptyTitleView = (TextView) emptyLayoutView.findViewById(R.id.custom_empty_tv1);
            emptyTitleView.setText(title);
            emptyHintView = (TextView) emptyLayoutView.findViewById(R.id.custom_empty_tv2);
            // The second text line of the empty layout is hidden every time, so only the title
            // appears.
            emptyHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Required by the listener interface. Loading-state changes need no handling here.
     */
    @Override
    public void onLoadingChanged(boolean bool) {
    }

    /**
     * The query carries the current pageIndex, bigIndustryId and skinType fields with a fixed page
     * size of 50. Results are appended without clearing, so callers that restart at page 1 clear
     * templateList first, as setupRecyclerView and filterTemplates do.
     */
    public void loadTemplates() {
        String url = ApiUrls.GET_TEMPLATE_BASE_URL + "PCTemplate&" + ApiUrls.COMMON_PARAMS + "UserKey=" + MChatApplication.getInstance().UserKey +
                "&UserCustomerId=" + UserSession.getInstance().customerId + "&pageSize=" + 50 + "&pageIndex=" + pageIndex + "&BigIndustryId=" + bigIndustryId + "&SkinType=" + skinType;
        Log.i("Draco", "调用接口========" + url);
        ApiClient.getInstance().getRequest(url, new TypedCallback<ShopTemplateResponseBean>() {
            @Override
            public void onSuccess(ShopTemplateResponseBean response) {
                if (response != null && response.getTypes() != null && response.getTypes().getList() != null && response.getTypes().getList().size() > 0) {
                    templateList.addAll(response.getTypes().getList());
                    // setNewData is given the same list object again on page 1. Higher pages only
                    // need a redraw, because the items were already added to that list.
                    if (pageIndex == 1) {
                        adapter.setNewData(templateList);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    shop_templete_rv.onLoadComplete(pageIndex);
                    // Once the stub has been inflated, a non-empty page hides the empty layout.
                    // Before inflation there is nothing to hide.
                    if (!emptyLayoutPending)
                        custom_empty_layout.setVisibility(View.GONE);
                } else {
                    // An empty first page shows the empty layout. An empty later page only tells
                    // the recycler that loading has finished for that page.
                    if (pageIndex == 1) {
                        showEmptyView("暂无数据");
                    } else {
                        shop_templete_rv.onLoadComplete(pageIndex);
                    }

                }
            }

            @Override
            public void onError() {
                // Step back to the last loaded page so the next load-more asks for this page again.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                    shop_templete_rv.onLoadComplete(pageIndex);
                }
            }
        });

    }

    /**
     * Each cell is bound from templateList. The button's text, colour and clickability follow
     * getIsSelected.
     */
    public BaseQuickAdapter createAdapter() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<ShopTemplateItemBean, BaseViewHolder>(R.layout.shop_template_setting_item_layout, templateList) {
            @Override
            protected void convert(final BaseViewHolder holder, final ShopTemplateItemBean item) {
                // 设置图片
                SoleImageView imageView = holder.getView(R.id.shop_template_item_iv);
                imageView.setImageUrl(item.getBigSkinImgUrl());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // The image is half the screen width and 20/29 of that in height, with integer
                // division last. For example, a 1080 px screen gives width 540 and height
                // 540*20/29 = 372.
                layoutParams.width = (int) (CommonUtils.getScreenWidth(getActivity()) * 0.5);
                layoutParams.height = (int) (CommonUtils.getScreenWidth(getActivity()) * 0.5) * 20 / 29;
                imageView.setLayoutParams(layoutParams);
                imageView.requestLayout();
                holder.setText(R.id.shop_template_item_name_tv, item.getSkinName())
                        .setText(R.id.shop_template_item_type_tv, "(" + getSkinTypeName(item.getSkinType()) + ")");
                // The value 0 means not in use, and only that state wires the button to
                // applyTemplate.
                if (item.getIsSelected() == 0) {
                    holder.setText(R.id.shop_template_item_btn_tv, "使用");
                    holder.getView(R.id.shop_template_item_btn_tv).setClickable(true);
                    holder.getView(R.id.shop_template_item_btn_tv).setBackgroundResource(R.drawable.corners_btn_red);
                    // The padding of 10 dp by 5 dp is set again after the background change,
                    // because setting a drawable background can replace the view's padding.
                    holder.getView(R.id.shop_template_item_btn_tv).setPadding(CommonUtils.dpToPx(MChatApplication.getInstance(), 10), CommonUtils.dpToPx(MChatApplication.getInstance(), 5),
                            CommonUtils.dpToPx(MChatApplication.getInstance(), 10), CommonUtils.dpToPx(MChatApplication.getInstance(), 5));
                    holder.getView(R.id.shop_template_item_btn_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            applyTemplate(item.getSkinID(), item.getSkinType(), item.getSkinName());
                        }
                    });
                } else {
                    holder.setText(R.id.shop_template_item_btn_tv, "已使用");
                    holder.getView(R.id.shop_template_item_btn_tv).setClickable(false);
                    holder.getView(R.id.shop_template_item_btn_tv).setBackgroundResource(R.drawable.corners_btn_gray);
                    holder.getView(R.id.shop_template_item_btn_tv).setPadding(CommonUtils.dpToPx(MChatApplication.getInstance(), 10), CommonUtils.dpToPx(MChatApplication.getInstance(), 5),
                            CommonUtils.dpToPx(MChatApplication.getInstance(), 10), CommonUtils.dpToPx(MChatApplication.getInstance(), 5));
                }

            }
        };
        return adapter;
    }


    /**
     * The system uses this constructor when it recreates the fragment. That path never calls
     * newInstance, so messageHandler keeps whatever the static field already holds.
     */
    public ShopTemplateSettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_template_fragment_layout, container, false);
        ButterKnife.bind(this, rootView);
        // setupRecyclerView runs before onViewCreated, so the list is reset before the first
        // loadTemplates call.
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadTemplates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared handler is dropped only when the activity is really finishing, so a
        // configuration-change recreation still reports visibility.
        if (getActivity() != null && getActivity().isFinishing())
            messageHandler = null;
    }

    /**
     * This can be called before the view exists. It only sends a message with arg1 set to 1 when
     * the fragment becomes visible and 2 when it is hidden, so it touches no views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (messageHandler == null)
            return;
        Message msg = messageHandler.obtainMessage();
        msg.what = 9999;
        if (isVisibleToUser) {
            msg.arg1 = 1;
        } else {
            msg.arg1 = 2;
        }
        msg.sendToTarget();
    }
}
