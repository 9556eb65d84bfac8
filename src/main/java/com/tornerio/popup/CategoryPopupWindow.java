package com.tornerio.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-column category menu: the groups on the left, the tapped group's items on the right. A
 * group without items is chosen by tapping it; otherwise tapping an item chooses the group and
 * that item. The listener gets both positions and names, and the menu closes.
 */
public class CategoryPopupWindow extends PopupWindow {

    public static class CategoryGroup {
        public String name;
        public List<String> items;
    }

    public interface CategorySelectListener {
        void onCategorySelected(int posGroup, int posChild, String group, String child);
    }

    private final List<CategoryGroup> groups;
    private final ListView groupList, childList;
    private final List<String> children = new ArrayList<>();
    private final ArrayAdapter<String> childAdapter;
    private CategorySelectListener listener;
    private int groupPosition;

    /** level is the depth of the category tree shown (the groups are its second level). */
    public CategoryPopupWindow(Context context, List<CategoryGroup> groups, int level) {
        super(View.inflate(context, R.layout.popup_category, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.groups = groups;
        List<String> names = new ArrayList<>();
        for (CategoryGroup group : groups) {
            names.add(group.name);
        }
        groupList = (ListView) getContentView().findViewById(R.id.lv_category_group);
        childList = (ListView) getContentView().findViewById(R.id.lv_category_child);
        groupList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        childList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        groupList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        childAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, children);
        childList.setAdapter(childAdapter);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showGroup(position);
                if (children.isEmpty()) {
                    choose(position, -1, null);
                }
            }
        });
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(groupPosition, position, children.get(position));
            }
        });
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void showGroup(int position) {
        groupPosition = position;
        groupList.setItemChecked(position, true);
        children.clear();
        if (groups.get(position).items != null) {
            children.addAll(groups.get(position).items);
        }
        childAdapter.notifyDataSetChanged();
    }

    private void choose(int posGroup, int posChild, String child) {
        dismiss();
        if (listener != null) {
            listener.onCategorySelected(posGroup, posChild, groups.get(posGroup).name, child);
        }
    }

    /** Marks the group of that name as chosen and shows its items. */
    public void setSelectedItem(String name) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).name.equals(name)) {
                showGroup(i);
            }
        }
    }

    public void setOnCategorySelectListener(CategorySelectListener listener) {
        this.listener = listener;
    }
}
