/*
 * Edits rental requirements held in the shared MyApplication.fangdong object. initData copies the
 * stored values into the form and turns codes into labels. Radio-group listeners and two popup
 * pickers then write the user's choices into string fields, and DateActivity (request code 10)
 * supplies the check-in date. Saving maps the labels back to codes, returns them as extras through
 * setResult, writes them to fangdong with SaveSp, and finishes.
 */
package com.example.mydidizufang.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.view.PickerView;
import com.example.mydidizufang.view.SelectPicPopupWindow;
import com.example.mydidizufang.view.SelectPicPopupWindow2;

import java.util.ArrayList;
import java.util.List;

public class HiresInfoActivity extends BaseActivity implements View.OnClickListener {
	EditText mLasttime,mContactname,mContacttel;
	Button mSave;
	RelativeLayout mCheckTime;
	TextView  mChecktime;
	ImageView mBack;
	RadioGroup  mType,mSex,mIsHouseRental;
	LinearLayout  mWorkday,mTime;
	TextView mDatetype,mTimespan;
	RadioButton mZhengzu,mHezu,mZhuanzu,mMan,mWoman,mCzyes,mCzno;
	PickerView p;
	/**
	 * TypeOfAccommodation and ContactSex start empty and are filled only by the group listeners,
	 * so an untouched group is saved as "" or left unchanged.
	 */
	String   TypeOfAccommodation="",ContactSex="",checktime="",CheckHouseDateType="",
			CheckHouseTimeSpan="",IsHouseRental="";

	@Override
	public int getLayoutId() {
		return R.layout.hires_info;
	}

	@Override
	public void initView() {
		mWorkday=(LinearLayout)findViewById(R.id.workday);
		mTime=(LinearLayout)findViewById(R.id.time);
		mDatetype=(TextView)findViewById(R.id.time_workday);
		mTimespan=(TextView)findViewById(R.id.time_work);
		mChecktime=(TextView)findViewById(R.id.txt_hires_checktime);
		mLasttime=(EditText)findViewById(R.id.txt_hires_min);
		mContactname=(EditText)findViewById(R.id.txt_hires_contact);
		mContacttel=(EditText)findViewById(R.id.txt_hires_contacttel);
		mSave=(Button)findViewById(R.id.btn_hires_save);
		mBack=(ImageView) findViewById(R.id.img_hires_back);	
		mType =(RadioGroup) findViewById(R.id.rg_hires_zftype);
		mSex =(RadioGroup) findViewById(R.id.rg_hires_sex);
		mCheckTime=(RelativeLayout)findViewById(R.id.rl_hires_checktime);
		mZhengzu=(RadioButton)findViewById(R.id.rb_hire_zhengzu);
		mHezu=(RadioButton)findViewById(R.id.rb_hire_hezu);
		mZhuanzu=(RadioButton)findViewById(R.id.rb_hire_zhuanzu);
		mMan=(RadioButton)findViewById(R.id.rb_hire_xiansheng);
		mWoman=(RadioButton)findViewById(R.id.rb_hire_nvshi);
		mIsHouseRental=(RadioGroup)findViewById(R.id.rg_info_ischuzu);
		mCzyes=(RadioButton)findViewById(R.id.rb_info_cuy);
		mCzno=(RadioButton)findViewById(R.id.rb_info_cun);
	}

