/*
 * Edits the renter's wanted-house criteria (room counts, area range, floors, decoration and
 * orientation) held in the shared MyApplication.fangxi object. Decoration and orientation are
 * multi-select checkboxes, stored as comma-separated code lists such as "1,3,6". initData fills
 * the widgets from fangxi and splits those lists back into ticked boxes. The save button runs
 * readBoxes, then SaveSp, then returns every value as RESULT_OK extras and closes the screen.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.utils.StringUtil;

// 类名：HouseInfoLenderActivity
public class HouseInfoLenderActivity extends BaseActivity implements View.OnClickListener {

	EditText mHouse; // 房数量
	EditText mHall; // 房厅数量
	EditText mKitchen; // 厨房数量
	EditText mToilet; // 卫生间数量
	EditText mMinarea; // 最小面积
	EditText mMaxarea; // 最大面积
	EditText mCurrentFloor; // 当前楼层
	EditText mTotalFloor; // 总楼层
	RadioGroup mGroup; // 装修选择
	RadioGroup mGroup1; // 朝向第一组
	RadioGroup mGroup2; // 朝向第二组
	Button mSave; // 确定按钮
	ImageView mImage; // 返回键
	CheckBox mBtnmp; // 毛坯
	CheckBox mBtnjz; // 简装
	CheckBox mBtnjinz; // 精装
	CheckBox mBtnhz; // 豪装
	CheckBox mDong; // 东
	CheckBox mNan; // 南
	CheckBox mXi; // 西
	CheckBox mBei; // 北
	CheckBox mDianshe; // 点射
	CheckBox mQita; // 其他
	private Boolean changeGroup = false; // 清除另一个朝向组时避免重复处理
	String SupportingFacilities_Redecorated = ""; // 装修情况存储的字段
	String Orientations = ""; // 朝向存储的字段
	/**
	 * Reused on every save. readBoxes empties both buffers with setLength(0) first, so codes from
	 * an earlier save never carry over.
	 */
	StringBuffer decorationCodes = new StringBuffer(); // 将数据保存到新的StringBuffer里面处理多选按钮的勾选数据
	StringBuffer orientationCodes = new StringBuffer(); // 将数据保存到新的StringBuffer里面处理多选按钮的勾选数据

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_house_back:
			finish();
			break;
		case R.id.btn_house_save:
			// readBoxes must run before SaveSp and the extras. It rebuilds both code strings from
			// the checkboxes, replacing anything the radio group listeners set.
			readBoxes();
			SaveSp();
			// Extras send the raw area text, while initData shows the areas rounded.
			Intent intent = new Intent(HouseInfoLenderActivity.this, WantedInfoActivity.class);
			intent.putExtra("Room_Room", mHouse.getText().toString());
			intent.putExtra("Room_Hall", mHall.getText().toString());
			intent.putExtra("Room_Kitchen", mKitchen.getText().toString());
			intent.putExtra("Room_Toilet", mToilet.getText().toString());
			intent.putExtra("MinBuildingArea", mMinarea.getText().toString());
			intent.putExtra("MaxBuildingArea", mMaxarea.getText().toString());
			intent.putExtra("SupportingFacilities_Redecorated", SupportingFacilities_Redecorated);
			intent.putExtra("Orientations", Orientations);
			intent.putExtra("CurrentFloor", mCurrentFloor.getText().toString());
			intent.putExtra("TotalFloor", mTotalFloor.getText().toString());
			// The result goes back to the activity that started this one. SaveSp has already
			// updated fangxi by this point.
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}

	}

	// 保存数据到全局变量
	private void SaveSp() {
		// Writes the comma lists built by readBoxes, so the next initData can tick the same boxes
		// again.
		MyApplication.fangxi.setLroom(mHouse.getText().toString());
		MyApplication.fangxi.setLhall(mHall.getText().toString());
		MyApplication.fangxi.setLkitchen(mKitchen.getText().toString());
		MyApplication.fangxi.setLtoilet(mToilet.getText().toString());
		MyApplication.fangxi.setLminarea(mMinarea.getText().toString());
		MyApplication.fangxi.setLmaxarea(mMaxarea.getText().toString());
		MyApplication.fangxi.setLredecorated(SupportingFacilities_Redecorated);
		MyApplication.fangxi.setLOrientations(Orientations);
		MyApplication.fangxi.setLCurrentFloor(mCurrentFloor.getText().toString());
		MyApplication.fangxi.setLTotalFloor(mTotalFloor.getText().toString());
	}

	/**
	 * Appends one digit per checked box in a fixed order, then puts a comma between each pair.
	 * Each code is a single digit, so splitting on commas later gives back exactly the same codes.
	 */
	private void readBoxes() {// 将数据保存到字段里面
		decorationCodes.setLength(0);
		orientationCodes.setLength(0);
		if (mBtnmp.isChecked()) {
			decorationCodes.append(1);
		}
		if (mBtnjz.isChecked()) {
			decorationCodes.append(2);
		}
		if (mBtnjinz.isChecked()) {
			decorationCodes.append(3);
		}
		if (mBtnhz.isChecked()) {
			decorationCodes.append(4);
		}
		if (mDong.isChecked()) {
			orientationCodes.append(1);
		}
		if (mNan.isChecked()) {
			orientationCodes.append(2);
		}
		if (mXi.isChecked()) {
			orientationCodes.append(3);
		}
		if (mBei.isChecked()) {
			orientationCodes.append(4);
		}
		if (mDianshe.isChecked()) {
			orientationCodes.append(5);
		}
		if (mQita.isChecked()) {
			orientationCodes.append(6);
		}
		// Inserting from the end keeps the lower indices valid: "136" becomes "13,6" at i = 2,
		// then "1,3,6" at i = 1. With zero or one code the loop does not run, giving "" or, for
		// example, "2".
		for (int i = orientationCodes.length() - 1; i > 0; i--) {
			orientationCodes = orientationCodes.insert(i, ",");
		}
		for (int i = decorationCodes.length() - 1; i > 0; i--) {
			decorationCodes = decorationCodes.insert(i, ",");
		}
		Orientations = orientationCodes.toString();
		SupportingFacilities_Redecorated = decorationCodes.toString();

	}

	@Override
	public int getLayoutId() {
		return R.layout.houseinfo_renter;
	}

	@Override
	public void initView() {
		mHouse = (EditText) findViewById(R.id.edt_house_room); // 房数量
		mHall = (EditText) findViewById(R.id.edt_house_hall); // 房厅数量
		mKitchen = (EditText) findViewById(R.id.edt_house_kitchen); // 厨房数量
		mToilet = (EditText) findViewById(R.id.edt_house_toilet); // 卫生间数量
		mMinarea = (EditText) findViewById(R.id.edt_house_minarea); // 最小面积
		mMaxarea = (EditText) findViewById(R.id.edt_house_maxarea); // 最大面积
		mCurrentFloor = (EditText) findViewById(R.id.edt_house_c); // 当前楼层
		mTotalFloor = (EditText) findViewById(R.id.edt_house_t); // 总楼层
		mGroup = (RadioGroup) findViewById(R.id.rg_house_zhuangxiu);
		mGroup1 = (RadioGroup) findViewById(R.id.rg_house_o);
		mGroup2 = (RadioGroup) findViewById(R.id.rg_house_o2);
		mImage = (ImageView) findViewById(R.id.img_house_back);
		mSave = (Button) findViewById(R.id.btn_house_save);
		mBtnmp = (CheckBox) findViewById(R.id.cb_house_mp);
		mBtnjz = (CheckBox) findViewById(R.id.cb_house_jz);
		mBtnjinz = (CheckBox) findViewById(R.id.cb_house_jinz);
		mBtnhz = (CheckBox) findViewById(R.id.cb_house_hz);
		mDong = (CheckBox) findViewById(R.id.cb_house_dong);
		mNan = (CheckBox) findViewById(R.id.cb_house_nan);
		mXi = (CheckBox) findViewById(R.id.cb_house_xi);
		mBei = (CheckBox) findViewById(R.id.cb_house_bei);
		mDianshe = (CheckBox) findViewById(R.id.cb_house_dianshe);
		mQita = (CheckBox) findViewById(R.id.cb_house_qita);

	}

	@Override
	public void initData() {
		// A stored "0" count is shown blank. The same holds for hall, kitchen, toilet and both
		// floors.
		if (MyApplication.fangxi.getLroom().equals("0")) {
			mHouse.setText("");
		} else {
			mHouse.setText(MyApplication.fangxi.getLroom());
		}
		if (MyApplication.fangxi.getLhall().equals("0")) {
			mHall.setText("");
		} else {
			mHall.setText(MyApplication.fangxi.getLhall());
		}
		if (MyApplication.fangxi.getLkitchen().equals("0")) {
			mKitchen.setText("");
		} else {
			mKitchen.setText(MyApplication.fangxi.getLkitchen());
		}
		if (MyApplication.fangxi.getLtoilet().equals("0")) {
			mToilet.setText("");
		} else {
			mToilet.setText(MyApplication.fangxi.getLtoilet());
		}
		if (MyApplication.fangxi.getLCurrentFloor().equals("0")) {
			mCurrentFloor.setText("");
		} else {
			mCurrentFloor.setText(MyApplication.fangxi.getLCurrentFloor());
		}
		if (MyApplication.fangxi.getLTotalFloor().equals("0")) {
			mTotalFloor.setText("");
		} else {
			mTotalFloor.setText(MyApplication.fangxi.getLTotalFloor());
		}
		// Areas are parsed as float and rounded. "120.5" shows "121", while "0.4" rounds to 0 and
		// leaves the box blank, like an empty value. The empty test comes first, so Float.valueOf
		// never sees "".
		if (MyApplication.fangxi.getLmaxarea().equals("")
				|| (String.valueOf(Math.round(Float.valueOf(MyApplication.fangxi.getLmaxarea())))).equals("0")) {
			mMaxarea.setText("");
		} else {
			mMaxarea.setText(String.valueOf(Math.round(Float.valueOf(MyApplication.fangxi.getLmaxarea()))));
		}
		if (MyApplication.fangxi.getLminarea().equals("")
				|| (String.valueOf(Math.round(Float.valueOf(MyApplication.fangxi.getLminarea())))).equals("0")) {
			mMinarea.setText("");
		} else {
			mMinarea.setText(String.valueOf(Math.round(Float.valueOf(MyApplication.fangxi.getLminarea()))));
		}
		// Reads back the code list that readBoxes stored. Each element "1" to "4" ticks the matching
		// box, and other elements are ignored. Boxes are only ever set here, never cleared.
		String decorations[] = StringUtil.convertStrToArray2(MyApplication.fangxi.getLredecorated());
		StringUtil.printArray(decorations);
		for (int i = 0; i < decorations.length; i++) {
			if (decorations[i].equals("1")) {
				mBtnmp.setChecked(true);
			}
			if (decorations[i].equals("2")) {
				mBtnjz.setChecked(true);
			}
			if (decorations[i].equals("3")) {
				mBtnjinz.setChecked(true);
			}
			if (decorations[i].equals("4")) {
				mBtnhz.setChecked(true);
			}
		}
		// Same read-back for orientation, where "1" to "4" tick 东, 南, 西, 北 and "5" and "6" tick 点射
		// and 其他.
		String array[] = StringUtil.convertStrToArray2(MyApplication.fangxi.getLOrientations());
		StringUtil.printArray(array);
		for (int i = 0; i < array.length; i++) {
			if (array[i].equals("1")) {
				mDong.setChecked(true);
			}
			if (array[i].equals("2")) {
				mNan.setChecked(true);
			}
			if (array[i].equals("3")) {
				mXi.setChecked(true);
			}
			if (array[i].equals("4")) {
				mBei.setChecked(true);
			}
			if (array[i].equals("5")) {
				mDianshe.setChecked(true);
			}
			if (array[i].equals("6")) {
				mQita.setChecked(true);
			}
		}
	}

	@Override
	public void initListener() {
		mImage.setOnClickListener(this);
		mSave.setOnClickListener(this);
		// One listener serves both orientation groups, so the clearing between them goes through
		// the shared changeGroup guard.
		mGroup.setOnCheckedChangeListener(this.decorationListener);
		mGroup1.setOnCheckedChangeListener(this.orientationListener);
		mGroup2.setOnCheckedChangeListener(this.orientationListener);
	}

	/**
	 * Reacts only to the decoration group. Any label other than 毛坯, 简装 or 精装 maps to "4".
	 */
	RadioGroup.OnCheckedChangeListener decorationListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int radioButtonId = group.getCheckedRadioButtonId();
			RadioButton rb = (RadioButton) findViewById(radioButtonId);
			switch (group.getId()) {
			case R.id.rg_house_zhuangxiu:
				if (rb.getText().equals("毛坯")) {
					SupportingFacilities_Redecorated = "1";
				} else if (rb.getText().equals("简装")) {
					SupportingFacilities_Redecorated = "2";
				} else if (rb.getText().equals("精装")) {
					SupportingFacilities_Redecorated = "3";
				} else {
					SupportingFacilities_Redecorated = "4";
				}
				System.out.println(SupportingFacilities_Redecorated);
				break;
			}

		}
	};
	/**
	 * Treats the two orientation groups as one six-way choice. Checking in one group clears the
	 * other under the changeGroup guard, and the checkedId test drops the -1 that clearCheck
	 * reports.
	 */
	RadioGroup.OnCheckedChangeListener orientationListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (group != null && checkedId > -1) {
				if (changeGroup == false) {
					if (group == mGroup1) {
						changeGroup = true;
						mGroup2.clearCheck();
						// Labels map 东 to 1, 南 to 2, 西 to 3 and 北 to 4, and in the second group 点射
						// to 5 and 其他 to 6. These are the same codes readBoxes uses.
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
}
