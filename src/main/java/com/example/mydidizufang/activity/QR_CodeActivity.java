/*
 * Static screen: the layout supplies the content, initData does nothing, and the only wired
 * control is the back image, which finishes the activity.
 */
package com.example.mydidizufang.activity;

import android.view.View;

import com.example.mydidizufang.R;

/**
 * 二维码页面: shows the app's download QR code.
 */
public class QR_CodeActivity extends BaseActivity {
	View img_back;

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
		return R.layout.activity_qr_code;
	}

	@Override
	public void initView() {
		img_back = findViewById(R.id.img_back);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		img_back.setOnClickListener(this);
	}
}
