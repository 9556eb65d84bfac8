/*
 * Shows the shop's categories in a list, loaded from the backend as soon as the dialog is built,
 * and reports each row tap at once as the category's id. Confirm, cancel and add only notify the
 * listener and do not close the dialog; confirm carries no id, so the listener has to keep the
 * last one from onItemSelected.
 */
package com.tornerio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ui.R;
import com.tornerio.bean.response.WShopProductCategoryResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of the shop's goods categories (loaded from the backend) to move goods
 * to, or ask for a new category; the listener gets the picked category's id and the buttons.
 */
public class CategoryPickerDialog extends Dialog implements View.OnClickListener {
    /**
     * The adapter's backing list: changing it and then calling notifyDataSetChanged is how new
     * rows reach the screen.
     */
    private final List<WShopProductCategoryResponse.TypesBean> categories = new ArrayList<>();
    private final ArrayAdapter<WShopProductCategoryResponse.TypesBean> adapter;
    private CategoryPickerListener listener;
    /**
     * -1 means no row is highlighted; it is a position in the list, not a category id.
     */
    private int selected = -1;

    public CategoryPickerDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_category_picker);
        ListView listView = (ListView) findViewById(R.id.category_picker_listview);
        adapter = new ArrayAdapter<WShopProductCategoryResponse.TypesBean>(context, android.R.layout.simple_list_item_1, categories) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getCat_name());
                // Every row's background is set on each draw, so the old highlight is cleared when
                // another row is picked.
                row.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                adapter.notifyDataSetChanged();
                listener.onItemSelected(categories.get(position).getCat_id());
            }
        });
        findViewById(R.id.category_picker_cancel_btn).setOnClickListener(this);
        findViewById(R.id.category_picker_confirm_btn).setOnClickListener(this);
        findViewById(R.id.category_picker_add_btn).setOnClickListener(this);
        // The request starts before setListener can be called; the listener is used only on taps,
        // so that order works.
        reloadCategories();
    }

    public void setListener(CategoryPickerListener listener) {
        this.listener = listener;
    }

    /** Loads the shop's categories again, as after one was created. */
    public void reloadCategories() {
        // The uid is appended with "&", so categoryListUrl must already contain a query string.
        String url = ApiUrls.categoryListUrl + "&uid=" + UserSession.getInstance().userCustomerId;
        ApiClient.getInstance().getRequest(url, new TypedCallback<WShopProductCategoryResponse>() {
            @Override
            public void onSuccess(WShopProductCategoryResponse result) {
                // Clearing first makes a reload replace the list rather than add duplicates;
                // selected is left as it is, so the highlight stays on the same position.
                categories.clear();
                if (result != null && result.getTypes() != null) {
                    categories.addAll(result.getTypes());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.category_picker_cancel_btn) {
            listener.onCancel();
        } else if (id == R.id.category_picker_confirm_btn) {
            listener.onConfirm();
        } else if (id == R.id.category_picker_add_btn) {
            listener.onAddCategory();
        }
    }

    public interface CategoryPickerListener {
        void onCancel();

        void onItemSelected(String catId);

        void onConfirm();

        void onAddCategory();
    }
}
