/*
 * Shows the details of one rental listing that arrives as the "wantedinfo" intent extra. It fills
 * the text labels and amenity checkboxes from that bean. Through UserHelp.checktoken it then asks
 * the server whether the user has saved the house and fetches the listing's photos for an
 * auto-scrolling pager. The collect button switches between a save callback and a remove callback
 * according to the shared iscanle flag, while the call and message buttons use the listing's phone
 * number. initView must run before initData, because initData writes into the views it binds, and
 * every callback reads houseInfo, which initData sets.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.ImageAdapter;
import com.example.mydidizufang.beans.Bean_HouseInfo_MyCollect;
import com.example.mydidizufang.dialog.AlertDialog;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.utils.StringUtil;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every button that initListener registers is handled
 * by the single switch in onClick.
 */
public class DetialOfTheHouseInfo extends BaseActivity implements View.OnClickListener{

	ImageView img_collect;
	ImageButton img_call;
	ImageButton img_message;
	TextView tv_name;
	TextView tv_time;
	TextView tv_rent;
	ImageView mBack;
	TextView tv_decoration;
	TextView tv_timeofin;
	TextView tv_housetype;
	TextView tv_floor;
	TextView tv_orientation;
	TextView tv_area;
	TextView tv_type;
	TextView mDescrip;
	FrameLayout fl_content;

