/*
 * Shows the about-us layout as a static screen; its init hooks and click handler are empty, so it
 * reacts to no input.
 */
package com.example.mydidizufang.activity;

import android.view.View;

import com.example.mydidizufang.R;

public class AboutMeActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_aboutus;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void onClick(View v) {
	}

}
