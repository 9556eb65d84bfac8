/*
 * Lists the shop's goods for one tab of the goods hub, fifteen at a time, and carries out batch
 * shelf changes. The goods list and two flag lists of the same length are shared with
 * ProductManageAdapter, which draws its rows from them and reads each row's expanded and selected
 * state. Every load appends to all three lists together, and a first-page load clears all three
 * first. Paging starts at firstPage, the server's number for the first page, and a scroll listener
 * asks for the next page when the last row comes into view. The hub calls the public selection and
 * shelf methods, and a successful shelf change reloads this tab from its first page.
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
import com.tornerio.ui.ProductManagerActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;

import java.util.ArrayList;

/**
 * The goods hub's "on sale" (tab 0) and "in the warehouse" (tab 1) pages: the shop's own goods,
 * page by page in the sort picked, with batch selection; moving goods off shelf (tab 0) or on
 * shelf (tab 1) sends them to the other page.
 */
public class ProductSellingFragment extends Fragment {
    private static final int PAGE_SIZE = 15;
    /**
     * 0 lists goods on show (is_show=1) and 1 lists hidden goods (is_show=0).
     */
    private int tab;
    private int sortType = 1;
    /**
     * Page number of the most recent request, counted from firstPage.
     */
    private int pageIndex;
    /**
     * Every page comparison in this class is made relative to this value, whether the server
     * starts counting at 0 or 1.
     */
    private int firstPage;
    /**
     * True while a request is in flight; it stops the scroll listener from asking for the same
     * page twice.
     */
    private boolean loading;
    private final ArrayList<NewProductManageResponse.TypesBean> goods = new ArrayList<>();
    /**
     * expandedFlags and selectedFlags hold one entry for each item of goods, at the same index;
     * getSelectedGoodsIds depends on that.
     */
    private final ArrayList<Boolean> expandedFlags = new ArrayList<>();
    private final ArrayList<Boolean> selectedFlags = new ArrayList<>();
    private ProductManageAdapter adapter;
    private View emptyView;