	CheckBox mChuang;//床
	CheckBox mShafa;//沙发
	CheckBox mCanzhuo;//餐桌
	CheckBox mYichu;//衣橱
	CheckBox mBingxiang;//冰箱
	CheckBox mCaidian;//彩电
	CheckBox mKongtiao;//空调
	CheckBox mReshuiqi;//热水器
	CheckBox mXiyiji;//洗衣机
	CheckBox mTianranqi;//天然气
	CheckBox mKuandai;//宽带
	CheckBox mWifi;//wifi
	CheckBox mNuanqi;//暖气
	TextView count;
	/**
	 * True means the house is not saved, shown by shoucang_blue, and false means it is saved,
	 * shown by yishoucang_blue; it starts false, so a click before the status reply arrives sends
	 * a remove request.
	 */
	Boolean iscanle = false;
	AutoScrollViewPager viewPage;
	ImageAdapter sadapter;
	/**
	 * Full image URLs filled by the photo callback; the page counter divides by its size, so it
	 * must be filled before the pager shows pages.
	 */
	private List<String> Pictures = new ArrayList<String>();
	private Bean_HouseInfo_MyCollect houseInfo;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_collect:
			// A saved house (false) routes to canclecollect and an unsaved one (true) to collect;
			// each callback flips the flag only when the server answers ret "0".
			if (!iscanle) {
				UserHelp.checktoken(this, canclecollect);
			}else if (iscanle) {
				UserHelp.checktoken(this, collect);
			}
			break;
		case R.id.img_call:
			// ACTION_CALL places the call at once rather than opening the dialer, so the number is
			// confirmed in this dialog first.
			AlertDialog dialog = new AlertDialog(this).builder().setMsg("是否拨打电话 :"+houseInfo.getUser_tel());
			dialog.setPositiveButton("确定", new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + houseInfo.getUser_tel()));
					startActivity(intent);				
				}
			}).setNegativeButton("取消", new View.OnClickListener() {
				public void onClick(View v) {				
				}
			}).show();
			break;
		case R.id.img_message:
			// ACTION_SENDTO with a smsto: URI opens a messaging app already addressed to the
			// listing's phone number.
			Uri uri = Uri.parse("smsto:"+houseInfo.getUser_tel());
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(intent);
			break;
		case R.id.img_hi_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Run by UserHelp.checktoken with a token; it posts the removal and, on ret "0", marks the
	 * house unsaved and swaps the icon. Any other ret leaves the state unchanged without a
	 * message, and only a transport failure shows a toast.
	 */
	UserHelp.aftergetservertime canclecollect = new UserHelp.aftergetservertime() {
		@Override
		public void next(final String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place", MyApplication.sp.getCityChar());
			params.put("houseId", houseInfo.getHouseGuid());
			// Shown in onStart and dismissed on both success and failure, so the spinner closes
			// either way.
			final LoadDialog loadDialog = new LoadDialog(DetialOfTheHouseInfo.this, "加载中");
			MyApplication.http.post(Api.DelSavesysUserSaveHouseById, params, new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					loadDialog.show();
				}
				@Override
				public void onSuccess(String t) {
					Log.i("取消收藏", t);
					loadDialog.dismiss();
					try {
						JSONObject json = new JSONObject(t);
						if(TextUtils.equals("0", json.getString("ret"))){
							iscanle = true;
							img_collect.setBackgroundResource(R.drawable.shoucang_blue);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					loadDialog.dismiss();
					ToastUtil.showToast(DetialOfTheHouseInfo.this, "取消失败");
				}
			});
		}
		
		// This screen uses only the one-argument next, so the judge variant does nothing.
		@Override
		public void next(String token, int judge) {
		}
	};
	/**
	 * Mirror of canclecollect against the save endpoint: on ret "0" it marks the house saved
	 * (iscanle false) and shows the filled icon.
	 */
	UserHelp.aftergetservertime collect = new UserHelp.aftergetservertime() {

		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place", MyApplication.sp.getCityChar());
			params.put("houseId", houseInfo.getHouseGuid());
			final LoadDialog loadDialog = new LoadDialog(DetialOfTheHouseInfo.this, "加载中");
			MyApplication.http.post(Api.savesysUserSaveHouseById, params, new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					loadDialog.show();
				}
				@Override
				public void onSuccess(String t) {
					loadDialog.dismiss();
					Log.i("收藏", t);
					try {
						JSONObject json = new JSONObject(t);
						if(TextUtils.equals("0", json.getString("ret"))){
							iscanle = false;
							img_collect.setBackgroundResource(R.drawable.yishoucang_blue);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					loadDialog.dismiss();
					ToastUtil.showToast(DetialOfTheHouseInfo.this, "收藏失败");
				}
			});
		}

		@Override
		public void next(String token, int judge) {
		}
	};
	
	/**
	 * Asks for images of the house or of its community. The reply's imagetype picks the array: "0"
	 * reads busCommunityImglist and "1" reads busHousingImgEntity.
	 */
	UserHelp.aftergetservertime photo = new UserHelp.aftergetservertime() {
		
		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place", MyApplication.sp.getCityChar());
			params.put("houseId", houseInfo.getHouseGuid());
			params.put("CommunityId", houseInfo.getR_CommunityID());
			MyApplication.http.post(Api.HousingImgorCommunityImgbyid, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					Log.i("photo",t);
					try {
						JSONObject json = new JSONObject(t);
						JSONArray photoarray = null;
						if (TextUtils.equals("0", json.getString("imagetype"))) {//CommunityImg
							photoarray = json.getJSONArray("busCommunityImglist");
						}else if (TextUtils.equals("1", json.getString("imagetype"))) {
							photoarray = json.getJSONArray("busHousingImgEntity");
						}
						// Cleared before refilling, so a second reply replaces the list rather
						// than appending to it.
						Pictures.clear();
						if (photoarray.length()!=0) {
							for(int i=0,j= photoarray.length();i<j;i++){
								JSONObject image = photoarray.getJSONObject(i);
								// Each URL is Api.BASEURL followed by ImgPath and then ImgName; a
								// path "img/" and a name "a.jpg" give BASEURL + "img/a.jpg".
								String imgurl = Api.BASEURL+image.getString("ImgPath")+image.getString("ImgName");
								Pictures.add(imgurl);
								}
							// The pager starts on page 0, so the counter begins at "1/n"; with
							// four images it reads "1/4" until onPageSelected updates it.
							count.setText("1/"+Pictures.size());
							sadapter = new ImageAdapter(DetialOfTheHouseInfo.this);
							sadapter.setList(Pictures);
							viewPage.setAdapter(sadapter);
							// Pages advance every 3000 ms, and the duration factor of 10 stretches
							// each slide animation to ten times its normal length.
							viewPage.startAutoScroll();
							viewPage.setInterval(3000);
							viewPage.setAutoScrollDurationFactor(10);
						}else {
							// With an empty array the whole image area is hidden rather than
							// showing an empty pager.
							fl_content.setVisibility(View.GONE);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});		
		}
		
		@Override
		public void next(String token, int judge) {
		}
	};
	
	/**
	 * Fetches whether the user has already saved this house so that the icon and iscanle match the
	 * server: issc "0" means not saved and "1" means saved. Any other value, or a ret other than
	 * "0", keeps the initial state.
	 */
	UserHelp.aftergetservertime next = new UserHelp.aftergetservertime() {
		
		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place", MyApplication.sp.getCityChar());
			params.put("houseId", houseInfo.getHouseGuid());
			 MyApplication.http.post(Api.ISsysUserSaveHousebyuserid, params, new AjaxCallBack<String>() {

                 @Override
                 public void onSuccess(String t) {
                     Log.i("是否收藏", t);
                     try {
						JSONObject json = new JSONObject(t);
						if (TextUtils.equals("0", json.getString("ret"))) {
							if (TextUtils.equals("0", json.getString("issc"))) {
								iscanle = true;
								img_collect.setBackgroundResource(R.drawable.shoucang_blue);
							}else if (TextUtils.equals("1", json.getString("issc"))) {
								iscanle = false;
								img_collect.setBackgroundResource(R.drawable.yishoucang_blue);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
                 }
             });
		}
		
		@Override
		public void next(String token, int judge) {
		}
	};
	@Override
	public int getLayoutId() {
		return R.layout.item_hire_details2;
	}

	/**
	 * Binds every view by id; all fields used later in initData and the callbacks are set here.
	 */
	@Override
	public void initView() {
		 img_collect= (ImageView) findViewById(R.id.img_collect);
		 img_call = (ImageButton) findViewById(R.id.img_call);
		 img_message= (ImageButton) findViewById(R.id.img_message);
		 tv_name = (TextView) findViewById(R.id.tv_name);
		 tv_time = (TextView) findViewById(R.id.tv_time);
		 tv_rent = (TextView) findViewById(R.id.tv_rent);
		 mBack = (ImageView) findViewById(R.id.img_hi_back);
		 tv_decoration = (TextView) findViewById(R.id.tv_decoration);
		 tv_timeofin = (TextView) findViewById(R.id.tv_timeofin);
		 tv_housetype = (TextView) findViewById(R.id.tv_housetype);
		 tv_floor = (TextView) findViewById(R.id.tv_floor);
		 tv_orientation = (TextView) findViewById(R.id.tv_orientation);
		 tv_area = (TextView) findViewById(R.id.tv_area);
		 tv_type = (TextView) findViewById(R.id.tv_type);
		 mDescrip = (TextView) findViewById(R.id.txt_housedetail_descripe);
		 mChuang = (CheckBox) findViewById(R.id.checkbox_chuang);
		 mChuang = (CheckBox) findViewById(R.id.checkbox_chuang);
		 mShafa =(CheckBox) findViewById(R.id.checkbox_shafa);
		 mCanzhuo = (CheckBox) findViewById(R.id.checkbox_canzhuo);
		 mYichu = (CheckBox) findViewById(R.id.checkbox_yichu);
		 mBingxiang = (CheckBox) findViewById(R.id.checkbox_bingxiang);
		 mCaidian = (CheckBox) findViewById(R.id.checkbox_caidian);
		 mKongtiao = (CheckBox) findViewById(R.id.checkbox_kongtiao);
		 mReshuiqi = (CheckBox) findViewById(R.id.checkbox_reshuiqi);
		 mXiyiji = (CheckBox) findViewById(R.id.checkbox_xiyiji);
		 mTianranqi = (CheckBox) findViewById(R.id.checkbox_tianranqi);
		 mKuandai = (CheckBox) findViewById(R.id.checkbox_kuandai);
		 mWifi = (CheckBox) findViewById(R.id.checkbox_wifi);
		 mNuanqi = (CheckBox) findViewById(R.id.checkbox_nuanqi);
		 fl_content = (FrameLayout) findViewById(R.id.fl_content);
		 count = (TextView) findViewById(R.id.count);
		 viewPage = (AutoScrollViewPager) findViewById(R.id.vp);
		 // The position passed to onPageSelected is zero-based, so page index 2 of 5 images shows
		 // "3/5".
		 viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				count.setText((position+1)+"/"+Pictures.size());
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void initData() {
		// Every later line and every network callback reads this bean, so the extra must hold a
		// Bean_HouseInfo_MyCollect.
		houseInfo = (Bean_HouseInfo_MyCollect) getIntent().getSerializableExtra("wantedinfo");
		tv_name.setText(houseInfo.getArea());
		tv_time.setText("发布时间: "+houseInfo.getPublisDate());
		// The rent string is parsed as a float and rounded to the nearest integer, so "1499.5"
		// shows 1500; a non-numeric string throws NumberFormatException.
		tv_rent.setText(String.valueOf(Math.round(Float.valueOf(houseInfo.getRental()))));
		// Room and hall fall back to "" when empty, while the other fields fall back when they
		// hold the literal text "null"; with kitchen "null" the type line reads "2室1厅厨1卫".
		String room = TextUtils.isEmpty(houseInfo.getRoom()) ? "":houseInfo.getRoom();
		String hall = TextUtils.isEmpty(houseInfo.getHall()) ? "":houseInfo.getHall();
		String kitchen = houseInfo.getKitchen().equals("null") ? "":houseInfo.getKitchen();
		String toilet = houseInfo.getToilet().equals("null")? "":houseInfo.getToilet();
		String CurrentFloor = houseInfo.getCurrentFloor().equals("null")? "":houseInfo.getCurrentFloor();
		String TotalFloor =houseInfo.getTotalFloor().equals("null")? "":houseInfo.getTotalFloor();
		tv_housetype.setText("户        型: "+room+"室"+hall+"厅"+kitchen+"厨"+toilet+"卫");
		if (houseInfo.getCheckInTime().equals("null")) {
			tv_timeofin.setText("入住时间: ");
		}else {
			// Only the text before the first space is kept, which drops any time-of-day part.
			String checktime = houseInfo.getCheckInTime().split(" ")[0];
			tv_timeofin.setText("入住时间: "+checktime);
		}
		String housetype="";
		// Codes "1" to "3" map to the three rental types; any other code leaves the label blank
		// after its prefix.
		if (TextUtils.equals("1", houseInfo.getTypeOfAccommodation())) {
			housetype="整租";
		}else if (TextUtils.equals("2", houseInfo.getTypeOfAccommodation())) {
			housetype="合租";
		}else if (TextUtils.equals("3", houseInfo.getTypeOfAccommodation())) {
			housetype="转租";
		}
		tv_type.setText("租房类型: "+housetype);		
		tv_floor.setText("楼        层: "+CurrentFloor+"层"+"—"+TotalFloor+"层");
		String Orientations="";
		// Codes "1" to "6" map to directions or other labels; an unknown code leaves the label
		// blank.
		if (houseInfo.getOrientations().equals("1")) {
			Orientations="东";
		}else if (houseInfo.getOrientations().equals("2")) {
			Orientations="南";
		}
		else if (houseInfo.getOrientations().equals("3")) {
			Orientations="西";
		}
		else if (houseInfo.getOrientations().equals("4")) {
			Orientations="北";
		}
		else if (houseInfo.getOrientations().equals("5")) {
			Orientations="点射";
		}
		else if (houseInfo.getOrientations().equals("6")) {
			Orientations="其他";
		}
		tv_orientation.setText("朝        向: "+Orientations);
		// Area is rounded the same way as the rent, so "89.6" shows "90平米".
		tv_area.setText("建筑面积: "+String.valueOf(Math.round(Float.valueOf(houseInfo.getBuildingArea())))+"平米");
		String Redecorated = "";
		// Codes "1" to "4" pick a finish level; any other value shows nothing after the prefix.
		if (houseInfo.getRedecorated().equals("1")) {
			Redecorated="毛坯";
		}else if (houseInfo.getRedecorated().equals("2")) {
			Redecorated="简装";
		}
		else if (houseInfo.getRedecorated().equals("3")) {
			Redecorated="精装";
		}
		else if (houseInfo.getRedecorated().equals("4")) {
			Redecorated="豪装";
		}
		tv_decoration.setText("装        修: "+Redecorated);
		// The furniture string is read one character at a time, and digits 1–4 check mChuang,
		// mShafa, mCanzhuo and mYichu; "134" checks mChuang, mCanzhuo and mYichu, and a two-digit
		// code would be read as two separate digits.
		String furniture = houseInfo.getSupportingfurniture();
		for(int i=0;i<furniture.length();i++){
			String str = furniture.substring(i,i+1);
			if (str.equals("1")) {
				mChuang.setChecked(true);		
			}else if (str.equals("2")) {
				mShafa.setChecked(true);
			}
			else if (str.equals("3")) {
				mCanzhuo.setChecked(true);
			}
			else if (str.equals("4")) {
				mYichu.setChecked(true);
			}
		}	
		// Appliances are split into whole tokens by StringUtil.convertStrToArray2 rather than read
		// character by character, which is how the code "10" reaches mTianranqi.
		String[] Homeappliance = StringUtil.convertStrToArray2(houseInfo.getSupportingHomeappliance());
		// The codes 2–10 each check one appliance box, and "1" checks nothing.
		for(int i=0;i<Homeappliance.length;i++){
			String str = Homeappliance[i];
			System.out.println(str);
			if (str.equals("2")) {
				mNuanqi.setChecked(true);
			}else if (str.equals("3")) {
				mKuandai.setChecked(true);
			}
			else if (str.equals("4")) {
				mCaidian.setChecked(true);
			}
			else if (str.equals("5")) {
				mKongtiao.setChecked(true);
			}
			else if (str.equals("6")) {
				mBingxiang.setChecked(true);
			}
			else if (str.equals("7")) {
				mXiyiji.setChecked(true);
			}
			else if (str.equals("8")) {
				mReshuiqi.setChecked(true);
			}				
			else if (str.equals("9")) {
				mWifi.setChecked(true);
			}
			else if (str.equals("10")) {
				mTianranqi.setChecked(true);
			}
		}	
		// An empty description shows the placeholder "暂无简介" instead of a blank area.
		if (houseInfo.getDescripe().equals("")) {
			mDescrip.setText("暂无简介");
		}else {
			mDescrip.setText(houseInfo.getDescripe());			
		}
		// Both requests run only after houseInfo is set; they change separate state (the icon and
		// iscanle versus the pager), so the order in which they finish does not matter.
		UserHelp.checktoken(this, next);
		UserHelp.checktoken(this, photo);
	}

	@Override
	public void initListener() {
		img_collect.setOnClickListener(this);
		img_call.setOnClickListener(this);
		img_message.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}
}
