/*
 * Loads and shows the city list. On every resume it asks UserHelp.checktoken for a token, and the
 * one-argument next callback posts that token with the user's phone and id to the city list API.
 * It then parses the reply as a JSON array of City objects via Gson and binds them to the ListView
 * through a new CityListAdapter.
 */
package com.example.mydidizufang.activity;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.CityListAdapter;
import com.example.mydidizufang.beans.City;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.utils.GsonTools;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

public class CityListActivity extends BaseActivity {
	ListView list;
	List<City> citylist = new ArrayList<City>();
	CityListAdapter adapter;

	@Override
	public void onClick(View v) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_citylist;
	}

	@Override
	public void initView() {
		list = (ListView) this.findViewById(R.id.list);
	}

	@Override
	public void initData() {
	}
	/**
	 * Only the one-argument next does any work; the variant that also takes a millisecond count is
	 * left empty.
	 */
	UserHelp.aftergetservertime next =new UserHelp.aftergetservertime() {
		@Override
		public void next(String token, int totlemillis) {
		}
		@Override
		public void next(String token) {
			AjaxParams ps = new AjaxParams();
			ps.put("tokens", token);
			ps.put("tel",MyApplication.sp.getUtel());
			ps.put("userid",MyApplication.sp.getUid());
			
			final LoadDialog loadDialog = new LoadDialog(CityListActivity.this, "加载中");
			MyApplication.http.post(Api.Citylist, ps, new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					loadDialog.show();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					loadDialog.dismiss();
					Log.i("citylist", t);
					try {
						JSONArray cityarry = new JSONArray(t);
						// The list is cleared before refilling, so repeated resumes do not
						// duplicate cities.
						citylist.clear();
						for (int i = 0; i < cityarry.length(); i++) {
							// Each array element is turned back into a JSON string and mapped to a
							// City by GsonTools.
							City city = GsonTools.changeGsonToBean(cityarry.get(i).toString(),City.class);
							citylist.add(city);
						}
						// A fresh adapter is built and set on every successful load instead of
						// updating the previous one.
						adapter = new CityListAdapter(CityListActivity.this, citylist);
						list.setAdapter(adapter);
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.showToast(CityListActivity.this, "加载失败!");
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					ToastUtil.showToast(CityListActivity.this, "加载失败!");
					loadDialog.dismiss();
				}
			});
		}
	};
	@Override
	public void initListener() {

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so each return to this screen requests the list again.
		UserHelp.checktoken(this, next);
	}
}
