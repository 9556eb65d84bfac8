/*
 * Builds a full-width drop-down list for the screen that opens it. On a tap, the list closes and
 * calls that screen's own method, which is picked by the screen's class. Mode "0" takes its rows
 * from the industry list given and matches the preselected industry name; any other mode lists the
 * names given and matches the selected name. The constructor fixes the rows and the preselection
 * before the list view is built.
 */
package com.tornerio.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tornerio.bean.IndestryBean;
import com.tornerio.ui.ExhibitionActivitiesActivity;
import com.tornerio.ui.NewSupplyChainAllActivity;
import com.tornerio.ui.SearchAllTypeContantsActivity;

import java.util.ArrayList;

/**
 * The category filter that drops down below a screen's title. In mode "1" it lists the names
 * given, marks the one chosen before, and hands the tapped position and name back to the screen
 * that opened it; in mode "0" it lists the industries given and hands the tapped one back (exhibitions,
 * contact search).
 */
public class CategoryPopup extends PopupWindow {
    /**
     * Serves both as the context of the list and as the screen whose method a tap reaches.
     */
    private final Activity activity;
    private final ArrayList<String> names;
    private final String selectedName;
    private final ArrayList<IndestryBean.TypesBean.DataListBean> industries;

    public CategoryPopup(Context context, ArrayList<String> names, ArrayList<?> industries, String selectedName,
                         String selectedIndustryName, String mode) {
        super(context);
        this.activity = (Activity) context;
        // Only mode "0" keeps the industry list; in any other mode it stays null and the names
        // given are used as they are.
        this.industries = "0".equals(mode) ? (ArrayList<IndestryBean.TypesBean.DataListBean>) industries : null;
        // In mode "0", a new list is filled with the industry names, so the later indexOf can
        // match the industry name given.
        this.names = this.industries == null ? names : new ArrayList<String>();
        for (int i = 0; this.industries != null && i < this.industries.size(); i++) {
            this.names.add(this.industries.get(i).getIndustryName());
        }
        this.selectedName = this.industries == null ? selectedName : selectedIndustryName;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setContentView(createNameList());
    }

    private View createNameList() {
        ListView list = new ListView(activity);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Mode "0" reads the industries as the screen's list holds them: the contact search fills
        // that list before it makes the popup.
        list.setAdapter(industries == null ? new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names)
                : new ArrayAdapter<Object>(activity, android.R.layout.simple_list_item_single_choice) {
                    @Override
                    public int getCount() {
                        return industries.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return industries.get(position).getIndustryName();
                    }
                });
        // Example: names A, B, C with selected name B give index 1, which is checked; a name not
        // in the list gives -1 and nothing is checked.
        int selected = names.indexOf(selectedName);
        if (selected >= 0) {
            list.setItemChecked(selected, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the screen is told of the tap.
                dismiss();
                if (activity instanceof NewSupplyChainAllActivity) {
                    ((NewSupplyChainAllActivity) activity).onCategorySelected(position, names.get(position));
                }
                // The exhibition screen gets either the tapped name and no industry (any mode but
                // "0") or an empty name and the tapped industry (mode "0").
                if (activity instanceof ExhibitionActivitiesActivity) {
                    ((ExhibitionActivitiesActivity) activity).onFilterChanged(industries == null ? names.get(position) : "",
                            industries == null ? null : industries.get(position));
                }
                if (activity instanceof SearchAllTypeContantsActivity) {
                    ((SearchAllTypeContantsActivity) activity).onIndustrySelected(industries.get(position));
                }
            }
        });
        return list;
    }
}
