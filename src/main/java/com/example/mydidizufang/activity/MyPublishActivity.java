/*
 * Menu screen with a back button and two rows that open the user's published houses (MyHouseList)
 * and wanted posts (MyWantedList).
 */
package com.example.mydidizufang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.mydidizufang.Intents;
import com.example.mydidizufang.R;

public class MyPublishActivity extends BaseActivity {
	ImageView mImage;
	RelativeLayout rl_gethouse,rl_getmywanted;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_pub_back:
			finish();
			break;
		case R.id.rl_getmywanted:
			Intents.getIntents().Intent(this, MyWantedList.class);
			break;
		case R.id.rl_gethouse:
			Intents.getIntents().Intent(this, MyHouseList.class);
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.my_publish;
	}

	@Override
	public void initView() {
		mImage = (ImageView) findViewById(R.id.img_pub_back);
		rl_gethouse=(RelativeLayout) findViewById(R.id.rl_gethouse);
		rl_getmywanted = (RelativeLayout)findViewById(R.id.rl_getmywanted);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		mImage.setOnClickListener(this);
		rl_gethouse.setOnClickListener(this);
		rl_getmywanted.setOnClickListener(this);
	}

}