	@Override
	public void initData() {

		// Keeps only the text before the first space; an empty stored value yields "" and shows
		// the prompt instead.
		checktime=MyApplication.fangdong.getChecktime().split(" ")[0];
		if (checktime.equals("")) {
			mChecktime.setText("请选择入住时间");
		} else {
			mChecktime.setText(checktime);
		}

		if (TextUtils.equals(MyApplication.fangdong.getTypeOfAccommodation(), "1")) {
			mZhengzu.setChecked(true);
		}else if (TextUtils.equals(MyApplication.fangdong.getTypeOfAccommodation(), "2")) {
			mHezu.setChecked(true);
		}else if (TextUtils.equals(MyApplication.fangdong.getTypeOfAccommodation(), "3")) {
			mZhuanzu.setChecked(true);
		}
		// Date-type codes: "0" or empty means 不限, "1" means 工作日, "2" means 周末; any other code
		// leaves the label as laid out.
		if (MyApplication.fangdong.getCheckHouseDateType().equals("0")||MyApplication.fangdong.getCheckHouseDateType().equals("")) {
			mDatetype.setText("不限");
		}else if (MyApplication.fangdong.getCheckHouseDateType().equals("1")){
			mDatetype.setText("工作日");
		}else if (MyApplication.fangdong.getCheckHouseDateType().equals("2")) {
			mDatetype.setText("周末"); 
		}	
		if ( TextUtils.isEmpty(MyApplication.fangdong.getCheckHouseStartTime())) {
			mTimespan.setText("不限");
		} else {
			// Stored hours are shown joined with "-", while a fresh pick in timeClickListener
			// joins them with "至".
			mTimespan.setText(MyApplication.fangdong.getCheckHouseStartTime()+"-"+MyApplication.fangdong.getCheckHouseEndTime());
		}
		// Copies the stored hours so that saving without opening the time picker writes the same
		// values back.
		starttime=MyApplication.fangdong.getCheckHouseStartTime();
		endtime=MyApplication.fangdong.getCheckHouseEndTime();

		mLasttime.setText(MyApplication.fangdong.getLeaseDate());

		// The literal text "null" is treated as no contact name.
		if (TextUtils.equals(MyApplication.fangdong.getContactName(), "null")) {
			mContactname.setText("");
		} else {
			mContactname.setText(MyApplication.fangdong.getContactName());
		}
		mContacttel.setText(MyApplication.fangdong.getContactTel());
		System.out.println("MyApplication.fangdong.getContactSex()"+ MyApplication.fangdong.getContactSex());

		// Sex is stored as "True"/"False", while the listener works with "1"/"0"; SaveSp converts
		// back.
		if (TextUtils.equals(MyApplication.fangdong.getContactSex(), "True")) { 
			mMan.setChecked(true);
		} else if (TextUtils.equals(MyApplication.fangdong.getContactSex(), "False")) {
			mWoman.setChecked(true);
		}
		// Accepts either stored form: "1"/"0" codes are turned into the labels 是/否, and labels
		// saved earlier by this screen are already 是/否, so either way the matching button gets
		// checked.
		IsHouseRental=MyApplication.fangdong.getIsHouseRental();
		if(IsHouseRental.equals("1")) {  //是
			IsHouseRental="是";
		}else if(IsHouseRental.equals("0")) {  //否
			IsHouseRental="否";
		}

		if (IsHouseRental.equals("是")) { 
			mCzyes.setChecked(true);
		} else if (IsHouseRental.equals("否")) {
			mCzno.setChecked(true);
		} 

	}

