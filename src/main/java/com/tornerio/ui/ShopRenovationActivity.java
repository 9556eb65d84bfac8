/*
 * Shows the shop's templates in a two-column grid and lets the user apply one. Each onResume
 * fetches the template list and, if it is non-empty, builds a new TemplateAdapter that gets this
 * activity's handler and shopId. Message 110 on that handler carries a grid position, which is
 * stored in selectedPosition and sent to the server as the chosen template. The back button
 * returns result 8888 with a "rid" extra naming the tapped template, or else the shopId it was
 * opened with.
 */
package com.tornerio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.TemplateAdapter;
import com.tornerio.bean.ShopRenovation;
import com.tornerio.bean.response.CommonPublicResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopRenovationActivity extends CommonBaseActivity implements View.OnClickListener {

    private TextView titleRightTv;
    private TextView backName;
    private ImageView imageViewBack;
    /**
     * Kept as a field so the anonymous callbacks below can build toasts and send broadcasts with
     * it.
     */
    private Context context = this;
    private RecyclerView recyclerView;
    private TemplateAdapter adapter;
    private List<ShopRenovation.TypesEntity.TemplatesEntity> templates;
    /**
     * Replaced in onCreate by the "shopId" extra, which is null if the caller did not supply it.
     */
    private String shopId = "";
    //当前选择的官网模版
    private int selectedPosition = -1;


    /**
     * Sends a setTpl GET built from the template id at selectedPosition and the session's user id,
     * so selectedPosition must be a valid index into templates when this runs.
     */
    private void applyTemplate() {
        String url = ApiUrls.shopTemplateUrl + "setTpl&tplid=" + templates.get(selectedPosition).getTemplateID() + "&uid=" + UserSession.getInstance().userId;
        ApiClient.getInstance().getRequest(url, new TypedCallback(CommonPublicResponse.class) {
            // Called from onSuccess below once the result has been cast to CommonPublicResponse;
            // null or unsuccessful responses change nothing.
            public void handleResponse(CommonPublicResponse response) {
                if (response != null && response.IsSuccess) {
                    Toast.makeText(context, "选用成功", Toast.LENGTH_SHORT).show();
                    if (adapter != null) {
                        // Stored as a string id rather than a position, so the highlight follows
                        // the template itself.
                        adapter.setSelectedTemplateId(String.valueOf(templates.get(selectedPosition).getTemplateID()));//选中的模版id
                        // Sent only after a successful apply and only when an adapter exists, so
                        // listeners hear only of templates the server accepted.
                        context.sendBroadcast(new Intent("com.tornerio.ShopRenovationActivityUpdatePosition"));
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((CommonPublicResponse) o);
            }
        });
    }


    /**
     * Built during activity construction on the main thread, so it is bound to the main looper;
     * loadTemplates gives it to each TemplateAdapter.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 110://选中官网模版
                    // obj must hold an Integer position; the cast unboxes it, so a null obj would
                    // throw here.
                    selectedPosition = (int) msg.obj;
                    applyTemplate();
                    break;
            }
        }
    };


    /**
     * Fetches a ShopRenovation and swaps in a fresh adapter only when the result has at least one
     * template.
     */
    private void loadTemplates(String url) {
        ApiClient.getInstance().getRequest(url, new TypedCallback(ShopRenovation.class) {
            public void handleRenovation(ShopRenovation renovation) {
                // With no types in the response, templates keeps its earlier list, the empty list
                // from initViews on a first load.
                if (renovation != null && renovation.getTypes() != null)
                    templates = renovation.getTypes().getTemplates();
                if (templates != null && templates.size() > 0) {
                    // A new adapter is made on every successful load, replacing the one from the
                    // previous onResume.
                    adapter = new TemplateAdapter(context, templates, handler, shopId);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(Object o) {
                handleRenovation((ShopRenovation) o);
            }
        });
    }

    private void requestTemplateList() {
        String url = ApiUrls.shopTemplateUrl + "tplinfo";
        loadTemplates(url);
    }


    private void initViews() {
        // Starts empty rather than null; pressing back before the list loads hands back the "rid" it was opened with.
        templates = new ArrayList<>();
        backName = (TextView) findViewById(R.id.back_name);
        backName.setText("店铺模版");
        titleRightTv = (TextView) findViewById(R.id.title_right_tv);
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);//返回按钮
        imageViewBack.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.shop_renovationtop_recyclerview);
        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back://返回按钮

                Intent intent = new Intent();
                // Without a tap, the template the screen was opened with.
                intent.putExtra("rid", shopId);
                // the template list may not be loaded yet
                if (templates != null && selectedPosition >= 0 && selectedPosition < templates.size()) {
                    intent.putExtra("rid", String.valueOf(templates.get(selectedPosition).getTemplateID()));
                }
                // The caller gets 8888 in every case.
                setResult(8888, intent);

                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoprenovation_layout);
        shopId = getIntent().getStringExtra("shopId");
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the grid is refreshed each time.
        requestTemplateList();
    }
}
