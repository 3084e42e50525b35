/*
 * Loads the signed-in user's own houses and lets the user pick some of them (row by row through
 * the adapter, or all at once with the select-all box), then opens SearchRentalActivity with the
 * picked house ids and places. Each onResume runs UserHelp.checktoken with the next callback; its
 * one-argument next posts to Api.getHousebyuserid and refills houseList and a fresh
 * MatchRentalAdapter. The selection map and the id and place lists are reached statically through
 * MatchRentalAdapter, so the select-all handler, the adapter rows and the search button all share
 * one selection state.
 */
package com.example.mydidizufang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.MatchRentalAdapter;
import com.example.mydidizufang.beans.Bean_MyHouse;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.dialog.PushDialog;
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
 * 
 * @description 匹配求租界面
 */
public class MatchRentalActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	LinearLayout ll_one;
	ImageView img_empty;
	Button btn_matchsearch;
	CheckBox checkbox_selectall;
	ImageView mBack;
	ListView lv_myhouselist;
	/**
	 * Holds the houses from the last successful load; it is only non-empty after a non-empty reply
	 * has also created adapter, which is what lets onCheckedChanged call adapter without a null
	 * check.
	 */
	private List<Bean_MyHouse> houseList = new ArrayList<Bean_MyHouse>();
	MatchRentalAdapter adapter;
	String id = null;
	PushDialog dialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_matchsearch:
			// An empty id list means nothing is picked, so the search screen is never opened with
			// no houses.
			if (MatchRentalAdapter.gethouseidlist().size() == 0) {
				ToastUtil.showToast(MatchRentalActivity.this, "请选择匹配的房源");
			} else {
				// Both lists travel under the keys houseidlist and placelist in matching order, so
				// the place at index i belongs to the house id at index i.
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("houseidlist",
						MatchRentalAdapter.gethouseidlist());
				bundle.putStringArrayList("placelist",
						MatchRentalAdapter.getplacelist());
				Intents.getIntents().Intent(this,
						SearchRentalActivity.class, bundle);
			}
			break;
		case R.id.img_matchrent_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.matchrental;
	}

	@Override
	public void initView() {
		ll_one = (LinearLayout) findViewById(R.id.ll_one);
		img_empty = (ImageView) findViewById(R.id.img_empty);
		btn_matchsearch = (Button) findViewById(R.id.btn_matchsearch);
		checkbox_selectall = (CheckBox) findViewById(R.id.checkbox_selectall);
		mBack = (ImageView) findViewById(R.id.img_matchrent_back);
		lv_myhouselist = (ListView) findViewById(R.id.lv_myhouselist);
	}

	@Override
	public void initData() {

	}

	/**
	 * Passed to UserHelp.checktoken; the one-argument next receives the token and runs the house
	 * request. The two-argument next does nothing here.
	 */
	UserHelp.aftergetservertime next = new UserHelp.aftergetservertime() {
		@Override
		public void next(String tokens, int id) {

		}

		@Override
		public void next(String token) {
			final LoadDialog loadDialog = new LoadDialog(
					MatchRentalActivity.this, "匹配中");
			// The server is asked for this user's houses using the token plus the phone number and
			// user id held in MyApplication.sp.
			AjaxParams ps = new AjaxParams();
			ps.put("tokens", token);
			ps.put("tel", MyApplication.sp.getUtel());
			ps.put("userid", MyApplication.sp.getUid());
			MyApplication.http.post(Api.getHousebyuserid, ps, new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					loadDialog.show();
				};

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					// The dialog is closed before parsing, so it also goes away when the reply
					// fails to parse.
					loadDialog.dismiss();
					Log.i("mes", t);
					try {
						JSONObject json = new JSONObject(t);
						// Any ret other than "0" leaves the list, the empty image and houseList as
						// they were, with no message.
						if (json.getString("ret").equals("0")) {
							JSONArray housearry = json
									.getJSONArray("houseInfoList");
							if (housearry.length() != 0) {
								img_empty.setVisibility(View.GONE);
								lv_myhouselist.setVisibility(View.VISIBLE);
								// Cleared before refilling, so a reload replaces the list
								// instead of appending to it.
								houseList.clear();
								for (int i = 0; i < housearry.length(); i++) {
									JSONObject jsonhouse = housearry
											.getJSONObject(i);
									Bean_MyHouse myhouse = new Bean_MyHouse(
											jsonhouse.getString("area"),
											jsonhouse.getString("room"),
											jsonhouse.getString("rental"),
											jsonhouse.getString("hall"),
											jsonhouse
													.getString("TypeOfAccommodation"),
											jsonhouse.getString("houseGuid"),
											jsonhouse.getString("kitchen"),
											jsonhouse.getString("toilet"),
											jsonhouse.getString("place"));
									houseList.add(myhouse);
								}
								// A new adapter is built on every non-empty load instead of
								// updating the previous one.
								adapter = new MatchRentalAdapter(
										MatchRentalActivity.this, houseList);
								lv_myhouselist.setAdapter(adapter);
							} else {
								// No house is left to select.
								houseList.clear();
								img_empty.setVisibility(View.VISIBLE);
								lv_myhouselist.setVisibility(View.GONE);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.showToast(MatchRentalActivity.this, "加载失败");
					}

				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					ToastUtil.showToast(MatchRentalActivity.this, "加载失败");
					loadDialog.dismiss();
				};
			});
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, including coming back from the search screen, so
		// the house list is fetched again each time.
		UserHelp.checktoken(MatchRentalActivity.this, next);
	};

	@Override
	public void initListener() {
		btn_matchsearch.setOnClickListener(this);
		checkbox_selectall.setOnCheckedChangeListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// With no houses loaded the box does nothing, which also keeps the code below from
		// touching adapter before it exists.
		if (houseList.size() != 0) {
			if (isChecked) {
				for (int i = 0; i < houseList.size(); i++) {
					MatchRentalAdapter.getIsSelected().put(i, true);
				}
				adapter.notifyDataSetChanged();
				// The lists are emptied before refilling so earlier single picks are not counted
				// twice; with 3 houses, positions 0 to 2 are marked true and each list ends with
				// exactly 3 entries in houseList order.
				MatchRentalAdapter.gethouseidlist().clear();
				MatchRentalAdapter.getplacelist().clear();
				for (int i = 0; i < houseList.size(); i++) {
					String id = houseList.get(i).getId();
					String place = houseList.get(i).getPlace();
					MatchRentalAdapter.gethouseidlist().add(id);
					MatchRentalAdapter.getplacelist().add(place);
				}
			} else {
				for (int i = 0; i < houseList.size(); i++) {
					MatchRentalAdapter.getIsSelected().put(i, false);
				}
				adapter.notifyDataSetChanged();
				// Unchecking empties both lists, so the search button shows its toast until houses
				// are picked again.
				MatchRentalAdapter.gethouseidlist().clear();
				MatchRentalAdapter.getplacelist().clear();
			}
		}
	}
}
