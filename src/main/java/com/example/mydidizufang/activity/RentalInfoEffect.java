/*
 * Static screen that shows the activity_rentaleffect layout with a back image that closes it.
 */
package com.example.mydidizufang.activity;

import android.view.View;
import android.widget.ImageView;

import com.example.mydidizufang.R;

public class RentalInfoEffect extends BaseActivity{
	ImageView mBack;
	@Override
	public void onClick(View v) {
		// Only the back image has this listener, so any click here finishes the activity.
		finish();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_rentaleffect;
	}

	@Override
	public void initView() {
		mBack = (ImageView)findViewById(R.id.img_he_back);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		mBack.setOnClickListener(this);
	}

}
