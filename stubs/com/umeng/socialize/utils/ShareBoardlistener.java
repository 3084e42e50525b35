/*
 * Stand-in for the Umeng share SDK (no registry serves it): no share platform is reached. The share board
 * lists the platforms the app names; sharing hands the text to Android's ACTION_SEND chooser.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
	void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
