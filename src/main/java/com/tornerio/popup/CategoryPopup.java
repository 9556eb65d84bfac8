package com.tornerio.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornerio.bean.IndestryBean;
import com.tornerio.ui.NewSupplyChainAllActivity;
import com.tornerio.ui.SearchAllTypeContantsActivity;

import java.util.ArrayList;

/**
 * The category filter that drops down below a screen's title. In mode "1" it lists the names
 * given, marks the one chosen before, and hands the tapped position and name back to the screen
 * that opened it. In mode "0" it lists the industries given, for the contact search.
 */
public class CategoryPopup extends PopupWindow {
    private final Activity activity;
    private final ArrayList<String> names;
    private final String selectedName;

    public CategoryPopup(Context context, ArrayList<String> names, ArrayList<?> industries, String selectedName,
                         String selectedIndustryName, String mode) {
        super(context);
        this.activity = (Activity) context;
        this.names = names;
        this.selectedName = selectedName;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        if ("1".equals(mode)) {
            setContentView(createNameList());
        } else if ("0".equals(mode)) {
            setContentView(createIndustryList(industries, selectedIndustryName));
        }
    }

    private View createNameList() {
        ListView list = new ListView(activity);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        int selected = names.indexOf(selectedName);
        if (selected >= 0) {
            list.setItemChecked(selected, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (activity instanceof NewSupplyChainAllActivity) {
                    ((NewSupplyChainAllActivity) activity).onCategorySelected(position, names.get(position));
                }
            }
        });
        return list;
    }

    /**
     * Mode "0": the industries (the list as the screen fills it), the one named as chosen marked;
     * the tapped industry goes back to the contact search.
     */
    private View createIndustryList(final ArrayList<?> industries, final String selectedIndustryName) {
        ListView list = new ListView(activity);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return industries.size();
            }

            @Override
            public Object getItem(int position) {
                return industries.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView == null ? new TextView(activity) : (TextView) convertView;
                String name = ((IndestryBean.TypesBean.DataListBean) industries.get(position)).getIndustryName();
                row.setPadding(24, 24, 24, 24);
                row.setText(name);
                row.setTextColor(name != null && name.equals(selectedIndustryName) ? 0xFFE65100 : 0xFF333333);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (activity instanceof SearchAllTypeContantsActivity) {
                    ((SearchAllTypeContantsActivity) activity).onIndustrySelected((IndestryBean.TypesBean.DataListBean) industries.get(position));
                }
            }
        });
        return list;
    }
}
