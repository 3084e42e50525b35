/*
 * Lets the user pick furniture, appliances, elevator and parking for a listing, then hands the
 * choice back to the caller. initData reads the shared MyApplication.fangdong object and checks
 * the matching boxes. It decodes comma-separated numeric codes and "1"/"0" flags to do this.
 * initListener wires the boxes and buttons. On save, onClick encodes the checked boxes into code
 * strings, and SaveSp writes them with the elevator and parking answers back to fangdong. The same
 * four values also go out as extras on a RESULT_OK intent before the screen closes.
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

public class MatchInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Elevator and parking answers as text, 是, 否 or empty, rebuilt by SaveSp on each save.
	 */
	String IsElevatorRoom = "";
	String IsParkingSpace = "";
	/**
	 * Finished code strings without a trailing comma, for example "1,3", sent as extras and stored
	 * by SaveSp.
	 */
	String furniture ="";
	String Homeappliance ="";
	/**
	 * Work buffers that the save handler appends codes to, each code followed by a comma; they
	 * live as long as the activity.
	 */
	StringBuffer supportingfurniture = new StringBuffer();
	StringBuffer supportingHomeappliance = new StringBuffer();
	/**
	 * 全局控件声明
	 */
	CheckBox mBoxbed, mBoxsofa, mBoxtable, mBoxyichu,// 家具
			mBoxds, mBoxkt, mBoxbx, mBoxxyj, mBoxrsq, mBoxtrq, mBoxnq, mBoxkd,
			mBoxwifi;// 电器
	RadioGroup mGroupcw, mGroupdt;
	ImageView mImgback;
	Button mBtnsave;
	CheckBox mDtyes, mDtno, mCwyes, mCwno;

	/**
	 * 电梯、车位的是/否互斥选择
	 */
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Keeps each yes/no pair exclusive: checking one box unchecks its partner, so SaveSp
			// sees at most one of them checked. The partner's own callback then finds it unchecked
			// and does nothing, so the calls do not loop. Furniture and appliance boxes share this
			// listener but reach default and are left alone.
			switch (buttonView.getId()) {
				case R.id.rb_mat_dty:
					if (mDtyes.isChecked()){
						mDtno.setChecked(false);
					}
					break;
				case R.id.rb_mat_dtn:
					if (mDtno.isChecked()){
						mDtyes.setChecked(false);
					}
					break;
				case R.id.rb_mat_cwy:
					if (mCwyes.isChecked()){
						mCwno.setChecked(false);
					}
					break;
				case R.id.rb_mat_cwn:
					if (mCwno.isChecked()){
						mCwyes.setChecked(false);
					}
					break;
				default:
					break;
			}

		}
	};


	@Override
	public void initView() {
		// Binds every widget field; initData, initListener and onClick all dereference these, so
		// they stay null until this runs.
		mBoxbed = (CheckBox) findViewById(R.id.cb_mat_chuang);
		mBoxsofa = (CheckBox) findViewById(R.id.cb_mat_shafa);
		mBoxtable = (CheckBox) findViewById(R.id.cb_mat_canzhuo);
		mBoxyichu = (CheckBox) findViewById(R.id.cb_mat_yichu);
		//一下为配套电器
		mBoxds = (CheckBox) findViewById(R.id.cb_mat_dianshi);
		mBoxkt = (CheckBox) findViewById(R.id.cb_mat_kongtiao);
		mBoxbx = (CheckBox) findViewById(R.id.cb_mat_bingxiang);
		mBoxxyj = (CheckBox) findViewById(R.id.cb_mat_xiyiji);
		mBoxrsq = (CheckBox) findViewById(R.id.cb_mat_reshuiqi);
		mBoxtrq = (CheckBox) findViewById(R.id.cb_mat_tianranqi);
		mBoxnq = (CheckBox) findViewById(R.id.cb_mat_nuanqi);
		mBoxkd = (CheckBox) findViewById(R.id.cb_mat_kuandai);
		mBoxwifi = (CheckBox) findViewById(R.id.cb_mat_wifi);

		// The two RadioGroups are looked up, but the yes/no answers are read from the four check
		// boxes bound below.
		mGroupcw = (RadioGroup) findViewById(R.id.rg_mat_chewei);
		mGroupdt = (RadioGroup) findViewById(R.id.rg_mat_dianti);

		mImgback = (ImageView) findViewById(R.id.img_mat_back);
		mBtnsave = (Button) findViewById(R.id.btn_mat_save);

		mDtyes = (CheckBox) findViewById(R.id.rb_mat_dty);
		mDtno = (CheckBox) findViewById(R.id.rb_mat_dtn);
		mCwyes = (CheckBox) findViewById(R.id.rb_mat_cwy);
		mCwno = (CheckBox) findViewById(R.id.rb_mat_cwn);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_mat_back:
				finish();
				break;
			case R.id.btn_mat_save://大串
				//获取数值
				supportingfurniture.delete(0, 3);
				// Each checked furniture box appends its fixed code and a comma, in the order 1 to
				// 4; bed and table checked give "1,3,".
				if (mBoxbed.isChecked()) {
					supportingfurniture.append("1,");
				}

				if (mBoxsofa.isChecked()) {
					supportingfurniture.append("2,");
				}
				if (mBoxtable.isChecked()) {
					supportingfurniture.append("3,");
				}
				if (mBoxyichu.isChecked()) {
					supportingfurniture.append("4,");
				}
				supportingHomeappliance.delete(0, 8);
				// Appliance codes 2 to 8 follow the box order here, then mBoxtrq appends 10 before
				// mBoxwifi appends 9. For example, mBoxrsq, mBoxtrq and mBoxwifi checked give
				// "8,10,9,". initData maps each of these numbers back to the same box.
				if (mBoxnq.isChecked()) {
					supportingHomeappliance.append("2,");
				}
				if (mBoxkd.isChecked()) {
					supportingHomeappliance.append("3,");
				}
				if (mBoxds.isChecked()) {
					supportingHomeappliance.append("4,");
				}
				if (mBoxkt.isChecked()) {
					supportingHomeappliance.append("5,");
				}
				if (mBoxbx.isChecked()) {
					supportingHomeappliance.append("6,");
				}
				if (mBoxxyj.isChecked()) {
					supportingHomeappliance.append("7,");
				}

				if (mBoxrsq.isChecked()) {
					supportingHomeappliance.append("8,");
				}
				if (mBoxtrq.isChecked()) {
					supportingHomeappliance.append("10,");
				}
				if (mBoxwifi.isChecked()) {
					supportingHomeappliance.append("9,");
				}
				// Drops the trailing comma, so "1,3," becomes "1,3". The emptiness check guards
				// substring, which would throw on an end index of -1 for an empty buffer.
				String furnitureCodes =supportingfurniture.toString();
				if (!TextUtils.equals(furnitureCodes,"")) {
					furniture = furnitureCodes.substring(0, furnitureCodes.length() - 1);
				}

				String applianceCodes =supportingHomeappliance.toString();
				if (!TextUtils.equals(applianceCodes,"")) {
					Homeappliance = applianceCodes.substring(0, applianceCodes.length() - 1);
				}

				// Must run after both code strings are built, because SaveSp copies furniture and
				// Homeappliance into fangdong.
				SaveSp();
				// The extras carry the same four values SaveSp just stored; setResult returns them
				// to the activity that started this one for a result, and finish closes the
				// screen.
				Intent intent = new Intent(this, AdcanceSeetingActivity.class);
				intent.putExtra("supportingfurniture", furniture);
				intent.putExtra("supportingHomeappliance",Homeappliance);
				intent.putExtra("IsElevatorRoom",IsElevatorRoom);
				intent.putExtra("IsParkingSpace",IsParkingSpace);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.match_info;
	}

	/**
	 * 存到单例模式
	 */
	private void SaveSp() {
		// Elevator takes the checked box's own label text, while parking below uses the fixed
		// strings 是 and 否. With neither box of a pair checked, that answer becomes empty.
		if (mDtyes.isChecked()){
			IsElevatorRoom = mDtyes.getText().toString();
		}
	   if (mDtno.isChecked()){
		  IsElevatorRoom = mDtno.getText().toString();
		}
	   if (!mDtyes.isChecked() && !mDtno.isChecked()){
	   	IsElevatorRoom = "";
	   }
	   if (mCwyes.isChecked()){
		   IsParkingSpace = "是";
		}
		if (mCwno.isChecked()){
			IsParkingSpace = "否";
		}
		if (!mCwyes.isChecked() && !mCwno.isChecked()){
			IsParkingSpace = "";
		}
		// Writes all four values into the shared fangdong object; initData reads them back the
		// next time this screen opens.
		MyApplication.fangdong.setsupportingfurniture(furniture);
		//存到单例对象里面
		MyApplication.fangdong.setsupportingHomeappliance(Homeappliance);
		MyApplication.fangdong.setIsElevatorRoom(IsElevatorRoom);
		MyApplication.fangdong.setIsParkingSpace(IsParkingSpace);


	}

	/**
	 * 给控件传值
	 */
	@Override
	public void initData() {
		// Stored flags may be "1"/"0" or already 是/否; "1" and "0" are converted first, so the
		// checks below handle both forms. Any other value checks neither box.
		IsParkingSpace = MyApplication.fangdong.getIsParkingSpace();
		IsElevatorRoom = MyApplication.fangdong.getIsElevatorRoom();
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
		   mDtyes.setChecked(true);
		}else if (TextUtils.equals(IsElevatorRoom,"否")){

			mDtno.setChecked(true);
		}
		if (TextUtils.equals(IsParkingSpace,"是")){
			mCwyes.setChecked(true);
		}else if (TextUtils.equals(IsParkingSpace,"否")){

			mCwno.setChecked(true);
		}
		/**
		 * 家具拼串
		 */
		String furnitureCodes = MyApplication.fangdong.getsupportingfurniture();
		// Each element of the array built from the stored code string is compared whole against
		// the save codes. An array holding "1" and "3" checks mBoxbed and mBoxtable.
		String[] array = StringUtil.convertStrToArray2(furnitureCodes);
		//测试array的值
		StringUtil.printArray(array);
		for (int i = 0; i < (array.length); i++) {
			if (array[i].equals("1")) {
				mBoxbed.setChecked(true);
			}
			if (array[i].equals("2")) {
				mBoxsofa.setChecked(true);
			}
			if (array[i].equals("3")) {
				mBoxtable.setChecked(true);
			}
			if (array[i].equals("4")) {
				mBoxyichu.setChecked(true);
			}
		}
		/**
		 * 配套电器拼串
		 */
		String applianceCodes = MyApplication.fangdong.getsupportingHomeappliance();
		String[] arra =StringUtil.convertStrToArray2(applianceCodes);
		StringUtil.printArray(arra);
		// Maps appliance codes back to boxes with the numbers onClick writes, including 9 for
		// mBoxwifi and 10 for mBoxtrq.
		for(int i = 0; i < arra.length; i++){
			if (arra[i].equals("1")){
				mBoxbed.setChecked(true);
			}
			if (arra[i].equals("2")){
				mBoxnq.setChecked(true);
			}
			if (arra[i].equals("3")){
				mBoxkd.setChecked(true);
			}
			if (arra[i].equals("4")){
				mBoxds.setChecked(true);
			}
			if (arra[i].equals("5")){
				mBoxkt.setChecked(true);
			}
			if (arra[i].equals("6")){
				mBoxbx.setChecked(true);
			}
			if (arra[i].equals("7")){
				mBoxxyj.setChecked(true);
			}
			if (arra[i].equals("8")){
				mBoxrsq.setChecked(true);
			}
			if (arra[i].equals("9")){
				mBoxwifi.setChecked(true);
			}
			if (arra[i].equals("10")){
				mBoxtrq.setChecked(true);
			}
		}
	}

	@Override
	public void initListener() {
		// Every box gets the shared listener, but only the four yes/no boxes have a case in it.
		// The back image and save button go to onClick.
		mBoxbed.setOnCheckedChangeListener(listener);
		mBoxsofa.setOnCheckedChangeListener(listener);
		mBoxtable.setOnCheckedChangeListener(listener);
		mBoxyichu.setOnCheckedChangeListener(listener);
		mBoxnq.setOnCheckedChangeListener(listener);
		mBoxkd.setOnCheckedChangeListener(listener);
		mBoxds.setOnCheckedChangeListener(listener);
		mBoxkt.setOnCheckedChangeListener(listener);
		mBoxbx.setOnCheckedChangeListener(listener);
		mBoxxyj.setOnCheckedChangeListener(listener);
		mBoxrsq.setOnCheckedChangeListener(listener);
		mBoxtrq.setOnCheckedChangeListener(listener);
		mBoxwifi.setOnCheckedChangeListener(listener);
		mDtyes.setOnCheckedChangeListener(listener);
		mDtno.setOnCheckedChangeListener(listener);
		mCwyes.setOnCheckedChangeListener(listener);
		mCwno.setOnCheckedChangeListener(listener);
		mImgback.setOnClickListener(this);
		mBtnsave.setOnClickListener(this);

	}
}
