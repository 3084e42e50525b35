package com.example.mydidizufang.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.mydidizufang.R;

import java.util.List;

/**
 * Bottom sheet with one wheel (PickerView) over the given items. The finish button runs the
 * caller's listener, which reads the choice with getText() and dismisses; a touch above the sheet
 * closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {
	/** The item the wheel shows; the first item until the wheel is turned. */
	private static String text;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, List<String> items) {
		super(context);
		final View view = LayoutInflater.from(context).inflate(R.layout.time_picker, null);
		PickerView picker = (PickerView) view.findViewById(R.id.workday_pv);
		picker.setData(items);
		text = picker.getSelected();
		picker.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String selected) {
				text = selected;
			}
		});
		setUpSheet(this, view, itemsOnClick);
	}

	/** Shared by both pickers: the finish button, the touch above the sheet, the window itself. */
	static void setUpSheet(final PopupWindow window, final View view, View.OnClickListener itemsOnClick) {
		view.findViewById(R.id.finish).setOnClickListener(itemsOnClick);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP
						&& event.getY() < view.findViewById(R.id.pop_layout).getTop()) {
					window.dismiss();
				}
				return true;
			}
		});
		window.setContentView(view);
		window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setBackgroundDrawable(new ColorDrawable(0x80000000));
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
	}

	public static String getText() {
		return text;
	}
}
