/*
 * Lists the root areas (parent "0") at start, and turns the first tap into a request for that
 * area's children. Once those arrive, the next tap finishes with both the tapped child and its
 * parent. The tapped parent waits in pendingProvince until its children load, and only then
 * becomes province, which switches taps from loading to returning.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.bean.AreaSLBean;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The area picker: the user picks a province, then one of its cities, from the backend's areas.
 * Returns cityID, cityName and the province as areaId, areaName.
 */
public class AreaOrTypesSLListActivity extends CommonBaseActivity {
    /**
     * Kept in the same order as the adapter's names, so a tapped position indexes both.
     */
    private final List<AreaSLBean> areas = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AreaSLBean province;
    private AreaSLBean pendingProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_sl_list);
        ((TextView) findViewById(R.id.title_mid_tv)).setText(R.string.choose_area);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.lv_area);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaSLBean area = areas.get(position);
                // Taps made while a province's children are still loading still count as province
                // taps and start a new load.
                if (province == null) {
                    pendingProvince = area;
                    load(area.getId());
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("cityID", area.getId()).putExtra("cityName", area.getName())
                            .putExtra("areaId", province.getId()).putExtra("areaName", province.getName()));
                    finish();
                }
            }
        });
        load("0");
    }

    private void load(final String parentId) {
        ApiClient.getInstance().getRequest(ApiUrls.AREA_LIST_URL + "&ParentId=" + parentId,
                new TypedCallback<List<AreaSLBean>>(new TypeReference<List<AreaSLBean>>() { }.getType()) {
                    @Override
                    public void onSuccess(List<AreaSLBean> data) {
                        // An answer for a parent other than the last one tapped is dropped.
                        // Example: tap id 3, then id 5; the answer for 3 arrives while
                        // pendingProvince is 5, so it is ignored.
                        if (!"0".equals(parentId)) {
                            if (pendingProvince == null || !parentId.equals(pendingProvince.getId())) {
                                return;
                            }
                            province = pendingProvince;
                        }
                        // Both lists are cleared and refilled together to keep their positions in
                        // step.
                        areas.clear();
                        adapter.clear();
                        for (AreaSLBean area : data) {
                            areas.add(area);
                            adapter.add(area.getName());
                        }
                    }

                    @Override
                    public void onError() {
                        // On a failed load, the list keeps what it showed before.
                        Toast.makeText(AreaOrTypesSLListActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
