package com.tornerio.utils;

import android.widget.ImageView;

import com.example.ui.R;
import com.tornerio.bean.PSIMItemBean;
import com.tornerio.bean.product.NewProductManagerBean.TypesBean.ListBean;

import java.util.List;

/**
 * Row selection of the product and information lists: the check icons, toggling one row or all,
 * and the selected ids joined with commas.
 */
public class SelectionUtils {

    /** The selected rows' product ids, "12,15"; "" when none is selected. */
    public static String getSelectedIds(List<ListBean> list) {
        StringBuilder ids = new StringBuilder();
        for (ListBean bean : list) {
            if (bean.isCheck()) {
                ids.append(ids.length() > 0 ? "," : "").append(bean.getProductID());
            }
        }
        return ids.toString();
    }

    public static String getSelectedProductIds(List<ListBean> list) { return getSelectedIds(list); }

    public static void setSelectAllIcon(boolean selectAll, ImageView icon) {
        updateCheckIcon(selectAll, icon);
    }

    public static void updateSelectAllIcon(boolean selectAll, ImageView icon) { setSelectAllIcon(selectAll, icon); }

    public static void updateCheckIcon(boolean checked, ImageView icon) {
        icon.setImageResource(checked ? R.drawable.product_batch_select_icon : R.drawable.product_batch_unselect_icon);
    }

    /** A row that can be ticked: the product and information list beans. */
    public interface Selectable {
        boolean isCheck();

        void setCheck(boolean check);
    }

    /** Flips one row; true when every row is then selected. */
    public static boolean toggleSelection(List<? extends Selectable> list, int position) {
        list.get(position).setCheck(!list.get(position).isCheck());
        boolean all = true;
        for (Selectable bean : list) {
            all &= bean.isCheck();
        }
        return all;
    }

    /** Selects every row, or none when all were selected; returns the new select-all state. */
    public static boolean toggleSelectAll(List<? extends Selectable> list, boolean allSelected, ImageView icon) {
        for (Selectable bean : list) {
            bean.setCheck(!allSelected);
        }
        updateCheckIcon(!allSelected, icon);
        return !allSelected;
    }

    public static boolean toggleItem(List<PSIMItemBean> list, int position) { return toggleSelection(list, position); }

    public static boolean toggleAll(List<PSIMItemBean> list, boolean allSelected, ImageView icon) {
        return toggleSelectAll(list, allSelected, icon);
    }
}
