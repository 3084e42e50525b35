/*
 * Loads the user's system notices into a pull-to-refresh list, and reloads them each time the
 * screen resumes. A header refresh first runs the shared token check, and its callback posts the
 * token, phone number and user id to the notices endpoint. The callback then fills the adapter or
 * shows the empty-state text. Success and failure both end in updataui, which closes the refresh
 * indicators. Footer refresh loads nothing, because the endpoint is requested without any page
 * parameter.
 */
package com.example.mydidizufang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.SystemnewsAdapter;
import com.example.mydidizufang.beans.Systemnews;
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

public class SystemNewsActivity extends BaseActivity 
	implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Mode value that tells the load callback to replace the adapter's contents instead of
	 * appending to them.
	 */
	public static int REFRESH = 1;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		}
	}
	
	ImageView mBack;
	PullToRefreshView main_pull_refresh_view;
	TextView img_empty;
	ListView mListView;
	SystemnewsAdapter adapter;
	
	/**
	 * Read later by the asynchronous success callback, so it holds whatever mode was set when the
	 * response arrives.
	 */
	int currentModel=REFRESH;
	
	
	@Override
	public int getLayoutId() {
		return R.layout.systemnews;
	}

	@Override
	public void initView() {
		main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.system_main_pull_refresh_view);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		img_empty = (TextView) findViewById(R.id.img_system);
		mListView = (ListView) findViewById(R.id.lv_system);
		mBack = (ImageView) findViewById(R.id.img_back);
	}

	@Override
	public void initData() {
		adapter = new SystemnewsAdapter(SystemNewsActivity.this);
		mListView.setAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		//进来时刷新数据
		main_pull_refresh_view.headerRefreshing();
	}

	@Override
	public void initListener() {
		mBack.setOnClickListener(this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Loading starts only after the token check hands a token to newsTokenCallback, so the
		// request always carries a current token.
		UserHelp.checktoken(SystemNewsActivity.this, newsTokenCallback);
		
		currentModel = REFRESH;
	}
	
	/**
	 * Only the one-argument next does any work; the variant that also takes an int is left empty
	 * here.
	 */
	UserHelp.aftergetservertime newsTokenCallback = new UserHelp.aftergetservertime() {
		
		@Override
		public void next(String token, int i) {
			
		}
		
		@Override
		public void next(String token) {
			AjaxParams ps = new AjaxParams();
			ps.put("tokens", token);
			ps.put("tel", MyApplication.sp.getUtel());
			ps.put("userid", MyApplication.sp.getUid());
			
			MyApplication.http.post(Api.GetSystemNotes, ps, new AjaxCallBack<String>() {
				
				@Override
				public void onSuccess(String t) {
					System.out.println(t);
					try {
						// A response without a "systemInfo" array throws JSONException; it is
						// caught, the list keeps its old rows, and the indicators still close
						// below.
						JSONArray array = new JSONObject(t).getJSONArray("systemInfo");
						
						// With an empty array the old rows are not cleared; they are only hidden
						// behind the empty-state text.
						if (array.length() != 0) {
							ArrayList<Systemnews> list = new ArrayList<Systemnews>();
							
							img_empty.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonnews = array.getJSONObject(i);
								// Gson maps each element separately, so one element becomes one
								// Systemnews in the same order as the server sent them.
								Systemnews news = GsonTools.changeGsonToBean(jsonnews.toString(), Systemnews.class);
								list.add(news);
								System.out.println("list" + list.size());
							}
							// In REFRESH mode, three fetched notices replace whatever was shown,
							// leaving exactly three rows.
							if (currentModel == REFRESH) {
								adapter.clear();
							}
							adapter.addlist(list);
						}else{
							img_empty.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					updataui();
				}
				
				@Override
				public void onFailure(Throwable t, String strMsg) {
					ToastUtil.showToast(SystemNewsActivity.this, "加载失败");
					updataui();
				}
			});
		}
	};

	/**
	 * Both indicators are closed, because the same completion path follows every response
	 * whichever gesture started it.
	 */
	public void updataui() {
		main_pull_refresh_view.onHeaderRefreshComplete();
		main_pull_refresh_view.onFooterRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Completes at once, so pulling up only shows and hides the footer.
		main_pull_refresh_view.onFooterRefreshComplete();
	}

}
