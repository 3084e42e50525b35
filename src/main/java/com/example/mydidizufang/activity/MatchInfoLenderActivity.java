/*
 * Lets the user pick furniture, appliances, elevator and parking, and saves the choice into the
 * shared MyApplication.fangxi object through its L-prefixed accessors. initData reads fangxi and
 * checks the matching boxes, turning numeric code lists and "1"/"0" flags into box states. On
 * save, onClick builds comma-separated code strings and reads the yes/no pairs. It then calls
 * SaveSp to store them and returns the same four values as extras on a RESULT_OK intent.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.utils.StringUtil;

public class MatchInfoLenderActivity extends BaseActivity implements View.OnClickListener {

	String IsElevatorRoom = "";	 //记录电梯房的值

	String IsParkingSpace = ""; //记录车位是否有的值
	String furniture ="";		//配套家具的大串
	String Homeappliance ="";	//配套电器的大串
	/**
	 * Work buffers that onClick appends codes to, each followed by a comma; they live as long as
	 * the activity.
	 */
	StringBuffer supportingfurniture = new StringBuffer();
	StringBuffer supportingHomeappliance = new StringBuffer();
	/**
	 * 控件声明
	 */
	CheckBox mChuang, mSofa, mTable, mYichu, mBingxiang, mTianranqi, mReshuiqi,
			mXiyiji, mKongtiao, mDinashi, mNuanqi, mKuandai, mWifi;// 家具，电器
	RadioGroup mChewei, mDianti; //电梯车位
	ImageView mImage; //返回
	Button mButton; //保存
	CheckBox mDty,mDtn,mCwy,mCwn;// 电梯车位的yes和no
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Makes each yes/no pair exclusive: checking one box unchecks its partner, whose own
			// callback then finds it unchecked and stops. Furniture and appliance boxes also use
			// this listener but reach default and are unaffected.
			switch (buttonView.getId()) {
				case R.id.rb_match_dty:
					if (mDty.isChecked()){
						mDtn.setChecked(false);
					}
					break;
				case R.id.rb_match_dtn:
					if (mDtn.isChecked()){
						mDty.setChecked(false);
					}
					break;
				case R.id.rb_match_cwy:
					if (mCwy.isChecked()){
						mCwn.setChecked(false);
					}
					break;
				case R.id.rb_match_cwn:
					if (mCwn.isChecked()){
						mCwy.setChecked(false);
					}
					break;
				default:
					break;
			}
		}
	};



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_match_back:
				finish();
				break;
			case R.id.btn_match_save:
				//获取数值
				supportingfurniture.delete(0, 3);
				// Each checked furniture box appends its code and a comma, codes 1 to 4 in order;
				// mChuang and mYichu checked give "1,4,".
				if (mChuang.isChecked()) {
					supportingfurniture.append("1,");
				}
				if (mSofa.isChecked()) {
					supportingfurniture.append("2,");
				}
				if (mTable.isChecked()) {
					supportingfurniture.append("3,");
				}
				if (mYichu.isChecked()) {
					supportingfurniture.append("4,");
				}
				supportingHomeappliance.delete(0, 8);
				// Appliance codes 2 to 8 follow this box order, then mTianranqi appends 10 before
				// mWifi appends 9. For example, mNuanqi and mWifi checked give "2,9,". initData
				// decodes the same numbers.
				if (mNuanqi.isChecked()) {
					supportingHomeappliance.append("2,");
				}
				if (mKuandai.isChecked()) {
					supportingHomeappliance.append("3,");
				}
				if (mDinashi.isChecked()) {
					supportingHomeappliance.append("4,");
				}
				if (mKongtiao.isChecked()) {
					supportingHomeappliance.append("5,");
				}
				if (mBingxiang.isChecked()) {
					supportingHomeappliance.append("6,");
				}
				if (mXiyiji.isChecked()) {
					supportingHomeappliance.append("7,");
				}

				if (mReshuiqi.isChecked()) {
					supportingHomeappliance.append("8,");
				}
				if (mTianranqi.isChecked()) {
					supportingHomeappliance.append("10,");
				}
				if (mWifi.isChecked()) {
					supportingHomeappliance.append("9,");
				}

				// Removes the trailing comma, so "1,4," becomes "1,4". The emptiness test keeps
				// substring from getting an end index of -1.
				String furnitureCodes =supportingfurniture.toString();
				if (!furnitureCodes.equals("")) {
					furniture = furnitureCodes.substring(0, furnitureCodes.length() - 1);
				}

				String applianceCodes =supportingHomeappliance.toString();
				if (!applianceCodes.equals("")) {
					Homeappliance = applianceCodes.substring(0, applianceCodes.length() - 1);
				}

				// Elevator uses the checked box's label text, while parking uses fixed 是/否. A pair
				// with neither box checked yields an empty answer.
				if (mDty.isChecked()){
					IsElevatorRoom = mDty.getText().toString();
				}
				if (mDtn.isChecked()){
					IsElevatorRoom = mDtn.getText().toString();
				}
				if (!mDty.isChecked() && !mDtn.isChecked()){
					IsElevatorRoom = "";
				}
				if (mCwy.isChecked()){
					IsParkingSpace = "是";
				}
				if (mCwn.isChecked()){
					IsParkingSpace = "否";
				}
				if (!mCwy.isChecked() && !mCwn.isChecked()){
					IsParkingSpace = "";
				}
				//保存到单例
				SaveSp();
				// Sends back the same four values SaveSp stored; setResult delivers them to the
				// activity that started this one for a result, and finish closes the screen.
				Intent intent = new Intent(this, AdcanceSeetingActivity.class);
				intent.putExtra("supportingfurniture", furniture);
				intent.putExtra("supportingHomeappliance",Homeappliance);
				intent.putExtra("IsElevatorRoom",IsElevatorRoom);
				intent.putExtra("IsParkingSpace",IsParkingSpace);
				setResult(RESULT_OK, intent);
				finish();
			default:
				break;
		}

	}

	/**
     * 存到单例模式 *
     */
	public void SaveSp() {

        // Reads no widgets, only the fields onClick filled, so it must be called after onClick has
        // computed them.
        MyApplication.fangxi.setLsupportingfurniture(furniture);
				//存到单例对象里面
				MyApplication.fangxi.setLsupportingHomeappliance(Homeappliance);
				MyApplication.fangxi.setLIsElevatorRoom(IsElevatorRoom);
				MyApplication.fangxi.setLIsParkingSpace(IsParkingSpace);
    }

	@Override
	public int getLayoutId() {
		return R.layout.matchinfo_renter;
	}

	//实例化控件
	@Override
	public void initView() {
		//家具
		mChuang = (CheckBox) findViewById(R.id.cb_match_chuang);
		mSofa = (CheckBox) findViewById(R.id.cb_match_shafa);
		mTable = (CheckBox) findViewById(R.id.cb_match_canzhuo);
		mYichu = (CheckBox) findViewById(R.id.cb_match_yichu);
		//电器
		mNuanqi = (CheckBox) findViewById(R.id.cb_match_nq);
		mKuandai = (CheckBox) findViewById(R.id.cb_match_kd);
		mDinashi = (CheckBox) findViewById(R.id.cb_match_ds);
		mKongtiao = (CheckBox) findViewById(R.id.cb_match_kt);
		mBingxiang = (CheckBox) findViewById(R.id.cb_match_bx);
		mXiyiji = (CheckBox) findViewById(R.id.cb_match_xyj);
		mReshuiqi = (CheckBox) findViewById(R.id.cb_match_rsq);
		mTianranqi = (CheckBox) findViewById(R.id.cb_match_trq);
		mWifi = (CheckBox) findViewById(R.id.cb_match_wifi);
		//电梯车位
		mDianti = (RadioGroup) findViewById(R.id.rg_match_dianti);
		mChewei = (RadioGroup) findViewById(R.id.rg_match_chewei);
		//返回，保存键
		mImage = (ImageView) findViewById(R.id.img_match_back);
		mButton = (Button) findViewById(R.id.btn_match_save);

		// The yes/no pairs are CheckBoxes kept exclusive by the listener above.
		mDty = (CheckBox) findViewById(R.id.rb_match_dty);
		mDtn = (CheckBox) findViewById(R.id.rb_match_dtn);
		mCwy = (CheckBox) findViewById(R.id.rb_match_cwy);
		mCwn = (CheckBox) findViewById(R.id.rb_match_cwn);
	}

	@Override
	public void initData() {
		// Stored flags can be "1"/"0" or already 是/否; "1" and "0" are converted first, so both
		// forms check the right box. Any other value checks neither.
		IsElevatorRoom = MyApplication.fangxi.getLIsElevatorRoom();
		IsParkingSpace = MyApplication.fangxi.getLIsParkingSpace();
		if (IsElevatorRoom.equals("1")){
			IsElevatorRoom = "是";
		}else if (IsElevatorRoom.equals("0")){
			IsElevatorRoom = "否";
		}
		if (IsParkingSpace.equals("1")){
			IsParkingSpace = "是";
		}else if (IsParkingSpace.equals("0")){
			IsParkingSpace = "否";
		}
		if (TextUtils.equals(IsElevatorRoom,"是")){
			mDty.setChecked(true);
		}else if (TextUtils.equals(IsElevatorRoom,"否")){
			mDtn.setChecked(true);
		}
		if (TextUtils.equals(IsParkingSpace,"是")){
			mCwy.setChecked(true);
		}else if (TextUtils.equals(IsParkingSpace,"否")){
			mCwn.setChecked(true);
		}
		/**
		 * 家具拼串
		 */
		// Elements are matched whole with equals, so "10" checks only the box coded 10.
		String[] array = StringUtil.convertStrToArray2(MyApplication.fangxi.getLsupportingfurniture());
		//测试array的值
		StringUtil.printArray(array);
		// An array holding "2" and "3" checks mSofa and mTable.
		for (int i = 0; i < (array.length); i++) {
			if (array[i].equals("1")) {
				mChuang.setChecked(true);
			}
			if (array[i].equals("2")) {
				mSofa.setChecked(true);
			}
			if (array[i].equals("3")) {
				mTable.setChecked(true);
			}
			if (array[i].equals("4")) {
				mYichu.setChecked(true);
			}
		}
		/**
		 * 配套电器拼串
		 */
		String[] arra =StringUtil.convertStrToArray2(MyApplication.fangxi.getLsupportingHomeappliance());
		StringUtil.printArray(arra);
		// Maps appliance codes back to boxes using the numbers onClick writes, including 9 for
		// mWifi and 10 for mTianranqi.
		for(int i = 0; i < arra.length; i++){
			if (arra[i].equals("1")){
				mChuang.setChecked(true);
			}
			if (arra[i].equals("2")){
				mNuanqi.setChecked(true);
			}
			if (arra[i].equals("3")){
				mKuandai.setChecked(true);
			}
			if (arra[i].equals("4")){
				mDinashi.setChecked(true);
			}
			if (arra[i].equals("5")){
				mKongtiao.setChecked(true);
			}
			if (arra[i].equals("6")){
				mBingxiang.setChecked(true);
			}
			if (arra[i].equals("7")){
				mXiyiji.setChecked(true);
			}
			if (arra[i].equals("8")){
				mReshuiqi.setChecked(true);
			}
			if (arra[i].equals("9")){
				mWifi.setChecked(true);
			}
			if (arra[i].equals("10")){
				mTianranqi.setChecked(true);
			}
		}



	}

	/**
	 * 进行控件监听
	 */
	@Override
	public void initListener() {
		// The back image and save button go to onClick. Every check box gets the shared listener,
		// though only the four yes/no boxes have a case in it.
		mImage.setOnClickListener(this);
		mButton.setOnClickListener(this);

		mChuang.setOnCheckedChangeListener(listener);
		mSofa.setOnCheckedChangeListener(listener);
		mTable.setOnCheckedChangeListener(listener);
		mYichu.setOnCheckedChangeListener(listener);
		mNuanqi.setOnCheckedChangeListener(listener);
		mKuandai.setOnCheckedChangeListener(listener);
		mDinashi.setOnCheckedChangeListener(listener);
		mKongtiao.setOnCheckedChangeListener(listener);
		mBingxiang.setOnCheckedChangeListener(listener);
		mXiyiji.setOnCheckedChangeListener(listener);
		mReshuiqi.setOnCheckedChangeListener(listener);
		mTianranqi.setOnCheckedChangeListener(listener);
		mWifi.setOnCheckedChangeListener(listener);

		mDty.setOnCheckedChangeListener(listener);
		mDtn.setOnCheckedChangeListener(listener);
		mCwy.setOnCheckedChangeListener(listener);
		mCwn.setOnCheckedChangeListener(listener);

	}

}
