package com.example.mydidizufang.photountil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

/**
 * 图片工具: decode a file at a given width, open the system album.
 */
public class Photo {

	/**
	 * Decodes filePath scaled down to at most width px wide. minSample is the smallest sample size
	 * used (1 = full resolution before scaling).
	 */
	public static Bitmap getBitmapByWidth(String filePath, int width, int minSample) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		int sample = Math.max(1, minSample);
		// 先按2的倍数缩小, 但不小于目标宽度
		while (opts.outWidth / (sample * 2) >= width) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		if (bitmap == null || bitmap.getWidth() <= width) {
			return bitmap;
		}
		int height = bitmap.getHeight() * width / bitmap.getWidth();
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, Math.max(1, height), true);
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}

	/**
	 * 打开系统相册; the result's data is a MediaStore content Uri.
	 */
	public static void systemPhotoAlbum(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, requestCode);
	}
}
