/*
 * Stand-in for the Umeng share SDK (no registry serves it): no share platform is reached. The share board
 * lists the platforms the app names; sharing hands the text to Android's ACTION_SEND chooser.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA("新浪微博"), QQ("QQ"), QZONE("QQ空间"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
