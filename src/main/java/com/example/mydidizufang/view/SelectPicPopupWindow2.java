package com.example.mydidizufang.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.example.mydidizufang.R;

import java.util.List;

/**
 * Bottom sheet with two wheels over the same hours ("0:00".."24:00"), the start and the end of a
 * time span. The finish button runs the caller's listener, which reads getstarttime() and
 * getendtime(); a touch above the sheet closes it. The wheels start on the whole range: the first
 * hour and the last hour.
 */
public class SelectPicPopupWindow2 extends PopupWindow {
	private static String starttime, endtime;

	public SelectPicPopupWindow2(Activity context, View.OnClickListener itemsOnClick, List<String> hours,
			String dayType) {
		super(context);
		final View view = LayoutInflater.from(context).inflate(R.layout.time_picker2, null);
		PickerView start = (PickerView) view.findViewById(R.id.pv_start);
		PickerView end = (PickerView) view.findViewById(R.id.pv_end);
		start.setData(hours);
		end.setData(hours);
		end.setSelected(hours.size() - 1);
		starttime = start.getSelected();
		endtime = end.getSelected();
		start.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				starttime = text;
			}
		});
		end.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				endtime = text;
			}
		});
		SelectPicPopupWindow.setUpSheet(this, view, itemsOnClick);
	}

	public static String getstarttime() {
		return starttime;
	}

	public static String getendtime() {
		return endtime;
	}
}
