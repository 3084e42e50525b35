/*
 * Wraps a themed Dialog around an inflated layout and configures it through chained calls. builder
 * must run first, since it inflates the views and creates the dialog that every setter and show
 * use; an earlier setter call would throw NullPointerException. show decides whether the divider
 * appears from both buttons' visibility at that moment.
 */
package com.example.mydidizufang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.mydidizufang.R;

/**
 * Confirmation dialog built in a chain: new AlertDialog(ctx).builder().setTitle(..).setMsg(..)
 * .setPositiveButton(..).setNegativeButton(..).show(). Parts that are not set stay hidden, and a
 * button click runs its listener and then dismisses the dialog.
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title, txt_msg;
	private Button btn_neg, btn_pos;
	private View img_line;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		// Inflated with no parent, so the size comes from the layout params passed to
		// setContentView below.
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		img_line = view.findViewById(R.id.img_line);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// 85% of the screen width, so a short message does not shrink the dialog
		dialog.setContentView(view, new FrameLayout.LayoutParams(
				(int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public AlertDialog setTitle(String title) {
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		txt_msg.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		setButton(btn_pos, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		setButton(btn_neg, text, listener);
		return this;
	}

	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		// Wrapping makes dismiss run after the caller's listener, and a null listener only
		// dismisses.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	public void show() {
		// the divider only separates two buttons
		img_line.setVisibility(btn_neg.getVisibility() == View.VISIBLE
				&& btn_pos.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
		dialog.show();
	}
}
