/*
 * Shows one rental listing that arrives in the launching Intent as a DetailHouseInfo under "info".
 * initData fills the text fields and amenity check boxes from it, then starts two token-gated
 * requests: one asks whether the user has saved the listing, the other fetches images for the
 * carousel. The ischeck flag is shared by the status request, the save and unsave callbacks and
 * the click handler, and it decides which request the save button sends and which background it
 * shows. Views must be bound in initView before initData writes to them, and info must be set
 * before any click or request reads it.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.ImageAdapter;
import com.example.mydidizufang.beans.DetailHouseInfo;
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

public class ItemHouseDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set from the Intent extra in initData; every request callback and the map, call and message
	 * clicks read it, so it must be set before any of them runs.
	 */
	DetailHouseInfo info;

	TextView mName;// 标题
	TextView mPublicTime;// 信息发布时间
	TextView mRent;// 价钱
	TextView mTypeacc;// 出租类型
	TextView mBuildingArea;// 面积
	TextView mHuxing;// 户型
	TextView mOrientations;// 朝向
	TextView mRedecorated;// 装修情况
	TextView mFloat;// 楼层信息
	TextView mBass;// 商圈
	TextView mSubway;// 地铁
	TextView mSchool;// 学校
	TextView mCommunity;// 小区
	TextView mDescripe;// 房源描述
	ImageView mBack;// 返回
	ImageView mCall;// 拨打电话
	ImageView mMsg;// 发送短信
	CheckBox mChuang;// 配套床
	CheckBox mShafa;// 沙发
	CheckBox mCanzhuo;// 餐桌椅
	CheckBox mYichu;// 衣柜
	CheckBox mBingxiang;// 冰箱
	CheckBox mCaidian;// 彩电
	CheckBox mKongtiao;// 空调
	CheckBox mReshuiqi;// 热水器
	CheckBox mXiyiji;// 洗衣机
	CheckBox mTianranqi;// 天燃气
	CheckBox mKuandai;// 宽带
	CheckBox mWifi;// 网络
	CheckBox mNuanqi;// 暖气
	Button mSoucang;// 收藏
	/**
	 * Row that opens LocationActivity for this listing.
	 */
	LinearLayout Mmap;

	// 轮播
	TextView count;
	/**
	 * Carousel container; the photo callback hides it when the reply holds no images.
	 */
	FrameLayout fl_content;
	AutoScrollViewPager viewPage;
	ImageAdapter sadapter;
	/**
	 * True when the server reports this listing as saved by the user. The status, save and unsave
	 * callbacks set it, and onClick reads it to choose between saving and unsaving.
	 */
	boolean ischeck = false;
	/**
	 * Full image URLs for the carousel, cleared and refilled by the photo callback; onPageSelected
	 * reads its size for the page counter.
	 */
	private List<String> Pictures = new ArrayList<String>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_housedetail_back:
			finish();
			break;
		case R.id.img_housedetail_shoucang:
			// ischeck changes only when a reply with ret "0" arrives, so taps before that reply
			// send the same request again.
			if (!ischeck) {
				// 没有收藏,收藏
				UserHelp.checktoken(ItemHouseDetailsActivity.this, shoucang);
			} else if (ischeck) {
				// 已经收藏,取消
				UserHelp.checktoken(ItemHouseDetailsActivity.this, noshoucang);

			}
			break;
		case R.id.ll_housedetail_map:
			Bundle bundle = new Bundle();
			// LocationActivity gets the area name under "name", the same value shown as the title.
			bundle.putString("name", info.getArea());
			Intents.getIntents().Intent(this, LocationActivity.class, bundle);
			break;
		case R.id.img_housedetail_call:
			new AlertDialog(this)
					.builder()
					.setMsg("是否拨打电话 :" + info.getUser_tel())
					.setPositiveButton("确定", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// ACTION_CALL places the call directly instead of opening the dialer,
							// so it needs the CALL_PHONE permission; the dialog above serves as
							// the user's confirmation.
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:"
									+ info.getUser_tel()));
							startActivity(intent);
						}
					})
					.setNegativeButton("取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					}).show();
			break;
		case R.id.img_housedetail_msg:
			System.out.println(1);
			// The smsto: URI opens a messaging app with the publisher's number as recipient and no
			// body text.
			Uri uri = Uri.parse("smsto:" + info.getUser_tel());
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Saves the listing for the user once checktoken supplies a token. Only ret "0" marks it
	 * saved; another ret or a parse error leaves the button and ischeck unchanged and shows
	 * 收藏失败.
	 */
	UserHelp.aftergetservertime shoucang = new UserHelp.aftergetservertime() {

		@Override
		public void next(String token) {
			// Sends token, user phone, user id and the getCityChar value from MyApplication.sp,
			// plus the listing's HouseGuid; the other three requests send the same fields.
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place", MyApplication.sp.getCityChar());
			params.put("houseId", info.getHouseGuid());
			// Shown in onStart and dismissed on both success and failure, so it cannot outlive the
			// request.
			final LoadDialog loadDialog = new LoadDialog(
					ItemHouseDetailsActivity.this, "加载中");
			MyApplication.http.post(Api.savesysUserSaveHouseById, params,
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
								JSONObject object = new JSONObject(t);
								String ret = object.getString("ret");
								if (TextUtils.equals("0", ret)) {
									ischeck = true;
									mSoucang.setBackgroundResource(R.drawable.yishoucang_blue);
								} else {
									ToastUtil.showToast(ItemHouseDetailsActivity.this, "收藏失败");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ToastUtil.showToast(ItemHouseDetailsActivity.this, "收藏失败");
							}

						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							loadDialog.dismiss();
							ToastUtil.showToast(ItemHouseDetailsActivity.this,
									"收藏失败");
						}
					});

		}

		@Override
		public void next(String token, int statues) {

		}
	};

	/**
	 * Removes the listing from the user's saved list. Only ret "0" sets ischeck to false and
	 * restores the unsaved background. Another ret or a parse error changes nothing and shows no
	 * message. A network failure shows 取消失败.
	 */
	UserHelp.aftergetservertime noshoucang = new UserHelp.aftergetservertime() {

		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place", MyApplication.sp.getCityChar());
			params.put("houseId", info.getHouseGuid());
			final LoadDialog loadDialog = new LoadDialog(
					ItemHouseDetailsActivity.this, "加载中");
			MyApplication.http.post(Api.DelSavesysUserSaveHouseById, params,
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
								JSONObject object = new JSONObject(t);
								String ret = object.getString("ret");
								if (TextUtils.equals("0", ret)) {
									ischeck = false;
									mSoucang.setBackgroundResource(R.drawable.shoucang_blue);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							loadDialog.dismiss();
							ToastUtil.showToast(ItemHouseDetailsActivity.this,
									"取消失败");
						}
					});

		}

		@Override
		public void next(String token, int statues) {

		}
	};

	/**
	 * Reads the saved state for this listing without a loading dialog. With ret "0", issc "1"
	 * means saved and "0" means not saved; each sets ischeck and the matching background. Any
	 * other ret or issc value, or a parse error, leaves the current state and button as they are.
	 */
	UserHelp.aftergetservertime next = new UserHelp.aftergetservertime() {

		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place", MyApplication.sp.getCityChar());
			params.put("houseId", info.getHouseGuid());
			MyApplication.http.post(Api.ISsysUserSaveHousebyuserid, params,
					new AjaxCallBack<String>() {

						@Override
						public void onSuccess(String t) {
							Log.i("是否收藏", t);
							try {
								JSONObject json = new JSONObject(t);
								String ret = json.getString("ret");
								if (TextUtils.equals("0", ret)) {
									String issc = json.getString("issc");

									//issc=1为收藏
									if (TextUtils.equals("0", issc)) {
										ischeck = false;
										mSoucang.setBackgroundResource(R.drawable.shoucang_blue);
									} else if (TextUtils.equals("1", issc)) {
										ischeck = true;
										mSoucang.setBackgroundResource(R.drawable.yishoucang_blue);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});

		}

		@Override
		public void next(String token, int statues) {

		}
	};

	/**
	 * Fetches carousel images for either the listing or its community, sending CommunityId
	 * alongside the house id. The reply's imagetype picks the array: "1" reads busHousingImgEntity
	 * and "0" reads busCommunityImglist.
	 */
	UserHelp.aftergetservertime photo = new UserHelp.aftergetservertime() {

		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place", MyApplication.sp.getCityChar());
			params.put("houseId", info.getHouseGuid());
			params.put("CommunityId", info.getR_CommunityID());
			MyApplication.http.post(Api.HousingImgorCommunityImgbyid, params,
					new AjaxCallBack<String>() {

						@Override
						public void onSuccess(String t) {
							Log.i("photo", t);
							try {
								JSONObject json = new JSONObject(t);
								// imagetype 1为房源图片 0为小区图片
								JSONArray photoarray = null;
								if (TextUtils.equals("0",
										json.getString("imagetype"))) {
									photoarray = json
											.getJSONArray("busCommunityImglist");
								} else if (TextUtils.equals("1",
										json.getString("imagetype"))) {
									photoarray = json
											.getJSONArray("busHousingImgEntity");
								}
								// Clearing first means a repeated reply replaces the URLs rather
								// than adding them a second time.
								Pictures.clear();
								if (photoarray.length() != 0) {
									int count = photoarray.length();
									for (int i = 0; i < count; i++) {
										JSONObject image = photoarray
												.getJSONObject(i);
										// Joins the three parts with no separator, so ImgPath must
										// carry its own slashes. For example, ImgPath "up/" and
										// ImgName "a.jpg" give BASEURL + "up/a.jpg".
										String imgurl = Api.BASEURL
												+ image.getString("ImgPath")
												+ image.getString("ImgName");
										Pictures.add(imgurl);
									}
									// 设置轮播图片
									ItemHouseDetailsActivity.this.count
											.setText(1 + "/"
													+ Pictures.size());
									sadapter = new ImageAdapter(
											ItemHouseDetailsActivity.this);
									sadapter.setList(Pictures);
									viewPage.setAdapter(sadapter);
									// Pages advance every 3000 ms, and the swipe animation's
									// duration is multiplied by 10.
									viewPage.startAutoScroll();
									viewPage.setInterval(3000);
									viewPage.setAutoScrollDurationFactor(10);
								} else {
									// With an empty array, the whole carousel container is hidden
									// instead of showing an empty pager.
									fl_content.setVisibility(View.GONE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});

		}

		@Override
		public void next(String token, int statues) {

		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.item_house_details;
	}

	@Override
	public void initView() {
		// Binds every view used later. initData and initListener dereference these fields, so this
		// must run before them.
		fl_content = (FrameLayout) findViewById(R.id.fl_content);
		Mmap = (LinearLayout) findViewById(R.id.ll_housedetail_map);
		mName = (TextView) findViewById(R.id.txt_housedetail_name);
		mPublicTime = (TextView) findViewById(R.id.txt_housedetail_pubtime);
		mRent = (TextView) findViewById(R.id.txt_housedetail_rent);
		mTypeacc = (TextView) findViewById(R.id.txt_housedetail_type);
		mBuildingArea = (TextView) findViewById(R.id.txt_housedetail_area);
		mHuxing = (TextView) findViewById(R.id.txt_housedetail_huxing);
		mOrientations = (TextView) findViewById(R.id.txt_housedetail_ori);
		mRedecorated = (TextView) findViewById(R.id.txt_housedetail_redecorate);
		mFloat = (TextView) findViewById(R.id.txt_housedetail_float);
		mBass = (TextView) findViewById(R.id.txt_housedetail_bssarea);
		mSubway = (TextView) findViewById(R.id.txt_housedetail_subway);
		mSchool = (TextView) findViewById(R.id.txt_housedetail_school);
		mCommunity = (TextView) findViewById(R.id.txt_housedetail_community);
		mDescripe = (TextView) findViewById(R.id.txt_housedetail_descripe);

		mBack = (ImageView) findViewById(R.id.img_housedetail_back);
		mCall = (ImageView) findViewById(R.id.img_housedetail_call);
		mMsg = (ImageView) findViewById(R.id.img_housedetail_msg);
		mSoucang = (Button) findViewById(R.id.img_housedetail_shoucang);

		mChuang = (CheckBox) findViewById(R.id.cb_housedetail_chuang);
		mShafa = (CheckBox) findViewById(R.id.cb_housedetail_shafa);
		mCanzhuo = (CheckBox) findViewById(R.id.cb_housedetail_canzhuo);
		mYichu = (CheckBox) findViewById(R.id.cb_housedetail_yichu);
		mBingxiang = (CheckBox) findViewById(R.id.cb_housedetail_bingxiang);
		mCaidian = (CheckBox) findViewById(R.id.cb_housedetail_caidian);
		mKongtiao = (CheckBox) findViewById(R.id.cb_housedetail_kongtiao);
		mReshuiqi = (CheckBox) findViewById(R.id.cb_housedetail_reshuiqi);
		mXiyiji = (CheckBox) findViewById(R.id.cb_housedetail_xiyiji);
		mTianranqi = (CheckBox) findViewById(R.id.cb_housedetail_tianranqi);
		mKuandai = (CheckBox) findViewById(R.id.cb_housedetail_kuandai);
		mWifi = (CheckBox) findViewById(R.id.cb_housedetail_wifi);
		mNuanqi = (CheckBox) findViewById(R.id.cb_housedetail_nuanqi);

		count = (TextView) findViewById(R.id.count);
		viewPage = (AutoScrollViewPager) findViewById(R.id.vp);
		// The counter is 1-based: with four pictures, position 2 shows 3/4.
		viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				count.setText((position + 1) + "/" + Pictures.size());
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
		// The launching Intent must carry a DetailHouseInfo under "info", because every line below
		// dereferences it.
		info = (DetailHouseInfo) getIntent().getSerializableExtra("info");
		mName.setText(info.getArea());
		mPublicTime.setText(info.getPublisDate());
		// 设置价钱
		mRent.setText(String.valueOf(Math
				.round(Float.valueOf(info.getRental()))));
		// 出租类型
		String type = "";
		// Codes "1" to "3" each choose a label; any other value leaves the field blank.
		if (info.getTypeOfAccommodation().equals("1")) {
			type = "整租";
		} else if (info.getTypeOfAccommodation().equals("2")) {
			type = "合租";
		} else if (info.getTypeOfAccommodation().equals("3")) {
			type = "转租";
		}
		mTypeacc.setText(type);
		// An empty area string skips the field. Otherwise the area is rounded like the rent, e.g.
		// "89.5" gives 90平方米.
		if (!info.getBuildingArea().equals("")) {
			mBuildingArea.setText(String.valueOf(Math.round(Float.valueOf(info
					.getBuildingArea())))
					+ "平方米");
		}

		// The counts are joined as given, e.g. room 2, hall 1, kitchen 1, toilet 1 gives 2室1厅1厨1卫.
		mHuxing.setText(info.getRoom() + "室" + info.getHall() + "厅"
				+ info.getKitchen() + "厨" + info.getToilet() + "卫");
		// 朝向
		String code = "";
		// Codes "1" to "6" each choose an orientation; anything else shows blank.
		if (info.getOrientations().equals("1")) {
			code = "东";
		} else if (info.getOrientations().equals("2")) {
			code = "南";
		} else if (info.getOrientations().equals("3")) {
			code = "西";
		} else if (info.getOrientations().equals("4")) {
			code = "北";
		} else if (info.getOrientations().equals("5")) {
			code = "点射";
		} else if (info.getOrientations().equals("6")) {
			code = "其他";
		}
		mOrientations.setText(code);
		String decoration = "";
		// Same pattern as above with codes "1" to "4"; an unknown code shows blank.
		if (info.getRedecorated().equals("1")) {
			decoration = "毛坯";
		} else if (info.getRedecorated().equals("2")) {
			decoration = "简装";
		} else if (info.getRedecorated().equals("3")) {
			decoration = "精装";
		} else if (info.getRedecorated().equals("4")) {
			decoration = "豪装";
		}
		mRedecorated.setText(decoration);

		// For example, current floor 5 and total 18 give 5层/18层.
		mFloat.setText(info.getCurrentFloor() + "层/" + info.getTotalFloor()
				+ "层");
		mBass.setText(info.getBssarea());
		mSubway.setText(info.getSubway());
		mSchool.setText(info.getSchool());
		mCommunity.setText(info.getCommunity());
		// A null or empty profile shows 暂无简介 instead.
		if (TextUtils.isEmpty(info.getHousingProfile())) {
			mDescripe.setText("暂无简介");
		} else {
			mDescripe.setText(info.getHousingProfile());
		}

		// 配套家具
		String furniture = info.getSupportingfurniture();
		// Reads the furniture string one character at a time, so only single-digit codes can match
		// and separators are skipped. For example, "1,3" checks the bed and dining-table boxes.
		// Boxes are only ever checked here, never cleared.
		for (int i = 0; i < furniture.length(); i++) {
			String str = furniture.substring(i, i + 1);
			if (str.equals("1")) {
				mChuang.setChecked(true);
			} else if (str.equals("2")) {
				mShafa.setChecked(true);
			} else if (str.equals("3")) {
				mCanzhuo.setChecked(true);
			} else if (str.equals("4")) {
				mYichu.setChecked(true);
			}
		}

		// 配套家电
		String[] alis = StringUtil.convertStrToArray2(info.getSupportingHomeappliance());
		StringUtil.printArray(alis);

		// Appliance codes arrive as separate strings, so two-digit codes such as "10" can match.
		// Each code is compared against every case, and a code with no case is ignored.
		for (int i = 0; i < alis.length; i++) {
			if (alis[i].equals("2")) {
				mNuanqi.setChecked(true);
			}
			if (alis[i].equals("3")) {
				mKuandai.setChecked(true);
			}
			if (alis[i].equals("4")) {
				mCaidian.setChecked(true);
			}
			if (alis[i].equals("5")) {
				mKongtiao.setChecked(true);
			}
			if (alis[i].equals("6")) {
				mBingxiang.setChecked(true);
			}
			if (alis[i].equals("7")) {
				mXiyiji.setChecked(true);
			}
			if (alis[i].equals("8")) {
				mReshuiqi.setChecked(true);
			}
			if (alis[i].equals("9")) {
				mWifi.setChecked(true);
			}
			if (alis[i].equals("10")) {
				mTianranqi.setChecked(true);
			}
		}
		// 获取是否已经收藏
		UserHelp.checktoken(ItemHouseDetailsActivity.this, next);

		// 获取轮播图
		UserHelp.checktoken(ItemHouseDetailsActivity.this, photo);

	}

	@Override
	public void initListener() {
		// All five views share onClick, which dispatches on the view id.
		mBack.setOnClickListener(this);
		mCall.setOnClickListener(this);
		mMsg.setOnClickListener(this);
		mSoucang.setOnClickListener(this);
		Mmap.setOnClickListener(this);
	}
}
