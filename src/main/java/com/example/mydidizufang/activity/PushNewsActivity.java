/*
 * Shows the pushed listings for the signed-in user on two tabs, house listings and rental
 * requests, each in its own ListView with its own adapter inside one pull-to-refresh container.
 * Resuming the screen or tapping a tab asks the container for a header refresh. onHeaderRefresh
 * then passes the active tab's callback to UserHelp.checktoken, and that callback's next(token)
 * posts tokens, tel and userid to the matching endpoint. The two Boolean flags are the shared
 * state that picks the request and lets late responses for the other tab be dropped. Each handled
 * response or failure ends in updataui, which stops both refresh indicators.
 */
package com.example.mydidizufang.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.MyCollectHouseInfoAdapter;
import com.example.mydidizufang.adapter.MyCollectWantedInfoAdapter;
import com.example.mydidizufang.beans.Bean_HouseInfo_MyCollect;
import com.example.mydidizufang.beans.TntDetailHouseInfo;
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

public class PushNewsActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	ImageView mBack;
	RadioGroup mGroup;
	RadioButton mHouseInfo;
	RadioButton mHiresInfo;
	ListView mListView;
	ListView mListViewhire;
	MyCollectHouseInfoAdapter houseadapter;
	MyCollectWantedInfoAdapter adapter;
	/**
	 * The two flags are set as a pair in onClick, so one of them is true at a time; the refresh
	 * choice and both response handlers read them.
	 */
	Boolean ishouseinfo = true;
	Boolean iswantedinfo = false;
	PullToRefreshView main_pull_refresh_view;
	TextView img_empty;
	/**
	 * REFRESH is the only value ever assigned to currentModel, so each successful load clears the
	 * adapter and replaces the list instead of appending to it.
	 */
	public static int REFRESH = 0X1;
	int currentModel = REFRESH;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_coll_back:
			finish();
			break;
		// The flags are switched before the refresh so onHeaderRefresh picks this tab's request,
		// and a pending response for the other tab is discarded when it arrives.
		case R.id.rtn_coll_houseinfo:
			iswantedinfo = false;
			ishouseinfo = true;
			mListView.setVisibility(View.VISIBLE);
			mListViewhire.setVisibility(View.GONE);
			main_pull_refresh_view.headerRefreshing();
			break;
		case R.id.rtn_coll_hiresinfo:
			iswantedinfo = true;
			ishouseinfo = false;
			mListView.setVisibility(View.GONE);
			mListViewhire.setVisibility(View.VISIBLE);
			main_pull_refresh_view.headerRefreshing();
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.mysave_houseinfo;
	}

	@Override
	public void initView() {
		img_empty = (TextView)findViewById(R.id.img_empty);
		mBack = (ImageView) findViewById(R.id.img_coll_back);
		mGroup = (RadioGroup) findViewById(R.id.rg_coll_msg);
		mListView = (ListView) findViewById(R.id.lv_coll_house);
		mListViewhire = (ListView)findViewById(R.id.lv_coll_hires);
		mHouseInfo = (RadioButton) findViewById(R.id.rtn_coll_houseinfo);
		mHiresInfo = (RadioButton) findViewById(R.id.rtn_coll_hiresinfo);
		main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		houseadapter = new MyCollectHouseInfoAdapter(this);
		mListView.setAdapter(houseadapter);
		adapter = new MyCollectWantedInfoAdapter(this);
		mListViewhire.setAdapter(adapter);
	}

	@Override
	public void initData() {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the active tab each time the screen comes to the foreground, including the first
		// showing, since initData loads nothing.
		main_pull_refresh_view.headerRefreshing();
	}
	@Override
	public void initListener() {
		mBack.setOnClickListener(this);
		mHouseInfo.setOnClickListener(this);
		mHiresInfo.setOnClickListener(this);
	}
	/**
	 * Runs once UserHelp.checktoken supplies a token; the two-argument next is left empty.
	 */
	UserHelp.aftergetservertime houseinfo = new UserHelp.aftergetservertime() {
		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			MyApplication.http.post(Api.sysUserGetHouseInfoListbyuserid,params,new AjaxCallBack<String>(){
				@Override
				public void onFailure(Throwable t, String strMsg) {
					ToastUtil.showToast(PushNewsActivity.this, "加载失败");
					updataui();
				}
				@Override
				public void onStart() {
				}
				@Override
				public void onSuccess(String t) {
					Log.i("系统推送房源", t);
					// A response that arrives after the user switched to the rental tab is
					// ignored, and updataui is skipped along with it.
					if (!ishouseinfo) {
						return;
					}
					try {
						JSONObject json = new JSONObject(t);
						// A ret of "-1" means no pushed houses, so the list is hidden and the
						// empty-state text is shown; the adapter keeps whatever rows it already
						// had.
						if (!TextUtils.equals(json.getString("ret"), "-1")) {
							JSONArray array = json.getJSONArray("houseInfoList");
							ArrayList<Bean_HouseInfo_MyCollect> houseList = new ArrayList<Bean_HouseInfo_MyCollect>(); 
							mListView.setVisibility(View.VISIBLE);
							img_empty.setVisibility(View.GONE);
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonhouse = array.getJSONObject(i);
								Bean_HouseInfo_MyCollect house = GsonTools.changeGsonToBean(jsonhouse.toString(),Bean_HouseInfo_MyCollect.class);
								houseList.add(house);
							}
							// Clearing happens only after every item has parsed, so a
							// JSONException partway through the array leaves the old rows in
							// place.
							if(currentModel == REFRESH){
								houseadapter.clear();
							}
							houseadapter.addlist(houseList);
						}else{
							System.out.println("json.getString()" + json.getString("ret"));
							mListView.setVisibility(View.GONE);
							img_empty.setVisibility(View.VISIBLE);
							img_empty.setText("暂无房源推送信息");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.showToast(PushNewsActivity.this, "加载失败");
					}
					// Reached after the data branch, the empty branch and the JSONException
					// branch, so the spinner stops even when the body is malformed.
					updataui();
				}
			});
		}
		@Override
		public void next(String token, int index) {
			
		}
	};
	
	UserHelp.aftergetservertime Wantedinfo = new UserHelp.aftergetservertime() {
		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			MyApplication.http.post(Api.sysUserGetUserRequareInfoListbyuserid,params,new AjaxCallBack<String>(){
				@Override
				public void onFailure(Throwable t, String strMsg) {
					ToastUtil.showToast(PushNewsActivity.this, "加载失败");
					updataui();
				}
				@Override
				public void onStart() {
				}
				@Override
				public void onSuccess(String t) {
					Log.i("求租信息", t);
					// Same guard as the house tab: a late reply is dropped once the house tab is
					// active again.
					if (!iswantedinfo) {
						return;
					}
					try {
						JSONObject json = new JSONObject(t);
						// "-1" means an empty result; any other ret must carry
						// TntDetailHouseInfoList, or the JSONException path shows the failure
						// toast.
						if (!json.getString("ret").equals("-1")) {
							mListViewhire.setVisibility(View.VISIBLE);
							img_empty.setVisibility(View.GONE);
							JSONArray array = json.getJSONArray("TntDetailHouseInfoList");
							ArrayList<TntDetailHouseInfo> wantedList = new ArrayList<TntDetailHouseInfo>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject objiect_wantedinfo = array.getJSONObject(i);
								TntDetailHouseInfo tntDetailHouseInfo = GsonTools.changeGsonToBean(objiect_wantedinfo.toString(),TntDetailHouseInfo.class);
								wantedList.add(tntDetailHouseInfo);
							}
							if(currentModel == REFRESH){
								adapter.clear();
							}
							adapter.addlist(wantedList);
						} else {
							img_empty.setText("暂无求租推送信息");
							mListViewhire.setVisibility(View.GONE);
							img_empty.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.showToast(PushNewsActivity.this, "加载失败");
					}
					updataui();
				}
			});
		}
		@Override
		public void next(String token, int index) {
			
		}
	};
	
	
	/**
	 * Sends no request if both flags are false; onClick and the initial values keep one of them
	 * true.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (iswantedinfo) {
			UserHelp.checktoken(this, Wantedinfo);
		} else if (ishouseinfo) {
			UserHelp.checktoken(this, houseinfo);
		}
		currentModel = REFRESH;
	}

	/**
	 * Stops both the header and the footer indicator, so one call serves success, failure and
	 * parse errors on either tab.
	 */
	public void updataui() {
		main_pull_refresh_view.onHeaderRefreshComplete();
		main_pull_refresh_view.onFooterRefreshComplete();
	}

	/**
	 * There is no paging, so a pull from the bottom is closed at once without any request.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		main_pull_refresh_view.onFooterRefreshComplete();

	}

}
