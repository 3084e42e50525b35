/*
 * BaseActivity subclass: initView finds the back image and the text view, and initListener makes
 * back finish the screen. initData copies the "name" extra into the text, which shows nothing if
 * the extra is absent.
 */
package com.example.mydidizufang.activity;

import android.view.View;
import android.widget.TextView;

import com.example.mydidizufang.R;

/**
 * 房源位置: shows the place name (extra "name") where the map would be.
 */
public class LocationActivity extends BaseActivity {
	View img_back;
	TextView map;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_location;
	}

	@Override
	public void initView() {
		img_back = findViewById(R.id.img_back);
		map = (TextView) findViewById(R.id.map);
	}

	@Override
	public void initData() {
		map.setText(getIntent().getStringExtra("name"));
	}

	@Override
	public void initListener() {
		img_back.setOnClickListener(this);
	}
}
