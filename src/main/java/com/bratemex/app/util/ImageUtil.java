/*
 * Displays remote images in ImageViews through the ImageLoader singleton, which must be
 * initialised before either method is called. Both option sets cache in memory and on disk. The
 * rounded set also draws the bitmap with a 12-pixel corner radius. The listener is handed to the
 * loader unchanged.
 */
package com.bratemex.app.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads images from URLs into ImageViews through Universal Image Loader, which SharedObjects sets
 * up.
 */
public class ImageUtil {

	/**
	 * Built once and shared by every call, so any change here affects all images shown through
	 * displayImage.
	 */
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	private static final DisplayImageOptions ROUNDED_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(12))
			.build();

	public static void displayImage(ImageView imageView, String url, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(url, imageView, OPTIONS, listener);
	}

	/**
	 * Same as displayImage, with slightly rounded corners.
	 */
	public static void displayLessRoundImage(ImageView imageView, String url, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(url, imageView, ROUNDED_OPTIONS, listener);
	}
}
