/*
 * Lists houses for the current rental request in a pull-to-refresh list. initData puts the pull
 * view into its refreshing state. onHeaderRefresh runs a token check whose callback posts the
 * token, phone, user id, city and the shared R_GUID. It then maps each houseInfoList entry to a
 * DetailHouseInfo with Gson and adds the result to the adapter. Success and failure both end in
 * updataui, which stops both refresh indicators. Footer refresh loads nothing.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.HouseInfoLenderAdapter;
import com.example.mydidizufang.beans.DetailHouseInfo;
import com.example.mydidizufang.dialog.PushDialog;
import com.example.mydidizufang.utils.GsonTools;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;
import com.example.mydidizufang.view.PullToRefreshView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHouseListLender extends BaseActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
// 1 刷新

	ListView mListView;
	PushDialog dialog;
	ImageView img_empty;
	HouseInfoLenderAdapter adapter;
	/**
	 * REFRESH is the only mode value; currentModel starts as it and is only ever set to it, so the
	 * adapter is always cleared before new rows are added.
	 */
	public static int  REFRESH=1;
	int currentModel=REFRESH;
	PullToRefreshView main_pull_refresh_view;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_hil_back:
			finish();
			break;
		case R.id.txt_hil_publish:
			Intent intent =new Intent(this, PublishWantedFromListActivity.class);//发布求租
			// The publish screen gets "xiugai" = "1" and "id" = "2".
			intent.putExtra("xiugai", "1");
			intent.putExtra("id", "2");
			// The shared R_GUID is blanked before the publish screen opens; the same field is what
			// the refresh query sends as requareId.
			MyApplication.fangxi.setR_GUID("");
			startActivity(intent);
			break;
		case R.id.rl_hil_tuisong://推送
			Intents.getIntents().Intent(this, SetTentantPush.class);
			break;
		default:
			break;
		}
		
	}
	@Override
	public int getLayoutId() {
		return R.layout.houseinfoitem_renter;
	}
	RelativeLayout mTuisong;
	@Override
	public void initView() {
		img_empty=(ImageView) findViewById(R.id.img_empty);
		main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		mTuisong=(RelativeLayout) findViewById(R.id.rl_hil_tuisong);
		mTuisong.setOnClickListener(this);
		mBack = (ImageView) findViewById(R.id.img_hil_back);
		mPbulic=(TextView) findViewById(R.id.txt_hil_publish);
		mListView = (ListView) findViewById(R.id.lv_hif);// listView
		adapter = new HouseInfoLenderAdapter(this);
		mListView.setAdapter(adapter);
		// TextUtils.equals accepts null, so a missing preference also shows the dialog; only the
		// exact string "true" suppresses it.
		if(!TextUtils.equals(MyApplication.sp.getIsNoShowPushWanted(), "true")){
			dialog = new PushDialog(this, R.layout.push_popuprent,"2");
			dialog.show();
		}
	}
	@Override
	public void initData() {
		// Only starts the pull view's refreshing state; the actual request lives in
		// onHeaderRefresh.
		main_pull_refresh_view.headerRefreshing();
	}
	TextView mPbulic;ImageView mBack;
	//监听点击事件
	@Override
	public void initListener() {
		mPbulic.setOnClickListener(this);
		mBack.setOnClickListener(this);
		
	}
	/**
	 * 下拉刷新监听
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		UserHelp.checktoken(this,tokenCheckCallback);
		// Set after checktoken, but the HTTP reply arrives through an async callback, so onSuccess
		// reads the value set here.
		currentModel=REFRESH;
	}
	UserHelp.aftergetservertime tokenCheckCallback = new UserHelp.aftergetservertime() {
		
		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place",  MyApplication.sp.getCityChar());//城市
			params.put("requareId", MyApplication.fangxi.getR_GUID());
			Log.i("ps",params.toString());
			MyApplication.http.post(Api.SelectHouseInfoByRental, params,
					new AjaxCallBack<String>() { 
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							System.out.println(t.toString());
							Log.i("mes", t);
							try {
								JSONObject json = new JSONObject(t);
								// For any ret other than "0", the adapter and views stay
								// unchanged, though updataui still runs.
								if (json.getString("ret").equals("0")) {
									JSONArray housearry = json
											.getJSONArray("houseInfoList");
									if (housearry.length() != 0) {
										img_empty.setVisibility(View.GONE);
										mListView.setVisibility(View.VISIBLE);
										ArrayList<DetailHouseInfo> houselist = new ArrayList<DetailHouseInfo>();
										for (int i = 0; i < housearry.length(); i++) {
											JSONObject jsonhouse = housearry.getJSONObject(i);
											// Gson maps the whole entry, so unlike getString a
											// missing field does not throw here.
											DetailHouseInfo house =GsonTools.changeGsonToBean(jsonhouse.toString(), DetailHouseInfo.class);
											houselist.add(house);
										}
										if(currentModel==REFRESH){
											adapter.clear();
										}
										
										adapter.addlist(houselist);
								} else {
									img_empty.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);
								}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Called after the try block, so the refresh indicators stop even when
							// parsing throws.
							updataui();
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							ToastUtil.showToast(MyHouseListLender.this, "加载失败");
							updataui();
						}
					});
		}
		@Override
		public void next(String token, int i) {
			
		}
	};


	/**
	 * Completes both header and footer states, whichever one started the load.
	 */
	public void updataui(){
		main_pull_refresh_view.onHeaderRefreshComplete();
		main_pull_refresh_view.onFooterRefreshComplete();
	}
	/**
	 * 加载更多 
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
		 // Ends the footer state at once without a request, so the list never pages beyond the
		 // first load.
		 main_pull_refresh_view.onFooterRefreshComplete();
	}


	
}
