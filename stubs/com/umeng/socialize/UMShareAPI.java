/*
 * Stand-in for the Umeng share SDK (no registry serves it): no share platform is reached. The share board
 * lists the platforms the app names; sharing hands the text to Android's ACTION_SEND chooser.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
	private static final UMShareAPI instance = new UMShareAPI();

	public static UMShareAPI get(Context context) {
		return instance;
	}

	/** The chooser gives no result back: each share is reported when its text is handed on. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
