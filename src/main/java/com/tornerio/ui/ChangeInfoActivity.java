/*
 * Edits a single line of text for the caller. Saving returns the text as the info extra with
 * result code 64; leaving by the back arrow sets no result.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * Edits one text ("title"; at most "maxCount" characters; "oldContent" as the hint) and returns
 * it as "info" with result 64.
 */
public class ChangeInfoActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);
        ((TextView) findViewById(R.id.back_name)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText input = (EditText) findViewById(R.id.change_info_input);
        // The length limit comes from maxCount, and is 15 when the caller passes none.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getIntent().getIntExtra("maxCount", 15))});
        // The old value is only a hint, so saving without typing returns an empty string rather
        // than the old content.
        input.setHint(getIntent().getStringExtra("oldContent"));
        findViewById(R.id.change_info_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(64, new Intent().putExtra("info", input.getText().toString().trim()));
                finish();
            }
        });
    }
}
