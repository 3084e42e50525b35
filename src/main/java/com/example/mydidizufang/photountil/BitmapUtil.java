/*
 * Encodes a Bitmap as JPEG at the highest quality setting, 100, into an in-memory byte array.
 */
package com.example.mydidizufang.photountil;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

	/**
	 * Bitmap转成JPEG字节数组 (uploaded as "image/jpg").
	 */
	public static byte[] bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}
}
