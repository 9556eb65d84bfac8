/*
 * Opens a page with a back arrow whose web view loads the address passed as the url extra.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * Shows the web page given in the "url" extra.
 */
public class ChamberAlertH5Activity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chamber_alert_h5);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.chamber_alert_webview);
        // With a WebViewClient set, links followed in the page load inside this view instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
