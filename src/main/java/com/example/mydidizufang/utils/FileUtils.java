/*
 * Writes a bitmap as JPEG at quality 90 to picName.jpg in the "img" directory, replacing any file
 * of that name. Errors are only printed, never thrown.
 */
package com.example.mydidizufang.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

	/** 把拍到的照片存到应用目录下的 img 文件夹 */
	public static void saveBitmap(Bitmap bm, String picName) {
		File f = new File(FileManageUtil.findByFileDirName("img"), picName + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
