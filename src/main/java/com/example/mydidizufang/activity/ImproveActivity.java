/*
 * Hub screen for completing a rental listing: each tappable row opens the editing screen for one
 * part of the listing. Each time the screen comes back to the foreground, it reads the shared
 * MyApplication.fangdong record and turns a row's label blue once that part holds data. One click
 * listener routes every row, the back icon and the search button through a single switch on view
 * id.
 */
package com.example.mydidizufang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;

/**
 * 出租完善信息
 * 
 */
public class ImproveActivity extends Activity {
	RelativeLayout MyImprove;
	RelativeLayout MyLoadphoto;
	RelativeLayout MyLoadCard;
	RelativeLayout MySpecialRequest;
	ImageView MyBack;
	TextView mCard1,mCard2,mSpecial,mHouseinfo,mPhoto1,mPhoto2;
	Button mSearch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.improve_info);
		MyImprove = (RelativeLayout) findViewById(R.id.improve);
		MyLoadphoto = (RelativeLayout) findViewById(R.id.load_housephoto);
		MyLoadCard = (RelativeLayout) findViewById(R.id.load_card);
		MySpecialRequest = (RelativeLayout) findViewById(R.id.special_request);
		MyBack = (ImageView) findViewById(R.id.back_improve);
		mSearch=(Button)findViewById(R.id.btn_imp_search);
		mHouseinfo=(TextView)findViewById(R.id.txt_houseinfo);
		mPhoto1=(TextView)findViewById(R.id.txt_photo1);
		mPhoto2=(TextView)findViewById(R.id.txt_photo2);
		mCard1=(TextView)findViewById(R.id.txt_card1);
		mCard2=(TextView)findViewById(R.id.txt_card2);
		mSpecial=(TextView)findViewById(R.id.txt_special);
		
		// All six views share one listener, which tells them apart by view id, so a new clickable
		// view needs both a registration here and a matching case in the switch.
		MyImprove.setOnClickListener(ClickListener);
		MyLoadphoto.setOnClickListener(ClickListener);
		MyLoadCard.setOnClickListener(ClickListener);
		MySpecialRequest.setOnClickListener(ClickListener);
		MyBack.setOnClickListener(ClickListener);
		mSearch.setOnClickListener(ClickListener);
	}

	/**
	 * Runs after onCreate and again whenever the user returns from a sub-screen, so the labels
	 * reflect edits made there; labels are only ever set to blue here, never set back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(getSpeinfo()){
			mSpecial.setTextColor(Color.parseColor("#099fde"));
		}
		if(getHouseinfo()){
			mHouseinfo.setTextColor(Color.parseColor("#099fde"));
		}
		// The certification id counts as present only when it is non-empty and is not the literal
		// text "null", so an id stored as that string leaves both card labels in their layout
		// colour.
		if(!TextUtils.isEmpty(MyApplication.fangdong.getRenzhenid())){
			if(!MyApplication.fangdong.getRenzhenid().equals("null")){
				mCard1.setTextColor(Color.parseColor("#099fde"));
				mCard2.setTextColor(Color.parseColor("#099fde"));
			}
		}
	}

	/***
	 * 获取完整性2
	 */
	private boolean getHouseinfo() {
		// Returns false only when every one of the 24 house fields equals the empty string; a
		// single filled field, for example only the room count, is enough to return true and
		// colour the house-info label.
		if(MyApplication.fangdong.getTypeOfAccommodation().equals("")
				&&MyApplication.fangdong.getChecktime().equals("")
				&&MyApplication.fangdong.getLeaseDate().equals("")
				&&MyApplication.fangdong.getContactName().equals("")
				&&MyApplication.fangdong.getContactSex().equals("")
				&&MyApplication.fangdong.getContactTel().equals("")
				&&MyApplication.fangdong.getCheckHouseDateType().equals("")
				&&MyApplication.fangdong.getCheckHouseTimeSpan().equals("")
				&&MyApplication.fangdong.getsupportingfurniture().equals("")
				&&MyApplication.fangdong.getsupportingHomeappliance().equals("")
				&&MyApplication.fangdong.getIsElevatorRoom().equals("")
				&&MyApplication.fangdong.getIsParkingSpace().equals("")
				&&MyApplication.fangdong.getRoom().equals("")
				&&MyApplication.fangdong.getHall().equals("")
				&&MyApplication.fangdong.getIsHouseRental().equals("")
				&&MyApplication.fangdong.getToilet().equals("")
				&&MyApplication.fangdong.getKitchen().equals("")
				&&MyApplication.fangdong.getBuildarea().equals("")
				&&MyApplication.fangdong.getRedecorated().equals("")
				&&MyApplication.fangdong.getOrientations().equals("")
				&&MyApplication.fangdong.getCurrentFloor().equals("")
				&&MyApplication.fangdong.getTotalFloor().equals("")
				&&MyApplication.fangdong.getDoorPlate().equals("")
				&&MyApplication.fangdong.getHousingProfile().equals("")
				){return false;}
		return true;
	}

	/***
	 * 获取完整度1
	 */
	private boolean getSpeinfo() {
		// Same any-field test over the five tenant-preference fields: true as soon as one of
		// single status, pets, sex, children or description is non-empty.
		if(MyApplication.fangdong.getIsSingle().equals("")
				&&MyApplication.fangdong.getIsHavePet().equals("")
				&&MyApplication.fangdong.getsex().equals("")
				&&MyApplication.fangdong.getIsChildren().equals("")
				&&MyApplication.fangdong.getDescripe().equals("")){return false;}
		return true;
	}

	View.OnClickListener ClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.improve:
				Intent intent = new Intent(ImproveActivity.this,
						AdcanceSeetingActivity.class);
				startActivity(intent);
				break;
			case R.id.load_housephoto:
				Intent photo = new Intent(ImproveActivity.this,
						UploadPhotoActivity.class);
				startActivity(photo);
				break;
			case R.id.load_card:
				Intent intentCard = new Intent(ImproveActivity.this,
						Card_UploadActivity.class);
				startActivity(intentCard);
				break;
			case R.id.special_request:
				Intent requestintent = new Intent(ImproveActivity.this,
						SpecialrequestActivity.class);
				// The special-request screen is launched with extra "xiugai" set to "2"; it is the
				// only launch in this switch that passes data.
				requestintent.putExtra("xiugai", "2");
				startActivity(requestintent);
				break;
			case R.id.btn_imp_search:
				// Search opens the match screen through the shared Intents helper rather than
				// building an Intent here.
				Intents.getIntents().Intent(ImproveActivity.this, MatchHiresInfoActivity.class);
				break;
			case R.id.back_improve:
				// finish() has no break and falls through into default, which only breaks, so the
				// outcome is the same.
				ImproveActivity.this.finish();
			default:
				break;
			}
		}
	};
}
