/*
 * Shows one person's feed. onCreate fills the header from intent extras, then requests the event
 * list for UserCustomerId and shows the reply through PersonalDynamicAdapter. The events field
 * collects the server's EventLists, and the adapter is built over it. Each header picture loads
 * only when its extra is non-empty; otherwise that view is left as the layout set it.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;
import com.tornerio.adapter.PersonalDynamicAdapter;
import com.tornerio.bean.PersonalDongTanEventUtil;
import com.tornerio.image.ImageHelper;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.RoundImageView;
import com.tornerio.view.SoleImageView;

import java.util.ArrayList;

/**
 * A person's own feed ("UserCustomerId"), under their name ("othersName"), avatar ("headimg")
 * and background picture ("bgImg").
 */
public class PersonDongTanActivity2 extends CommonBaseActivity {
    /**
     * Created once and final; the success callback appends to it, so it holds whatever events the
     * single request returned, or nothing.
     */
    private final ArrayList<PersonalDongTanEventUtil.TypesEntity.EventListsEntity> events =
            new ArrayList<PersonalDongTanEventUtil.TypesEntity.EventListsEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_dongtan2);
        ((TextView) findViewById(R.id.back_name)).setText(getIntent().getStringExtra("othersName"));
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("bgImg"))) {
            ((SoleImageView) findViewById(R.id.person2_bg)).setImageUrl(getIntent().getStringExtra("bgImg"));
        }
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("headimg"))) {
            ImageHelper.displayImage(getIntent().getStringExtra("headimg"), (RoundImageView) findViewById(R.id.person2_head));
        }
        final ListView listView = (ListView) findViewById(R.id.person2_list);
        String url = ApiUrls.PERSONAL_EVENT_LIST_URL + "&UserCustomerId=" + getIntent().getStringExtra("UserCustomerId");
        ApiClient.getInstance().getRequest(url, new TypedCallback<PersonalDongTanEventUtil>(PersonalDongTanEventUtil.class) {
            @Override
            public void onSuccess(PersonalDongTanEventUtil result) {
                // Each level of the reply is checked; if any level is missing, no events are
                // added, but the adapter below is still set.
                if (result != null && result.Types != null && result.Types.EventLists != null) {
                    events.addAll(result.Types.EventLists);
                }
                // The adapter is created only after the request returns; an empty events list
                // still gives an adapter, which shows no rows.
                listView.setAdapter(new PersonalDynamicAdapter(PersonDongTanActivity2.this, events,
                        getIntent().getStringExtra("UserCustomerId"), true, null));
            }

            @Override
            public void onError() {
                // On failure only a toast appears; no adapter is set, so the list stays empty.
                Toast.makeText(PersonDongTanActivity2.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
