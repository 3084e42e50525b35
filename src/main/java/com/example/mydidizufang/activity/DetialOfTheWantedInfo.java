/*
 * Shows one rent-wanted request passed in the launching intent as the serializable "wantedinfo"
 * extra, filling text views and facility check boxes from its fields in initData. initData then
 * hands the next callback to UserHelp.checktoken; that callback asks the server whether the
 * current user has saved this request and sets the star icon and the iscanle flag. Taps on the
 * star go through checktoken to either collect or canclecollect, which post the same five
 * parameters and flip iscanle and the icon when the reply's ret is "0". The call and message
 * buttons both use the request's phone number.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.beans.TntDetailHouseInfo;
import com.example.mydidizufang.dialog.AlertDialog;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.utils.StringUtil;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求租详情页面
 */
public class DetialOfTheWantedInfo extends BaseActivity {
	ImageView mBack;

	ImageView img_collect;
	ImageButton img_call;
	ImageButton img_message;
	TextView tv_name;
	TextView tv_time;
	TextView tv_rent;
	TextView tv_decoration;
	TextView tv_timeofin;
	TextView tv_housetype;
	TextView tv_floor;
	TextView tv_orientation;
	TextView tv_area;
	TextView tv_type;
	/**
	 * Filled only by initData from the furniture and appliance codes; no listeners are attached to
	 * these boxes.
	 */
	CheckBox checkbox_chuang;
	CheckBox checkbox_shafa;
	CheckBox checkbox_canzhuo;
	CheckBox checkbox_bingxiang;
	CheckBox checkbox_yichu;
	CheckBox checkbox_caidian;
	CheckBox checkbox_kongtiao;
	CheckBox checkbox_Wifi;
	CheckBox checkbox_kuadai;
	CheckBox checkbox_tianranqi;
	CheckBox checkbox_reshuiqi;
	CheckBox checkbox_xiyiji;
	CheckBox checkbox_nuanqi;

