/*
 * List adapter for keyword search results that shows each community name. A tap finishes the
 * hosting activity with that community's name and id as its result. The type string given to the
 * constructor decides whether the extra SelectMethod is added.
 */
package com.example.mydidizufang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mydidizufang.R;
import com.example.mydidizufang.beans.SearchAreaItem;

import java.util.List;

/**
 * 关键字搜索小区的结果列表. Tapping a row returns the community to the caller and closes the
 * hosting screen, so this adapter must be built with an Activity.
 */
public class SearchByKeyWordAdapter extends BaseAdapter {

	private Context mContext;
	private List<SearchAreaItem> list;
	// "house" or "rent"; rent also returns SelectMethod
	private String type;

	public SearchByKeyWordAdapter(Context context, List<SearchAreaItem> list, String type) {
		mContext = context;
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SearchAreaItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_name;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_area, parent, false);
			tv_name = (TextView) convertView.findViewById(R.id.lv_f_txt);
			// The tag holds the TextView itself, so no holder class is needed.
			convertView.setTag(tv_name);
		} else {
			tv_name = (TextView) convertView.getTag();
		}
		final SearchAreaItem item = list.get(position);
		tv_name.setText(item.getCommunityName());
		// The listener is rebuilt on every bind so a recycled row returns its current item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("name", item.getCommunityName());
				intent.putExtra("id", item.getId());
				// 小区级别的选择方式
				if (TextUtils.equals(type, "rent")) {
					intent.putExtra("SelectMethod", "6");
				}
				Activity activity = (Activity) mContext;
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});
		return convertView;
	}
}
