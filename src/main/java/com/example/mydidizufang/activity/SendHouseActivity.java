/*
 * Acts as a menu screen for publishing: the back arrow closes it, and two rows open MyHouseList
 * and MatchRentalActivity through the Intents helper. The activity itself is the click listener
 * for all three views, and onClick dispatches on the view id.
 */
package com.example.mydidizufang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.mydidizufang.Intents;
import com.example.mydidizufang.R;

public class SendHouseActivity extends BaseActivity{
	ImageView mImage;
	RelativeLayout rl_addnewhouse,rl_matchrent;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_pub_back:
			finish();
			break;
		case R.id.rl_addnewhouse:
			Intents.getIntents().Intent(this, MyHouseList.class);
			break;
		case R.id.rl_matchrent:
			Intents.getIntents().Intent(this, MatchRentalActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_sendhouse;
	}

	@Override
	public void initView() {
		mImage=(ImageView) findViewById(R.id.img_pub_back);
		rl_addnewhouse=(RelativeLayout) findViewById(R.id.rl_addnewhouse);
		rl_matchrent=(RelativeLayout) findViewById(R.id.rl_matchrent);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		// These registrations use the views looked up in initView, so those fields must be set
		// before this runs.
		mImage.setOnClickListener(this);
		rl_addnewhouse.setOnClickListener(this);
		rl_matchrent.setOnClickListener(this);
	}
}
