/*
 * Pages through the URL list handed in as imageList using PicAdapter, and opens at imagePosition,
 * or at the first picture when that extra is absent.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.adapter.PicAdapter;

import java.util.ArrayList;

/**
 * Pictures to page through, opened at the one tapped. Extras: imageList (the pictures' URLs),
 * imagePosition.
 */
public class ImagePagerActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        ArrayList<String> images = getIntent().getStringArrayListExtra("imageList");
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PicAdapter<String>(this, images, 4));
        // Set after the adapter, because the pager has no pages to move to before one is attached.
        pager.setCurrentItem(getIntent().getIntExtra("imagePosition", 0));
    }
}
