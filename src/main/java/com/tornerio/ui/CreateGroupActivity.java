/*
 * Creates a chat group on the backend under the typed name and records it on the device. The
 * submit button passes the trimmed name to create, which posts it with the session's customer id
 * and user key. A ReturnCode of 1 means success, and the answer's Data object supplies the group's
 * id, name and logo. The group is saved through GroupDBManager before the result goes back to the
 * caller.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.bean.Group;
import com.farsunset.ichat.db.GroupDBManager;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a group under the name typed: the backend gives its id, the group is kept among the
 * user's groups on the device, and the screen returns result 10011 with GroupID, GroupName and
 * GroupLogo.
 */
public class CreateGroupActivity extends CommonBaseActivity {
    private EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.create_group);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameInput = (EditText) findViewById(R.id.create_group_name);
        findViewById(R.id.create_group_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create(nameInput.getText().toString().trim());
            }
        });
    }

    private void create(final String name) {
        // An empty name never reaches the backend.
        if (name.length() == 0) {
            Toast.makeText(this, R.string.create_group_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("GroupName", name);
        params.put("UserCustomerId", UserSession.getInstance().userCustomerId);
        params.put("UserKey", MChatApplication.getInstance().UserKey);
        ApiClient.getInstance().postWithContext(ApiUrls.createGroupUrl, params, this, new TypedCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject answer) {
                // Any other ReturnCode shows the backend's Message and keeps the screen open for
                // another try.
                if (!"1".equals(answer.getString("ReturnCode"))) {
                    Toast.makeText(CreateGroupActivity.this, answer.getString("Message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject created = answer.getJSONObject("Data");
                Group group = new Group();
                group.groupId = created.getString("GroupID");
                group.userCustomerId = UserSession.getInstance().userCustomerId;
                group.type = "1";
                // Keeps the whole Data object as JSON text, so the name and logo are stored with
                // the group as well.
                group.groupcontent = created.toJSONString();
                // Saved before finishing, so the group is already stored when the caller handles
                // the result.
                GroupDBManager.getManager().saveGroup(group);
                Intent data = new Intent();
                data.putExtra("GroupID", group.groupId);
                data.putExtra("GroupName", created.getString("GroupName"));
                data.putExtra("GroupLogo", created.getString("GroupLogo"));
                setResult(10011, data);
                finish();
            }

            @Override
            public void onError() {
                // A network failure leaves the screen open and shows a timeout message.
                Toast.makeText(CreateGroupActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
