/*
 * Shows search results for the keyword passed under "keywords" and puts that keyword into the
 * title. When "fromActivity" is "1", it creates a ProductIndustyFragment from the "bigIndustryId"
 * extra and the keyword and adds it to fragment_container; for any other value the container stays
 * empty. The back image closes the screen.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornerio.ui.fragment.ProductIndustyFragment;
import com.tornerio.utils.CommonUtils;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

public class SearchResultActivity extends CommonBaseActivity implements
		View.OnClickListener {

	private TextView titleTv;
	private ImageView backIv;
	private String keywords;
	private ProductIndustyFragment productFragment;
	private int bigIndustryId;
	private int midIndustryId;
	private String fromActivity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_iv:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		fromActivity = getIntent().getStringExtra("fromActivity");
		backIv = (ImageView) findViewById(R.id.title_left_iv);
		backIv.setOnClickListener(this);

		titleTv = (TextView) findViewById(R.id.title_mid_tv);
		keywords = getIntent().getStringExtra("keywords");
		// The keyword fills the format argument of the search_keyword string; if the extra is
		// missing, null is passed.
		titleTv.setText(getString(R.string.search_keyword, keywords));

		if ("1".equals(fromActivity)) {
			// Both ids default to 0 when the extra is missing.
			bigIndustryId = getIntent().getIntExtra("bigIndustryId", 0);
			midIndustryId = getIntent().getIntExtra("midIndustryId", 0);
			productFragment = ProductIndustyFragment.newInstance(bigIndustryId,
					keywords);
			CommonUtils.addFragment(R.id.fragment_container, this, productFragment);
		} else if ("2".equals(fromActivity)) {

		}
	}
}
