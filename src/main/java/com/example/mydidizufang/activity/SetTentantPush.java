/*
 * Lets a tenant edit their push-notification preferences: three switches, a daily message count,
 * and a start and end time for receiving messages. initData fills the widgets from values stored
 * in MyApplication.sp. onClick either opens a time picker or, for save, hands the `next` callback
 * to UserHelp.checktoken. `next` builds a JSON settings object and posts it to
 * Api.SaveUserSet_tentant. Only when the reply's "ret" is "0" does it write the same values back
 * to MyApplication.sp and close the screen. A second callback, houstlist, stores the houseInfoList
 * array returned by Api.getHousebyuserid in houselist.
 */
package com.example.mydidizufang.activity;

import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.utils.CommonUtils;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetTentantPush extends BaseActivity {
	SwitchButton swbt_4;
	SwitchButton swbt_5;
	SwitchButton swbt_6;
	TextView tv_save;
	TextView tv_tenantstarttime;
	TextView tv_tenantendtime;
	EditText mHiremsg;
	LinearLayout mHirelist;
	/**
	 * Set only by houstlist's success handler; if the reply has no houseInfoList array,
	 * getJSONArray throws, the exception is logged, and the field keeps its previous value.
	 */
	JSONArray houselist;
	Date choosetime;
	Date shicha;

	@Override
	public int getLayoutId() {
		return R.layout.activity_settentantpush;
	}

	@Override
	public void initView() {
		tv_save = (TextView) findViewById(R.id.tv_save);
		swbt_4 = (SwitchButton) findViewById(R.id.swbt_4);
		swbt_5 = (SwitchButton) findViewById(R.id.swbt_5);
		swbt_6 = (SwitchButton) findViewById(R.id.swbt_6);

		tv_tenantstarttime = (TextView) findViewById(R.id.tv_tenantstarttime);
		tv_tenantendtime = (TextView) findViewById(R.id.tv_tenantendtime);
		mHiremsg = (EditText) findViewById(R.id.edt_hiremsg);
		mHirelist = (LinearLayout) findViewById(R.id.ll_hirelist);
	}

	/**
	 * Daily push count. initData raises it to at least 3, `next` sets it from the text field (3
	 * when the field is empty), and the save success handler falls back to it when the field is
	 * empty.
	 */
	int TenantGetPushInfoCount ;
	@Override
	public void initData() {
		// The stored time can be the literal string "null"; in that case "00:00" is shown, so a
		// stored "null" shows 00:00 while a stored "8:30" is shown as is.
		if(TextUtils.equals("null", MyApplication.sp.getTentantGetInfoStartTime())){
			tv_tenantstarttime.setText("00:00");
		}else{
			tv_tenantstarttime.setText(MyApplication.sp.getTentantGetInfoStartTime());
		}
		if(TextUtils.equals("null", MyApplication.sp.getTentantGetInfoEndTime())){
			tv_tenantendtime.setText("00:00");
		}else{
			tv_tenantendtime.setText(MyApplication.sp.getTentantGetInfoEndTime());
		}
		// Each switch turns on only when its stored flag is exactly "True", the same form the save
		// handler writes; any other stored value leaves it off.
		if (TextUtils.equals(MyApplication.sp.getIsGetLandlordInfo(), "True")) {//房东
			swbt_4.setChecked(true);
		} else
			swbt_4.setChecked(false);

		if (TextUtils.equals(MyApplication.sp.getIsSendTenantInfoToLandlord(), "True")) {//房客
			swbt_5.setChecked(true);
		} else
			swbt_5.setChecked(false);

		if (TextUtils.equals(MyApplication.sp.getIsLandlordSearchTenantInfo(), "True")) {
			swbt_6.setChecked(true);
		} else
			swbt_6.setChecked(false);

		// Stored counts of 3 or below, including 0 and negatives, display as 3: a stored 1 shows
		// "3", while a stored 5 shows "5".
		if(MyApplication.sp.getTenantGetPushInfoCount() <= 3){//最少为3
			TenantGetPushInfoCount = 3;
		}else
			TenantGetPushInfoCount = MyApplication.sp.getTenantGetPushInfoCount();
		mHiremsg.setText(String.valueOf(TenantGetPushInfoCount));
	}

	@Override
	public void initListener() {
		tv_save.setOnClickListener(this);
		tv_tenantendtime.setOnClickListener(this);
		tv_tenantstarttime.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			// Filters rapid repeat taps so that one tap starts only one token check and save
			// request.
			if (!CommonUtils.isFastDoubleClick()) {// 防止多次连续点击
				UserHelp.checktoken(this, next);
			}
			break;
		case R.id.tv_tenantstarttime:
			// The picker opens at the current clock time in 24-hour mode, not at the time already
			// shown in the field.
			Calendar startCalendar = Calendar.getInstance();
		    TimePickerDialog startdialog = new TimePickerDialog(this,
		    new TimePickerDialog.OnTimeSetListener() {
		        @Override
		        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		        	// A single-digit minute gets a leading zero and the hour is never padded: 7:05
		        	// becomes "7:05", and 14:30 goes through the %d:%d branch as "14:30".
		        	if((new StringBuilder().append(minute)).toString().length() == 1){
		        		theTime =  new StringBuilder().append(hourOfDay).append(":").append("0").append(minute).toString();
		        	}else{
		        		theTime = String.format("%d:%d", hourOfDay, minute);
		        	}
		        	tv_tenantstarttime.setText(theTime);
		        }
		     }, startCalendar.get(Calendar.HOUR_OF_DAY),startCalendar.get(Calendar.MINUTE), true);
		     startdialog.show();
		    break;
		case R.id.tv_tenantendtime:
			Calendar endCalendar = Calendar.getInstance();
		     TimePickerDialog enddialog = new TimePickerDialog(this,
		     new TimePickerDialog.OnTimeSetListener() {
		             @Override
		             public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		                 if((new StringBuilder().append(minute)).toString().length() == 1){
		                 	theTime =  new StringBuilder().append(hourOfDay).append(":").append("0").append(minute).toString();
		                 }else{
		                 	theTime = String.format("%d:%d", hourOfDay, minute);
		                 }
		            	 tv_tenantendtime.setText(theTime);
		             }
		      }, endCalendar.get(Calendar.HOUR_OF_DAY),endCalendar.get(Calendar.MINUTE), true);
		enddialog.show();
		break;
		default:
			break;
		}
	}
	/**
	 * Shared by both pickers; it holds whichever time was formatted most recently.
	 */
	protected String theTime;

	// 获取token后拉取用户的房源列表
	UserHelp.aftergetservertime houstlist = new UserHelp.aftergetservertime() {
		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			MyApplication.http.post(Api.getHousebyuserid, params,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							try {
								JSONObject json = new JSONObject(t.toString());
								houselist = json.getJSONArray("houseInfoList");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}

		@Override
		public void next(String token, int i) {
		}
	};

	// 获取token后保存租客推送设置
	UserHelp.aftergetservertime next = new UserHelp.aftergetservertime() {
		@Override
		public void next(String token) {
			JSONObject BasicInfo = new JSONObject();
			// Collects the settings; the switch flags are sent as "1"/"0", although locally they
			// are stored as "True"/"False".
			try {
				// 0不接受，1接受
				BasicInfo.put("isGetLandlordInfo", swbt_4.isChecked() ? "1" : "0");
				// 是否将租客信息发送给房东 0否，1是
				BasicInfo.put("isSendTenantInfoToLandlord", swbt_5.isChecked() ? "1" : "0");
				// 是否允许房东搜索租客信息 0否，1是
				BasicInfo.put("isLandlordSearchTenantInfo", swbt_6.isChecked() ? "1" : "0");
				//每日接收信息数量
				if(mHiremsg.getText().toString().equals("")){
					TenantGetPushInfoCount = 3;
					BasicInfo.put("TenantGetPushInfoCount", TenantGetPushInfoCount);
				}else{
					TenantGetPushInfoCount = Integer.valueOf(mHiremsg.getText().toString());
					BasicInfo.put("TenantGetPushInfoCount", mHiremsg.getText());
				}
				//用户接受房东信息开始时间
				BasicInfo.put("tentantGetInfoStartTime", tv_tenantstarttime.getText().toString());
				//用户接受房东信息结束时间
				BasicInfo.put("tentantGetInfoEndTime", tv_tenantendtime.getText().toString());
				//房东每天接收租客信息数量
				BasicInfo.put("landorGetPushInfoCount", "3");
				//以下房东相关设置留空
				BasicInfo.put("isGetTenantInfo", "");
				BasicInfo.put("isSendLandlordInfoToTenant", "");
				BasicInfo.put("isTenantSearchLandlordInfo", "");
				BasicInfo.put("landorGetInfoStartTime", "");
				BasicInfo.put("landorGetInfoEndTime", "");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				ToastUtil.showToast(SetTentantPush.this, "请输入正确的推送条数");
				return;
			}

			// Shown in onStart and dismissed in both onSuccess and onFailure.
			final LoadDialog loadDialog = new LoadDialog(SetTentantPush.this,
					"保存中");
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("setInfo", BasicInfo.toString());
			MyApplication.http.post(Api.SaveUserSet_tentant, params,
					new AjaxCallBack<Object>() {

						@Override
						public void onSuccess(Object t) {
							loadDialog.dismiss();
							System.out.println(t.toString());
							try {
								JSONObject json = new JSONObject(t.toString());
								// Only ret "0" persists locally and finishes the screen; any other
								// ret dismisses the dialog and leaves the screen open with no
								// message.
								if (json.getString("ret").equals("0")) {
									MyApplication.sp
											.setIsGetLandlordInfo(swbt_4.isChecked() ? "True"
													: "False");
									MyApplication.sp
											.setIsSendTenantInfoToLandlord(swbt_5.isChecked() ? "True"
													: "False");
									MyApplication.sp
											.setIsLandlordSearchTenantInfo(swbt_6.isChecked() ? "True"
													: "False");
									MyApplication.sp
											.setTentantGetInfoStartTime(tv_tenantstarttime.getText().toString());
									MyApplication.sp
											.setTentantGetInfoEndTime(tv_tenantendtime.getText().toString());
									// 输入为空时使用默认数量
									String countText = mHiremsg.getText().toString();
									MyApplication.sp.setTenantGetPushInfoCount(TextUtils.isEmpty(countText)
											? TenantGetPushInfoCount : Integer.valueOf(countText));
									// Finishing only after sp is updated means initData shows the
									// saved values the next time this screen opens.
									SetTentantPush.this.finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							loadDialog.dismiss();
							ToastUtil.showToast(SetTentantPush.this, "保存失败");
						}

						@Override
						public void onStart() {
							loadDialog.show();
						}
					});
		}

		@Override
		public void next(String token, int i) {
		}
	};
}
