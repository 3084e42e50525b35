/*
 * Edits the landlord's listing details (room counts, area, door plate, floors, decoration and
 * orientation) held in the shared MyApplication.fangdong object. initView binds the widgets,
 * initData copies the stored values into them, and initListener wires the buttons and radio
 * groups. Decoration and orientation are kept as one-digit code strings in redecorated and
 * Orientations, which only the radio group listeners change. Saving copies every field back into
 * fangdong through SaveSp, then returns the same values as extras in a RESULT_OK intent and closes
 * the screen.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;

/**
 * 房源设置信息的类 类名：HouseInfoActivity
 */
public class HouseInfoActivity extends BaseActivity implements
		View.OnClickListener {
	EditText mHouse;
	EditText mHall;
	EditText mKitchen;
	EditText mToilet;
	EditText mBuildingarea;
	EditText mDoorPlate;
	EditText mCurrentFloor;
	EditText mTotalFloor;
	RadioGroup mGroup;
	RadioGroup mGroup1;
	RadioGroup mGroup2;
	Button mSave;
	RadioButton mMaopi;
	RadioButton mJianzhuang;
	RadioButton mJingzhuang;
	RadioButton mHaozhuang;
	ImageView mImage;
	RadioButton mBoxd;
	RadioButton mBoxn;
	RadioButton mBoxx;
	RadioButton mBoxb;
	RadioButton mBoxds;
	RadioButton mBoxq;
	/**
	 * Decoration code of the current 毛坯/简装/精装/豪装 choice, "1" to "4". It starts empty and only the
	 * mGroup listener changes it.
	 */
	String redecorated = "";
	/**
	 * Orientation code "1" to "6", set by lis. It starts empty.
	 */
	String Orientations = "";

	@Override
	public void initView() {
		mHouse = (EditText) findViewById(R.id.edt_info_room);
		mHall = (EditText) findViewById(R.id.edt_info_hall);
		mKitchen = (EditText) findViewById(R.id.edt_info_kitchen);
		mToilet = (EditText) findViewById(R.id.edt_info_toilet);
		mBuildingarea = (EditText) findViewById(R.id.edt_info_buildingarea);
		mDoorPlate = (EditText) findViewById(R.id.edt_info_DoorPlate);
		mCurrentFloor = (EditText) findViewById(R.id.edt_info_CurrentFloor);
		mTotalFloor = (EditText) findViewById(R.id.edt_info_TotaltFloor);
		mGroup = (RadioGroup) findViewById(R.id.rg_info_zhuangxiu);
		mGroup1 = (RadioGroup) findViewById(R.id.rg_info_o1);
		mGroup2 = (RadioGroup) findViewById(R.id.rg_info_o2);
		mSave = (Button) findViewById(R.id.btn_info_save);
		mMaopi = (RadioButton) findViewById(R.id.btn_info_maopi);
		mJianzhuang = (RadioButton) findViewById(R.id.btn_info_jianzhuang);
		mJingzhuang = (RadioButton) findViewById(R.id.btn_info_jinzhuang);
		mHaozhuang = (RadioButton) findViewById(R.id.btn_info_haozhuang);
		mImage = (ImageView) findViewById(R.id.img__info_back);
		mBoxd = (RadioButton) findViewById(R.id.rb_info_dong);
		mBoxn = (RadioButton) findViewById(R.id.rb_info_nan);
		mBoxx = (RadioButton) findViewById(R.id.rb_info_xi);
		mBoxb = (RadioButton) findViewById(R.id.rb_info_bei);
		mBoxds = (RadioButton) findViewById(R.id.rb_info_dianshe);
		mBoxq = (RadioButton) findViewById(R.id.rb_info_qita);

	}

	/**
	 * Re-entry guard for lis. It is true while lis clears the other orientation group, so any
	 * callback raised by that clearing is skipped.
	 */
	private Boolean changeGroup = false;
	/**
	 * Makes the two orientation groups act as one six-way choice. Checking a button in one group
	 * clears the other, then maps the label to a code: 南 in mGroup1 gives "2", and 点射 in mGroup2
	 * gives "5".
	 */
	RadioGroup.OnCheckedChangeListener lis = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// clearCheck reports checkedId -1, so this test also drops the callback from the group
			// being cleared.
			if (group != null && checkedId > -1) {
				if (changeGroup == false) {
					if (group == mGroup1) {
						changeGroup = true;
						mGroup2.clearCheck();
						RadioButton rb = (RadioButton) findViewById(checkedId);
						if (rb.getText().equals("东")) {
							Orientations = "1";
						} else if (rb.getText().equals("南")) {
							Orientations = "2";
						} else if (rb.getText().equals("西")) {
							Orientations = "3";
						} else if (rb.getText().equals("北")) {
							Orientations = "4";
						}
						changeGroup = false;
					} else if (group == mGroup2) {
						changeGroup = true;
						mGroup1.clearCheck();
						RadioButton rb = (RadioButton) findViewById(checkedId);
						if (rb.getText().equals("点射")) {
							Orientations = "5";
						} else if (rb.getText().equals("其他")) {
							Orientations = "6";
						}
						changeGroup = false;
					}
				}
			}
		}
	};
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
		}
	};

	@Override
	public void initData() {
		// A stored "0" count is shown as an empty box rather than as 0. The same rule holds for
		// hall, kitchen, toilet and both floors.
		if (MyApplication.fangdong.getRoom().equals("0")) {
			mHouse.setText("");
		} else {
			mHouse.setText(MyApplication.fangdong.getRoom());
		}
		if (MyApplication.fangdong.getHall().equals("0")) {
			mHall.setText("");
		} else {
			mHall.setText(MyApplication.fangdong.getHall());
		}
		if (MyApplication.fangdong.getKitchen().equals("0")) {
			mKitchen.setText("");
		} else {
			mKitchen.setText(MyApplication.fangdong.getKitchen());
		}
		if (MyApplication.fangdong.getToilet().equals("0")) {
			mToilet.setText("");
		} else {
			mToilet.setText(MyApplication.fangdong.getToilet());
		}
		if (MyApplication.fangdong.getCurrentFloor().equals("0")) {
			mCurrentFloor.setText("");
		} else {
			mCurrentFloor.setText(MyApplication.fangdong.getCurrentFloor());
		}
		if (MyApplication.fangdong.getTotalFloor().equals("0")) {
			mTotalFloor.setText("");
		} else {
			mTotalFloor.setText(MyApplication.fangdong.getTotalFloor());
		}
		// Area is shown as a whole number. "85.6" parses to 85.6 and Math.round gives 86, shown as
		// "86". "0.00" or an empty value leaves the box blank, and the empty check keeps
		// Double.valueOf from ever seeing "".
		if (MyApplication.fangdong.getBuildarea().equals("0.00")
				|| MyApplication.fangdong.getBuildarea().equals("")) {
			mBuildingarea.setText("");
		} else {
			mBuildingarea.setText(String.valueOf(Math.round(Double
					.valueOf(MyApplication.fangdong.getBuildarea()))));
		}
		// Ticking a radio button is how the stored code is shown. Codes outside "1" to "4" leave
		// the group unchecked.
		if (MyApplication.fangdong.getRedecorated().equals("1")) {
			mMaopi.setChecked(true);
		} else if (MyApplication.fangdong.getRedecorated().equals("2")) {
			mJianzhuang.setChecked(true);
		} else if (MyApplication.fangdong.getRedecorated().equals("3")) {
			mJingzhuang.setChecked(true);

		} else if (MyApplication.fangdong.getRedecorated().equals("4")) {
			mHaozhuang.setChecked(true);
		}

		// Codes 1 to 4 sit in mGroup1 and codes 5 and 6 in mGroup2, matching the mapping in lis.
		if (MyApplication.fangdong.getOrientations().equals("1")) {
			mBoxd.setChecked(true);
		} else if (MyApplication.fangdong.getOrientations().equals("2")) {
			mBoxn.setChecked(true);
		} else if (MyApplication.fangdong.getOrientations().equals("3")) {
			mBoxx.setChecked(true);
		} else if (MyApplication.fangdong.getOrientations().equals("4")) {
			mBoxb.setChecked(true);
		} else if (MyApplication.fangdong.getOrientations().equals("5")) {
			mBoxds.setChecked(true);
		} else if (MyApplication.fangdong.getOrientations().equals("6")) {
			mBoxq.setChecked(true);
		}

		mDoorPlate.setText(MyApplication.fangdong.getDoorPlate());
	}

	@Override
	public void initListener() {
		mSave.setOnClickListener(this);
		mImage.setOnClickListener(this);
		// 初始化单选按钮
		mBoxd.setOnCheckedChangeListener(listener);
		mBoxn.setOnCheckedChangeListener(listener);
		mBoxx.setOnCheckedChangeListener(listener);
		mBoxb.setOnCheckedChangeListener(listener);
		mBoxds.setOnCheckedChangeListener(listener);
		mBoxq.setOnCheckedChangeListener(listener);
		mGroup1.setOnCheckedChangeListener(lis);
		mGroup2.setOnCheckedChangeListener(lis);
		// Maps the chosen decoration label to its code, the reverse of the mapping used in
		// initData.
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) findViewById(radioButtonId);

				if (rb.getText().equals("毛坯")) {
					redecorated = "1";
				} else if (rb.getText().equals("简装")) {
					redecorated = "2";
				} else if (rb.getText().equals("精装")) {
					redecorated = "3";
				} else if (rb.getText().equals("豪装")) {
					redecorated = "4";
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img__info_back:
			finish();
			break;
		case R.id.btn_info_save:
			// fangdong is updated before the result is built, so the next time this screen opens,
			// initData shows these edited values.
			SaveSp();
			// Extras carry the raw text of each box, so an empty box sends "" and the area is sent
			// as typed, not rounded.
			Intent intent = new Intent(this, AdcanceSeetingActivity.class);
			intent.putExtra("room", mHouse.getText().toString());
			intent.putExtra("hall", mHall.getText().toString());
			intent.putExtra("kitchen", mKitchen.getText().toString());
			intent.putExtra("toilet", mToilet.getText().toString());
			intent.putExtra("buildingArea", mBuildingarea.getText().toString());
			intent.putExtra("DoorPlate", mDoorPlate.getText().toString());
			intent.putExtra("CurrentFloor", mCurrentFloor.getText().toString());
			intent.putExtra("TotalFloor", mTotalFloor.getText().toString());
			intent.putExtra("redecorated", redecorated);
			intent.putExtra("Orientations", Orientations);
			// The intent is the result data handed back to the activity that started this one.
			setResult(RESULT_OK, intent);
			finish();
			break;
		}

	}

	// 保存数据到全局变量
	private void SaveSp() {
		// Stores raw text. An empty box is saved as "", and initData later shows that as blank,
		// just as it does "0".
		MyApplication.fangdong.setRoom(mHouse.getText().toString());
		MyApplication.fangdong.setHall(mHall.getText().toString());
		MyApplication.fangdong.setKitchen(mKitchen.getText().toString());
		MyApplication.fangdong.setToilet(mToilet.getText().toString());
		MyApplication.fangdong.setBuildarea(mBuildingarea.getText().toString());
		MyApplication.fangdong.setDoorPlate(mDoorPlate.getText().toString());
		MyApplication.fangdong.setCurrentFloor(mCurrentFloor.getText()
				.toString());
		MyApplication.fangdong.setTotalFloor(mTotalFloor.getText().toString());
		MyApplication.fangdong.setRedecorated(redecorated);
		MyApplication.fangdong.setOrientations(Orientations);
	}

	@Override
	public int getLayoutId() {
		return R.layout.house_info;
	}

}
