/*
 * Industry picker that shows a cached industry list first and then replaces it with a fresh one
 * from the network. onCreate sends message 2105653, which loads the JSON cached in shared
 * preferences and then always sends 2105654 to start the network request. A successful reply
 * overwrites the cache, clears the cached entries once, and fills the list again. Tapping an item
 * finishes the screen with result 6666 carrying its name and code, and the code passed in as
 * MidIndustryID is marked selected.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tornerio.adapter.SkyEyeIndustryAdapter;
import com.tornerio.bean.SkyeyeProductIndusty;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedStreamCallback;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;

public class SkyEyeIndustyActivity extends CommonBaseActivity {

    private SoleRecyclerView recyclerView;
    private SkyEyeIndustryAdapter adapter;
    private ArrayList<SkyeyeProductIndusty.TypesEntity.IndustryEntity> industries;
    /**
     * Sent as PageIndex in the request, with PageSize fixed at 10.
     */
    private int pageIndex = 1;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String midIndustryId;
    /**
     * True while the list holds cached entries, so the first network result replaces them instead
     * of appending after them.
     */
    private boolean cachedDataShown;

    private void loadCachedIndustries() {
        // Posted to the handler, so it runs on the main thread after the current message.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String dataCache = preferences.getString("search_by_skyeye_industy", "");
                if (StringUtils.isNotEmpty(dataCache)) {
                    try {
                        SkyeyeProductIndusty productIndusties = JSON.parseObject(dataCache, SkyeyeProductIndusty.class);
                        if (productIndusties != null && productIndusties.getTypes() != null) {
                            // Fills the list that the network request later clears or extends.
                            industries.addAll(productIndusties.getTypes().getIndustry());
                            markSelectedIndustry();
                            adapter = new SkyEyeIndustryAdapter(SkyEyeIndustyActivity.this, R.layout.sky_eye_listview_item_layout, industries, itemClickListener);
                            recyclerView.setAdapter(adapter);
                            cachedDataShown = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Sent whether or not the cache was usable, so a network refresh always follows.
                handler.sendEmptyMessage(2105654);
            }
        });
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 2105653 starts the chain from onCreate, and 2105654 is sent at the end of
            // loadCachedIndustries.
            switch (msg.what) {
                case 2105653://显示所有行业缓存
                    loadCachedIndustries();
                    break;
                case 2105654://显示所有行业
                    requestIndustries();
                    break;
            }
        }
    };

    /**
     * Compares the id with the code turned into a string; for id "12", an entity with code 12 gets
     * true and every other entity gets false. A null or empty id leaves every flag as it was.
     */
    private void markSelectedIndustry() {
        // 标记当前选中行业
        if (industries != null && !TextUtils.isEmpty(midIndustryId))
            for (SkyeyeProductIndusty.TypesEntity.IndustryEntity entity : industries) {
                if (midIndustryId.equals("" + entity.getIndustryCode())) {
                    entity.setSelected(true);
                } else {
                    entity.setSelected(false);
                }
            }
    }

    private void requestIndustries() {
        // Builds the GetTianYan query with the current pageIndex, starting at 1.
        String url = ApiUrls.skyEyeUrl + "methodData=GetTianYan&PageIndex="
                + pageIndex + "&PageSize=10";
        ApiClient.getInstance().getStreamRequest(url, new TypedStreamCallback<SkyeyeProductIndusty>() {
            @Override
            public void onSuccess(SkyeyeProductIndusty skyeyeProductIndusty, String jsonString) {
                if (skyeyeProductIndusty != null && skyeyeProductIndusty.IsSuccess
                        && skyeyeProductIndusty.getTypes() != null
                        && skyeyeProductIndusty.getTypes().getIndustry() != null) {

                    // The raw JSON is cached only for a successful response that has types with an
                    // industry list. commit writes synchronously.
                    editor.putString("search_by_skyeye_industy", jsonString);
                    editor.commit();

                    // Clears the list only once, and only if the cache had been shown, so the
                    // cached rows are swapped out instead of doubled.
                    if (cachedDataShown) {
                        industries.clear();
                        cachedDataShown = false;
                    }

                    industries.addAll(skyeyeProductIndusty.getTypes().getIndustry());
                    markSelectedIndustry();
                    // The adapter already exists if the cache was shown; otherwise it is made here
                    // on the first successful reply.
                    if (adapter == null) {
                        adapter = new SkyEyeIndustryAdapter(SkyEyeIndustyActivity.this, R.layout.sky_eye_listview_item_layout, industries, itemClickListener);
                        recyclerView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must hold the Integer index of the item in industries.
            int realPosition = (int) v.getTag();
            SkyeyeProductIndusty.TypesEntity.IndustryEntity industry = industries.get(realPosition);
            Intent intent = new Intent();
            intent.putExtra("MidIndustryName", industry.getIndustryName());
            // The code is returned as a string, the same form markSelectedIndustry compares
            // against.
            intent.putExtra("MidIndustryID", "" + industry.getIndustryCode());
            setResult(6666, intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sky_eye_industy_layout);
        TextView backName = (TextView) findViewById(R.id.back_name);
        backName.setText(getResources().getString(R.string.industry));
        ImageView imageViewBack = (ImageView) findViewById(R.id.imageView_back);

        // May be null, and then no item is marked.
        midIndustryId = getIntent().getStringExtra("MidIndustryID");
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The private "settings" file holds the cached JSON under "search_by_skyeye_industy".
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        editor = preferences.edit();

        // Must exist before the message below, since both the cache load and the network reply add
        // to it.
        industries = new ArrayList<>();
        recyclerView = (SoleRecyclerView) findViewById(R.id.search_skyeye_industy_company_recyclerview);
        handler.sendEmptyMessage(2105653);
    }
}
