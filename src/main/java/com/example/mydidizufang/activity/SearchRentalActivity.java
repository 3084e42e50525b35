/*
 * Shows the houses whose ids and places arrive as two string-list extras, fetched from the server
 * in one authenticated POST. initData reads the extras and passes the houseinfo callback to
 * UserHelp.checktoken, and that callback's next(String) builds the request. The response array is
 * turned into TntDetailHouseInfo beans in houseList and bound to the list through a new
 * SearchRentalAdapter. An empty result swaps the list for the empty-state image.
 */
package com.example.mydidizufang.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.SearchRentalAdapter;
import com.example.mydidizufang.beans.TntDetailHouseInfo;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.dialog.PushDialog;
import com.example.mydidizufang.utils.GsonTools;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRentalActivity extends BaseActivity {
	ListView mListView;
	ImageView mBack;
	ImageView img_empty;
	/**
	 * Holds the beans behind the adapter; it is cleared before each refill, so a repeated load
	 * replaces the rows rather than adding to them.
	 */
	private List<TntDetailHouseInfo> houseList = new ArrayList<TntDetailHouseInfo>();
	SearchRentalAdapter houseadapter;
	/**
	 * The initial empty lists are replaced in initData by the intent extras "houseidlist" and
	 * "placelist", which are expected in matching order.
	 */
	ArrayList<String> houseidlist=new ArrayList<String>();
	ArrayList<String> placelist=new ArrayList<String>();
	PushDialog dialog;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_coll_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_searchrental;
	}

	@Override
	public void initView() {
		img_empty=(ImageView) findViewById(R.id.img_empty);
		mBack = (ImageView) findViewById(R.id.img_coll_back);
		mListView = (ListView) findViewById(R.id.lv_coll_house);
		// The push dialog appears unless the stored flag is exactly the string "true".
		if (!TextUtils.equals(MyApplication.sp.getIsNoShowPushHouse(), "true")) {
			dialog = new PushDialog(this, R.layout.push_popupfq,"1");
			dialog.show();
		}
	}

	@Override
	public void initData() {
		houseidlist=getIntent().getStringArrayListExtra("houseidlist");
		placelist=getIntent().getStringArrayListExtra("placelist");
		// ArrayList.toString gives "[12, 34]"; cutting the brackets and removing spaces yields
		// "12,34", the same comma-joined form that is sent to the server.
		Log.i("houseid", houseidlist.toString().substring(1, houseidlist.toString().length()-1).replace(" ", ""));
		Log.i("placeid", placelist.toString().substring(1, placelist.toString().length()-1).replace(" ", ""));
        UserHelp.checktoken(this, houseinfo);
	}

	@Override
	public void initListener() {
		mBack.setOnClickListener(this);
	}
	
	/**
	 * Runs with the token from UserHelp.checktoken; the two-argument next is left empty.
	 */
	UserHelp.aftergetservertime houseinfo=new UserHelp.aftergetservertime() {
		
		@Override
		public void next(String token) {
			final LoadDialog loadDialog=new LoadDialog(SearchRentalActivity.this, "加载中");
			AjaxParams params=new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			String url;
			// a single house uses the single-item endpoint, several use the list endpoint
			if(houseidlist.size()==1){
				// Joined the same way as in initData, so a single id ["12"] becomes "12"; an empty
				// list would give "" and, since its size is not 1, goes down the list branch
				// instead.
				params.put("place", placelist.toString().substring(1, placelist.toString().length()-1).replace(" ", ""));
				params.put("houseId", houseidlist.toString().substring(1, houseidlist.toString().length()-1).replace(" ", ""));
				url=Api.SelectTntListInfo;
			}else{
				params.put("placeList", placelist.toString().substring(1, placelist.toString().length()-1).replace(" ", ""));
				params.put("houseIdList", houseidlist.toString().substring(1, houseidlist.toString().length()-1).replace(" ", ""));
				url=Api.SelectTntListInfoByList;
			}
			MyApplication.http.post(url, params, new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					loadDialog.show();
				}
				
				@Override
				public void onSuccess(String t) {
					Log.i("mycollecthouseinfo", t);
					// The dialog is dismissed before parsing, so it closes even when the JSON is
					// malformed.
					loadDialog.dismiss();
					try {
						// Expects an object whose "TntDetailHouseInfoList" is an array; a missing
						// key throws JSONException, which is only printed and leaves the screen as
						// it was.
						JSONArray array=new JSONObject(t).getJSONArray("TntDetailHouseInfoList");
						if(array.length()!=0){
							img_empty.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							houseList.clear();
							for(int i=0;i<array.length();i++){
								JSONObject objiect_wantedinfo = array.getJSONObject(i);
								TntDetailHouseInfo house=GsonTools.changeGsonToBean(objiect_wantedinfo.toString(),TntDetailHouseInfo.class);
								houseList.add(house);
							}
							// A fresh adapter is set on each success rather than notifying the old
							// one.
							houseadapter=new SearchRentalAdapter(SearchRentalActivity.this, houseList);
							mListView.setAdapter(houseadapter);
						}else{
							img_empty.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(Throwable t, String strMsg) {
					loadDialog.dismiss();
					// Network failures leave any earlier list in place and only show a toast.
					ToastUtil.showToast(SearchRentalActivity.this, "加载失败");
				}
			});
		}

		@Override
		public void next(String token, int charge) {
			
		}
		};
}
