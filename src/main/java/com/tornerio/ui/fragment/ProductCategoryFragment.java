/*
 * Manages a shop's product categories in a drag-sortable list hosted by ProductManagerActivity.
 * The category list is shared with the adapter and refilled in place by loadCategories, which also
 * switches between the list and the empty layout. A drop reorders the adapter and sends every
 * category's new position to the server, reloading if that fails. Edits come through the adapter's
 * edit dialog: onConfirm checks the name, then updateCategory posts it with an optional image and
 * reloads on success. The adapter can also post handler messages that ask for a reload or a
 * timeout toast.
 */
package com.tornerio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.tornerio.adapter.ProductCategoryAdapter;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.bean.response.WShopProductCategoryResponse;
import com.tornerio.bean.response.WShopProductCategoryResponse.TypesBean;
import com.tornerio.dialog.CategoryEditDialog;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.ui.ProductManagerActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.example.ui.R;
import com.farsunset.ichat.app.CIMMonitorFragment;
import com.farsunset.ichat.util.StringUtils;
import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品分类管理的“分类”页
 */
public class ProductCategoryFragment extends CIMMonitorFragment implements CategoryEditDialog.CategoryEditListener{

    /**
     * Cast in onCreate, so hosting this fragment in any other activity fails there.
     */
    private ProductManagerActivity activity;
    private DragSortListView listView;
    private RelativeLayout emptyLayout;
    private ProductCategoryAdapter adapter;
    /**
     * Handed to the adapter and only cleared and refilled, never replaced, so the adapter keeps
     * the same list.
     */
    private ArrayList<TypesBean> categories;
    private LoadingDialog2 loadingDialog;

    public ProductCategoryFragment() {
    }

    @Override
    public void getMessageRequestRefresh(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ProductManagerActivity) getActivity();
        categories = new ArrayList<>();
        // Loads at once only if this is already the visible page; otherwise setUserVisibleHint
        // starts the load later.
        if (getUserVisibleHint()){
            loadingDialog = new LoadingDialog2(activity);
            loadingDialog.show();
            loadCategories();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.product_category_layout,null);

        emptyLayout = (RelativeLayout) root.findViewById(R.id.product_category_empty_layout);
        emptyLayout.setVisibility(View.GONE);
        TextView emptyTv = (TextView) root.findViewById(R.id.custom_empty_tv1);
        emptyTv.setText("您还没有创建分类");
        // The empty-state text stays hidden; loadCategories only switches emptyLayout.
        root.findViewById(R.id.custom_empty_tv1).setVisibility(View.GONE);