    public static ProductSellingFragment newInstance(int tab, int firstPage) {
        ProductSellingFragment fragment = new ProductSellingFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        args.putInt("firstPage", firstPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tab = getArguments().getInt("tab");
        firstPage = getArguments().getInt("firstPage");
        View root = inflater.inflate(R.layout.fragment_product_selling, container, false);
        emptyView = root.findViewById(R.id.product_selling_empty_tv);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.product_selling_rv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        adapter = new ProductManageAdapter(getActivity(), goods, expandedFlags, selectedFlags, this, tab);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The list holds exactly full pages only while every page so far came back with
                // fifteen items. Example: firstPage 1 and pageIndex 2 need 30 goods; if page 2
                // returned 12, the 27 goods never match, so loading stops, which also marks the
                // end of the data.
                if (!loading && goods.size() == (pageIndex - firstPage + 1) * PAGE_SIZE
                        && layoutManager.findLastVisibleItemPosition() == goods.size() - 1) {
                    pageIndex++;
                    loadGoods();
                }
            }
        });
        // onCreateView calls this each time the view is built, so coming back from the back stack
        // reloads from the first page.
        refreshData();
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Goods moved from the other page show when this one comes into view.
        if (isVisibleToUser && adapter != null) {
            refreshData();
        }
    }

    /**
     * sortType is read only in loadGoods, so a new value takes effect only at the next load;
     * follow this call with refreshData to apply it.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /** Loads the first page again. */
    public void refreshData() {
        // Resetting pageIndex before loading makes the reply clear the old rows.
        pageIndex = firstPage;
        loadGoods();
    }

    private void loadGoods() {
        loading = true;
        // Copied so the callback knows which page it answers, even if pageIndex changes before the
        // reply arrives.
        final int page = pageIndex;
        String url = ApiUrls.goodsListUrl + "&uid=" + UserSession.getInstance().uid + "&is_show=" + (tab == 0 ? "1" : "0")
                + "&sort=" + sortType + "&page=" + page + "&size=" + PAGE_SIZE;
        ApiClient.getInstance().getRequest(url, new TypedCallback<NewProductManageResponse>() {
            @Override
            public void onSuccess(NewProductManageResponse result) {
                loading = false;
                // Clearing all three lists together keeps their indexes aligned.
                if (page == firstPage) {
                    goods.clear();
                    expandedFlags.clear();
                    selectedFlags.clear();
                }
                // A missing body still counts as loaded: a first page ends up empty and a later
                // page adds nothing.
                if (result != null && result.getTypes() != null) {
                    for (NewProductManageResponse.TypesBean bean : result.getTypes()) {
                        goods.add(bean);
                        expandedFlags.add(false);
                        selectedFlags.add(false);
                    }
                }
                showGoods();
            }

            @Override
            public void onError() {
                loading = false;
                // The counter goes back only if it still points at the failed page, so the next
                // scroll to the end retries that page. If a refresh has already reset the counter,
                // it is left alone. A failed first page leaves pageIndex at firstPage.
                if (page > firstPage && pageIndex == page) {
                    pageIndex--;
                }
                // A reply that arrives after the fragment has left its activity shows no toast.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showGoods() {
        // A load started before onCreateView has run can finish while there are no views yet; then
        // only the lists change.
        if (emptyView != null) {
            emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /** Leaves or enters batch mode as the goods hub says: the selection starts empty. */
    public void refreshBatchMode() {
        unselectAll();
    }

    public boolean isAllSelected() {
        // An empty tab is never all selected. Example: flags [true, true] give true, [true, false]
        // give false and [] gives false.
        return !selectedFlags.isEmpty() && !selectedFlags.contains(false);
    }

    public boolean isNoneSelected() {
        // An empty tab counts as none selected.
        return !selectedFlags.contains(true);
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void unselectAll() {
        setAllSelected(false);
    }

    private void setAllSelected(boolean selected) {
        // Sets every flag in place; the adapter reads this same list, so a redraw is all it needs.
        for (int i = 0; i < selectedFlags.size(); i++) {
            selectedFlags.set(i, selected);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The selected goods' ids, "3,5"; "" when none is selected. */
    public String getSelectedGoodsIds() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < goods.size(); i++) {
            if (selectedFlags.get(i)) {
                // A comma is added only once something has been appended, so the first id has none
                // in front of it.
                ids.append(ids.length() > 0 ? "," : "").append(goods.get(i).getGoods_id());
            }
        }
        return ids.toString();
    }

    /** Moves the selected goods of the tab given off shelf (tab 0) or on shelf (tab 1). */
    public void changeShelfState(int tab) {
        String ids = getSelectedGoodsIds();
        // With nothing selected, no request is sent and only a prompt is shown.
        if (ids.isEmpty()) {
            Toast.makeText(getActivity(), R.string.select_goods_first, Toast.LENGTH_SHORT).show();
        } else {
            changeShelfState(tab, ids);
        }
    }

    /** Moves the goods given off shelf from tab 0 or on shelf from tab 1. */
    public void changeShelfState(int tab, String goodsIds) {
        // is_show is the state to set, which is the reverse of the tab's listing value: tab 0
        // sends 0 to hide goods and tab 1 sends 1 to show them.
        String url = ApiUrls.goodsShelfUrl + "&uid=" + UserSession.getInstance().uid + "&goods_ids=" + goodsIds
                + "&is_show=" + (tab == 0 ? "0" : "1");
        ApiClient.getInstance().getRequest(url, new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                // The adapter's dialog is dismissed on any reply, before the result is checked.
                adapter.dismissDialog();
                boolean done = result != null && "1".equals(result.ReturnCode);
                Toast.makeText(getActivity(), done ? R.string.shelf_changed : R.string.shelf_change_failed, Toast.LENGTH_SHORT).show();
                if (done) {
                    // The host resets its select-all icon only when it is a
                    // ProductManagerActivity; after that this tab reloads without the moved goods.
                    if (getActivity() instanceof ProductManagerActivity) {
                        ((ProductManagerActivity) getActivity()).resetSelectAllIcon();
                    }
                    refreshData();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
