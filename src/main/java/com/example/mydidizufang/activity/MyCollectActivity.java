/*
 * Shows the user's saved listings in two tabs, saved houses and saved rental requests, each with
 * its own ListView and adapter inside one pull-to-refresh view. The flags ishouseinfo and
 * iswantedinfo record the active tab; a tab click or onResume asks the refresh view for a header
 * refresh, and onHeaderRefresh then runs UserHelp.checktoken with the callback for that tab. Each
 * callback posts to its own endpoint, turns every JSON element into a bean with GsonTools, hands
 * the rows to the adapter and calls updataui to end the refresh. Footer refresh loads nothing, so
 * there is no paging.
 */
package com.example.mydidizufang.activity;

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
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Mode value compared with currentModel to decide whether an adapter is cleared before new
	 * rows are added.
	 */
	public static int REFRESH = 0x001;
	ImageView mBack;
	RadioGroup mGroup;
	RadioButton mHouseInfo, mHiresInfo;
	ListView mListView, mListViewhire;
	TextView img_empty;
	MyCollectHouseInfoAdapter houseadapter;
	MyCollectWantedInfoAdapter adapter;
	/**
	 * Both flags are always set together in onClick, so after any tab click exactly one is true;
	 * the house tab is active at start.
	 */
	Boolean ishouseinfo = true;
	Boolean iswantedinfo = false;
	private List<Bean_HouseInfo_MyCollect> houseList = new ArrayList<Bean_HouseInfo_MyCollect>();
	private List<TntDetailHouseInfo> wantedList = new ArrayList<TntDetailHouseInfo>();
	/**
	 * In this class currentModel is only ever assigned REFRESH, so each non-empty reply replaces
	 * the adapter's rows rather than appending.
	 */
	int currentModel = REFRESH;
	PullToRefreshView main_pull_refresh_view;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_coll_back:
			finish();
			break;
		case R.id.rtn_coll_houseinfo:
			iswantedinfo = false;
			ishouseinfo = true;
			// The empty view is hidden on switching so the previous tab's empty state does not
			// show over the new tab.
			img_empty.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mListViewhire.setVisibility(View.GONE);
			// Loading goes through the refresh view here as well, the same call onResume uses, so
			// both paths reach onHeaderRefresh.
			main_pull_refresh_view.headerRefreshing();
			break;
		case R.id.rtn_coll_hiresinfo:

			img_empty.setVisibility(View.GONE);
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
		main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		img_empty = (TextView) findViewById(R.id.img_empty);
		mBack = (ImageView) findViewById(R.id.img_coll_back);
		mGroup = (RadioGroup) findViewById(R.id.rg_coll_msg);
		mListView = (ListView) findViewById(R.id.lv_coll_house);
		mListViewhire = (ListView) findViewById(R.id.lv_coll_hires);
		mHouseInfo = (RadioButton) findViewById(R.id.rtn_coll_houseinfo);
		mHiresInfo = (RadioButton) findViewById(R.id.rtn_coll_hiresinfo);
		houseadapter = new MyCollectHouseInfoAdapter(MyCollectActivity.this);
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
		main_pull_refresh_view.headerRefreshing();
	};

	@Override
	public void initListener() {
		mBack.setOnClickListener(this);
		mHouseInfo.setOnClickListener(this);
		mHiresInfo.setOnClickListener(this);
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// The active tab picks the callback; each callback checks its own flag again when the
		// reply arrives.
		if (iswantedinfo) {
			UserHelp.checktoken(MyCollectActivity.this, Wantedinfo);
		} else if (ishouseinfo) {
			UserHelp.checktoken(MyCollectActivity.this, houseinfo);
		}
		currentModel = REFRESH;
	}

	/**
	 * Loads saved houses from Api.sysUserSaveHouseListbyuserid, reading houseInfoList from the
	 * reply.
	 */
	UserHelp.aftergetservertime houseinfo = new UserHelp.aftergetservertime() {
		@Override
		public void next(String tokens, int i) {
		}

		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			MyApplication.http.post(Api.sysUserSaveHouseListbyuserid, params,
					new AjaxCallBack<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(String t) {
							Log.i("mycollecthouseinfo", t);
							// A reply that comes after the switch to the other tab is dropped.
							if (!ishouseinfo) return;
							try {
								JSONObject object = new JSONObject(t);
								JSONArray array = object
										.getJSONArray("houseInfoList");
								if (array.length() != 0) {
									// Rows are parsed into a separate list first and handed to the
									// adapter in one addlist call.
									ArrayList<Bean_HouseInfo_MyCollect> list = new ArrayList<Bean_HouseInfo_MyCollect>();
									mListView.setVisibility(View.VISIBLE);
									img_empty.setVisibility(View.GONE);
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonhouse = array
												.getJSONObject(i);
										Bean_HouseInfo_MyCollect house = GsonTools
												.changeGsonToBean(
														jsonhouse
																.toString(),
														Bean_HouseInfo_MyCollect.class);
										list.add(house);
									}
									if (currentModel == REFRESH) {
										houseadapter.clear();

									}
									houseadapter.addlist(list);
								} else {
									mListView.setVisibility(View.GONE);
									img_empty.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e) {
								// A parse error shows no message, but updataui below still runs
								// and stops the refresh.
								e.printStackTrace();
							}
							updataui();
						};

						@Override
						public void onFailure(Throwable t, String strMsg) {
							ToastUtil.showToast(MyCollectActivity.this, "加载失败");
							updataui();
						}
					});
		};
	};

	/**
	 * Same flow as houseinfo but for saved rental requests: it posts to
	 * Api.sysUserSaveUserRequareListbyuserid, reads TntDetailHouseInfoList and fills the second
	 * adapter.
	 */
	UserHelp.aftergetservertime Wantedinfo = new UserHelp.aftergetservertime() {
		@Override
		public void next(String tokens, int i) {
		}

		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			MyApplication.http.post(Api.sysUserSaveUserRequareListbyuserid, params,
					new AjaxCallBack<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(String t) {
							Log.i("mycollectwantedinfo", t);
							// A reply that comes after the switch to the other tab is dropped.
							if (!iswantedinfo) return;
							try {
								JSONObject object = new JSONObject(t);
								JSONArray array = object
										.getJSONArray("TntDetailHouseInfoList");
								if (array.length() != 0) {
									ArrayList<TntDetailHouseInfo> list = new ArrayList<TntDetailHouseInfo>();
									mListViewhire.setVisibility(View.VISIBLE);
									img_empty.setVisibility(View.GONE);
									for (int i = 0; i < array.length(); i++) {
										JSONObject objiect_wantedinfo = array
												.getJSONObject(i);
										TntDetailHouseInfo tntDetailHouseInfo = GsonTools
												.changeGsonToBean(
														objiect_wantedinfo
																.toString(),
														TntDetailHouseInfo.class);
										list.add(tntDetailHouseInfo);
									}
									if (currentModel == REFRESH) {
										adapter.clear();

									}
									adapter.addlist(list);
								} else {

									mListViewhire.setVisibility(View.GONE);
									img_empty.setVisibility(View.VISIBLE);

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							updataui();
						};

						@Override
						public void onFailure(Throwable t, String strMsg) {
							ToastUtil.showToast(MyCollectActivity.this, "加载失败");
							updataui();
						}
					});
		};
	};

	/**
	 * Ends both header and footer refresh; it runs at the end of each reply that passes the tab
	 * check and on every failure, while a reply dropped for the other tab does not call it.
	 */
	public void updataui() {

		main_pull_refresh_view.onHeaderRefreshComplete();
		main_pull_refresh_view.onFooterRefreshComplete();
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// There is no further page to fetch, so the footer refresh is completed right away.
		main_pull_refresh_view.onFooterRefreshComplete();
	}

}
