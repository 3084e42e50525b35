package com.example.mydidizufang.utils;

import java.util.ArrayList;

/**
 * Process-wide store of the bitmaps chosen for upload. The upload screens fill it and clear it in
 * onDestroy.
 */
public class Bimp {
	public static int max = 0;
	// 选中的图片 (第一页)
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
	// 合同第二页
	public static ArrayList<ImageItem> tempSelectBitmap2 = new ArrayList<ImageItem>();
}
