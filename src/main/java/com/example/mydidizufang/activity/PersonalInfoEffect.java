/*
 * Static info screen whose only action is the back image, which closes it.
 */
package com.example.mydidizufang.activity;

import android.view.View;
import android.widget.ImageView;

import com.example.mydidizufang.R;

public class PersonalInfoEffect extends BaseActivity{
	ImageView mBack;
	@Override
	public void onClick(View v) {
		// Finishes on any click; mBack is the only view given this listener.
		finish();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_personaleffect;
	}

	@Override
	public void initView() {
		mBack=(ImageView)findViewById(R.id.img_pe_back);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		mBack.setOnClickListener(this);
	}

}
