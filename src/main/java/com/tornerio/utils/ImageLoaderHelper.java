/*
 * Loads images into ImageViews through Universal Image Loader, setting a bitmap only when the
 * view's tag still equals the loaded URI and otherwise falling back to a background drawable.
 * displayImageWithCache adds an app-owned copy: it names a file in the cache directory by hashing
 * the URL and loads that file when present. After a network load it copies the loader's disk-cache
 * file there, so later calls take the local path.
 */
package com.tornerio.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.FileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoaderHelper {
	static List<String> loadingUrls = Collections
			.synchronizedList(new LinkedList<String>());

	public static void displayImage(final ImageView imageView, String url,
			DisplayImageOptions options, final int drawable) {
		ImageLoader.getInstance().displayImage(url, imageView , options,
				new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					// Failure and cancellation do nothing here, so the view keeps whatever it
					// already shows.
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

						// The tag check keeps a recycled view, such as a list row whose tag now
						// holds a different URL, from showing a bitmap that arrived for its
						// previous URL.
						if (imageView != null && imageView.getTag() != null
								&& imageView.getTag().equals(imageUri)
								&& loadedImage != null) {
							imageView.setImageBitmap(loadedImage);

						} else {
							imageView.setBackgroundResource(drawable);
						}

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
	}

	public static void displayImageWithCache(final ImageView imageView, final String url,
											 DisplayImageOptions options, final int drawable) {

		// The hash of the URL is the file name, so the same URL maps to the same cache file on
		// every call.
		String netUrlSign = CryptoUtils.hash(url);
		final File imgFile = new File(MChatApplication.getInstance().getCacheDir().getAbsolutePath(), netUrlSign);
		if (imgFile.exists()) {
			ImageLoader.getInstance().displayImage("file://" + imgFile.getAbsolutePath(), imageView , options,
					new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
													  Bitmap loadedImage) {

							if (imageView != null && imageView.getTag() != null
									&& imageView.getTag().equals(imageUri)
									&& loadedImage != null) {
								imageView.setImageBitmap(loadedImage);

							} else {
								imageView.setBackgroundResource(drawable);
							}

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
		}else {
			ImageLoader.getInstance().displayImage(url, imageView , options,
					new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
													  Bitmap loadedImage) {

							if (imageView != null && imageView.getTag() != null
									&& imageView.getTag().equals(imageUri)
									&& loadedImage != null) {
								imageView.setImageBitmap(loadedImage);

							} else {
								imageView.setBackgroundResource(drawable);
							}

							// 将磁盘缓存中的图片复制到本地缓存目录
							FileUtil.fileChannelCopy(ImageLoader.getInstance().getDiskCache().get(url), imgFile);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});

		}



	}

}
