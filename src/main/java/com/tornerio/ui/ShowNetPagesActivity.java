/*
 * Opens an address given by the caller in an embedded browser view. The title extra labels the top
 * bar and the back arrow closes the activity. The url extra is loaded into the WebView after
 * JavaScript is turned on and a plain WebViewClient is installed.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * Shows a web page in the app. Extras: url, title.
 */
public class ShowNetPagesActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_net_pages);
        ((TextView) findViewById(R.id.back_name)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_content);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links tapped in the page would go to an outside browser instead
        // of loading in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
