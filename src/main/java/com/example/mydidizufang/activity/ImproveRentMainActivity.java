/*
 * Wanted-to-rent completion screen: on each resume it counts how many of 23 groups in the shared
 * MyApplication.fangxi search profile are filled. It stores the result back into that profile as a
 * whole-number percentage, animates the counter view up to it and shows it as text. Buttons and
 * icons lead to the profile editor, a search and two further screens. The view setup, layout id,
 * listeners and counter options are supplied to BaseActivity through its init hooks.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.view.CounterView;

/**
 * 求租完善信息
 * 
 */
public class ImproveRentMainActivity extends BaseActivity implements
		View.OnClickListener {

	ImageView mBack,mPdegree,mRdegree;

	Button mSeeting, mSearch;

	CounterView mDegree;
	TextView mDegreer;
    String DetailInfo="";
    /**
     * True until the first onResume has run; it decides whether the counter animates from zero or
     * from the previous percentage.
     */
    private boolean isfirst=true;
	/**
	 * Percentage shown by the last onResume, used as the next animation's starting point.
	 */
	float lastDegree;
	@Override
	public void initView() {
		mBack = (ImageView) findViewById(R.id.img_imp_back);
		mPdegree=(ImageView)findViewById(R.id.img_imp_pe);
		mRdegree=(ImageView)findViewById(R.id.img_imp_re);
		
		mDegree=(CounterView)findViewById(R.id.secondCounter);
		mDegreer=(TextView)findViewById(R.id.txt_imp_degree2);
		mSeeting = (Button) findViewById(R.id.btn_seeting);
		mSearch = (Button) findViewById(R.id.btn_imp_search);

	}

	@Override
	public int getLayoutId() {
		return R.layout.improveinfo_lender;
	}

	@Override
	public void initListener() {
		mBack.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		mSeeting.setOnClickListener(this);

		mDegree.setOnClickListener(this);
		mDegreer.setOnClickListener(this);
		mPdegree.setOnClickListener(this);
		mRdegree.setOnClickListener(this);
	}


	@Override
	public void initData() {
		// Counter options are fixed once here; the start and end values are set on each resume.
		mDegree.setAutoFormat(false);
		mDegree.setAutoStart(true);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// i counts filled groups, from 0 to 23; the println calls are only console traces of which
		// groups matched.
		int i = 0;
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLareaname())){System.out.println("1");i++;}
		// The rent range counts as one group, and only when both maximum and minimum are set; the
		// area range further down works the same way.
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLmaxrental())&&!TextUtils.isEmpty(MyApplication.fangxi.getLminrental())){System.out.println("2");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLchecktime())){
			// A check-in time equal to this prompt text is not counted as filled.
			if(!MyApplication.fangxi.getLchecktime().equals("请选择入住时间")){
				i++;
			}System.out.println("3");}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLLeaseDate())){System.out.println("4");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLTypeOfAccommodation())){System.out.println("5");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLroom())){System.out.println("6");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLhall())){System.out.println("7");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLkitchen())){System.out.println("8");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLtoilet())){System.out.println("9");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLmaxarea())&&!TextUtils.isEmpty(MyApplication.fangxi.getLminarea())){System.out.println("10");i++;}
		if(!TextUtils. isEmpty(MyApplication.fangxi.getLredecorated())){System.out.println("11");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLOrientations())){System.out.println("12");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLCurrentFloor())){System.out.println("13");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLTotalFloor())){System.out.println("14");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLIsElevatorRoom())){System.out.println("15");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLIsParkingSpace())){System.out.println("16");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLsupportingHomeappliance())){System.out.println("17");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLsupportingfurniture())){System.out.println("18");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLu_tel())){System.out.println("19");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLIsSingle())){System.out.println("20");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLIsHavePet())){System.out.println("21");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLIsChildren())){System.out.println("22");i++;}
		if(!TextUtils.isEmpty(MyApplication.fangxi.getLu_sex())){System.out.println("23");i++;}
		// Integer division truncates: 10 filled groups give 1000/23 = 43, all 23 give 100 and none
		// give 0.
		MyApplication.fangxi.setLDegree((String.valueOf(i*100/23)));
		if(isfirst){
			mDegree.setStartValue(0);
			isfirst=false;
		}else{
			mDegree.setStartValue(lastDegree);
		}
		// Read back from the stored string and kept, so the next resume animates from this value,
		// e.g. from 43 up to 47 once an eleventh group is filled.
		lastDegree=Float.parseFloat(MyApplication.fangxi.getLDegree());
		mDegree.setEndValue(lastDegree);
		mDegree.setIncrement(1);//增量
		mDegree.setTimeInterval(100);
		mDegree.start();
		// The text uses the same stored value that the animation ends on.
		mDegreer.setText("您当前的求租完整度为" + MyApplication.fangxi.getLDegree()+"%");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Halts the counter started in onResume while the screen is not visible; the next onResume
		// starts a fresh run.
		mDegree.stop();
	}

	@Override
	public void onClick(View v) {

		// The counter and degree text are registered as click targets but have no case here, so
		// their clicks reach default and do nothing.
		switch (v.getId()) {
		case R.id.btn_imp_search:
			Intents.getIntents().Intent(ImproveRentMainActivity.this, MyHouseListLender.class);
			break;
		case R.id.btn_seeting:
			Intent intent = new Intent(ImproveRentMainActivity.this,
					WantedInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.img_imp_back:
			finish();
			break;
		case R.id.img_imp_pe:
			Intents.getIntents().Intent(ImproveRentMainActivity.this,
					PersonalInfoEffect.class);
			break;
		case R.id.img_imp_re:
			Intents.getIntents().Intent(ImproveRentMainActivity.this,
					RentalInfoEffect.class);
			break;
		default:
			break;
		}
	}

}
