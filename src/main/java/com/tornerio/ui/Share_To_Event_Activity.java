/*
 * Shows a preview of content to be shared, an image from the "ImageUrl" extra and a title from
 * "Contenttitle", plus a text box for the user's message. Send puts the trimmed text into the
 * starting intent as "ShareContent" and returns that same intent with RESULT_OK, so the caller
 * gets its own extras back along with the message. Back just finishes with no result set. Images
 * load through Universal Image Loader with memory and disk caching, and the loader's memory cache
 * is cleared when the screen is destroyed.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class Share_To_Event_Activity extends CommonBaseActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView sendText;
    private EditText contentEdit;
    private Intent resultIntent;

    DisplayImageOptions displayOptions;
    private ImageView shareImage;
    private TextView shareText;
    private String imageUrl;
    private String contentTitle;

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.title_left_iv);
        backImage.setOnClickListener(this);
        sendText = (TextView) findViewById(R.id.title_right_tv);
        sendText.setText(getResources().getString(R.string.common_send));
        sendText.setOnClickListener(this);
        findViewById(R.id.title_mid_tv).setVisibility(View.GONE);
        contentEdit = (EditText) findViewById(R.id.content_ontime);
        shareImage = (ImageView) findViewById(R.id.share_image);
        shareText = (TextView) findViewById(R.id.share_text);
    }

    /**
     * 加载图片
     */
    private void loadImage(final String str_image, ImageView targetImageView) {
        // The display options show the placeholder picture when the URL is empty or loading fails.
        // The listener sets the bitmap on the view again only when one was actually loaded.
        ImageLoader.getInstance().displayImage(str_image, targetImageView,displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    ((ImageView) view).setImageBitmap(loadedImage);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv:
                // resultIntent is the incoming intent, set in onCreate, so the caller's original
                // extras return along with the message.
                resultIntent.putExtra("ShareContent", contentEdit.getText().toString().trim());
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_layout);
        initViews();
        resultIntent = getIntent();
        imageUrl = getIntent().getStringExtra("ImageUrl");
        contentTitle = getIntent().getStringExtra("Contenttitle");

        // Must be built before loadImage below, which passes these options to the loader.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.picture)
                .showImageOnFail(R.drawable.picture)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
                .build();
        loadImage(imageUrl,shareImage);

        shareText.setText(contentTitle);
    }
    @Override
    public void onDestroy() {
        // ImageLoader is a process-wide singleton, so this empties the memory cache for every
        // screen, not only this one's image.
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }
}
