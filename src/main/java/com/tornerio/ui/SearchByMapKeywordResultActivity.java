/*
 * Runs AMap place searches and lists the hits as text rows. The search button builds a query from
 * the trimmed keyword, limits it to the area around point when one was passed, and starts the
 * search asynchronously. onPoiSearched then refills the shared adapter. Tapping any row closes the
 * screen with RESULT_OK and no data, so the caller learns only that a place was picked.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.util.ArrayList;

/**
 * Map keyword search: the places whose name holds the keyword, around the point handed in
 * (LatLonPoint, 5 km) or anywhere without one. A picked place closes the screen with RESULT_OK.
 */
public class SearchByMapKeywordResultActivity extends CommonBaseActivity implements PoiSearch.OnPoiSearchListener {
    private ArrayAdapter<String> adapter;
    /**
     * Read once in onCreate; null when the caller passed no LatLonPoint, in which case searches
     * have no area limit.
     */
    private LatLonPoint point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map_keyword);
        ((TextView) findViewById(R.id.title_mid_tv)).setText(R.string.search);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        point = getIntent().getParcelableExtra("LatLonPoint");
        ListView list = (ListView) findViewById(R.id.lv_result);
        // The adapter holds its own ArrayList, so clear and add in onPoiSearched change the rows
        // directly.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type and city arguments are empty strings; only the keyword is filled in.
                PoiSearch search = new PoiSearch(SearchByMapKeywordResultActivity.this,
                        new PoiSearch.Query(((EditText) findViewById(R.id.et_keyword)).getText().toString().trim(), "", ""));
                search.setOnPoiSearchListener(SearchByMapKeywordResultActivity.this);
                if (point != null) {
                    // The radius is in metres, and true asks for the results to be ordered by
                    // distance from point.
                    search.setBound(new PoiSearch.SearchBound(point, 5000, true));
                }
                search.searchPOIAsyn();
            }
        });
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Clears old rows first, so each search replaces the list instead of adding to it.
        adapter.clear();
        // 1000 is AMap's success code; any other code, or a null result, leaves the list empty and
        // falls through to the toast.
        if (rCode == 1000 && result != null) {
            for (PoiItem item : result.getPois()) {
                // Each row is the place title, two spaces, then its snippet text.
                adapter.add(item.getTitle() + "  " + item.getSnippet());
            }
        }
        // An empty list, whether from a failed search or from zero hits, shows the no-results
        // toast.
        if (adapter.getCount() == 0) {
            Toast.makeText(this, R.string.no_search_content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No single-place lookup is started in this class, so this callback has nothing to do.
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }
}
