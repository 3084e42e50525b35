/*
 * Sets up process-wide state once, when the application starts. Preference stores, the HTTP
 * client, file management, the screen height and the image loader with its placeholder display
 * options go into static fields, and other classes read them directly through MyApplication. These
 * fields stay null, or zero for the height, until onCreate has run.
 */
package com.example.mydidizufang;

import android.app.Application;

import com.example.mydidizufang.utils.FileManageUtil;
import com.example.mydidizufang.utils.SharedPreferencesUtil;
import com.example.mydidizufang.utils.SharedPreferencesfangdong;
import com.example.mydidizufang.utils.SharedPreferencesfangxi;
import com.example.mydidizufang.utils.UserHelp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.tsz.afinal.http.FinalHttp;

public class MyApplication extends Application {
	public static SharedPreferencesUtil sp;
	public static SharedPreferencesfangdong fangdong;
	public static SharedPreferencesfangxi fangxi;
	public static FinalHttp http;
	public static ImageLoader fb;
	public static DisplayImageOptions avatarOts;
	public static DisplayImageOptions samllPicOps;
	public static DisplayImageOptions incard;
	public static DisplayImageOptions leaseContract1;
	public static DisplayImageOptions leaseContract2;
	public static int screenHegiht;

	@Override
	public void onCreate() {
		super.onCreate();
		sp = new SharedPreferencesUtil(this);
		fangdong = new SharedPreferencesfangdong(this);
		fangxi = new SharedPreferencesfangxi(this);
		http = new FinalHttp();
		FileManageUtil.initFileManage(this);
		screenHegiht = getResources().getDisplayMetrics().heightPixels;

		// The loader singleton must be initialised before it is stored in fb and used for any
		// display call.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		fb = ImageLoader.getInstance();
		avatarOts = options(R.drawable.default_round_head);
		samllPicOps = options(R.drawable.no_photo);
		incard = options(R.drawable.id_card_upload);
		leaseContract1 = options(R.drawable.contact_firstpage);
		leaseContract2 = options(R.drawable.contact_lastpage);

		// 每次启动检查一次版本，并取服务器时间
		sp.setCount("0");
		UserHelp.getservertime();
	}

	/**
	 * Builds options that show one placeholder while loading, for an empty uri and on failure, and
	 * that cache results in memory and on disk.
	 */
	private static DisplayImageOptions options(int placeholder) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}
}
