package com.example.mydidizufang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.mydidizufang.R;

/**
 * Modal busy indicator showing a short message ("加载中", "上传中"...). It can be shown and
 * dismissed more than once.
 */
public class LoadDialog extends Dialog {

	public LoadDialog(Context context, String message) {
		super(context, R.style.loaddialog);
		setContentView(R.layout.dialog_load);
		((TextView) findViewById(R.id.msg)).setText(message);
		setCanceledOnTouchOutside(false);
	}
}
