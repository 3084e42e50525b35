/*
 * Lists cities as single text rows, with each row's name set from its City. Tapping a row writes
 * that city's name and code through MyApplication.sp and then finishes the hosting activity.
 */
package com.example.mydidizufang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.beans.City;

import java.util.List;

/**
 * Adapter for the city list. Tapping a row makes that city the current one, whose code every
 * request sends as place, and closes the hosting screen.
 */
public class CityListAdapter extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	int pos;
	List<City> cityList;

	public CityListAdapter(Context c, List<City> list) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		this.cityList = list;
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public City getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The city is final so that the click listener built below captures this row's city. The
		// listener is replaced on every bind, so a recycled row never acts on the city it showed
		// before.
		final City city = cityList.get(position);
		Holderview holderview = null;

		// A row is inflated only when none is passed in to reuse. Its TextView is kept in a
		// Holderview stored as the view tag, so findViewById runs once per inflated row.
		if (convertView == null) {
			holderview = new Holderview();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);

			holderview.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

			convertView.setTag(holderview);
		} else {
			holderview = (Holderview) convertView.getTag();
		}

		holderview.tv_name.setText(city.getCityName());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Name and code are both stored before finishing. The cast below requires that the
				// adapter was built with an Activity as its context.
				MyApplication.sp.setCityName(city.getCityName());
				MyApplication.sp.setCityChar(city.getCityChar());
				((Activity)mContext).finish();

			}
		});
		return convertView;
	}

	static class Holderview {
		TextView tv_name;
	}

}