	/**
	 * Set from the intent in initData; onClick and all three server callbacks read its phone
	 * number or R_GUID, so they depend on initData having run.
	 */
	private TntDetailHouseInfo h_houseInfo;
	/**
	 * True while the icon shows the unsaved state, so a star tap saves; false while it shows the
	 * saved state, so a tap unsaves. It starts false and keeps that value until the status reply
	 * from next arrives, so an early tap goes to canclecollect.
	 */
	Boolean iscanle = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_detailwantedinfo: // 返回
			this.finish();
			break;
		case R.id.img_collect: // 收藏
			// The flag picks which callback UserHelp.checktoken receives; the icon and flag change
			// only in that callback's success handler, not here.
			if (iscanle) {
				UserHelp.checktoken(this, collect);
			} else {
				UserHelp.checktoken(this, canclecollect);
			}
			break;
		case R.id.img_call: // 打电话
			// Asks for confirmation before dialling, because ACTION_CALL places the call directly
			// instead of opening the dialer.
			new AlertDialog(this).builder()
					.setMsg("是否拨打电话 :" + h_houseInfo.getUser_tel())
					.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:"
									+ h_houseInfo.getUser_tel()));
							startActivity(intent);
						}
					})
					.setNegativeButton("取消", new View.OnClickListener() {
						// Left empty; this button only dismisses the choice without dialling.
						@Override
						public void onClick(View v) {

						}
					}).show();
			break;
		case R.id.img_message: // 发短信
			// The smsto: scheme with ACTION_SENDTO opens a messaging app with the recipient filled
			// in and sends nothing by itself.
			Uri smsUri = Uri.parse("smsto:" + h_houseInfo.getUser_tel());
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
			startActivity(intent);
			break;
		}
	}

	/** 取消收藏 */
	UserHelp.aftergetservertime canclecollect = new UserHelp.aftergetservertime() {
		@Override
		public void next(String token, int c) {
		}

		@Override
		public void next(String token) {
			// The same five parameters (token, phone, user id, city, and this request's R_GUID)
			// are sent by all three requests in this class.
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place", MyApplication.sp.getCityChar());
			params.put("R_GUID", h_houseInfo.getR_GUID());
			// Shown in onStart and dismissed in both onSuccess and onFailure, so the dialog does
			// not stay up after either reply.
			final LoadDialog loadDialog = new LoadDialog(
					DetialOfTheWantedInfo.this, "加载中");
			MyApplication.http.post(Api.DelSavesysUserSaveUserRequareById,
					params, new AjaxCallBack<String>() {
						@Override
						public void onStart() {
							loadDialog.show();
						}

						@Override
						public void onSuccess(String t) {
							loadDialog.dismiss();
							Log.i("mes", t);
							try {
								JSONObject json = new JSONObject(t);
								// Only ret "0" counts as removed: the flag goes back to true and
								// the icon to the unsaved drawable. Any other ret, or a body that
								// does not parse, leaves both unchanged with no message to the
								// user.
								if (TextUtils.equals("0", json.getString("ret"))) {
									iscanle = true;
									img_collect
											.setBackgroundResource(R.drawable.shoucang_blue);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							loadDialog.dismiss();
							// Shown only on transport failure; a reply with a non-zero ret is
							// handled silently above.
							ToastUtil.showToast(DetialOfTheWantedInfo.this,
									"取消失败");
						}
					});
		}
	};
	/** 收藏 */
	UserHelp.aftergetservertime collect = new UserHelp.aftergetservertime() {
		@Override
		public void next(String token, int c) {
		}

		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place", MyApplication.sp.getCityChar());
			params.put("R_GUID", h_houseInfo.getR_GUID());
			Log.i("ps", params.toString());
			final LoadDialog loadDialog = new LoadDialog(
					DetialOfTheWantedInfo.this, "加载中");
			MyApplication.http.post(Api.savesysUserSaveUserRequareById, params,
					new AjaxCallBack<String>() {
						@Override
						public void onStart() {
							loadDialog.show();
						}

						@Override
						public void onSuccess(String t) {
							loadDialog.dismiss();
							Log.i("mes", t);
							try {
								JSONObject json = new JSONObject(t);
								// Mirror of the cancel path: ret "0" marks the request as saved by
								// clearing the flag and showing the saved drawable, so the next
								// tap unsaves.
								if (TextUtils.equals("0", json.getString("ret"))) {
									iscanle = false;
									img_collect
											.setBackgroundResource(R.drawable.yishoucang_blue);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							loadDialog.dismiss();
							ToastUtil
									.showToast(DetialOfTheWantedInfo.this, "收藏失败");
						}
					});
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.item_hire_details;
	}

	@Override
	public void initView() {
		// Every view must be bound here before initData and initListener use it.
		img_collect = (ImageView) this.findViewById(R.id.img_collect);
		img_call = (ImageButton) this.findViewById(R.id.img_call);
		img_message = (ImageButton) this.findViewById(R.id.img_message);
		tv_name = (TextView) this.findViewById(R.id.tv_name);
		tv_time = (TextView) this.findViewById(R.id.tv_time);
		tv_rent = (TextView) this.findViewById(R.id.tv_rent);
		tv_decoration = (TextView) this.findViewById(R.id.tv_decoration);
		tv_timeofin = (TextView) this.findViewById(R.id.tv_timeofin);
		tv_housetype = (TextView) this.findViewById(R.id.tv_housetype);
		tv_floor = (TextView) this.findViewById(R.id.tv_floor);
		tv_orientation = (TextView) this.findViewById(R.id.tv_orientation);
		tv_area = (TextView) this.findViewById(R.id.tv_area);
		tv_type = (TextView) this.findViewById(R.id.tv_type);
		mBack = (ImageView) this.findViewById(R.id.img_detailwantedinfo);

		checkbox_chuang = (CheckBox) this.findViewById(R.id.checkbox_chuang);
		checkbox_shafa = (CheckBox) this.findViewById(R.id.checkbox_shafa);
		checkbox_canzhuo = (CheckBox) this.findViewById(R.id.checkbox_canzhuo);
		checkbox_bingxiang = (CheckBox) this
				.findViewById(R.id.checkbox_bingxiang);
		checkbox_yichu = (CheckBox) this.findViewById(R.id.checkbox_yichu);
		checkbox_caidian = (CheckBox) this.findViewById(R.id.checkbox_caidian);
		checkbox_kongtiao = (CheckBox) this
				.findViewById(R.id.checkbox_kongtiao);
		checkbox_Wifi = (CheckBox) this.findViewById(R.id.checkbox_Wifi);
		checkbox_kuadai = (CheckBox) this.findViewById(R.id.checkbox_kuandai);
		checkbox_tianranqi = (CheckBox) this
				.findViewById(R.id.checkbox_tianranqi);
		checkbox_reshuiqi = (CheckBox) this
				.findViewById(R.id.checkbox_reshuiqi);
		checkbox_xiyiji = (CheckBox) this.findViewById(R.id.checkbox_xiyiji);
		checkbox_nuanqi = (CheckBox) this.findViewById(R.id.checkbox_nuanqi);
	}

	@Override
	public void initData() {
		// The extra is cast straight to TntDetailHouseInfo, and every later line reads it.
		h_houseInfo = (TntDetailHouseInfo) getIntent().getSerializableExtra(
				"wantedinfo");
		tv_name.setText(h_houseInfo.getArea());
		tv_time.setText("发布时间: " + h_houseInfo.getPublisDate());
		// Each bound is parsed as a float and rounded to a whole number, e.g. "1500.6" and
		// "2000.0" give "1501-2000".
		tv_rent.setText(String
				.valueOf(Math.round(Float.valueOf(h_houseInfo.getMinRental())))
				+ "-"
				+ String.valueOf(Math.round(Float.valueOf(h_houseInfo
						.getMaxRental()))));

		String room = "";
		// Room and hall fall back to "" when null or empty; the checks below use a different rule.
		if (!TextUtils.isEmpty(h_houseInfo.getRoom_Room())) {
			room = h_houseInfo.getRoom_Room();
		}
		String hall = "";
		if (!TextUtils.isEmpty(h_houseInfo.getRoom_Hall())) {
			hall = h_houseInfo.getRoom_Hall();
		}
		String kitchen = "";
		// These fields treat the literal text "null" as absent. Floors default to "0" and the
		// other fields to "", so a missing kitchen shows as "厨" with no number before it.
		if (!h_houseInfo.getRoom_Kitchen().equals("null")) {
			kitchen = h_houseInfo.getRoom_Kitchen();
		}
		String toilet = "";
		if (!h_houseInfo.getRoom_Toilet().equals("null")) {
			toilet = h_houseInfo.getRoom_Toilet();
		}
		String CurrentFloor = "0";
		if (!h_houseInfo.getCurrentFloor().equals("null")) {
			CurrentFloor = h_houseInfo.getCurrentFloor();
		}
		String TotalFloor = "0";
		if (!h_houseInfo.getTotalFloor().equals("null")) {
			TotalFloor = h_houseInfo.getTotalFloor();
		}
		String minarea = "0";
		if (!h_houseInfo.getMinBuildingArea().equals("null")) {
			// Areas are rounded like the rent, e.g. "89.5" becomes "90"; a non-numeric value would
			// throw NumberFormatException from Float.valueOf.
			minarea = String.valueOf(Math.round(Float.valueOf(h_houseInfo
					.getMinBuildingArea())));
		}
		String maxarea = "0";
		if (!h_houseInfo.getMaxBuildingArea().equals("null")) {
			maxarea = String.valueOf(Math.round(Float.valueOf(h_houseInfo
					.getMaxBuildingArea())));
		}

		tv_housetype.setText("户        型: " + room + "室" + hall + "厅" + kitchen
				+ "厨" + toilet + "卫");

		if (!TextUtils.isEmpty(h_houseInfo.getCheckInTime())) {
			// Keeps only the text before the first space, dropping a time part. If the field is
			// empty, the view keeps its layout text.
			String checktime = h_houseInfo.getCheckInTime().split(" ")[0];
			tv_timeofin.setText("入住时间: " + checktime);
		}

		tv_floor.setText("楼        层: " + CurrentFloor + "层" + "—"
				+ TotalFloor + "层");
		tv_area.setText("建筑面积: " + minarea + "平米—" + maxarea + "平米");

		StringBuffer Orientations = new StringBuffer();
		if (!TextUtils.isEmpty(h_houseInfo.getOrientations())) {
			String[] orientationArray = StringUtil.convertStrToArray2(h_houseInfo.getOrientations());
			StringUtil.printArray(orientationArray);
			// Each code adds its label plus a "/" separator, and codes outside 1–6 are skipped.
			// For example, codes "1" and "3" build "东/西/".
			for (int i = 0; i < orientationArray.length; i++) {
				// 1东 2南 3西 4北 5点射 6其他
				if (orientationArray[i].equals("1")) {
					Orientations.append("东/");
				}
				if (orientationArray[i].equals("2")) {
					Orientations.append("南/");
				}
				if (orientationArray[i].equals("3")) {
					Orientations.append("西/");
				}
				if (orientationArray[i].equals("4")) {
					Orientations.append("北/");
				}
				if (orientationArray[i].equals("5")) {
					Orientations.append("点射/");
				}
				if (orientationArray[i].equals("6")) {
					Orientations.append("其他/");
				}
			}
		}

		String orientationText = Orientations.toString();
		// Drops the trailing "/" so "东/西/" becomes "东/西". The empty check is needed because
		// substring(0, -1) would throw on an empty string.
		if (!orientationText.equals("")) {
			orientationText = orientationText.substring(0, orientationText.length() - 1);
		}
		tv_orientation.setText("朝        向: " + orientationText);

		StringBuffer housetype = new StringBuffer();
		if (!TextUtils.isEmpty(h_houseInfo.getTypeOfAccommodation())) {
			String[] typeArray = StringUtil.convertStrToArray2(h_houseInfo.getTypeOfAccommodation());
			StringUtil.printArray(typeArray);
			// Uses the same build-and-trim scheme as orientation, with codes 1–3. Codes "1" and
			// "2" give "整租/合租".
			for (int i = 0; i < typeArray.length; i++) {
				// 1整租 2合租 3转租
				if (typeArray[i].equals("1")) {
					housetype.append("整租/");
				}
				if (typeArray[i].equals("2")) {
					housetype.append("合租/");
				}
				if (typeArray[i].equals("3")) {
					housetype.append("转租/");
				}
			}
		}
		String typeText = housetype.toString();
		if (!typeText.equals("")) {
			typeText = typeText.substring(0, typeText.length() - 1);
		}
		tv_type.setText("租房类型: " + typeText);

		String decorationText = "";
		StringBuffer decorations = new StringBuffer();
		if (!TextUtils.isEmpty(h_houseInfo.getSupportingFacilities_Redecorated())) {
			String[] decorationArray = StringUtil.convertStrToArray2(h_houseInfo.getSupportingFacilities_Redecorated());
			StringUtil.printArray(decorationArray);
			// Codes 1–4 map to one label each. If the field is non-empty but no code matches, the
			// view is not set and keeps its layout text. An empty field sets the label with
			// nothing after it.
			for (int i = 0; i < decorationArray.length; i++) {
				// 1毛坯 2简装 3精装 4豪装
				if (decorationArray[i].equals("1")) {
					decorations.append("毛坯/");
				}
				if (decorationArray[i].equals("2")) {
					decorations.append("简装/");
				}
				if (decorationArray[i].equals("3")) {
					decorations.append("精装/");
				}
				if (decorationArray[i].equals("4")) {
					decorations.append("豪装/");
				}
			}
			decorationText = decorations.toString();
			if (!decorationText.equals("")) {
				decorationText = decorationText.substring(0, decorationText.length() - 1);
				tv_decoration.setText("装        修: " + decorationText);
			}
		} else {
			tv_decoration.setText("装        修: " + decorationText);
		}

		// Unlike the fields above, this field and the appliance field are split without an
		// emptiness check. Codes 1–4 tick their boxes, and other codes are ignored.
		String[] furnitureArray = StringUtil.convertStrToArray2(h_houseInfo.getSupportingfurniture());
		StringUtil.printArray(furnitureArray);
		for (int i = 0; i < furnitureArray.length; i++) {
			// 1床 2沙发 3餐桌 4衣橱
			if (furnitureArray[i].equals("1")) {
				checkbox_chuang.setChecked(true);
			}
			if (furnitureArray[i].equals("2")) {
				checkbox_shafa.setChecked(true);
			}
			if (furnitureArray[i].equals("3")) {
				checkbox_canzhuo.setChecked(true);
			}
			if (furnitureArray[i].equals("4")) {
				checkbox_yichu.setChecked(true);
			}
		}

		// Appliance codes 2 to 10 each check one appliance box.
		String[] applianceArray = StringUtil.convertStrToArray2(h_houseInfo.getSupportingHomeappliance());
		StringUtil.printArray(applianceArray);
		// Codes are compared as whole strings, so "10" ticks only its own box and not the one for
		// "1". Code "1" and any other unlisted code tick nothing.
		for (int i = 0; i < applianceArray.length; i++) {
			if (applianceArray[i].equals("2")) {
				checkbox_nuanqi.setChecked(true);
			}
			if (applianceArray[i].equals("3")) {
				checkbox_kuadai.setChecked(true);
			}
			if (applianceArray[i].equals("4")) {
				checkbox_caidian.setChecked(true);
			}
			if (applianceArray[i].equals("5")) {
				checkbox_kongtiao.setChecked(true);
			}
			if (applianceArray[i].equals("6")) {
				checkbox_bingxiang.setChecked(true);
			}
			if (applianceArray[i].equals("7")) {
				checkbox_xiyiji.setChecked(true);
			}
			if (applianceArray[i].equals("8")) {
				checkbox_reshuiqi.setChecked(true);
			}
			if (applianceArray[i].equals("9")) {
				checkbox_Wifi.setChecked(true);
			}
			if (applianceArray[i].equals("10")) {
				checkbox_tianranqi.setChecked(true);
			}
		}

		// The favourite status is requested last, after the page is filled, through the next
		// callback below.
		UserHelp.checktoken(this, next);
	}

	/**
	 * Queries whether the current user has saved this request; unlike the save and cancel calls,
	 * it shows no loading dialog and has no failure handler, so a failed request leaves iscanle
	 * false.
	 */
	UserHelp.aftergetservertime next = new UserHelp.aftergetservertime() {
		@Override
		public void next(String token, int c) {
		}

		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place", MyApplication.sp.getCityChar());
			params.put("R_GUID", h_houseInfo.getR_GUID());
			MyApplication.http.post(Api.ISsysUserSaveUserRequarebyuserid,
					params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							Log.i("是否收藏", t);
							try {
								JSONObject json = new JSONObject(t);
								// ret "0" means the query succeeded. issc "0" means not saved
								// (flag true, unsaved icon), and issc "1" means saved (flag false,
								// saved icon). Any other issc value leaves the flag and icon as
								// they were.
								if (TextUtils.equals("0", json.getString("ret"))) {
									if (TextUtils
											.equals("0", json.getString("issc"))) {
										iscanle = true;
										img_collect
												.setBackgroundResource(R.drawable.shoucang_blue);
									} else if (TextUtils.equals("1",
											json.getString("issc"))) {
										iscanle = false;
										img_collect
												.setBackgroundResource(R.drawable.yishoucang_blue);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	};

	@Override
	public void initListener() {
		// All four views share this activity's onClick, which tells them apart by view id.
		img_collect.setOnClickListener(this);
		img_call.setOnClickListener(this);
		img_message.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}
}
