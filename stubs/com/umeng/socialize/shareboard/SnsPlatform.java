/*
 * Stand-in for the Umeng share SDK (no registry serves it): no share platform is reached. The share board
 * lists the platforms the app names; sharing hands the text to Android's ACTION_SEND chooser.
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
	public final SHARE_MEDIA mPlatform;
	public final String mShowWord;

	public SnsPlatform(SHARE_MEDIA platform) {
		mPlatform = platform;
		mShowWord = platform.getLabel();
	}
}
