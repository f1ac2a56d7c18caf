/*
 * An LRU bitmap cache whose capacity is counted in bytes of pixel data rather than in entries.
 */
package com.dramevo.tools.batterysaver;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
	final MainActivity activity;

	BitmapCache(MainActivity activity, int maxSize) {
		super(maxSize);
		this.activity = activity;

	}

	protected int measureBitmap(String key, Bitmap bitmap) {
		// Rows times row stride: a 100-row bitmap with 400 bytes per row counts as 40000 toward
		// maxSize.
		return bitmap.getHeight() * bitmap.getRowBytes();
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return measureBitmap(key, value);
	}
}