        listView = (DragSortListView) root.findViewById(R.id.product_category_listview);
        // The adapter receives the handler, to post reload and timeout messages, and this fragment
        // as its edit-dialog listener.
        adapter = new ProductCategoryAdapter(activity,categories,handler,this);
        listView.setAdapter(adapter);
        listView.setDropListener(dropListener);

        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only while nothing has been loaded yet; the null check covers calls that arrive
        // before onCreate has made the list.
        if (isVisibleToUser && categories != null && categories.size() == 0){
            loadingDialog = new LoadingDialog2(activity);
            loadingDialog.show();
            loadCategories();
        }
    }

    /**
     * Message 2105490 reloads the list and 11001 shows the connection-timeout toast; other codes
     * are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2105490:
                    loadCategories();
                    break;
                case 11001:
                    Toast.makeText(activity, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int dragPos, int dropPos) {

            // Moves the item locally first, then rebuilds each Sort value from its index in
            // categories. For example, with A, B, C and a drag from 0 to 2, the list becomes B, C,
            // A and is sent as B=0, C=1, A=2.
            TypesBean dragItem = adapter.getCategoryAt(dragPos);
            adapter.removeCategory(dragItem);
            adapter.insertCategory(dragItem, dropPos);
            adapter.notifyDataSetChanged();

            int total = categories.size();
            ArrayList<Map<String, String>> params = new ArrayList<>();
            for (int i = 0; i < total; i++) {
                Map<String, String> item = new HashMap<>();
                item.put("SeriesID", categories.get(i).getCat_id());
                item.put("Sort", String.valueOf(i));
                params.add(item);
            }
            // The JSON array goes URL-encoded into the query string, e.g.
            // [{"SeriesID":"…","Sort":"0"},…].
            String seriesJson = JSONArray.toJSON(params).toString();
            // The whole order travels in one request, together with the user id.
            String url = ApiUrls.categorySortUrl + "&SeriesMap=" + java.net.URLEncoder.encode(seriesJson) + "&uid=" + UserSession.getInstance().userCustomerId;
            // A failed save shows a message and reloads the order from the server.
            sendRequest(url);
        }

    };
    private File imageFile = null;
    /**
     * Set by onConfirm just before updateCategory reads the name.
     */
    private String categoryName;
    private String imagePath;

    /**
     * 修改分类名称并上传图片
     *
     */
    private void updateCategory(String imagePath) {
        // cat_id comes from the category the adapter has open for editing. The catimg file part is
        // added only when a path was picked.
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().userCustomerId);
        params.put("cat_id", adapter.getEditingCategoryId());
        params.put("catname",categoryName);

        HashMap<String, String> imageMap = new HashMap<>();
        if (!TextUtils.isEmpty(imagePath)) {
            imageMap.put("catimg", imagePath);
        }
        ApiClient.getInstance().postFiles(ApiUrls.categoryUpdateUrl, params, imageMap, new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                // Success means ReturnCode "1": the list reloads and the adapter filter is
                // cleared. Any other result only shows a failure toast.
                if (result != null && "1".equals(result.ReturnCode)){
                    Toast.makeText(activity,"修改分类成功",Toast.LENGTH_SHORT).show();
                    loadCategories();
                    adapter.setFilter("");
                }else {
                    Toast.makeText(activity,"修改分类失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(activity,R.string.connect_timeout_text,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 拖动排序更换SortIndex 的请求
     *
     * @param url
     */
    private void sendRequest(String url) {

        ApiClient.getInstance().getRequest(url, new TypedCallback<CommonResponse>() {

            @Override
            public void onSuccess(CommonResponse result) {
                // A successful save keeps the local order without reloading. A failure or error
                // reloads, so the list shows the server's order again.
                if (result == null || !"1".equals(result.ReturnCode)){
                    Toast.makeText(activity,"排序失败",Toast.LENGTH_SHORT).show();
                    loadCategories();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(activity,R.string.connect_timeout_text,Toast.LENGTH_SHORT).show();
                loadCategories();
            }
        });
    }

    /**
     * Shared reload path used after edits, failed sorts and handler messages. It dismisses the
     * loading dialog if one is open.
     */
    public void loadCategories() {
        String url = ApiUrls.categoryListUrl + "&uid=" + UserSession.getInstance().userCustomerId;
        ApiClient.getInstance().getRequest(url, new TypedCallback<WShopProductCategoryResponse>() {
            @Override
            public void onSuccess(WShopProductCategoryResponse result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A null result leaves the list unchanged. Null or empty types show the empty
                // layout, and the adapter is notified only when there are rows.
                if (result != null) {
                    if (result.getTypes() != null) {
                        categories.clear();
                        categories.addAll(result.getTypes());
                        if (categories.size() == 0){
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }else {
                            listView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(activity, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing before onCreateView has made the adapter.
     */
    public void refreshAdapter(){
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list that the adapter shows, not a copy.
     */
    public ArrayList<TypesBean> getCategories() {
        return categories;
    }

    /**
     * Clears the stored image path so a cancelled pick is not reused.
     */
    @Override
    public void onCancel() {
        adapter.getEditDialog().dismiss();
        imagePath = "";
    }

    @Override
    public void onConfirm(String categoryName, String imagePath) {
        // Empty or all-digit names are rejected with a toast, and the dialog stays open for
        // another try.
        if (StringUtils.isEmpty(categoryName)){
            Toast.makeText(activity,"分类名称不能为空",Toast.LENGTH_SHORT).show();
        }else if (StringUtils.isNumeric(categoryName)){
            Toast.makeText(activity,"分类名称不能为纯数字",Toast.LENGTH_SHORT).show();
        }else {
            this.categoryName = categoryName;
            this.imagePath = imagePath;
            // The dialog closes right after the request starts; its result arrives later as a
            // toast.
            updateCategory(this.imagePath);
            adapter.getEditDialog().dismiss();
        }
    }
}
