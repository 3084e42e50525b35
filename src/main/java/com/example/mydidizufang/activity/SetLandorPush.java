/*
 * Edits the landlord's push settings: three switches, a daily start and end time, and a push
 * count, all prefilled from MyApplication.sp. Save goes through a double-click guard and
 * UserHelp.checktoken, whose callback next(String) turns the form into a JSON setInfo string and
 * POSTs it. Only when the server answers with ret "0" are the same values written back into sp and
 * the screen closed. The two time pickers write their text into the shared theTime field and then
 * into their own label.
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

public class SetLandorPush extends BaseActivity {
  TextView tv_save,tv_landlordstarttime,tv_landlordendtime;
  SwitchButton swbt_1,swbt_2,swbt_3;
  /**
   * Shared by both time pickers; it only carries the last formatted time between building the
   * string and setting the label.
   */
  protected String theTime;
  LinearLayout mHouselist;
  EditText mHousemsg;
  Date  choosetime,shicha;
  /**
   * Holds the count shown in the edit box, and on save the value parsed from it, which is reused
   * if the box is empty when the response arrives.
   */
  int landorGetPushInfoCount;
  JSONArray houselist;
  @Override
  public void onClick(View v) {
	  switch (v.getId()) {
	case R.id.tv_save:
		if (!CommonUtils.isFastDoubleClick()) {
			UserHelp.checktoken(this, next);
		}
		break;
	case R.id.tv_landlordstarttime:
		  // Opens a 24-hour picker starting at the current time of day.
		  final Calendar startCalendar = Calendar.getInstance();
		  TimePickerDialog startDialog = new TimePickerDialog(SetLandorPush.this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hour,int minute) {
							// pad single-digit minutes with a leading zero
							if(String.valueOf(minute).length()==1){
								// Only the minute is padded: hour 9, minute 5 gives "9:05", while
								// hour 14, minute 30 takes the format branch and gives "14:30".
								theTime = new StringBuilder(String.valueOf(hour)).append(":").append("0").append(minute).toString();
							}else{
								theTime = String.format("%d:%d", hour, minute);
							}
							tv_landlordstarttime.setText(theTime);
						}
					}, startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar
							.get(Calendar.MINUTE), true);
			startDialog.show();
		break;
	case R.id.tv_landlordendtime:
		final Calendar endCalendar = Calendar.getInstance();
		  TimePickerDialog endDialog = new TimePickerDialog(SetLandorPush.this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hour,int minute) {
							if(String.valueOf(minute).length()==1){
								theTime = new StringBuilder(String.valueOf(hour)).append(":").append("0").append(minute).toString();
							}else{
								theTime = String.format("%d:%d", hour, minute);
							}
							tv_landlordendtime.setText(theTime);
						}
					}, endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar
							.get(Calendar.MINUTE), true);
			endDialog.show(); 
		break;
	default:
		break;
	}
  }
  @Override
  public int getLayoutId() {
    return R.layout.activity_setlandorpush;
  }

  @Override
  public void initView() {
    tv_save=(TextView) findViewById(R.id.tv_save);
    swbt_1=(SwitchButton) findViewById(R.id.swbt_1);
    swbt_2=(SwitchButton) findViewById(R.id.swbt_2);
    swbt_3=(SwitchButton) findViewById(R.id.swbt_3);
    tv_landlordstarttime=(TextView) findViewById(R.id.tv_landlordstarttime);
    tv_landlordendtime=(TextView) findViewById(R.id.tv_landlordendtime);
    mHousemsg=(EditText) findViewById(R.id.edt_housemsg);
    mHouselist=(LinearLayout) findViewById(R.id.ll_houselist);
  }

  @Override
  public void initData() {
	  // The stored times may be the literal string "null", which is shown as "00:00".
	  if(TextUtils.equals("null", MyApplication.sp.getLandorGetInfoStartTime())){
		  tv_landlordstarttime.setText("00:00");
	  }else{
		  tv_landlordstarttime.setText(MyApplication.sp.getLandorGetInfoStartTime());
	  }
	  if(TextUtils.equals("null", MyApplication.sp.getLandorGetInfoEndTime())){
		  tv_landlordendtime.setText("00:00");
	  }else{
		  tv_landlordendtime.setText(MyApplication.sp.getLandorGetInfoEndTime());
	  }
	  // Switch states are stored as the strings "True" or "False"; any other value leaves the
	  // switch off.
	  if(TextUtils.equals(MyApplication.sp.getIsGetTenantInfo(),"True")){
		  swbt_1.setChecked(true);
	  }else{
		  swbt_1.setChecked(false);
	  }
	  if(TextUtils.equals(MyApplication.sp.getIsSendLandlordInfoToTenant(),"True")){
		  swbt_2.setChecked(true);
	  }else{
		  swbt_2.setChecked(false);
	  }
	  if(TextUtils.equals(MyApplication.sp.getIsTenantSearchLandlordInfo(),"True")){
		  swbt_3.setChecked(true);
	  }else{
		  swbt_3.setChecked(false);
	  }
	  // the push count is never shown below 3
	  if(MyApplication.sp.getlandorGetPushInfoCount()<=3){
		  landorGetPushInfoCount=3;
	  }else{
		  landorGetPushInfoCount=MyApplication.sp.getlandorGetPushInfoCount();
	  }
	  // The count is shown as text, so a stored 2 appears as "3".
	  mHousemsg.setText(String.valueOf(landorGetPushInfoCount));
  }

  @Override
  public void initListener() {
    tv_save.setOnClickListener(this);
    tv_landlordstarttime.setOnClickListener(this);
    tv_landlordendtime.setOnClickListener(this);
  }
  
  UserHelp.aftergetservertime next=new UserHelp.aftergetservertime() {
	@Override
	public void next(String token) {
		// The server receives "1"/"0" for the switches, while sp keeps "True"/"False" after a
		// successful save.
		JSONObject BasicInfo=new JSONObject();
		  try {
				BasicInfo.put("isGetTenantInfo", swbt_1.isChecked()?"1":"0");
				BasicInfo.put("isSendLandlordInfoToTenant", swbt_2.isChecked()?"1":"0");
				BasicInfo.put("isTenantSearchLandlordInfo", swbt_3.isChecked()?"1":"0");
				// An empty box falls back to 3; any other text must parse as an integer, and
				// non-numeric text throws NumberFormatException, which is handled below.
				if(mHousemsg.getText().toString().equals("")){
					landorGetPushInfoCount=3;
					BasicInfo.put("landorGetPushInfoCount",landorGetPushInfoCount);
				}else{
					landorGetPushInfoCount=Integer.valueOf(mHousemsg.getText().toString());
					BasicInfo.put("landorGetPushInfoCount",mHousemsg.getText());
				}
				BasicInfo.put("landorGetInfoStartTime",tv_landlordstarttime.getText().toString());
				BasicInfo.put("landorGetInfoEndTime",tv_landlordendtime.getText().toString());
				// The tenant-side keys are sent blank, with a fixed tenant count of "3", so this
				// request only carries landlord settings.
				BasicInfo.put("isGetLandlordInfo", "");
				BasicInfo.put("isSendTenantInfoToLandlord", "");
				BasicInfo.put("isLandlordSearchTenantInfo", "");
				BasicInfo.put("TenantGetPushInfoCount", "3");
				BasicInfo.put("tentantGetInfoStartTime", "");
				BasicInfo.put("tentantGetInfoEndTime", "");
				System.out.println(BasicInfo);
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (NumberFormatException e1) {
				// Invalid count text stops the save here, before any request or dialog is created.
				ToastUtil.showToast(SetLandorPush.this, "请输入正确的推送条数");
				return;
			}
				final LoadDialog loadDialog=new LoadDialog(SetLandorPush.this, "保存中");
				AjaxParams params=new AjaxParams();
				params.put("tokens", token);
				params.put("tel", MyApplication.sp.getUtel());
				params.put("userid", MyApplication.sp.getUid());
				// The whole settings object goes as one JSON string beside the token, phone and
				// user id.
				params.put("setInfo", BasicInfo.toString());
				MyApplication.http.post(Api.SaveUserSet_landor, params, new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						loadDialog.show();
					}
					
					@Override
					public void onSuccess(Object t) {
						loadDialog.dismiss();
						System.out.println(t.toString()+ "sadad");
						try {
							JSONObject json=new JSONObject(t.toString());
							// Any ret other than "0" leaves the screen open with nothing saved and
							// no message.
							if(json.getString("ret").equals("0")){
								MyApplication.sp.setIsGetTenantInfo(swbt_1.isChecked()?"True":"False");
								MyApplication.sp.setIsSendLandlordInfoToTenant(swbt_2.isChecked()?"True":"False");
								MyApplication.sp.setIsTenantSearchLandlordInfo(swbt_3.isChecked()?"True":"False");
								MyApplication.sp.setLandorGetInfoStartTime(tv_landlordstarttime.getText().toString());
								MyApplication.sp.setLandorGetInfoEndTime(tv_landlordendtime.getText().toString());
								// Re-reads the box, using the count parsed in next when it is
								// empty, so the locally stored count matches what was sent.
								MyApplication.sp.setlandorGetPushInfoCount(TextUtils.isEmpty(mHousemsg.getText())
										? landorGetPushInfoCount : Integer.valueOf(mHousemsg.getText().toString()));
								// Closing only after sp is updated means a reopened screen shows
								// the saved values.
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						loadDialog.dismiss();
						// On failure nothing is written to sp, and the form keeps its edits so the
						// user can retry.
						ToastUtil.showToast(SetLandorPush.this, "保存失败");
					}
				});
			}

			@Override
			public void next(String token, int charge) {
				
			}
		};
}
