/*
 * Shows an industry's attributes as a multiple-choice list and returns the ticked ones. The list
 * is filled from the backend answer for the parentId and level extras, and ids found in
 * categroyBelongData are pre-ticked. The confirm button turns the checked positions back into
 * comma-joined ids and names. rows keeps the answered rows in list order, so each position maps to
 * an id.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.bean.response.CategoryBelongBean;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The product attribute picker (extras "parentId", "level", "categroyBelongData" with the ids
 * ticked before, "isFrom"): lists the industry's attributes from the backend, and returns the
 * ticked ones as "data" (each id followed by a comma) and "showBelongData" (their names).
 */
public class CategorySeleteNextActivity extends CommonBaseActivity {
    private ListView listView;
    /**
     * Empty until the answer arrives, so confirming earlier returns empty strings.
     */
    private List<CategoryBelongBean.RowsBean> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_selete);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.supply_title_attribute);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.lv_category);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        View confirm = findViewById(R.id.btn_category_confirm);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPick();
            }
        });
        String url = ApiUrls.categoryBelongUrl + "&IndustryId=" + getIntent().getStringExtra("parentId")
                + "&IndustryLevel=" + getIntent().getStringExtra("level");
        ApiClient.getInstance().getRequest(url, new TypedCallback<CategoryBelongBean>() {
            @Override
            public void onSuccess(CategoryBelongBean result) {
                // An unsuccessful answer or one with no rows leaves the list blank, with no
                // message.
                if (result != null && result.isIsSuccess() && result.getRows() != null) {
                    showRows(result.getRows());
                }
            }

            @Override
            public void onError() {
                Toast.makeText(CategorySeleteNextActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showRows(List<CategoryBelongBean.RowsBean> result) {
        rows = result;
        String ticked = getIntent().getStringExtra("categroyBelongData");
        // Takes what follows the first colon, or the whole string when there is none, because
        // indexOf gives -1 and substring then starts at 0. For example, "12:3,5," yields ["3",
        // "5"], since split drops the trailing empty piece.
        List<String> tickedIds = ticked == null ? new ArrayList<String>() : Arrays.asList(ticked.substring(ticked.indexOf(':') + 1).split(","));
        List<String> names = new ArrayList<>();
        for (CategoryBelongBean.RowsBean row : rows) {
            names.add(row.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < rows.size(); i++) {
            // Sets every row explicitly, ticking those whose id was passed in.
            listView.setItemChecked(i, tickedIds.contains(rows.get(i).getId()));
        }
    }

    private void returnPick() {
        StringBuilder data = new StringBuilder();
        StringBuilder shown = new StringBuilder();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < rows.size(); i++) {
            // getCheckedItemPositions can return null, which then counts as nothing ticked.
            if (checked != null && checked.get(i)) {
                // Each id is followed by a comma, so two ticks give "3,5,", while the names are
                // only separated, as in "A,B".
                data.append(rows.get(i).getId()).append(',');
                shown.append(shown.length() > 0 ? "," : "").append(rows.get(i).getName());
            }
        }
        Intent result = new Intent();
        // The shop's product list reads "category:id,id" (its attribute column and the values ticked).
        result.putExtra("data", "OnlineShopListActivity".equals(getIntent().getStringExtra("isFrom")) && data.length() > 0
                ? getIntent().getStringExtra("parentId") + ":" + data : data.toString());
        result.putExtra("showBelongData", shown.toString());
        setResult(RESULT_OK, result);
        finish();
    }
}