	@Override
	public void initListener() {
		mCheckTime.setOnClickListener(this);
		mWorkday.setOnClickListener(this);
		mTime.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mSave.setOnClickListener(this);
	
		mType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			 public void onCheckedChanged(RadioGroup group, int checkedId) {
				 int radioButtonId = group.getCheckedRadioButtonId();
				 RadioButton rb = (RadioButton)HiresInfoActivity.this.findViewById(radioButtonId);
				 // Maps the checked button's label to a code: 整租 → "1", 合租 → "2", 转租 → "3".
				 if (rb.getText().equals("整租"))
				 {
					 TypeOfAccommodation="1";
				 } 
				 else if (rb.getText().equals("合租"))
				 {
					 TypeOfAccommodation="2";
				 }else if (rb.getText().equals("转租"))
				 {
					 TypeOfAccommodation="3";
				 }
			 }
		 });
		mSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			 public void onCheckedChanged(RadioGroup group, int checkedId) {
				 int radioButtonId = group.getCheckedRadioButtonId();
				 RadioButton rb = (RadioButton)HiresInfoActivity.this.findViewById(radioButtonId);
				 if (TextUtils.equals(rb.getText(), "先生")) 
				 {
					 ContactSex ="1";
				 } else if(TextUtils.equals(rb.getText(), "女士")){
					 ContactSex ="0";
				 }
			 }
		 });
		mIsHouseRental.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			 public void onCheckedChanged(RadioGroup group, int checkedId) {
				 int radioButtonId = group.getCheckedRadioButtonId();
				 RadioButton rb = (RadioButton)HiresInfoActivity.this.findViewById(radioButtonId);
				 // Stores the button label itself (是 or 否), which is what gets returned and saved.
				 IsHouseRental = rb.getText().toString();        	
			 }
		 });
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_hires_back:
			finish();
			break;
		case R.id.rl_hires_checktime:
			Intent dateIntent = new Intent(this, DateActivity.class);
			// Request code 10 must match the check in onActivityResult.
			startActivityForResult(dateIntent,10);

			break;
		case R.id.workday:
			List<String> datedata= new ArrayList<String>();
			if (datedata.isEmpty()) {
				datedata.add("不限");			
				datedata.add("工作日");	
				datedata.add("周末");	
			}
			dateWindow =new SelectPicPopupWindow(HiresInfoActivity.this, dateClickListener, datedata); 
			dateWindow.showAtLocation((View) HiresInfoActivity.this.findViewById(R.id.layout), Gravity.BOTTOM|Gravity.CENTER, 0, 0);    
			break;
		case R.id.time:
			List<String> timedata= new ArrayList<String>();
			// Builds 25 entries from "0:00" to "24:00". The current date-type label is passed to
			// the popup along with them.
			for(int i=0;i<25;i++){
				timedata.add(i+":00");
			}
			timeWindow =new SelectPicPopupWindow2(HiresInfoActivity.this, timeClickListener, timedata,mDatetype.getText().toString()); 
			timeWindow.showAtLocation((View) HiresInfoActivity.this.findViewById(R.id.layout), Gravity.BOTTOM|Gravity.CENTER, 0, 0);    
			break;
		case R.id.btn_hires_save:
			Intent intent = new Intent(this, AdcanceSeetingActivity.class);
			intent.putExtra("TypeOfAccommodation", TypeOfAccommodation);
			intent.putExtra("ContactSex", ContactSex);
			intent.putExtra("checkInTime", checktime);
			intent.putExtra("MinLeaseDate", mLasttime.getText().toString());
			intent.putExtra("ContactName", mContactname.getText().toString());
			intent.putExtra("IsHouseRental", IsHouseRental);

			// Turns the label back into a code; if it matches none of the three,
			// CheckHouseDateType keeps its previous value.
			if(mDatetype.getText().toString().equals("不限")){
				CheckHouseDateType = "0";
			}else if(mDatetype.getText().toString().equals("工作日")){
				CheckHouseDateType = "1";
			}else if(mDatetype.getText().toString().equals("周末")){
				CheckHouseDateType = "2";
			}
			intent.putExtra("CheckHouseDateType", CheckHouseDateType);
			intent.putExtra("CheckHouseStartTime",starttime);
			intent.putExtra("CheckHouseEndTime", endtime);   
			intent.putExtra("ContactTel", mContacttel.getText().toString());
			// The result is set before finish so the caller receives these extras; SaveSp also
			// updates the shared object.
			setResult(RESULT_OK, intent);
			SaveSp();
			finish();
			break;

		default:
			break;
		}
	}

	private void SaveSp() {
		MyApplication.fangdong.setTypeOfAccommodation(TypeOfAccommodation);
		MyApplication.fangdong.setChecktime(checktime);
		MyApplication.fangdong.setLeaseDate(mLasttime.getText().toString());
		MyApplication.fangdong.setContactName(mContactname.getText().toString());
		// Only writes sex when the listener produced "1" or "0", so an untouched group leaves the
		// stored value as it was.
		if (TextUtils.equals(ContactSex, "1")) {  
			MyApplication.fangdong.setContactSex("True");
		} else if (TextUtils.equals(ContactSex, "0")) {
			MyApplication.fangdong.setContactSex("False");
		}
		MyApplication.fangdong.setContactTel(mContacttel.getText().toString());

		MyApplication.fangdong.setCheckHouseDateType(CheckHouseDateType);
		MyApplication.fangdong.setCheckHouseStartTime(starttime);
		MyApplication.fangdong.setCheckHouseEndTime(endtime);
		MyApplication.fangdong.setIsHouseRental(IsHouseRental);
	}
	
	 /**
	  * Sets the given activity window's alpha and adds FLAG_DIM_BEHIND before applying the
	  * attributes.
	  */
	 public void backgroundAlpha(Activity context, float bgAlpha) { 
	        WindowManager.LayoutParams lp = context.getWindow().getAttributes(); 
	        lp.alpha = bgAlpha; //0.0-1.0 
	        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	        context.getWindow().setAttributes(lp); 
	  } 
	 SelectPicPopupWindow dateWindow;
	 String starttime,endtime;
	 private View.OnClickListener dateClickListener = new View.OnClickListener(){
			public void onClick(View v) {
				// The chosen label is read through a static getter on the popup class, not from
				// the clicked view.
				mDatetype.setText(SelectPicPopupWindow.getText());  
				dateWindow.dismiss();
			}
	 };
	
	 SelectPicPopupWindow2 timeWindow;
	 private View.OnClickListener timeClickListener = new View.OnClickListener(){
			public void onClick(View v) {
				starttime=SelectPicPopupWindow2.getstarttime();
				endtime=SelectPicPopupWindow2.getendtime();
	            String[] starts = starttime.split(":");
	            String[] ends = endtime.split(":");
	            // Compares only the hour before the colon, e.g. "18:00" gives 18 and "9:00" gives
	            // 9, so 18 to 9 is rejected; equal hours are allowed.
	            int start =Integer.valueOf(starts[0]);
	            int end =Integer.valueOf(ends[0]);
	            if(start>end){
	            	 // On a bad range the popup stays open so the user can pick again.
	            	 ToastUtil.showToast(HiresInfoActivity.this, "请选择正确时间");
	            }else{
	            	mTimespan.setText(starttime+"至"+endtime);
					timeWindow.dismiss();
	            }
			}
	 };
	 
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only a RESULT_OK reply to request 10 changes the date, so cancelling keeps the
			// previous check-in date.
			if (requestCode == 10 && resultCode == RESULT_OK) {
				System.out.println(data.getStringExtra("pickedDate"));
				checktime = data.getStringExtra("pickedDate");
				mChecktime.setText(checktime);
			}
		}
}
