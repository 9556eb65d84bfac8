/*
 * Loads the signed-in user's friends into a multi-choice list when the screen opens, then on
 * submit posts the ticked friends' ids to the group-member endpoint. Friend ids and names go into
 * two lists filled in step from the same rows, so one list position indexes both. A failed request
 * of either kind only shows a timeout toast and leaves the screen open.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds members to the group handed over (GroupID, GroupName): the user ticks friends from the
 * backend's friend list; the backend adds them and the screen returns result 10012 with the
 * group's member count ("num").
 */
public class AddChengYuanToGroup extends CommonBaseActivity {
    /**
     * Kept in the same order as friendNames: index i is the friend shown at list row i.
     */
    private final List<String> friendIds = new ArrayList<String>();
    private final List<String> friendNames = new ArrayList<String>();
    private ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_members);
        ((TextView) findViewById(R.id.back_name)).setText(getIntent().getStringExtra("GroupName"));
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.add_members_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The adapter reads friendNames itself, so rows added later appear after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, friendNames);
        listView.setAdapter(adapter);
        findViewById(R.id.add_members_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMembers();
            }
        });
        // The friend list is requested for the user whose id is held in the session.
        String url = ApiUrls.friendHandlerUrl + "&Method=FriendList&UserCustomerId=" + UserSession.getInstance().userCustomerId;
        ApiClient.getInstance().getRequest(url, new TypedCallback<String>(String.class) {
            @Override
            public void onSuccess(String body) {
                // Friends sit in the answer under Types, then Friends; each row gives
                // UserCustomerId and NiName.
                JSONArray rows = JSON.parseObject(body).getJSONObject("Types").getJSONArray("Friends");
                for (int i = 0; i < rows.size(); i++) {
                    friendIds.add(rows.getJSONObject(i).getString("UserCustomerId"));
                    friendNames.add(rows.getJSONObject(i).getString("NiName"));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                Toast.makeText(AddChengYuanToGroup.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addMembers() {
        StringBuilder ids = new StringBuilder();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Example: friend ids 11, 12 and 13 with rows 0 and 2 ticked give "11,13". With nothing
        // ticked, or before the friend list has arrived, UserIds is sent empty.
        for (int i = 0; i < friendIds.size(); i++) {
            // Positions that were never ticked read as false.
            if (checked.get(i)) {
                ids.append(ids.length() == 0 ? "" : ",").append(friendIds.get(i));
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("GroupID", getIntent().getStringExtra("GroupID"));
        params.put("UserIds", ids.toString());
        // The user's id and key go with the request beside the group and the chosen ids.
        params.put("UserCustomerId", UserSession.getInstance().userCustomerId);
        params.put("UserKey", MChatApplication.getInstance().UserKey);
        ApiClient.getInstance().postWithContext(ApiUrls.addGroupMembersUrl, params, this, new TypedCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject answer) {
                Intent data = new Intent();
                // The count is the backend's GroupMemberCount field, passed on as text.
                data.putExtra("num", answer.getString("GroupMemberCount"));
                setResult(10012, data);
                finish();
            }

            @Override
            public void onError() {
                Toast.makeText(AddChengYuanToGroup.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
