/*
 * Edits a user's push-notification settings: six on/off switches, four daily time windows
 * (landlord and tenant start and end) and two push counts. initView binds the widgets, then
 * initData fills them from MyApplication.sp, and initListener routes clicks to onClick, so
 * initView must run before the other two. Tapping a time field opens a 24-hour TimePickerDialog
 * that writes the chosen time back into that field. Tapping save gets a token through
 * UserHelp.checktoken and lands in saveCallback. saveCallback posts every value as one JSON string
 * to Api.SaveUserSet, and only a reply with ret "0" copies the same values into MyApplication.sp
 * and closes the screen.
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

public class SetPush extends BaseActivity {

	TextView tv_save;
	SwitchButton swbt_1;
	SwitchButton swbt_2;
	SwitchButton swbt_3;
	SwitchButton swbt_4;
	SwitchButton swbt_5;
	SwitchButton swbt_6;
	TextView tv_landlordstarttime;
	TextView tv_landlordendtime;
	TextView tv_tenantstarttime;
	TextView tv_tenantendtime;
	/**
	 * Holds the last time string built by any of the four picker listeners; each listener
	 * overwrites it before copying it into its own TextView.
	 */
	protected String theTime;
	Date choosetime;
	Date shicha;
	/**
	 * Push counts shown in the two EditTexts: initData fills them from preferences with a floor of
	 * 3, and saveCallback overwrites them from the typed text so the success handler can persist
	 * them.
	 */
	int landorGetPushInfoCount;
	int TenantGetPushInfoCount;
	EditText mHousemsg;
	EditText mHiremsg;
	LinearLayout mHouselist;
	LinearLayout mHirelist;
	JSONArray houselist;

	/**
	 * Posts the token, phone and user id to Api.getHousebyuserid and keeps the houseInfoList array
	 * from the reply in houselist; a reply that is not JSON or lacks that key only prints a stack
	 * trace and leaves houselist as it was.
	 */
	UserHelp.aftergetservertime houstlist = new UserHelp.aftergetservertime() {
		// The two-argument overload has an empty body; all the work happens in next(String).
		@Override
		public void next(String token, int count) {

		}

		@Override
		public void next(String token) {

			AjaxParams ps = new AjaxParams();
			ps.put("tokens", token);
			ps.put("tel", MyApplication.sp.getUtel());
			ps.put("userid", MyApplication.sp.getUid());

			MyApplication.http.post(Api.getHousebyuserid, ps,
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
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:

			if (!CommonUtils.isFastDoubleClick()) {
				// The save itself runs in saveCallback.next(String) once checktoken supplies a token.
				UserHelp.checktoken(SetPush.this, saveCallback);
			}

			break;
		case R.id.tv_landlordstarttime:
			// Each picker opens at the current device time in 24-hour mode, not at the time
			// already shown in the field.
			Calendar landlordStartCalendar = Calendar.getInstance();
			new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					// A one-digit minute gets a leading zero, so hour 9 and minute 5 give "9:05";
					// two-digit minutes go through String.format unchanged, so 14 and 30 give
					// "14:30"; the hour is never padded.
					if (new StringBuilder(String.valueOf(minute)).toString()
							.length() == 1) {
						theTime = new StringBuilder(String.valueOf(hourOfDay))
								.append(":").append("0").append(minute)
								.toString();
					} else {
						theTime = String.format("%d:%d", hourOfDay, minute);
					}
					tv_landlordstarttime.setText(theTime);

				}
			}, landlordStartCalendar.get(Calendar.HOUR_OF_DAY),
					landlordStartCalendar.get(Calendar.MINUTE), true).show();
			break;
		// Same formatting as the landlord start picker; only the target TextView differs, and the
		// tenant pickers below follow the same pattern.
		case R.id.tv_landlordendtime:
			Calendar landlordEndCalendar = Calendar.getInstance();
			new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					if (new StringBuilder(String.valueOf(minute)).toString()
							.length() == 1) {
						theTime = new StringBuilder(String.valueOf(hourOfDay))
								.append(":").append("0").append(minute)
								.toString();
					} else {
						theTime = String.format("%d:%d", hourOfDay, minute);
					}
					tv_landlordendtime.setText(theTime);

				}
			}, landlordEndCalendar.get(Calendar.HOUR_OF_DAY),
					landlordEndCalendar.get(Calendar.MINUTE), true).show();
			break;
		case R.id.tv_tenantstarttime:
			Calendar tenantStartCalendar = Calendar.getInstance();
			new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					if (new StringBuilder(String.valueOf(minute)).toString()
							.length() == 1) {
						theTime = new StringBuilder(String.valueOf(hourOfDay))
								.append(":").append("0").append(minute)
								.toString();
					} else {
						theTime = String.format("%d:%d", hourOfDay, minute);
					}
					tv_tenantstarttime.setText(theTime);

				}
			}, tenantStartCalendar.get(Calendar.HOUR_OF_DAY),
					tenantStartCalendar.get(Calendar.MINUTE), true).show();
			break;
		case R.id.tv_tenantendtime:
			Calendar tenantEndCalendar = Calendar.getInstance();
			new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					if (new StringBuilder(String.valueOf(minute)).toString()
							.length() == 1) {
						theTime = new StringBuilder(String.valueOf(hourOfDay))
								.append(":").append("0").append(minute)
								.toString();
					} else {
						theTime = String.format("%d:%d", hourOfDay, minute);
					}
					tv_tenantendtime.setText(theTime);

				}
			}, tenantEndCalendar.get(Calendar.HOUR_OF_DAY),
					tenantEndCalendar.get(Calendar.MINUTE), true).show();
			break;

		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setpush;
	}

	@Override
	public void initView() {
		tv_save = (TextView) findViewById(R.id.tv_save);
		swbt_1 = (SwitchButton) findViewById(R.id.swbt_1);
		swbt_2 = (SwitchButton) findViewById(R.id.swbt_2);
		swbt_3 = (SwitchButton) findViewById(R.id.swbt_3);
		swbt_4 = (SwitchButton) findViewById(R.id.swbt_4);
		swbt_5 = (SwitchButton) findViewById(R.id.swbt_5);
		swbt_6 = (SwitchButton) findViewById(R.id.swbt_6);
		tv_landlordstarttime = (TextView) findViewById(R.id.tv_landlordstarttime);
		tv_landlordendtime = (TextView) findViewById(R.id.tv_landlordendtime);
		tv_tenantstarttime = (TextView) findViewById(R.id.tv_tenantstarttime);
		tv_tenantendtime = (TextView) findViewById(R.id.tv_tenantendtime);
		mHousemsg = (EditText) findViewById(R.id.edt_housemsg);
		mHiremsg = (EditText) findViewById(R.id.edt_hiremsg);
		mHouselist = (LinearLayout) findViewById(R.id.ll_houselist);
		mHirelist = (LinearLayout) findViewById(R.id.ll_hirelist);
	}

	@Override
	public void initData() {
		// The stored time is compared with the literal text "null", which marks an unset value,
		// and the field then shows 00:00; any other stored text is shown as is.
		if (TextUtils.equals("null",
				MyApplication.sp.getLandorGetInfoStartTime())) {
			tv_landlordstarttime.setText("00:00");
		} else {
			tv_landlordstarttime.setText(MyApplication.sp
					.getLandorGetInfoStartTime());
		}
		if (TextUtils.equals("null",
				MyApplication.sp.getLandorGetInfoEndTime())) {
			tv_landlordendtime.setText("00:00");
		} else {
			tv_landlordendtime.setText(MyApplication.sp
					.getLandorGetInfoEndTime());
		}
		if (TextUtils.equals("null",
				MyApplication.sp.getTentantGetInfoStartTime())) {
			tv_tenantstarttime.setText("00:00");
		} else {
			tv_tenantstarttime.setText(MyApplication.sp
					.getTentantGetInfoStartTime());
		}
		if (TextUtils.equals("null",
				MyApplication.sp.getTentantGetInfoEndTime())) {
			tv_tenantendtime.setText("00:00");
		} else {
			tv_tenantendtime.setText(MyApplication.sp
					.getTentantGetInfoEndTime());
		}
		// Switch states are stored as the strings "True"/"False" by the save success handler; any
		// other value, including a missing one, leaves the switch off.
		if (TextUtils.equals(MyApplication.sp
				.getIsGetTenantInfo(), "True")) {
			swbt_1.setChecked(true);
		} else {
			swbt_1.setChecked(false);
		}
		if (TextUtils.equals(MyApplication.sp
				.getIsSendLandlordInfoToTenant(), "True")) {
			swbt_2.setChecked(true);
		} else {
			swbt_2.setChecked(false);
		}
		if (TextUtils.equals(MyApplication.sp
				.getIsTenantSearchLandlordInfo(), "True")) {
			swbt_3.setChecked(true);
		} else {
			swbt_3.setChecked(false);
		}
		if (TextUtils.equals(MyApplication.sp
				.getIsGetLandlordInfo(), "True")) {
			swbt_4.setChecked(true);
		} else {
			swbt_4.setChecked(false);
		}
		if (TextUtils.equals(MyApplication.sp
				.getIsSendTenantInfoToLandlord(), "True")) {
			swbt_5.setChecked(true);
		} else {
			swbt_5.setChecked(false);
		}
		if (TextUtils.equals(MyApplication.sp
				.getIsLandlordSearchTenantInfo(), "True")) {
			swbt_6.setChecked(true);
		} else {
			swbt_6.setChecked(false);
		}
		// At least 3 pushes are always allowed
		if (MyApplication.sp.getlandorGetPushInfoCount() <= 3) {
			// With this floor, a stored count of 1 displays as 3, while a stored 5 displays as 5.
			landorGetPushInfoCount = 3;
		} else {
			landorGetPushInfoCount = MyApplication.sp
					.getlandorGetPushInfoCount();

		}
		if (MyApplication.sp.getTenantGetPushInfoCount() <= 3) {
			TenantGetPushInfoCount = 3;
		} else {

			TenantGetPushInfoCount = MyApplication.sp
					.getTenantGetPushInfoCount();

		}
		// The counts go into the EditTexts as text; saveCallback parses them back when saving.
		mHousemsg.setText(String.valueOf(landorGetPushInfoCount));
		mHiremsg.setText(String.valueOf(TenantGetPushInfoCount));

	}

	@Override
	public void initListener() {
		// Only the save button and the four time fields get click handlers; the switches and count
		// fields are read directly when saving.
		tv_save.setOnClickListener(this);
		tv_landlordstarttime.setOnClickListener(this);
		tv_landlordendtime.setOnClickListener(this);
		tv_tenantendtime.setOnClickListener(this);
		tv_tenantstarttime.setOnClickListener(this);
	}

	/**
	 * Runs once checktoken supplies a token. It builds the settings JSON from the current widgets,
	 * sends it with the user's phone and id, and persists the same widget values locally only
	 * after the server accepts them.
	 */
	UserHelp.aftergetservertime saveCallback = new UserHelp.aftergetservertime() {

		@Override
		public void next(String token, int instance) {

		}

		@Override
		public void next(String token) {
			JSONObject BasicInfo = new JSONObject();

			try {
				// The server receives switch states as "1"/"0", while preferences keep
				// "True"/"False".
				BasicInfo.put("isGetTenantInfo",
						swbt_1.isChecked() ? "1" : "0");
				BasicInfo.put("isSendLandlordInfoToTenant",
						swbt_2.isChecked() ? "1" : "0");
				BasicInfo.put("isTenantSearchLandlordInfo",
						swbt_3.isChecked() ? "1" : "0");
				BasicInfo.put("isGetLandlordInfo",
						swbt_4.isChecked() ? "1" : "0");
				BasicInfo.put("isSendTenantInfoToLandlord",
						swbt_5.isChecked() ? "1" : "0");
				BasicInfo.put("isLandlordSearchTenantInfo",
						swbt_6.isChecked() ? "1" : "0");
				// An empty count field falls back to 3. Otherwise the text is parsed with
				// Integer.valueOf, and text such as "abc" throws NumberFormatException, which
				// shows a toast and returns before any request is sent. A typed value below 3,
				// e.g. "1", is sent and stored as 1, and initData will later display it as 3.
				if (TextUtils.isEmpty(mHousemsg.getText().toString())) {
					landorGetPushInfoCount = 3;
					BasicInfo.put("landorGetPushInfoCount",
							landorGetPushInfoCount);
				} else {
					landorGetPushInfoCount = Integer.valueOf(mHousemsg.getText()
							.toString());
					BasicInfo.put("landorGetPushInfoCount", mHousemsg.getText());
				}
				if (TextUtils.isEmpty(mHiremsg.getText().toString())) {
					TenantGetPushInfoCount = 3;
					BasicInfo.put("TenantGetPushInfoCount",
							TenantGetPushInfoCount);
				} else {
					TenantGetPushInfoCount = Integer.valueOf(mHiremsg.getText()
							.toString());
					BasicInfo.put("TenantGetPushInfoCount", mHiremsg.getText());
				}
				BasicInfo.put("landorGetInfoStartTime", tv_landlordstarttime
						.getText().toString());
				BasicInfo.put("landorGetInfoEndTime", tv_landlordendtime
						.getText().toString());
				BasicInfo.put("tentantGetInfoStartTime", tv_tenantstarttime
						.getText().toString());
				BasicInfo.put("tentantGetInfoEndTime", tv_tenantendtime
						.getText().toString());

				System.out.println(BasicInfo);
			} catch (JSONException e2) {
				e2.printStackTrace();
			} catch (NumberFormatException e2) {
				ToastUtil.showToast(SetPush.this, "请输入正确的推送条数");
				return;
			}

			// The dialog is created here but shown only from onStart, once the request begins.
			final LoadDialog loadDialog = new LoadDialog(SetPush.this, "保存中");
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("setInfo", BasicInfo.toString());

			MyApplication.http.post(Api.SaveUserSet, params,
					new AjaxCallBack<Object>() {
						@Override
						public void onStart() {
							loadDialog.show();
						}

						@Override
						public void onSuccess(Object t) {
							loadDialog.dismiss();
							System.out.println(t.toString());
							try {
								JSONObject json = new JSONObject(t.toString());
								// Only ret "0" counts as success: preferences are rewritten from
								// the current widgets and the screen closes. Any other ret just
								// dismisses the dialog and leaves the screen open without a
								// message.
								if (json.getString("ret").equals("0")) {
									MyApplication.sp
											.setIsGetTenantInfo(swbt_1
													.isChecked() ? "True"
													: "False");
									MyApplication.sp
											.setIsSendLandlordInfoToTenant(swbt_2
													.isChecked() ? "True"
													: "False");
									MyApplication.sp
											.setIsTenantSearchLandlordInfo(swbt_3
													.isChecked() ? "True"
													: "False");
									MyApplication.sp
											.setIsGetLandlordInfo(swbt_4
													.isChecked() ? "True"
													: "False");
									MyApplication.sp
											.setIsSendTenantInfoToLandlord(swbt_5
													.isChecked() ? "True"
													: "False");
									MyApplication.sp
											.setIsLandlordSearchTenantInfo(swbt_6
													.isChecked() ? "True"
													: "False");
									MyApplication.sp
											.setLandorGetInfoStartTime(tv_landlordstarttime
													.getText().toString());
									MyApplication.sp
											.setLandorGetInfoEndTime(tv_landlordendtime
													.getText().toString());
									MyApplication.sp
											.setTentantGetInfoStartTime(tv_tenantstarttime
													.getText().toString());
									MyApplication.sp
											.setTentantGetInfoEndTime(tv_tenantendtime
													.getText().toString());
									// The counts come from the fields parsed before the request,
									// not from the EditTexts as they are now.
									MyApplication.sp
											.setlandorGetPushInfoCount(landorGetPushInfoCount);
									MyApplication.sp
											.setTenantGetPushInfoCount(TenantGetPushInfoCount);

									finish();
								}
							} catch (JSONException e) {
								// A reply that is not JSON or lacks ret ends here, with the dialog
								// already dismissed and the screen still open.
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							// On a network or HTTP failure nothing is written to preferences, so
							// the screen keeps the user's unsaved edits and they can save again.
							loadDialog.dismiss();
							ToastUtil.showToast(SetPush.this, "保存失败");
						}
					});
		}
	};
}
