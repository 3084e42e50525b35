/*
 * A TextView that counts its displayed integer up from 0 to a target. The ObjectAnimator drives
 * the "number" property by calling setNumber(int) on each frame, which stores the value as a
 * string and sets the text.
 */
package com.example.mydidizufang.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

@SuppressLint("NewApi")
public class CountView extends TextView {
	String number;

	int duration = 1500;

	public CountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showNumberWithAnimation(String number) {
		// A string that is not an integer throws NumberFormatException before any animation
		// starts.
		int count = Integer.valueOf(number);
		ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "number",
				new int[] { 0, count });
		objectAnimator.setDuration(duration);
		objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		objectAnimator.start();
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
		setText(number);
	}

	public void setNumber(int number) {
		setNumber(String.valueOf(number));
	}

}
