/*
 * Pager adapter that creates a centre-cropped ImageView for a url when the pager asks for that
 * page, loads it through the shared image loader and removes it when the page is discarded. The
 * view itself is the page key, which isViewFromObject compares by identity.
 */
package com.example.mydidizufang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.mydidizufang.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源图片轮播: one ImageView per picture url.
 */
public class ImageAdapter extends PagerAdapter {

	private Context mContext;
	private List<String> list = new ArrayList<String>();

	public ImageAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list need another
	 * notifyDataSetChanged before the pager sees them.
	 */
	public void setList(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		MyApplication.fb.displayImage(list.get(position), imageView, MyApplication.samllPicOps);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
