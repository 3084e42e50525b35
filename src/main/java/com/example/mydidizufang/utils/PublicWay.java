/*
 * Global mutable state: a number defaulting to 9 and a shared activity list.
 */
package com.example.mydidizufang.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static int num = 9;
	public static List<Activity> activityList = new ArrayList<Activity>();
}
