/*
 * Shows a company's development history as vertically paged groups of three entries. initViews
 * reads the company name and id from the intent and sets a title, truncated if long.
 * loadDevelopHistory requests a signed URL. On success it marks each entry with an alternating
 * style flag and a page index, then builds one DevelopHistoryFragment per three entries inside a
 * vertical pager. When the response is empty or the request fails, the empty layout is shown with
 * a message.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tornerio.bean.response.DevelopHistoryResponse;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.ui.fragment.DevelopHistoryFragment;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.VerticalViewPager;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发展历程界面
 *
 */
public class DevelopHistoryActivity extends CommonBaseActivity {

	private String companyName,companyId;
	private VerticalViewPager viewPager;
	private LoadingDialog2 loadingDialog;
	private ViewStub emptyStub;
	private TextView emptyTitleText,emptySubText;
	private View emptyView;
	/**
	 * True means the ViewStub has not been inflated yet. It is cleared after the first inflate,
	 * because a ViewStub can only be inflated once.
	 */
	private boolean emptyInflated = true;
	// 存储发展历程数据
	private ArrayList<DevelopHistoryResponse.TypesBean.DeveBean> develList = new ArrayList<>();
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_develop_history);
		initViews();
		loadDevelopHistory();
	}

    /**
     * Serves the prebuilt fragment list as pages. A null list gives zero pages.
     */
    private class DevelopPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        DevelopPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments != null ? fragments.get(i) : null;
        }
    }

	private void initViews() {
		emptyStub = ((ViewStub) findViewById(R.id.custom_empty_layout));
        TextView title = (TextView) findViewById(R.id.title_mid_tv);
		// 获取intent
        companyName  = getIntent().getStringExtra("companyName");
        companyId = getIntent().getStringExtra("companyID");
		loadingDialog = new LoadingDialog2(this);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if( companyName != null ){
            // A 20-character name shows as its first 15 characters followed by "...". A name of 15
            // or fewer characters is shown as is.
            title.setText(companyName.length() > 15 ? companyName.substring(0, 15) + "..." : companyName);
        }
		viewPager = (VerticalViewPager) findViewById(R.id.vp_vertical);

	}

	private void loadDevelopHistory() {
        loadingDialog.show();
        // Only the company name is URL-encoded. The whole URL is then passed through buildSignedUrl.
        String url = CommonUtils.buildSignedUrl(ApiUrls.developHistoryUrl + "Method=Deve&cName="+ StringUtils.encode(companyName)+"&cId="+companyId+"&UserCustomerId="+ UserSession.getInstance().customerId);
        ApiClient.getInstance().getRequest(url, new TypedCallback<DevelopHistoryResponse>() {
            @Override
            public void onSuccess(DevelopHistoryResponse data) {
                handleDevelopHistory(data);
            }

            @Override
            public void onError() {
                loadingDialog.dismiss();
                showEmptyView("网络连接超时");
            }

            private void handleDevelopHistory(DevelopHistoryResponse data) {
                loadingDialog.dismiss();
                DevelopHistoryResponse response = data;
                // Any missing level of the response, or an empty list, falls through to the empty
                // view.
                if ( response != null && response.getTypes() != null && response.getTypes().getDeve() != null
                        && response.getTypes().getDeve().size() > 0 ) {
                    List<DevelopHistoryResponse.TypesBean.DeveBean> content = response.getTypes().getDeve();
                    // For 7 entries, the style flag alternates true, false, true and so on, and
                    // the page index i/3 gives 0,0,0,1,1,1,2.
                    for(int i=0;i < content.size(); i++) {
                        if (i%2 == 0){
                            content.get(i).setNormal(true);
                        }else{
                            content.get(i).setNormal(false);
                        }
                        // 按照3条数据显示一页面
                        content.get(i).setFragmentIndex(i/3);
                    }
                    develList.addAll(content);

                    // A fragment is created at i = 0, 3 and 6, so 7 entries give 3 pages numbered
                    // 0 to 2.
                    for(int i=0;i< content.size();i++){
                        if(i%3 == 0){
                            Fragment fragment = DevelopHistoryFragment.newInstance(i/3,develList);
                            fragments.add(fragment);
                        }
                    }
                    // Setting the offscreen limit to the page count keeps every page alive instead
                    // of recreating it while paging.
                    viewPager.setOffscreenPageLimit(fragments.size());
                    viewPager.setAdapter(new DevelopPagerAdapter(getSupportFragmentManager(),fragments));
                }else {
                    showEmptyView("暂无发展历程");
                }
            }
        });
	}

    public void showEmptyView(String msg) {
        // The first call inflates the stub and keeps the inflated view. Later calls make it
        // visible again instead of inflating twice.
        if (emptyInflated) {
            if (emptyStub != null) {
                emptyView = emptyStub.inflate();
                emptyInflated = false;
            }
        } else {
            emptyStub.setVisibility(View.VISIBLE);
        }
        // emptyView stays null only if the stub was missing. In that case no text is set.
        if (emptyView != null) {
            emptyTitleText = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            emptyTitleText.setText(msg);
            //hide the second line.
            emptySubText = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            emptySubText.setVisibility(View.GONE);
        }
    }
}
