/*
 * Lists a person's contacts by name. onCreate picks the title from the types extra, then builds a
 * URL from types, the signed-in user's id and personalUserId, and requests it. The body is parsed
 * as JSON, and each item in Types.Friends becomes one row, named by CommonUtils.getRemarkName from
 * its UserCustomerId and NiName. The adapter shares the names list, so rows appear only after the
 * callback fills it and calls notifyDataSetChanged.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * A person's contacts ("personalUserId"): "types" 1 the contacts the user and the person share,
 * 2 the person's business contacts; each under the remark name the user gave them.
 */
public class PersonCommonfriendsActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_common_friends);
        String types = getIntent().getStringExtra("types");
        ((TextView) findViewById(R.id.back_name)).setText("1".equals(types) ? R.string.common_contacts : R.string.business_contacts);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter wraps this same list, so filling names and then calling notifyDataSetChanged
        // is what makes rows appear.
        final List<String> names = new ArrayList<String>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        ((ListView) findViewById(R.id.common_friends_list)).setAdapter(adapter);
        // Extras are joined into the URL as given; a missing extra becomes the text "null" through
        // string concatenation.
        String url = ApiUrls.commonFriendsUrl + "&Types=" + types + "&UserCustomerId=" + UserSession.getInstance().userCustomerId
                + "&PersonalUserId=" + getIntent().getStringExtra("personalUserId");
        ApiClient.getInstance().getRequest(url, new TypedCallback<String>(String.class) {
            @Override
            public void onSuccess(String body) {
                // Expects a body shaped like {"Types":{"Friends":[...]}}, where each item holds
                // UserCustomerId and NiName.
                JSONArray rows = JSON.parseObject(body).getJSONObject("Types").getJSONArray("Friends");
                for (int i = 0; i < rows.size(); i++) {
                    names.add(CommonUtils.getRemarkName(rows.getJSONObject(i).getString("UserCustomerId"), rows.getJSONObject(i).getString("NiName")));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                // A failed request shows the timeout toast and leaves the list empty.
                Toast.makeText(PersonCommonfriendsActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
