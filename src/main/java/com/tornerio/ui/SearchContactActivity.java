/*
 * Search box screen whose typed text is handed back to the calling activity as a result. While the
 * box is non-empty, a clear icon and a bottom search row are shown, and the row echoes the text.
 * Submitting with the keyboard's search action or tapping that row returns the text under
 * "request", with "request_str" set to "1" and RESULT_OK, then closes the screen. Empty input
 * shows a toast instead and the screen stays open. The clear icon empties the box, and the back
 * image closes the screen without setting a result.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;

/**
 * 搜索通讯录
 */
public class SearchContactActivity extends CommonBaseActivity implements
		View.OnClickListener {
	private EditText searchEdit;
	private LinearLayout boomSearchLayout;
	private TextView boomSearchText;

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_top_layout);
		// Both focus flags are set so the box can take focus from a touch as well as from key
		// navigation.
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		// 底部查找文字
		boomSearchText = (TextView) findViewById(R.id.search_boom_text);
		// 底部查找布局
		boomSearchLayout = (LinearLayout) findViewById(R.id.boom_search_layout);
		boomSearchLayout.setOnClickListener(this);

		findViewById(R.id.search_account_clear_iv).setOnClickListener(this);
		findViewById(R.id.imagview_bick).setOnClickListener(this);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Visibility is recomputed on every change, so pasting or deleting all the text
				// toggles both views at once: typing "a" shows the clear icon and the row, and
				// deleting it hides both.
				if (StringUtils.isEmpty(s.toString())) {
					findViewById(R.id.search_account_clear_iv).setVisibility(
							View.GONE);
					boomSearchLayout.setVisibility(View.GONE);
				} else {
					findViewById(R.id.search_account_clear_iv).setVisibility(
							View.VISIBLE);
					boomSearchLayout.setVisibility(View.VISIBLE);
					boomSearchText.setText(s.toString());
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the IME search action is handled here; other actions such as done
						// or next do nothing in this listener.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							if (StringUtils.isNotEmpty(v.getText().toString())) {
								Intent intent = new Intent();
								intent.putExtra("request", v.getText()
										.toString());
								intent.putExtra("request_str", "1");
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								Toast.makeText(SearchContactActivity.this,
										"请输入要搜索的内容", Toast.LENGTH_SHORT).show();
							}
						}
						// Returning false leaves the event unconsumed, so the editor's default
						// handling still runs after this.
						return false;
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_account_clear_iv:
			// The views are hidden directly here as well as by the watcher that setText("")
			// triggers.
			searchEdit.setText("");
			findViewById(R.id.search_account_clear_iv).setVisibility(View.GONE);
			boomSearchLayout.setVisibility(View.GONE);
			break;
		case R.id.imagview_bick:
			finish();
			break;
		case R.id.boom_search_layout:
			Intent intent = new Intent();
			if (StringUtils.isNotEmpty(searchEdit.getText().toString())) {
				intent.putExtra("request", searchEdit.getText().toString());
				intent.putExtra("request_str", "1");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setResult(RESULT_OK, intent);
				finish();

			} else {
				Toast.makeText(SearchContactActivity.this, "请输入要搜索的内容",
						Toast.LENGTH_SHORT).show();
			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there reads from it.
		setContentView(R.layout.search_contact_layout);
		initViews();

	}

}
