/*
 * Builds one page per image URL by inflating a layout holding an image and a progress bar. Each
 * image loads through Universal Image Loader with a single placeholder drawable and memory plus
 * disk caching. Tapping any page opens ImagePagerActivity with the whole URL list and the index
 * last given to setPosition. The inflated root view is both the page added to the container and
 * its key.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tornerio.ui.ImagePagerActivity;
import com.tornerio.utils.AppLogger;
import com.example.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter{
	
	private Context context;

	/** 广告分页图片列表 */
	private ArrayList<String> urls; // 图片路径

	private DisplayImageOptions displayOptions;
	private ProgressBar progressBar;
	/**
	 * These three fields are overwritten on every instantiateItem call, so they refer only to the
	 * most recently created page.
	 */
	private ImageView imageView;
	private LayoutInflater inflater;

	/**
	 * Each click handler reads this field when clicked, so every page sends the current value
	 * rather than its own index.
	 */
	private int position=0;

	public MyPagerAdapter(Context context,ArrayList<String> ad_images) {
		this.context = context;
		this.urls = ad_images;
		// The same drawable shows while loading, for an empty URI and on failure.
		// considerExifParams makes the loader honour the image's EXIF orientation.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_189).showImageForEmptyUri(R.drawable.icon_189)
		.showImageOnFail(R.drawable.icon_189).cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true).build();
	}

	public int setPosition(int position){
		// Assigns the field and returns the new value.
		return this.position=position;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}  
	
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.zhaopianqiang_top_image, null);
		imageView = (ImageView) view.findViewById(R.id.image);
		progressBar = (ProgressBar) view.findViewById(R.id.loadImagePprogressbar);
		String url=urls.get(position);
		//小图地址换成大图地址
		url = url.replace("s_", "b_");
		AppLogger.error("Zhangsan","url地址****************************************"+url);
		ImageLoader.getInstance().displayImage(url, imageView, displayOptions, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// Every failure type is a no-op, so the showImageOnFail placeholder is all the
					// user sees.
					switch (failReason.getType()) {
						case IO_ERROR:
							break;
						case DECODING_ERROR:
							break;
						case NETWORK_DENIED:
							break;
						case OUT_OF_MEMORY:
							break;
						case UNKNOWN:
							break;
					}
				}

				@Override
				public void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
					AppLogger.error("cccccccccccc","进入complete方法 imageUrl = "+imageUrl);
				}
			});
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ImagePagerActivity.class);
				intent.putExtra("imageList", urls);
				// This logs the URL at this page's own index, while the extra below carries the
				// field set through setPosition.
				AppLogger.error("Zhangsan","position***********************"+urls.get(position));
				intent.putExtra("imagePosition", MyPagerAdapter.this.position);
				context.startActivity(intent);
			}
		});
		
		// Inserted at child index 0 of the container.
		container.addView(view,0);

		return view;
	}

}
