/*
 * Runs a paged group search by name and lists the results. onCreate wires the list and loads page
 * 1. The footer's onMore raises page and calls load again, and each response is appended to the
 * one groups list the adapter reads. A failed load puts page back. Tapping a row opens
 * GroupInfomationActivity with five of that group's fields.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.adapter.GroupListAdapter;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.JsonReader;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.PullDownView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * The groups whose name holds the text searched ("keyStr"), ten a page: "more" at the foot adds
 * the next page. A group opens its information screen.
 */
public class GroupSearchResultActivity extends CommonBaseActivity implements PullDownView.OnPullDownListener {
    /**
     * The adapter is built on this same list, so new rows appear by appending here and calling
     * refresh. The list is never cleared, so pages pile up in order.
     */
    private final ArrayList<Map<String, String>> groups = new ArrayList<Map<String, String>>();
    private GroupListAdapter adapter;
    private PullDownView pullDownView;
    private TextView emptyText;
    private String keyStr;
    /**
     * The page number sent to the server, starting at 1. onMore raises it before load, and onError
     * lowers it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search_result);
        keyStr = getIntent().getStringExtra("keyStr");
        ((TextView) findViewById(R.id.back_name)).setText(keyStr);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyText = (TextView) findViewById(R.id.group_search_empty);
        pullDownView = (PullDownView) findViewById(R.id.group_search_list);
        // Only onMore does any work; onRefresh, onMoveDown and onMoveUp are empty.
        pullDownView.setOnPullDownListener(this);
        pullDownView.setFooterEnabled(true, 0);
        pullDownView.initFooter();
        adapter = new GroupListAdapter(this, groups);
        pullDownView.getListView().setAdapter(adapter);
        pullDownView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                @SuppressWarnings("unchecked")
                Map<String, String> group = (Map<String, String>) parent.getItemAtPosition(position);
                Intent intent = new Intent(GroupSearchResultActivity.this, GroupInfomationActivity.class);
                // UserType is not among these keys, so the information screen opened from here
                // leaves its owner line blank. A key missing from the map is passed as null.
                for (String key : new String[]{"GroupID", "GroupName", "GroupLogo", "GroupImageUrl", "GroupType"}) {
                    intent.putExtra(key, group.get(key));
                }
                startActivity(intent);
            }
        });
        load();
    }

    private void load() {
        // keyStr must be present, since trim is called on it; it is URL-encoded with the
        // platform's default charset. Example: " tea club " on page 2 adds
        // GroupName=tea+club&page=2&PageSize=10.
        String url = ApiUrls.searchGroupsUrl + "GroupName=" + URLEncoder.encode(keyStr.trim()) + "&page=" + page + "&PageSize=10";
        ApiClient.getInstance().getRequest(url, new TypedCallback<String>(String.class) {
            @Override
            public void onSuccess(String body) {
                ArrayList<Map<String, String>> found = JsonReader.parseGroups(body);
                groups.addAll(found);
                adapter.refresh();
                // A short page marks the end: 7 rows means no more data. Exactly 10 rows keeps the
                // footer active, so if that was the last page, the next onMore gets 0 rows and
                // only then stops.
                if (found.size() < 10) {
                    pullDownView.notifyNoMoreData();
                } else {
                    pullDownView.notifyLoadComplete();
                }
                // Counts every row loaded so far, so the empty text shows only when nothing has
                // been found at all.
                emptyText.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError() {
                // Page 1 is never lowered, because the first load did not raise it. If page 3
                // fails, page returns to 2, so the next onMore asks for 3 again.
                if (page > 1) {
                    page--;
                }
                pullDownView.notifyLoadComplete();
                Toast.makeText(GroupSearchResultActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onMore() {
        page++;
        load();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMoveDown() {
    }

    @Override
    public void onMoveUp() {
    }
}
