/*
 * Shows the list of TntDetailHouseInfo records that SelectTntListInfo returns for the house id
 * held in MyApplication.fangdong, fetched after a token check. It shows an empty-state image
 * instead when the array is empty. A PushDialog opens with the screen unless the stored flag is
 * "true". Tapping ll_qiuzu opens SetLandorPush, and the back image closes the screen.
 */
package com.example.mydidizufang.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.MatchHiresAdapter;
import com.example.mydidizufang.beans.TntDetailHouseInfo;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.dialog.PushDialog;
import com.example.mydidizufang.utils.UserHelp;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchHiresInfoActivity extends BaseActivity
{
	ImageView mBack;
	ListView mListView;
	ImageView img_empty;
	RelativeLayout mQiuzu;
	/**
	 * Only appended to; the shown code loads it once, from initData.
	 */
	private List<TntDetailHouseInfo> houseList = new ArrayList<TntDetailHouseInfo>();
	MatchHiresAdapter adapter;
	PushDialog dialog;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_hire_back:
			finish();
			break;
		case R.id.ll_qiuzu:
			Intents.getIntents().Intent(MatchHiresInfoActivity.this, SetLandorPush.class);
			break;
		default:
			break;
		}
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_matched_info;
	}

	@Override
	public void initView()
	{
		mBack = (ImageView) findViewById(R.id.img_hire_back);
		mListView = (ListView) findViewById(R.id.lv_matchhire);
		img_empty = (ImageView) findViewById(R.id.img_empty);
		mQiuzu = (RelativeLayout) findViewById(R.id.ll_qiuzu);
		
		// The dialog shows unless the stored value is exactly "true"; null or any other value
		// shows it.
		if(!TextUtils.equals(MyApplication.sp.getIsNoShowPushHouse(), "true")){
			 dialog = new PushDialog(MatchHiresInfoActivity.this, R.layout.push_popupfq, "1");
			dialog.show();
		}
		
	}

	@Override
	public void initData()
	{
		UserHelp.checktoken(MatchHiresInfoActivity.this, loadHiresCallback);
		
	}

	@Override
	public void initListener() {
		mBack.setOnClickListener(this);
		mQiuzu.setOnClickListener(this);
	}
	
	UserHelp.aftergetservertime loadHiresCallback = new UserHelp.aftergetservertime() {
		
		@Override
		public void next(String token, int i)
		{
			
		}
		
		@Override
		public void next(String token) {
			final LoadDialog loadDialog = new LoadDialog(MatchHiresInfoActivity.this, "加载中");
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			// Sends the city code stored in sp, which LoginActivity sets on login.
			params.put("place", MyApplication.sp.getCityChar());
			params.put("houseId", MyApplication.fangdong.getHouseId());
			MyApplication.http.post(Api.SelectTntListInfo, params, new AjaxCallBack<String>() {
				
				@Override
				public void onStart()
				{
					loadDialog.show();
					
				}
				
				@Override
				public void onSuccess(String t) {
					try {
						// Dismissed before parsing so the dialog closes even when the body is not
						// valid JSON.
						loadDialog.dismiss();
						JSONObject json=new JSONObject(t);
						System.out.println(t);
						// With any other "ret", both views keep the visibility they had before.
						if (json.getString("ret").equals("0")) {
							JSONArray housearry = json.getJSONArray("TntDetailHouseInfoList");
							if (housearry.length() != 0)
							{
								img_empty.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								for (int i = 0; i < housearry.length(); i++)
								{
									JSONObject jsonhouse = housearry.getJSONObject(i);
									// Every field is read as a string in this fixed constructor
									// order; a missing key throws and ends the loop before an
									// adapter is set.
									TntDetailHouseInfo  tntDetailHouseInfo = new TntDetailHouseInfo(jsonhouse.getString("area"),
											jsonhouse.getString("publisDate"),
											jsonhouse.getString("MinRental"),
											jsonhouse.getString("MaxRental"),
											jsonhouse.getString("SupportingFacilities_Redecorated"),
											jsonhouse.getString("checkInTime"),
											jsonhouse.getString("TypeOfAccommodation"),
											jsonhouse.getString("Room_Room"),
											jsonhouse.getString("Room_Hall"),
											jsonhouse.getString("Room_Kitchen"),
											jsonhouse.getString("Room_Toilet"),
											jsonhouse.getString("CurrentFloor"),
											jsonhouse.getString("TotalFloor"),
											jsonhouse.getString("Orientations"),
											jsonhouse.getString("MinBuildingArea"),
											jsonhouse.getString("MaxBuildingArea"),
											jsonhouse.getString("supportingfurniture"),
											jsonhouse.getString("supportingHomeappliance"),
											jsonhouse.getString("R_GUID"),
											jsonhouse.getString("user_tel"));
									houseList.add(tntDetailHouseInfo);
								}
								// Built only after all rows have been parsed.
								adapter = new MatchHiresAdapter(MatchHiresInfoActivity.this , houseList);
								mListView.setAdapter(adapter);
							}else
							{
								img_empty.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					// A failed request only closes the progress dialog; no message is shown and
					// the list stays as it was.
					loadDialog.dismiss();
				}
			
			});
			
		}
	};
}
