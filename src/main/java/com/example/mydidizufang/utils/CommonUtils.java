/*
 * Reports whether a call came within 800 ms of the previous call, counting calls from all callers.
 */
package com.example.mydidizufang.utils;

public class CommonUtils {
	private static long lastClickTime;

	/** 两次点击间隔不到 800 毫秒算作连击 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < 800;
		lastClickTime = time;
		return fast;
	}
}
