/*
 * Keeps picture-selection state in public static lists and counters shared by all callers, and
 * decodes image files scaled down for display. decodeSampledBitmap first reads only the image
 * bounds, then decodes again at a power-of-two sample size.
 */
package com.tornerio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageCache {

	public static int currentIndex = 0, selectionCount = 0;
	public static boolean isEnabled = true;
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public static List<Bitmap> thumbnails = new ArrayList<Bitmap>();
	public static List<String> paths = new ArrayList<String>(), selectedPaths = new ArrayList<String>();
	public static List<String> pendingPaths = new ArrayList<String>();


	public static Bitmap decodeSampledBitmap(String fileUrl) throws IOException {
		InputStream in =  new BufferedInputStream(new FileInputStream(new File(fileUrl)));
		BitmapFactory.Options options = new BitmapFactory.Options(); // 创建一个 BitmapFactory.Options对象
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options); // true只得到边界值
		// The bounds pass consumes the stream, so it is closed here and the file is reopened for
		// the real decode.
		in.close();
		int shift = 0;
		// Finds the smallest shift that brings both sides to 1000 pixels or less. A 4000x3000
		// image stops at shift 2 (4000>>2=1000, 3000>>2=750), giving inSampleSize 4.
		while (options.outWidth >> shift > 1000 || options.outHeight >> shift > 1000) {
			shift++; // 输出的宽高缩小一定的比例
		}

		in =  new BufferedInputStream(new FileInputStream(new File(fileUrl)));
		options.inSampleSize = (int) Math.pow(2, shift); // 设置允许缩放的比例
		options.inJustDecodeBounds = false;
		return CommonUtils.decodeStream(in, null, options);

	}
	/**
	 * Resets only the index, paths and bitmaps; thumbnails, selectedPaths, pendingPaths,
	 * selectionCount and isEnabled keep their values.
	 */
	public static void clear() {
		currentIndex = 0;
		if (paths != null) {
			paths.clear();
		}
		if (bitmaps != null) {
			bitmaps.clear();
		}
	}

}
