/*
 * Shows the picked images as full-screen swipeable pages and lets the user drop pages, then writes
 * the edited lists back to ImageCache when the enter button is pressed. The "isTwoAdapter" extra
 * picks one of two ImageCache sets: thumbnails, selectedPaths and selectionCount, or bitmaps,
 * paths and currentIndex. Edits happen on local copies, so the exit button leaves ImageCache
 * untouched, except when the last page is deleted. addPage builds one ImageView per bitmap in list
 * order, so page i, bitmap i and path i stay aligned, and currentID, kept current by the
 * page-change listener, picks the index that delete removes.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tornerio.utils.AppLogger;
import com.tornerio.utils.ImageCache;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends CommonBaseActivity {
	private RelativeLayout rl;
	private ViewPager pager;

	/**
	 * One ImageView per bitmap, in list order; the adapter holds this same list, so index i here
	 * is page i.
	 */
	private ArrayList<View> views = new ArrayList<View>();
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    public List<Bitmap> thumbnails = new ArrayList<Bitmap>();
    public List<String> paths = new ArrayList<String>();
    public List<String> selectedPaths = new ArrayList<String>();
    /**
     * Starts from ImageCache.currentIndex in non-thumbnail mode, drops by one per deleted page and
     * is written back on confirm.
     */
    public int count = 0;		//当前图片计数
    public int selectionCount = 0;
    public List<String> pathsToDelete = new ArrayList<String>();		//要删除图片的绝对路径集合
    /**
     * Seeded from the "ID" extra, then replaced on every page change; used as the index into all
     * local lists on delete.
     */
    private int currentID;	//当前点击的是哪张
    private boolean two_adpter = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		rl = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		rl.setBackgroundColor(0x70000000);


		// The mode flag decides which ImageCache set is copied, shown, edited and written back;
		// the other set is never touched.
		two_adpter = getIntent().getBooleanExtra("isTwoAdapter", false);
		if (two_adpter) {
			// Copying element by element into fresh local lists keeps removals made here out of
			// ImageCache until confirm.
			for (int i = 0; i < ImageCache.thumbnails.size(); i++) {
				thumbnails.add(ImageCache.thumbnails.get(i));
			}
			for (int i = 0; i < ImageCache.selectedPaths.size(); i++) {
				selectedPaths.add(ImageCache.selectedPaths.get(i));
			}
			selectionCount = ImageCache.selectionCount;
		}else {
			for (int i = 0; i<ImageCache.bitmaps.size(); i++) {
				AppLogger.error("Liuxiaoming", "Bimp.bmp.get(i)------" + ImageCache.bitmaps.get(i));
				bmp.add(ImageCache.bitmaps.get(i));
			}
			for (int i = 0; i<ImageCache.paths.size(); i++) {
				AppLogger.error("Liuxiaoming", "Bimp.drr.get(i)------" + ImageCache.paths.get(i));
				paths.add(ImageCache.paths.get(i));
			}
			count = ImageCache.currentIndex;
		}


		Button bt_exit=(Button)findViewById(R.id.photo_bt_exit);
		bt_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});



		Button bt_del=(Button)findViewById(R.id.photo_bt_del);
		bt_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Deleting the only remaining page (or with none) clears the chosen ImageCache set at once and
				// calls FileUtil.deleteDir() before closing, without waiting for the enter button.
				if (views.size()<=1) {

					if (two_adpter) {
						ImageCache.thumbnails.clear();
						ImageCache.selectedPaths.clear();
						ImageCache.selectionCount = 0;
					}else {
						ImageCache.bitmaps.clear();
						ImageCache.paths.clear();
						ImageCache.currentIndex = 0;
					}
					FileUtil.deleteDir();
					finish();
				}else {
					// The path is only queued in pathsToDelete. Bitmap, path and page are removed at
					// the same currentID so the lists stay index-aligned; exit leaves the queued
					// files on disk.
					if (two_adpter) {
						pathsToDelete.add(selectedPaths.get(currentID));
						thumbnails.remove(currentID);
						selectedPaths.remove(currentID);
						selectionCount = selectionCount - 1;
					}else {
						pathsToDelete.add(paths.get(currentID));

						bmp.remove(currentID);
						paths.remove(currentID);
						count = count - 1;
					}
					// Every page is detached before the list shrinks, and getItemPosition returns
					// POSITION_NONE, so the notify call rebuilds all pages. For example, with 3
					// pages and page 1 deleted, views keeps old pages 0 and 2 and setViews resets
					// the adapter count to 2.
					pager.removeAllViews();
					views.remove(currentID);
					pagerAdapter.setViews(views);
					pagerAdapter.notifyDataSetChanged();
				}
			}
		});

		Button bt_finish=(Button)findViewById(R.id.photo_bt_enter);
		bt_finish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				if (two_adpter) {
					// The local list objects themselves become the ImageCache lists, and only then
					// are the queued files deleted one by one.
					ImageCache.thumbnails = thumbnails;
					ImageCache.selectedPaths = selectedPaths;
					ImageCache.selectionCount = selectionCount;
				}else {
					ImageCache.bitmaps = bmp;
					ImageCache.paths = paths;
					ImageCache.currentIndex = count;
				}

				for (int i = 0; i<pathsToDelete.size(); i++) {
					FileUtil.delFile(pathsToDelete.get(i));
				}
				finish();
			}
		});	

		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setOnPageChangeListener(pageChangeListener);
		if (two_adpter) {
			for (int i = 0; i<thumbnails.size(); i++) {
				addPage(thumbnails.get(i));
			}	
		}else {
			for (int i = 0; i<bmp.size(); i++) {
				addPage(bmp.get(i));
			}
		}


		// With no bitmaps views stays empty and the adapter reports zero pages.
		pagerAdapter = new ImagePagerAdapter(views);
		pager.setAdapter(pagerAdapter);  

		Intent it = getIntent();  
		currentID = it.getIntExtra("ID", 0);
		// currentID is already set from the extra, which covers the case where page 0 is requested
		// and no page-change callback fires.
		pager.setCurrentItem(currentID);

	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		public void onPageSelected(int position) {
			// viewpage切换时的操作
			currentID = position;
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	};

	private ImagePagerAdapter pagerAdapter;
	class ImagePagerAdapter extends PagerAdapter {
		private ArrayList<View> views;
		/**
		 * A cached copy of views.size(); it must be refreshed through setViews whenever views
		 * changes, or getCount and the modulo would use the old size.
		 */
		private int count;

		public ImagePagerAdapter(ArrayList<View> views) {
			this.views = views;
			this.count = views == null ? 0 : views.size();
		}

		public void setViews(ArrayList<View> aViews) {
			this.views = aViews;
			this.count = views == null ? 0 : views.size();
		}

		/**
		 * 将ImageView从ViewPager中删除
		 */
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(views.get(arg1 % count));
		}

		public void finishUpdate(View arg0) {
		}

		/**
		 * 总数
		 */
		public int getCount() {
			return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// Reports every page as gone, so notifyDataSetChanged makes the pager rebuild all
			// pages instead of keeping stale ones.
			return PagerAdapter.POSITION_NONE;
		}

		/**
		 * 将ImageView绑定到ViewPager中，并返回当前ImageView
		 */
		public Object instantiateItem(View arg0, int arg1) {
			// Any exception from addView is printed and ignored; the view is still returned as the
			// page key.
			try {
				((ViewPager) arg0).addView(views.get(arg1 % count), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return views.get(arg1 % count);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the view itself, since instantiateItem returns the ImageView it
			// added.
			return arg0 == arg1;
		}

	}

	@Override
	public void onDestroy() {
		// The image loader's memory cache is cleared on every exit, whichever button was used.
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	private void addPage(Bitmap bitmap){
		// Guards the lazy list; in practice views is created at field initialisation.
		if (views==null){
			views = new ArrayList<View>();
		}
		ImageView img = new ImageView(this);
		img.setBackgroundColor(0xff000000);
		img.setImageBitmap(bitmap);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		views.add(img);
	}

}
