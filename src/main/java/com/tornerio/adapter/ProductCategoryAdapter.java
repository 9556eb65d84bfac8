/*
 * Shows a shop's product categories in a list view and lets the user edit or delete each one.
 * getView binds image, name and product count into a cached CategoryViewHolder. It also stamps the
 * edit and delete icons with the row's position and category data as view tags. The adapter is the
 * click listener for both icons and reads those tags back in onClick. Editing opens a
 * CategoryEditDialog wired to the supplied listener. Deleting asks for confirmation, sends a GET
 * request, and on success posts message 2105490 to the supplied Handler.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.bean.response.CommonResponse;
import com.tornerio.bean.response.WShopProductCategoryResponse;
import com.tornerio.dialog.CategoryEditDialog;
import com.tornerio.dialog.ConfirmDialog;
import com.tornerio.ui.ProductManagerActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;

import java.io.File;
import java.util.ArrayList;

public class ProductCategoryAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private Handler handler;
    private ArrayList<WShopProductCategoryResponse.TypesBean> categories;
    private String filter;
    private CategoryEditDialog editDialog;
    private ConfirmDialog deleteDialog;
    private CategoryEditDialog.CategoryEditListener editListener;
    private File tempFile = null;
    /**
     * Set from the clicked icon's tag on edit and on a confirmed delete. It holds the last
     * category acted on, or null before any click.
     */
    private String editingCategoryId;

    public ProductCategoryAdapter(Context context, ArrayList<WShopProductCategoryResponse.TypesBean> categories,
                                  Handler handler, CategoryEditDialog.CategoryEditListener editListener) {
        this.context = context;
        this.categories = categories;
        this.handler = handler;
        this.editListener = editListener;
    }

    ;

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. It returns null only when
     * categories itself is null.
     */
    public WShopProductCategoryResponse.TypesBean getCategoryAt(int position) {
        return this.categories != null ? categories.get(position) : null;
    }

    ;

    public String getEditingCategoryId() {
        return editingCategoryId;
    }

    /**
     * Changes the shared list without notifying the view, as insertCategory does, so callers must
     * call notifyDataSetChanged afterwards.
     */
    public void removeCategory(WShopProductCategoryResponse.TypesBean type) {
        categories.remove(type);
    }

    public void insertCategory(WShopProductCategoryResponse.TypesBean type, int position) {
        categories.add(position, type);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public CategoryEditDialog getEditDialog() {
        return editDialog;
    }

    /**
     * Only the delete confirmation dialog is closed here. The edit dialog stays reachable through
     * getEditDialog.
     */
    public void dismissDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }

    }

    @Override
    public int getCount() {
        return this.categories != null ? this.categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getCategoryAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        CategoryViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CategoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_category_layout, parent, false);
            viewHolder.image = ((SoleImageView) convertView.findViewById(R.id.product_category_image_iv));
            viewHolder.nameText = ((TextView) convertView.findViewById(R.id.product_category_name_tv));
            viewHolder.countText = ((TextView) convertView.findViewById(R.id.product_category_num_tv));
            viewHolder.editLayout = ((LinearLayout) convertView.findViewById(R.id.product_category_item_edit_layout));
            viewHolder.editIcon = ((ImageView) convertView.findViewById(R.id.product_item_edit_iv));
            viewHolder.deleteIcon = ((ImageView) convertView.findViewById(R.id.product_item_delete_iv));
            viewHolder.dragHandle = (ImageView) convertView.findViewById(R.id.drag_handle);

            // Listeners are attached once when the row is created. The tags refreshed on every
            // bind below keep a recycled icon pointing at its current category.
            viewHolder.editIcon.setOnClickListener(this);
            viewHolder.deleteIcon.setOnClickListener(this);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();

        }

        final WShopProductCategoryResponse.TypesBean category = (WShopProductCategoryResponse.TypesBean) categories.get(position);

        viewHolder.image.setImageUrl(category.getCat_img());
        viewHolder.nameText.setText(category.getCat_name());
        viewHolder.countText.setText(context.getResources().getString(R.string.category_product_num, category.getCount()));
        // onClick casts the unkeyed tag to Integer for both icons, so each must carry the position
        // tag set here.
        viewHolder.editIcon.setTag(Integer.valueOf(position));
        viewHolder.editIcon.setTag(R.id.product_name, category.getCat_name());
        viewHolder.editIcon.setTag(R.id.product_imgurl, category.getCat_img());
        viewHolder.editIcon.setTag(R.id.product_series_id, category.getCat_id());

        viewHolder.deleteIcon.setTag(Integer.valueOf(position));
        viewHolder.deleteIcon.setTag(R.id.product_series_id, category.getCat_id());


        // The edit/delete strip follows the activity's categoryBatchMode. With any other context
        // its visibility is left as the layout or a previous bind set it.
        if (context instanceof ProductManagerActivity) {
            if (((ProductManagerActivity) context).categoryBatchMode)
                viewHolder.editLayout.setVisibility(View.VISIBLE);
            else {
                viewHolder.editLayout.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        int position = ((Integer) view.getTag()).intValue();
        switch (id) {
            case R.id.product_item_edit_iv:
                String name = (String) view.getTag(R.id.product_name);
                String imgUrl = (String) view.getTag(R.id.product_imgurl);
                // The id is stored before the dialog shows, so the edit listener can read it
                // through getEditingCategoryId when the user confirms.
                editingCategoryId = (String) view.getTag(R.id.product_series_id);
                editDialog = new CategoryEditDialog(context, name, imgUrl);
                editDialog.setEditListener(editListener);
                editDialog.setTitle(R.string.edit_category);
                editDialog.setButtons(context.getResources().getString(R.string.cannal), context.getResources().getString(R.string.confirm));
                editDialog.show();

                // Flags the owning activity that an edit dialog is open.
                if ((this.context instanceof ProductManagerActivity))
                    ((ProductManagerActivity) this.context).isEditingCategory = true;


                break;
            case R.id.product_item_delete_iv:
                deleteDialog = new ConfirmDialog(context);
                deleteDialog.setClickListener(new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onLeftClick() {
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        // The id is re-read from the icon when the user confirms. The request URL
                        // appends it and the session's user id as the cat_id and uid query
                        // parameters.
                        editingCategoryId = (String) view.getTag(R.id.product_series_id);
                        deleteCategory(ApiUrls.deleteCategoryUrl + "&cat_id=" + editingCategoryId + "&uid=" + UserSession.getInstance().userId);
                    }
                });
                deleteDialog.setTitle(R.string.point_out);
                deleteDialog.setMessage("确认删除该条分类吗？");
                deleteDialog.setButtons(context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.confirm));
                deleteDialog.show();
                break;
        }


    }

    /**
     * On error the dialog is closed and the failure message is shown.
     */
    private void deleteCategory(String url) {
        // Success and error both lead into handleResponse, so the delete dialog is dismissed in
        // either case.
        ApiClient.getInstance().getRequest(url, new TypedCallback(CommonResponse.class) {
            @Override
            public void onSuccess(Object response) {
                handleResponse((CommonResponse) response);
            }

            @Override
            public void onError() {
                handleResponse(null);
            }

            public void handleResponse(CommonResponse response) {
                dismissDialog();
                // Only ReturnCode "1" counts as success. A null response from onError, or any
                // other code, shows the failure toast and sends nothing to the handler.
                if (response == null || !"1".equals(response.ReturnCode)) {
                    Toast.makeText(context, "删除该商品分类失败", Toast.LENGTH_SHORT).show();
                } else {
                    // The owner's Handler receives what 2105490 with no payload. This method does
                    // not remove the category from the list itself.
                    handler.sendEmptyMessage(2105490);
                    Toast.makeText(context, "删除该商品分类成功", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private static class CategoryViewHolder {
        private SoleImageView image;
        private TextView nameText;
        private TextView countText;
        private LinearLayout editLayout;
        private ImageView editIcon;
        private ImageView deleteIcon;
        private ImageView dragHandle;
    }

}
