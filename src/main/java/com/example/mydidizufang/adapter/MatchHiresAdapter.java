/*
 * Shows wanted-house entries, one row each, with area, a rounded rent range, phone, publish date,
 * room counts and accommodation types. The views of each row are cached in a Holderview tag. The
 * types field is split into codes and turned into labels joined by "/". Tapping a row opens
 * DetialOfTheWantedInfo with the entry under the key "wantedinfo".
 */
package com.example.mydidizufang.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mydidizufang.Intents;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.DetialOfTheWantedInfo;
import com.example.mydidizufang.beans.TntDetailHouseInfo;
import com.example.mydidizufang.utils.StringUtil;

import java.util.List;

public class MatchHiresAdapter extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	List<TntDetailHouseInfo> houseList;

	public MatchHiresAdapter(Context context, List<TntDetailHouseInfo> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.houseList = list;
	}

	/**
	 * 返回list的长度
	 */
	@Override
	public int getCount() {
		return houseList.size();
	}

	/**
	 * 获取当前选项的对象
	 */
	@Override
	public TntDetailHouseInfo getItem(int position) {
		return houseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The entry is final so that the click listener below captures this row's entry. The
		// listener is set again on every bind, so a recycled row opens its current entry.
		final TntDetailHouseInfo houseinfo = houseList.get(position);
		Holderview holderview = null;

		// The six TextViews are looked up only when a row is first inflated, and recycled rows
		// take them from the tag.
		if (convertView == null) {
			holderview = new Holderview();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_house, parent, false);

			holderview.tv_rent = (TextView) convertView.findViewById(R.id.tv_rent);
			holderview.tv_phonenumber = (TextView) convertView.findViewById(R.id.tv_phonenumber);
			holderview.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holderview.tv_publisDate = (TextView) convertView.findViewById(R.id.tv_publisDate);
			holderview.tv_Accommodation = (TextView) convertView.findViewById(R.id.tv_match_Accommodation);
			holderview.tv_room = (TextView) convertView.findViewById(R.id.tv_match_room);

			convertView.setTag(holderview);
		} else {
			holderview = (Holderview) convertView.getTag();
		}

		holderview.tv_name.setText(houseinfo.getArea());

		// Both bounds are parsed as floats and rounded, so "800.4" and "1200.6" show as
		// "800-1201". A non-numeric string throws NumberFormatException.
		long minRental = Math.round(Float.valueOf(houseinfo.getMinRental()));

		long maxRental = Math.round(Float.valueOf(houseinfo.getMaxRental()));

		holderview.tv_rent.setText(minRental + "-" + maxRental);

		holderview.tv_phonenumber.setText(houseinfo.getUser_tel());

		holderview.tv_publisDate.setText(houseinfo.getPublisDate());

		holderview.tv_room.setText(houseinfo.getRoom_Room() + "室" + houseinfo.getRoom_Hall() + "厅"
				+ houseinfo.getRoom_Kitchen() + "厨" + houseinfo.getRoom_Toilet() + "卫");

		// Codes "1", "2" and "3" each add a label with a trailing "/", and any other code adds
		// nothing.
		StringBuffer TypeOfAccommodation = new StringBuffer();
		String typeText = "";

		if (!TextUtils.isEmpty(houseinfo.getTypeOfAccommodation())) {

			String[] array = StringUtil.convertStrToArray2(houseinfo
					.getTypeOfAccommodation());

			StringUtil.printArray(array);

			for (int i = 0; i < array.length; i++) {

				if (array[i].equals("1")) {
					TypeOfAccommodation.append("整租/");
				}
				if (array[i].equals("2")) {
					TypeOfAccommodation.append("合租/");
				}
				if (array[i].equals("3")) {
					TypeOfAccommodation.append("转租/");
				}
			}
			typeText = TypeOfAccommodation.toString();
		}
		// The trailing "/" is dropped, so codes "1" and "3" become "整租/转租/" and then "整租/转租". With
		// an empty types field or no known codes, the text stays empty and nothing is cut.
		if (!typeText.equals("")) {

			typeText = typeText.substring(0, typeText.length() - 1);

		}

		holderview.tv_Accommodation.setText(typeText);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("wantedinfo", houseinfo);
				Intents.getIntents().Intent(mContext, DetialOfTheWantedInfo.class, bundle);

			}
		});
		return convertView;
	}

	/**
	 * One holder exists per inflated row and is stored as that row's tag.
	 */
	static class Holderview {

		TextView tv_rent, tv_phonenumber, tv_name, tv_publisDate,
				tv_Accommodation, tv_room;
	}

}
