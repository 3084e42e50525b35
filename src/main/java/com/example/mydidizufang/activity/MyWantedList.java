/*
 * Lists the wanted posts the signed-in user has published, with an edit mode and swipe-to-delete
 * rows. Each onResume turns edit mode off and runs a token check. Its callback posts to
 * Api.getTntDetailHouseInfobyuserid and rebuilds houseList from the response, then sets a fresh
 * MywantedAdapter or shows the empty text. Two public static flags can be read and set from other
 * classes: isEditOpen is flipped by the edit button, and isHaveDeletOpen makes the next scroll
 * close open rows. Each row's LeftRightDeleteView is kept on its TntDetailHouseInfo2 item, which
 * is how the scroll listener and onLeftDeleteButtonClick find open rows.
 */
package com.example.mydidizufang.activity;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.MywantedAdapter;
import com.example.mydidizufang.beans.TntDetailHouseInfo2;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;
import com.example.mydidizufang.view.LeftRightDeleteView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWantedList extends BaseActivity implements LeftRightDeleteView.onLeftDeleteConform {
	TextView img_empty, btn_coll_edit;
	ListView lv_myhouselist;
	Button btn_send, btn_done;
	/**
	 * Static, so its value outlives any one instance; onResume and onDestroy both reset it to
	 * false.
	 */
	public static boolean isEditOpen = false;
	private List<TntDetailHouseInfo2> houseList = new ArrayList<TntDetailHouseInfo2>();
	MywantedAdapter adapter;
	public static boolean isHaveDeletOpen = false;
	ImageView mBack;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_coll_edit:
			// The size check keeps edit mode off while houseList is empty, and adapter is never
			// touched then; adapter stays null until a non-empty load has set one.
			if (houseList.size() != 0) {
				isEditOpen = !isEditOpen;
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.btn_send:
			// Opens the publish screen; because loading happens in onResume, the list is fetched
			// again when the user comes back.
			Intents.getIntents().Intent(this,
					PublishWantedFromListActivity.class);
			break;
		case R.id.btn_done:
			finish();
			break;
		case R.id.img_publish_back:
			finish();
			break;
		default:
			break;
		}
	}	

	@Override
	public int getLayoutId() {
		return R.layout.mywantedlist;
	}

	@Override
	public void initView() {
		img_empty = (TextView) findViewById(R.id.img_empty);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_done = (Button) findViewById(R.id.btn_done);
		btn_coll_edit = (TextView) findViewById(R.id.btn_coll_edit);
		lv_myhouselist = (ListView) findViewById(R.id.lv_myhouselist);
		mBack = (ImageView) findViewById(R.id.img_publish_back);

		lv_myhouselist.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// close any row whose delete button is swiped open
				if (isHaveDeletOpen) {
					// The flag is cleared first, so later scroll events skip the loop until it is
					// set again; the loop walks every adapter position, not only visible rows, and
					// skips items with no stored view.
					isHaveDeletOpen = !isHaveDeletOpen;
					int count = adapter.getCount();
					for (int i = 0; i < count; i++) {
						TntDetailHouseInfo2 item = ((TntDetailHouseInfo2) lv_myhouselist
								.getItemAtPosition(i));
						LeftRightDeleteView rowView = item.getView();
						if (rowView != null && rowView.isRightOpen()) {
							rowView.ToggleLeft();
						}
					}
				}

			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		isEditOpen = false;
		UserHelp.checktoken(MyWantedList.this, next);
	}

	@Override
	public void initListener() {
		btn_coll_edit.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	public void onLeftDeleteButtonClick(View view) {
		// Uses the same walk over all positions as the scroll listener and closes every row whose
		// right side is open.
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			TntDetailHouseInfo2 item = ((TntDetailHouseInfo2) lv_myhouselist
					.getItemAtPosition(i));
			LeftRightDeleteView rowView = item.getView();
			if (rowView != null && rowView.isRightOpen()) {
				rowView.ToggleLeft();
			}
		}
	}

	/**
	 * Token callback; only next(String) does work, next(String, int) is empty.
	 */
	UserHelp.aftergetservertime next = new UserHelp.aftergetservertime() {

		@Override
		public void next(String token, int i) {

		}

		@Override
		public void next(String token) {
			// One dialog per load; the isShowing checks keep show and dismiss from running twice.
			final LoadDialog loadDialog = new LoadDialog(MyWantedList.this, "加载中");
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			System.out.println(params);
			MyApplication.http.post(Api.getTntDetailHouseInfobyuserid, params,
					new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							if(!loadDialog.isShowing()) loadDialog.show();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							if(loadDialog.isShowing()) loadDialog.dismiss();
							Log.i("mes", t + "eee");
							try {
								JSONObject json = new JSONObject(t);
								// Only a "ret" of "0" changes the list; any other value leaves
								// houseList, adapter and views as they were, and a missing "ret"
								// throws into the catch.
								if (json.getString("ret").equals("0")) {
									JSONArray housearry = json.getJSONArray("TntDetailHouseInfoList");
									// An empty array hides the list, shows the empty text and
									// empties houseList, so edit mode stays off.
									if(housearry.length()==0){
										houseList.clear();
										lv_myhouselist.setVisibility(View.GONE);
										img_empty.setVisibility(View.VISIBLE);
									}else{
										lv_myhouselist.setVisibility(View.VISIBLE);
										img_empty.setVisibility(View.GONE);
									houseList.clear();
									// For example, a response with two entries clears houseList,
									// adds two TntDetailHouseInfo2 objects in array order and then
									// sets a new adapter over them.
									for (int i = 0; i < housearry.length(); i++) {
	
										JSONObject jsonhouse = housearry
												.getJSONObject(i);
										// getString throws when a key is missing. Then one bad
										// entry stops the parse, no new adapter is set for this
										// response, and the catch below tells the old adapter.
										TntDetailHouseInfo2 house = new TntDetailHouseInfo2(
												jsonhouse.getString("area"),
												jsonhouse.getString("MaxRental"),
												jsonhouse.getString("MinRental"),

												jsonhouse.getString("publisDate"),
												jsonhouse.getString("R_GUID"),
												jsonhouse.getString("user_tel"),

												jsonhouse.getString("Room_Room"),
												jsonhouse.getString("Room_Hall"),

												jsonhouse.getString("Room_Kitchen"),
												jsonhouse.getString("CurrentFloor"),

												jsonhouse.getString("TotalFloor"),
												jsonhouse.getString("checkInTime"),

												jsonhouse.getString("TypeOfAccommodation"),
												jsonhouse.getString("Orientations"),

												jsonhouse.getString("MaxBuildingArea"),
												jsonhouse.getString("SupportingFacilities_Redecorated"),

												jsonhouse.getString("IsElevatorRoom"),
												jsonhouse.getString("IsParkingSpace"),

												jsonhouse.getString("LeaseDate"),
												jsonhouse.getString("supportingHomeappliance"),

												jsonhouse.getString("supportingfurniture"),
												jsonhouse.getString("u_id"),

												jsonhouse.getString("u_tel"),
												jsonhouse.getString("IsSingle"),

												jsonhouse.getString("u_sex"),
												jsonhouse.getString("IsHavePet"),

												jsonhouse.getString("IsChildren"),
												jsonhouse.getString("place"),

												jsonhouse.getString("houseid"),
												jsonhouse.getString("SelectMethod"),

												jsonhouse.getString("Room_Toilet"),
												jsonhouse.getString("MinBuildingArea"),
												jsonhouse.getString("R_CommunityID"),
												jsonhouse.getString("R_AmeAreaID"),
												jsonhouse.getString("R_BssAreaID"),
												jsonhouse.getString("R_SchoolID"),
												jsonhouse.getString("R_SubwayLineID"),
												jsonhouse.getString("R_SubwayStationID"));
										houseList.add(house);
									}
									// Every non-empty load replaces the ListView's adapter; the
									// edit button and delete handlers read the field, so they act
									// on the latest one.
									adapter = new MywantedAdapter(
											MyWantedList.this, houseList);
									lv_myhouselist.setAdapter(adapter);
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
								// houseList may be cleared and partly refilled by now.
								if (adapter != null) adapter.notifyDataSetChanged();
								ToastUtil.showToast(MyWantedList.this, "加载失败");
							}

						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							// A network failure shows the toast and leaves the previous list on
							// screen.
							ToastUtil.showToast(MyWantedList.this, "加载失败");
							if(loadDialog.isShowing()) loadDialog.dismiss();
						}
						
					});
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the static flag so a later instance does not start in edit mode.
		isEditOpen = false;
	}
}
