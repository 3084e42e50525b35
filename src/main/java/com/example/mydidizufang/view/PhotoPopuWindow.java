package com.example.mydidizufang.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.mydidizufang.R;

/**
 * Bottom sheet for picking a photo: the album button runs the caller's listener, the camera button
 * starts the camera for request code 0 (the caller reads the Bitmap from the result's "data"
 * extra), and cancel or a touch outside closes it. It is built on the Activity so that an anchor
 * view that was never attached still finds the activity's window.
 */
public class PhotoPopuWindow extends PopupWindow {

	public PhotoPopuWindow(final Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.photo_choose_dialog, null);
		view.findViewById(R.id.btn_picture).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_takephoto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
				dismiss();
			}
		});
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.mypopwindow_anim_style);
	}
}
