/*
 * Builds one page of a paged company timeline from a list that every page receives in full.
 * newInstance stores the page number and the list in the fragment arguments. onCreateView keeps
 * only the entries whose fragment index equals that page and inflates one date-and-content row for
 * each.
 */
package com.tornerio.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ui.R;
import com.tornerio.bean.response.DevelopHistoryResponse;

import java.util.ArrayList;

/**
 * One page of the company timeline: the entries of the list it is handed that fall on its page
 * (three a page), each with its date and event.
 */
public class DevelopHistoryFragment extends Fragment {

    public static DevelopHistoryFragment newInstance(int page, ArrayList<DevelopHistoryResponse.TypesBean.DeveBean> list) {
        DevelopHistoryFragment fragment = new DevelopHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        // The list is stored as a Serializable so it is still there when the fragment is recreated
        // from its arguments.
        args.putSerializable("list", list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_develop_history, container, false);
        LinearLayout entries = (LinearLayout) view.findViewById(R.id.ll_develop_entries);
        int page = getArguments().getInt("page");
        for (DevelopHistoryResponse.TypesBean.DeveBean entry
                : (ArrayList<DevelopHistoryResponse.TypesBean.DeveBean>) getArguments().getSerializable("list")) {
            // Example: entries with fragment indexes 0, 0 and 1 give page 0 two rows and page 1
            // one row; a page that no entry names stays empty.
            if (entry.getFragmentIndex() == page) {
                // Inflating against entries with attachToRoot false gives the row the container's
                // layout params; addView then attaches it.
                View row = inflater.inflate(R.layout.item_develop_history, entries, false);
                ((TextView) row.findViewById(R.id.tv_develop_date)).setText(entry.getDate());
                ((TextView) row.findViewById(R.id.tv_develop_content)).setText(entry.getContent());
                entries.addView(row);
            }
        }
        return view;
    }
}
