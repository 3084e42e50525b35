/*
 * Holds one bitmap chosen for upload; Bimp's two lists store these items.
 */
package com.example.mydidizufang.utils;

import android.graphics.Bitmap;

/**
 * 待上传的一张图片 (the decoded bitmap).
 */
public class ImageItem {
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
