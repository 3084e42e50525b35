/*
 * Collects a rental-wanted request (area, rent range, layout, building area, move-in date,
 * facility and decoration checkboxes) and posts it to the server as one BasicInfo JSON string. The
 * area and date come back from child activities through onActivityResult and are held in fields
 * until the Next button is tapped. That tap validates the form, folds the checkboxes into
 * comma-separated codes, and then goes through UserHelp.checktoken, whose callback builds and
 * sends the request. MyApplication.fangxi is the shared store: a successful post writes the form
 * into it, and onResume reads it back to refill the fields and checkboxes.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.utils.CommonUtils;
import com.example.mydidizufang.utils.StringUtil;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Public_WantedMyActivity extends BaseActivity implements View.OnClickListener{
	
	ImageView mBack;
	RelativeLayout mLayout;
	TextView mChecktime;
	TextView mArea;
	ImageView img_city;
	LinearLayout ll_city;
	 Button mNext;
	//附加设备选项
	CheckBox mBoxa,mBoxb,mBoxc,mBoxd,mBoxe,mBoxf,mBoxg,mBoxh,mBoxi;
	//装修选项
	CheckBox mMaopi,mJianzhuang,mJinzhuang,mHaozhuang;
	RelativeLayout mAreaLayout;
	/**
	 * Set together with id and name from the area picker's result, and sent unchanged as the
	 * SelectMethod key.
	 */
	private String SelectMethod;
	EditText  mRoom,mHall,mKitchen,mToilet,                 //户型选择
	          mBuildingareamax,mBuildingareamin,             //房屋总面积设置
		      mRentmin,mRentmax;                             //租金设置
	
   RadioGroup mGroup;
	
	/**
	 * Facility and decoration codes without a trailing comma; these are what get posted and what
	 * get saved into fangxi on success.
	 */
	String facilities = ""; //附加设施
	String redecorated = "";// 装修
	/**
	 * Not read anywhere in this class.
	 */
	int degree = 2;
	String checkInTime = "";//入住时间
    /**
     * Area id and display name from the picker; an empty name blocks submission, and id is posted
     * as the area key.
     */
    private String id;
    private String name;
	
	/**
	 * Both buffers are fields that are reused on every Next tap, so each one is emptied before the
	 * checkbox codes are appended again.
	 */
	StringBuffer Redecorated  = new StringBuffer("");
	StringBuffer supportingFacilities = new StringBuffer("");
	/**
	 * Rebuilt on each callback run; it is posted only as its toString() form.
	 */
	JSONObject  BasicInfo;
	@Override
	public int getLayoutId() {
		return R.layout.want_rent;
	}

	/**
	 * All widgets are looked up here, so initListener and onResume must run after this method or
	 * they will hit null fields.
	 */
	@Override
	public void initView() {
		ll_city=(LinearLayout) findViewById(R.id.ll_city);
		img_city=(ImageView) findViewById(R.id.img_city);
		mBack = (ImageView) findViewById(R.id.img_rent_back);
		mArea=(TextView) findViewById(R.id.txt_rent_area);
		mNext = (Button) findViewById(R.id.btn_rent_next);
		
		//编辑项 —— 租金
		mRentmin = (EditText) findViewById(R.id.edt_rent_ren1);
		mRentmax = (EditText) findViewById(R.id.edt_rent_ren2);
		
		//编辑项 —— 户型
		mRoom = (EditText) findViewById(R.id.edt_rent_room);
		mHall = (EditText) findViewById(R.id.edt_rent_hall);
		mKitchen = (EditText) findViewById(R.id.edt_rent_kitchen);
		mToilet = (EditText) findViewById(R.id.edt_rent_toilet);
		
		//编辑项 ——面积
		mBuildingareamin = (EditText) findViewById(R.id.edt_rent_area1);
		mBuildingareamax = (EditText) findViewById(R.id.edt_rent_area2);
		
		//附加设备选项
		mBoxa = (CheckBox) findViewById(R.id.cb_rent_a);
		mBoxb = (CheckBox) findViewById(R.id.cb_rent_b);
		mBoxc = (CheckBox) findViewById(R.id.cb_rent_c);
		mBoxd = (CheckBox) findViewById(R.id.cb_rent_d);
		mBoxe = (CheckBox) findViewById(R.id.cb_rent_e);
		mBoxf = (CheckBox) findViewById(R.id.cb_rent_f);
		mBoxg = (CheckBox) findViewById(R.id.cb_rent_g);
		mBoxh = (CheckBox) findViewById(R.id.cb_rent_h);
		mBoxi = (CheckBox) findViewById(R.id.cb_rent_i);
		
		//装修选项
		mMaopi = (CheckBox) findViewById(R.id.cb_rent_maopi);
		mJianzhuang = (CheckBox) findViewById(R.id.cb_rent_jianzhuang);
		mJinzhuang = (CheckBox) findViewById(R.id.cb_rent_jinzhuang);
		mHaozhuang = (CheckBox) findViewById(R.id.cb_rent_haozhuang);
	
		mGroup = (RadioGroup) findViewById(R.id.rg_rent_zhuangxiu);
		mLayout = (RelativeLayout) findViewById(R.id.rl_rent_checktime);
		mAreaLayout=(RelativeLayout) findViewById(R.id.rl_rent_area);
		
		mChecktime = (TextView) findViewById(R.id.txt_rent_checktime);
		
	}

	/**
	 * Registers this activity as the click handler, so onClick's switch must name every id set
	 * here.
	 */
	@Override
	public void initListener() {
		ll_city.setOnClickListener(this);
		mBack.setOnClickListener(this);
		img_city.setOnClickListener(this);
		mLayout.setOnClickListener(this);
		mAreaLayout.setOnClickListener(this);
		mChecktime.setOnClickListener(this);
		mNext.setOnClickListener(this);
		mBoxa.setOnCheckedChangeListener(listener);
		mBoxb.setOnCheckedChangeListener(listener);
		mBoxc.setOnCheckedChangeListener(listener);
		mBoxd.setOnCheckedChangeListener(listener);
		mBoxe.setOnCheckedChangeListener(listener);
		mBoxf.setOnCheckedChangeListener(listener);
		mBoxg.setOnCheckedChangeListener(listener);
		mBoxh.setOnCheckedChangeListener(listener);
		mBoxi.setOnCheckedChangeListener(listener);
		
		// The decoration boxes share the same empty listener; they are only read when Next is
		// tapped.
		mMaopi.setOnCheckedChangeListener(listener);
		mJianzhuang.setOnCheckedChangeListener(listener);
		mJianzhuang.setOnCheckedChangeListener(listener);
		mJinzhuang.setOnCheckedChangeListener(listener);
		mHaozhuang.setOnCheckedChangeListener(listener);
	}

	@Override
	public void initData() {
		// Resets the shared fangxi store when the screen initialises, so onResume refills from
		// whatever Clear leaves.
		MyApplication.fangxi.Clear();
	}

	// 选中状态在点击“下一步”时统一读取，这里不做处理
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		}
	};
	
	/**
	 * Dispatches on view id; the requestCodes 123 and 10 used here must match the cases in
	 * onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_city:
		case R.id.ll_city:
			Intents.getIntents().Intent(this,CityListActivity.class);
			break;
		case R.id.img_rent_back:
			finish();
			break;
		case R.id.rl_rent_area:
			Intent intent=new Intent(this,AreaSelecctionActivity.class);
			intent.putExtra("type", "rent");
	  		startActivityForResult(intent, 123);
			break;
		case R.id.rl_rent_checktime:
			Intent dateIntent = new Intent(this,DateActivity.class);
			startActivityForResult(dateIntent, 10);
			break;
		case R.id.btn_rent_next:
			// The whole submit path is skipped when CommonUtils reports a fast repeated tap, so a
			// double tap sends at most one request.
			if(!CommonUtils.isFastDoubleClick()){
				// Checks run in order: area first, then both rent fields must be non-empty;
				// layout, area size and date may be left blank.
				if( TextUtils.isEmpty(name)){
					ToastUtil.showToast(this, "请选择租房区域");
				}else if(TextUtils.isEmpty(mRentmin.getText().toString()) ||
						TextUtils.isEmpty(mRentmax.getText().toString())){
					ToastUtil.showToast(this, "请填写正确的租金");
				}else {
					// Without this clear, a second tap would append onto the codes left from the
					// first tap.
					supportingFacilities.delete(0, supportingFacilities.length());
					
					if(mBoxa.isChecked()){
						supportingFacilities = supportingFacilities.append("1,");
					}
					if(mBoxb.isChecked()){
						supportingFacilities = supportingFacilities.append("2,");
					}
					if(mBoxc.isChecked()){
						supportingFacilities = supportingFacilities.append("3,");
					}
					if(mBoxd.isChecked()){
						supportingFacilities = supportingFacilities.append("4,");
					}
					if(mBoxe.isChecked()){
						supportingFacilities = supportingFacilities.append("5,");
					}
					if(mBoxf.isChecked()){
						supportingFacilities = supportingFacilities.append("6,");
					}
					if(mBoxg.isChecked()){
						supportingFacilities = supportingFacilities.append("7,");
					}
					if(mBoxh.isChecked()){
						supportingFacilities = supportingFacilities.append("8,");
					}
					if(mBoxi.isChecked()){
						// The ninth box maps to code 10, not 9; onResume relies on the same
						// mapping when it rechecks mBoxi.
						supportingFacilities = supportingFacilities.append("10,");
					}
					String facilityCodes = supportingFacilities.toString();
					// Drops the trailing comma. For example, boxes a, c and i build "1,3,10," and
					// send "1,3,10"; no box checked sends "".
					if(!TextUtils.equals(facilityCodes,"")){
						facilities = facilityCodes.substring(0, facilityCodes.length()-1);
					}else{
						facilities = "";
					}
					
					
					// The longest decoration string is "1,2,3,4," (8 chars), and
					// StringBuffer.delete caps the end index at the length, so this empties the
					// buffer.
					Redecorated.delete(0, 9);
					if(mMaopi.isChecked()){
						Redecorated =Redecorated.append("1,"); 
					}
					if(mJianzhuang.isChecked()){
						Redecorated = Redecorated.append("2,");
					}
					if(mJinzhuang.isChecked()){
						Redecorated =Redecorated.append("3,"); 
					}
					if(mHaozhuang.isChecked()){
						Redecorated = Redecorated.append("4,");
					}
					String decorationCodes = Redecorated.toString();
					if(!TextUtils.equals(decorationCodes,"")){
						redecorated = decorationCodes.substring(0, decorationCodes.length()-1);
					}else{
						redecorated = "";
					}
					
					// The request is built in afterGetServerTime.next(String), which receives the
					// token; nothing is sent from onClick itself.
					UserHelp.checktoken(Public_WantedMyActivity.this, afterGetServerTime);
					}
				
				
			}
			
			break;
		}
		
	}
	/**
	 * The callback reads id, name, SelectMethod, facilities, redecorated and checkInTime from the
	 * fields, so those must be set before checktoken is called.
	 */
	UserHelp.aftergetservertime afterGetServerTime = new UserHelp.aftergetservertime() {
		
		@Override
		public void next(final String token) {
			

		  // Numeric inputs are posted as the raw text typed, and an empty field goes up as an
		  // empty string.
		  BasicInfo = new JSONObject(); 
		  try { BasicInfo.put("area", id); BasicInfo.put("Room_Room",
		  mRoom.getText().toString());
		  BasicInfo.put("Room_Hall",mHall.getText().toString());
		  BasicInfo.put("SelectMethod",SelectMethod);
		  BasicInfo.put("MaxRental", mRentmax.getText().toString());
		  BasicInfo.put("MinRental", mRentmin.getText().toString());
		  BasicInfo.put("supportingFacilities", facilities);
		  BasicInfo.put("SupportingFacilities_Redecorated", redecorated);
		  BasicInfo.put("Room_Kitchen", mKitchen.getText().toString());
		  BasicInfo.put("Room_Toilet", mToilet.getText().toString());
		  BasicInfo.put("MaxBuildingArea", mBuildingareamax.getText().toString());
		  BasicInfo.put("MinBuildingArea", mBuildingareamin.getText().toString());
		  BasicInfo.put("checkInTime", checkInTime);
		  System.out.println(BasicInfo);
		  } catch (JSONException e1) { 
		  e1.printStackTrace(); } 
		  AjaxParams params = new AjaxParams();
		  String ACTION_URL = null;
		  // With no stored R_GUID the first-submit URL is used; once a success has stored one, a
		  // later tap posts to the by-id URL with R_GUID added, so it updates the same record.
		  if(MyApplication.fangxi.getR_GUID().equals("")){
			  ACTION_URL = Api.SubTntBasicHouseInfo;
			  params.put("tokens", token); 
			  params.put("tel",MyApplication.sp.getUtel());
			  params.put("userid",MyApplication.sp.getUid()); 
			  params.put("place",MyApplication.sp.getCityChar());
			  params.put("BasicInfo", BasicInfo.toString());
		  }else{
			  ACTION_URL = Api.SubTntBasicHouseInfoById;
			  params.put("tokens", token); 
			  params.put("tel",MyApplication.sp.getUtel());
			  params.put("userid",MyApplication.sp.getUid()); 
			  params.put("place",MyApplication.sp.getCityChar());
			  params.put("R_GUID", MyApplication.fangxi.getR_GUID());
			  params.put("BasicInfo", BasicInfo.toString());
		  }
		  // The dialog is shown in onStart and dismissed in both onSuccess and onFailure, so every
		  // outcome closes it.
		  final LoadDialog loadDialog = new LoadDialog(Public_WantedMyActivity.this, "加载中");
		  MyApplication.http.post(ACTION_URL, params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				loadDialog.show();
			}
					
			@Override
			public void onSuccess(Object t) {
				loadDialog.dismiss();	
				try {
					JSONObject  json = new JSONObject(t.toString());
					// Only ret "0" saves the form and moves on; any other ret leaves the user here
					// with no message, and a reply that fails to parse only prints a stack trace.
					if(json.getString("ret").equals("0")){
						MyApplication.fangxi.setR_GUID(json.getString("R_GUID"));
						MyApplication.fangxi.setLareaid(id);
						MyApplication.fangxi.setLareaname(name);
						MyApplication.fangxi.setLminrental(mRentmin.getText().toString());
						MyApplication.fangxi.setLmaxrental(mRentmax.getText().toString());
						MyApplication.fangxi.setLroom(mRoom.getText().toString());
						MyApplication.fangxi.setLhall(mHall.getText().toString());
						MyApplication.fangxi.setLkitchen(mKitchen.getText().toString());
						MyApplication.fangxi.setLtoilet(mToilet.getText().toString());
						MyApplication.fangxi.setLmaxarea(mBuildingareamax.getText().toString());
						MyApplication.fangxi.setLminarea(mBuildingareamin.getText().toString());
						MyApplication.fangxi.setLredecorated(redecorated);
						MyApplication.fangxi.setLFacilities(facilities);
						MyApplication.fangxi.setLselectMethod(SelectMethod);
						MyApplication.fangxi.setLchecktime(mChecktime.getText().toString());
						// 床 (code 1) is furniture; the other codes are appliances.
						MyApplication.fangxi.setLsupportingfurniture(facilities.matches("1(,.*)?") ? "1" : "");
						// Strips a leading code 1 so only appliance codes stay: "1,3,10" becomes
						// "3,10", "1" becomes "", and "10" is left as it is.
						MyApplication.fangxi.setLsupportingHomeappliance(facilities.replaceFirst("^1(,|$)", ""));
					
						 // Starts the next step without calling finish(), so Back from there
						 // returns to this form.
						 Intent intent = new Intent(Public_WantedMyActivity.this,ImproveRentMainActivity.class);
						 startActivity(intent); 
						}	
				} catch (JSONException e) {
					e.printStackTrace();
					}
				System.out.println(t.toString());
				}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				loadDialog.dismiss();	
				ToastUtil.showToast(Public_WantedMyActivity.this, "加载失败");
							
				}		
			});
		}
		// This overload does nothing here; only next(String) drives the submit.
		@Override
		public void next(String token, int flag) {
			
		}
	};
	
	
		
	/**
	 * Results that are not RESULT_OK leave the earlier date or area choice in place.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case 10:
			if(resultCode==RESULT_OK){
				// The date is stored in fangxi right away, so onResume, which runs after this
				// result, shows it instead of the placeholder.
				checkInTime = data.getStringExtra("pickedDate");
				
				mChecktime.setText(checkInTime);
				MyApplication.fangxi.setLchecktime(checkInTime);
			}
			break;
		case 123:
  			if(resultCode==RESULT_OK){
      					// All three extras are replaced together, so name, id and SelectMethod
      					// always come from the same pick.
      					name= data.getStringExtra("name");
      			        id=data.getStringExtra("id"); 
      			  SelectMethod = data.getStringExtra("SelectMethod");
      					
      					Log.i("areaid", id);
      					Log.i("SelectMethod", SelectMethod);
      					
      					 mArea.setText(name);
      					}
			break;
		}
	}
	/**
	 * Refills the form from fangxi each time the screen becomes visible, including on return from
	 * the pickers and from the next step.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mRoom.setText(MyApplication.fangxi.getLroom());
		mHall.setText(MyApplication.fangxi.getLhall());
		mKitchen.setText(MyApplication.fangxi.getLkitchen());
		mToilet.setText(MyApplication.fangxi.getLtoilet());
		mBuildingareamin.setText(MyApplication.fangxi.getLminarea());
		mBuildingareamax.setText(MyApplication.fangxi.getLmaxarea());
		// An empty stored date shows the prompt text rather than a blank field.
		if (MyApplication.fangxi.getLchecktime().equals(""))
			mChecktime.setText("请选择入住时间");
		else
			mChecktime.setText(MyApplication.fangxi.getLchecktime());

		// Checks only set boxes to true and never clear them, so a box stays ticked if its code is
		// missing from the stored string.
		String[] redecotared = StringUtil.convertStrToArray2(MyApplication.fangxi.getLredecorated());
		StringUtil.printArray(redecotared);
		for (int i = 0; i < redecotared.length; i++) {
			if (redecotared[i].equals("1")) {
				mMaopi.setChecked(true);
			}
			if (redecotared[i].equals("2")) {
				mJianzhuang.setChecked(true);
			}
			if (redecotared[i].equals("3")) {
				mJinzhuang.setChecked(true);
			}
			if (redecotared[i].equals("4")) {
				mHaozhuang.setChecked(true);
			}
		}

		// The furniture string holds at most code 1, which maps back to mBoxa, the first facility
		// box.
		String[] supportingfacilities = StringUtil.convertStrToArray2(MyApplication.fangxi
				.getLsupportingfurniture());
		StringUtil.printArray(supportingfacilities);
		for (int i = 0; i < supportingfacilities.length; i++) {
			if (supportingfacilities[i].equals("1")) {
				mBoxa.setChecked(true);
			}
		}

		// Appliance codes map back to boxes b through i, with code 10 going to mBoxi to match the
		// codes written in onClick.
		String[] supportingHomeappliance = StringUtil
				.convertStrToArray2(MyApplication.fangxi.getLsupportingHomeappliance());
		StringUtil.printArray(supportingHomeappliance);
		for (int i = 0; i < supportingHomeappliance.length; i++) {
			if (supportingHomeappliance[i].equals("2")) {
				mBoxb.setChecked(true);
			}
			if (supportingHomeappliance[i].equals("3")) {
				mBoxc.setChecked(true);
			}
			if (supportingHomeappliance[i].equals("4")) {
				mBoxd.setChecked(true);
			}
			if (supportingHomeappliance[i].equals("5")) {
				mBoxe.setChecked(true);
			}
			if (supportingHomeappliance[i].equals("6")) {
				mBoxf.setChecked(true);
			}
			if (supportingHomeappliance[i].equals("7")) {
				mBoxg.setChecked(true);
			}
			if (supportingHomeappliance[i].equals("8")) {
				mBoxh.setChecked(true);
			}
			if (supportingHomeappliance[i].equals("10")) {
				mBoxi.setChecked(true);
			}
		}

	}

	

}
