/*
 * Hosts one result page chosen by iSearchKey and passes the typed keyword to it. onCreate adds, or
 * reuses, a goods fragment for 7 or an order fragment for 8 in search_result_container; any other
 * value hosts nothing. onClick treats the back icon as close and the search button as a search.
 * Blank input shows a toast; otherwise the keyboard is hidden and the keyword goes to whichever
 * fragment exists.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.ui.fragment.SearchByKeyGoodFragment;
import com.tornerio.ui.fragment.SearchByKeyOrderFragment;
import com.tornerio.utils.CommonUtils;

/**
 * The keyword search screen: a search box over the page of the search kind given (iSearchKey;
 * 7 is the shop's own goods, 8 the seller's orders). isSkipNewSearch opens the search box straight away.
 */
public class SearchByKeyWords extends CommonBaseActivity implements View.OnClickListener {
    private EditText keywordEdit;
    private SearchByKeyGoodFragment goodFragment;
    private SearchByKeyOrderFragment orderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_key_words);
        keywordEdit = (EditText) findViewById(R.id.search_keyword_et);
        findViewById(R.id.search_keyword_btn).setOnClickListener(this);
        findViewById(R.id.title_left_iv).setOnClickListener(this);
        if (getIntent().getBooleanExtra("isSkipNewSearch", false)) {
            keywordEdit.requestFocus();
        }
        if (getIntent().getIntExtra("iSearchKey", 0) == 7) {
            // Reuses a fragment the manager restored after recreation, so a rotation does not
            // stack a second page; commitNow attaches it before onCreate returns.
            goodFragment = (SearchByKeyGoodFragment) getSupportFragmentManager().findFragmentById(R.id.search_result_container);
            if (goodFragment == null) {
                goodFragment = new SearchByKeyGoodFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.search_result_container, goodFragment).commitNow();
            }
        }
        // iSearchKey is a single int, so at most one of the two fragment fields is ever set.
        if (getIntent().getIntExtra("iSearchKey", 0) == 8) {
            orderFragment = (SearchByKeyOrderFragment) getSupportFragmentManager().findFragmentById(R.id.search_result_container);
            if (orderFragment == null) {
                orderFragment = new SearchByKeyOrderFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.search_result_container, orderFragment).commitNow();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_iv) {
            finish();
            return;
        }
        String keyword = keywordEdit.getText().toString().trim();
        // The keyword is trimmed, so spaces alone count as empty.
        if (keyword.isEmpty()) {
            Toast.makeText(this, R.string.enter_search_content, Toast.LENGTH_SHORT).show();
        } else if (goodFragment != null) {
            CommonUtils.hideSoftInput(this, keywordEdit);
            goodFragment.search(keyword);
        } else if (orderFragment != null) {
            CommonUtils.hideSoftInput(this, keywordEdit);
            orderFragment.search(keyword);
        }
    }
}
