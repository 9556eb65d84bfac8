/*
 * Builds a sort-order list whose inflated layout root is itself the ListView. Tapping a row closes
 * the popup, then reports that row's position and text to the listener given to the constructor.
 */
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

import java.util.List;

/**
 * A drop-down list of sort orders; the one at the selected position is checked, and a tap hands
 * its position and title to the listener and closes the list.
 */
public class SortPopupWindow extends PopupWindow {

    public interface SortSelectListener {
        void onSortSelected(int position, String title);
    }

    public SortPopupWindow(Context context, int selectedPosition, final List<String> items, final SortSelectListener listener) {
        super(View.inflate(context, R.layout.popup_sort, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView list = (ListView) getContentView();
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        // With single-choice mode, only this row shows as checked when the list opens.
        list.setItemChecked(selectedPosition, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener must not be null, since it is called on every tap without a check.
                dismiss();
                listener.onSortSelected(position, items.get(position));
            }
        });
        // A tap outside the popup may close it; the background is fully transparent (ColorDrawable
        // of 0).
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
