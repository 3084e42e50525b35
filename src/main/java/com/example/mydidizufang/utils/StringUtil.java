/*
 * Splits comma-separated text into trimmed, non-blank items, and logs string arrays.
 */
package com.example.mydidizufang.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringUtil {

	/** "1,2," → {"1","2"}; null or "" → an empty array. */
	public static String[] convertStrToArray2(String str) {
		List<String> list = new ArrayList<String>();
		if (str != null) {
			for (String s : str.split(",")) {
				// Blank pieces are dropped, so "1, ,2" gives {"1","2"} and "" gives an empty
				// array.
				if (s.trim().length() > 0) {
					list.add(s.trim());
				}
			}
		}
		return list.toArray(new String[0]);
	}

	public static void printArray(String[] array) {
		Log.i("StringUtil", Arrays.toString(array));
	}
}
