/*
 * Shows a three-level picker for choosing an area or residential community in one of three modes
 * (CBD, subway or school), plus a keyword search over communities, and hands the chosen name and
 * id back through setResult. Each level is filled by a UserHelp.aftergetservertime callback passed
 * to UserHelp.checktoken; its next(String) posts to an Api endpoint picked by the
 * iscbd/issubway/isshool flags, turns the JSON array reply into AreaItem rows and refreshes that
 * level's adapter. A click on a level stores areaid and name and then loads the next level,
 * filtered by that areaid; a click on the third level ends the activity with the result. When type
 * is "rent", leaving by the back arrow, the save button or the back key also returns the last
 * pick, once a first-level item has been clicked.
 */
package com.example.mydidizufang.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.SearchAreaFirstAdapter;
import com.example.mydidizufang.adapter.SearchAreaSecondAdapter;
import com.example.mydidizufang.adapter.SearchAreaThirdAdapter;
import com.example.mydidizufang.adapter.SearchByKeyWordAdapter;
import com.example.mydidizufang.beans.AreaItem;
import com.example.mydidizufang.beans.SearchAreaItem;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.utils.GsonTools;
import com.example.mydidizufang.utils.ScreenUtil;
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
 * 专门用来选择商圈或者小区的界面
 */
public class AreaSelecctionActivity extends BaseActivity {

	ImageView img_back;
	ListView list;
	LinearLayout ll_content;
	Button bt_cancle;
	ListView mFlv;
	ListView mSlv;
	ListView mTlv;
	EditText ed_search;
	TextView tv_cbd;
	TextView tv_subway;
	TextView tv_shool;
	TextView mSave;
	/**
	 * Mode flags; initView and the three mode tabs in onClick set exactly one of them true. All
	 * three loaders read them to choose the endpoint, the filter parameter name and the JSON key
	 * for the display name.
	 */
	Boolean iscbd=false;
	Boolean issubway=false;
	Boolean isshool=false;
	InputMethodManager imm;
	private SearchAreaFirstAdapter firstAdapter;
	private SearchAreaSecondAdapter secondAdapter;
	private SearchAreaThirdAdapter thirdAdapter;
	SearchByKeyWordAdapter sByKeyWordAdapter;
	private List<AreaItem> firstList;
	private List<AreaItem> secondList;
	private List<AreaItem> thirdList;
	private List<SearchAreaItem> searchList;
	/**
	 * Id of the item clicked most recently at any level; it is the filter value for the next
	 * level's request and the id returned to the caller.
	 */
	String areaid;
	private String name;
	/**
	 * Assigned only when type is "rent"; per level and mode the first level gives "1" for CBD or
	 * school and "2" for subway, the second gives "3" for CBD, "5" for subway and "4" for school,
	 * and the third always gives "6".
	 */
	String SelectMethod;
	/**
	 * Read from the launching intent's "type" extra; "rent" keeps the save button visible and adds
	 * SelectMethod to every returned result.
	 */
	private String type;
	protected String Srever_currentTime;
	/**
	 * Becomes true on the first first-level click and is never cleared, even on a mode switch; the
	 * back arrow, save button and back key return a result only when it is true.
	 */
	private boolean ischeck=false;
	/**
	 * Loads the top level (areas or subway lines) into firstList and mFlv.
	 */
	UserHelp.aftergetservertime getfirstdata=new UserHelp.aftergetservertime(){

		@Override
		public void next(String token, int item) {
			
		}

		@Override
		public void next(String token) {
			// A new dialog per request: it is shown in onStart and dismissed on both success and
			// failure.
			final LoadDialog loadDialog=new LoadDialog(AreaSelecctionActivity.this, "加载中");
			AjaxParams ps = new AjaxParams();
			try {
				ps.put("tokens", token);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ps.put("tel", MyApplication.sp.getUtel());
			ps.put("userid", MyApplication.sp.getUid());
			ps.put("place", MyApplication.sp.getCityChar());
			// CBD and school both use the AmeArealist endpoint; only subway uses SubwayLinelist.
			String url = null;
			if (iscbd) {
				url=Api.AmeArealist;
			}
			if (issubway) {
				url=Api.SubwayLinelist;
			}
			if (isshool) {
				url=Api.AmeArealist;
			}
			MyApplication.http.post(url, ps,
					new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
							loadDialog.show();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							loadDialog.dismiss();
							Log.i("mes", t);
							try {
								JSONArray areaarray = new JSONArray(t);
								// The adapter is built once around this same list object, so the
								// list is emptied and refilled in place instead of being replaced.
								firstList.clear();
								for (int i = 0; i < areaarray.length(); i++) {
									AreaItem areaItem = new AreaItem();
									JSONObject object = areaarray
											.getJSONObject(i);
									areaItem.setId(object.getString("id"));
									// School mode reads the same "AmeAreaName" key as CBD, because
									// both modes request the same endpoint.
									if (iscbd) {
										areaItem.setAmeAreaName(object.getString("AmeAreaName"));
									}
									if (issubway) {
										areaItem.setAmeAreaName(object.getString("SubwayLineName"));
									}
									if (isshool) {
										areaItem.setAmeAreaName(object.getString("AmeAreaName"));
									}
									firstList.add(areaItem);
								}
								// The first reply creates the adapter; later replies, such as
								// after a mode switch, only notify it and set the selection to -1
								// so no old row stays highlighted.
								if (firstAdapter==null) {
									firstAdapter=new SearchAreaFirstAdapter(AreaSelecctionActivity.this, firstList);
									mFlv.setAdapter(firstAdapter);
								}else {
									firstAdapter.notifyDataSetChanged();
									firstAdapter.setSelectPosition(-1);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							loadDialog.dismiss();
							ToastUtil.showToast(AreaSelecctionActivity.this, "加载失败!");
						}
					});
		
		}
	};
	/**
	 * Loads the second level for the first-level item whose id is in areaid: business areas for
	 * CBD, stations for subway, schools for school mode.
	 */
	UserHelp.aftergetservertime getseconddata=new UserHelp.aftergetservertime(){

		@Override
		public void next(String token, int item) {
			
		}

		@Override
		public void next(String token) {
			final LoadDialog loadDialog=new LoadDialog(AreaSelecctionActivity.this, "加载中");
			AjaxParams ps = new AjaxParams();
			try {
				ps.put("tokens", token);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ps.put("tel", MyApplication.sp.getUtel());
			ps.put("userid", MyApplication.sp.getUid());
			ps.put("place", MyApplication.sp.getCityChar());
			String url = null;
			// The filter parameter is "AmeAreaID" for CBD and school mode and "SubwayLineid" for
			// subway; in each case its value is areaid.
			if (iscbd) {
				ps.put("AmeAreaID", areaid);
				url=Api.BssArealistbyAmeAreaid;
			}
			if (issubway) {
				ps.put("SubwayLineid", areaid);
				url=Api.SubwayStationlistbySubwayLineid;
			}
			if (isshool) {
				ps.put("AmeAreaID", areaid);
				url=Api.SchoollistbyAmeAreaid;
			}
			MyApplication.http.post(url, ps,
					new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
							loadDialog.show();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							loadDialog.dismiss();
							Log.i("mes", t);
							try {
								JSONArray areaarray = new JSONArray(t);
								secondList.clear();
								for (int i = 0; i < areaarray.length(); i++) {
									AreaItem areaItem = new AreaItem();
									JSONObject object = areaarray
											.getJSONObject(i);
									areaItem.setId(object.getString("id"));
									// Each mode's reply uses its own name key ("BssAreaName",
									// "SubwayStationName" or "SchoolAreaName"), and every mode
									// stores it through setAmeAreaName.
									if (iscbd) {
										areaItem.setAmeAreaName(object.getString("BssAreaName"));
									}
									if (issubway) {
										areaItem.setAmeAreaName(object.getString("SubwayStationName"));
									}
									if (isshool) {
										areaItem.setAmeAreaName(object.getString("SchoolAreaName"));
									}
									secondList.add(areaItem);
								}
								// Same create-once-then-notify pattern as the first level, with
								// the selection cleared to -1 on reuse.
								if (secondAdapter==null) {
									secondAdapter=new SearchAreaSecondAdapter(AreaSelecctionActivity.this, secondList);
									mSlv.setAdapter(secondAdapter);
								}else {
									secondAdapter.notifyDataSetChanged();
									secondAdapter.setSelectPosition(-1);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							loadDialog.dismiss();
							ToastUtil.showToast(AreaSelecctionActivity.this, "加载失败!");
						}
					});
		}
	};
	/**
	 * Loads the communities under the second-level item in areaid; every mode reads
	 * "CommunityName", and only the filter parameter and endpoint differ.
	 */
	UserHelp.aftergetservertime getthirddata=new UserHelp.aftergetservertime(){

		@Override
		public void next(String token, int item) {
			
		}

		@Override
		public void next(String token) {
			final LoadDialog loadDialog=new LoadDialog(AreaSelecctionActivity.this, "加载中");
			AjaxParams ps = new AjaxParams();
			try {
				ps.put("tokens", token);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ps.put("tel", MyApplication.sp.getUtel());
			ps.put("userid", MyApplication.sp.getUid());
			ps.put("place", MyApplication.sp.getCityChar());
			String url = null;
			// Filter parameter is "BssAreaID", "SubwayStationID" or "SchoolID" according to the
			// mode, always with the current areaid.
			if (iscbd) {
				ps.put("BssAreaID", areaid);
				url=Api.CommunitylistbyBssAreaid;
			}
			if (issubway) {
				ps.put("SubwayStationID", areaid);
				url=Api.CommunitylistbySubwayStationID;
			}
			if (isshool) {
				ps.put("SchoolID", areaid);
				url=Api.CommunitylistbySchoolID;
			}
			MyApplication.http.post(url, ps,
					new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
							loadDialog.show();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							loadDialog.dismiss();
							Log.i("mes", t);
							try {
								JSONArray areaarray = new JSONArray(t);
								thirdList.clear();
								for (int i = 0; i < areaarray.length(); i++) {
									AreaItem areaItem = new AreaItem();
									JSONObject object = areaarray
											.getJSONObject(i);
									areaItem.setId(object.getString("id"));
									if (iscbd) {
										areaItem.setAmeAreaName(object.getString("CommunityName"));
									}
									if (issubway) {
										areaItem.setAmeAreaName(object.getString("CommunityName"));
									}
									if (isshool) {
										areaItem.setAmeAreaName(object.getString("CommunityName"));
									}
									thirdList.add(areaItem);
								}
								// Unlike the other two levels, no selection reset happens on
								// reuse; any click on this level finishes the activity in
								// updataListView3.
								if (thirdAdapter==null) {
									thirdAdapter=new SearchAreaThirdAdapter(AreaSelecctionActivity.this, thirdList);
									mTlv.setAdapter(thirdAdapter);
								}else {
									thirdAdapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							loadDialog.dismiss();
							ToastUtil.showToast(AreaSelecctionActivity.this, "加载失败!");
						}
					});
		}
	};
	/**
	 * Called once from initData; the listener reads firstList at click time, so it always reflects
	 * the latest load.
	 */
	private void initFirstListView(){
		mFlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (TextUtils.equals(type, "rent")) {
					if (iscbd) {
						SelectMethod="1";
					}
					if (issubway) {
						SelectMethod="2";
					}
					if (isshool) {
						SelectMethod="1";
					}
				}
				// Marks that a real pick exists, which lets the back arrow, save button and back
				// key return a result.
				ischeck=true;
				areaid = firstList.get(position).getId();
				name = firstList.get(position).getAmeAreaName();
				// name and areaid are stored before this call because the second-level loader
				// reads areaid when it builds its request.
				updataListView(position);
			}
		});
	}
	/**
	 * Runs on every first-level click: it starts the second-level load and sets the second-level
	 * click listener again, replacing the earlier one.
	 */
	private void initSecondListView(int position){
		UserHelp.checktoken(this, getseconddata);
		
		mSlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Overwrites the first-level SelectMethod, so the returned code always matches the
				// deepest level clicked.
				if (TextUtils.equals(type, "rent")) {
					if (iscbd) {
						SelectMethod="3";
					}
					if (issubway) {
						SelectMethod="5";
					}
					if (isshool) {
						SelectMethod="4";
					}
				}
				areaid = secondList.get(position).getId();
				name = secondList.get(position).getAmeAreaName();
				updataListView2(position);
			}
		});
	}
	/**
	 * Runs on every second-level click: it starts the third-level load and slides mTlv in if it is
	 * hidden.
	 */
	private void initThirdListView(int position){
		UserHelp.checktoken(this, getthirddata);
		if (mTlv.getVisibility()==View.INVISIBLE) {
			mTlv.setVisibility(View.VISIBLE);
			Animation animation=AnimationUtils.loadAnimation(this, R.anim.listview_translate_in);
			mTlv.startAnimation(animation);
		}
		
		mTlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (TextUtils.equals(type, "rent")) {
					SelectMethod="6";
				}
				areaid = thirdList.get(position).getId();
				name = thirdList.get(position).getAmeAreaName();
				updataListView3(position);
			}
		});
	}
	/**
	 * Highlights the clicked row, loads the second level, slides it in if it is hidden, and slides
	 * out a visible third level, whose rows belong to an earlier second-level pick.
	 */
	private void updataListView(int position){
		firstAdapter.setSelectPosition(position);
		firstAdapter.notifyDataSetChanged();
		initSecondListView(position);
		if (mSlv.getVisibility()==View.INVISIBLE) {
			mSlv.setVisibility(View.VISIBLE);
			Animation animation=AnimationUtils.loadAnimation(this, R.anim.listview_translate_in);
			mSlv.startAnimation(animation);
		}
		if (mTlv.getVisibility()==View.VISIBLE) {
			mTlv.setVisibility(View.INVISIBLE);
			Animation animation=AnimationUtils.loadAnimation(this, R.anim.listview_translate_out);
			mTlv.startAnimation(animation);
		}
	}
	/**
	 * Highlights the second-level row and moves on to the third level.
	 */
	private void updataListView2(int position){
		secondAdapter.setSelectPosition(position);
		secondAdapter.notifyDataSetChanged();
		
		initThirdListView(position);
	}
	/**
	 * Final step of the drill-down: returns name, id and, for "rent", SelectMethod with RESULT_OK
	 * and closes, without checking ischeck.
	 */
	private void updataListView3(int position){
		thirdAdapter.setSelectPosition(position);
		thirdAdapter.notifyDataSetChanged();
		Intent intent = new Intent();
		intent.putExtra("name", name);
		intent.putExtra("id", areaid);
		if (TextUtils.equals(type, "rent")) {
			intent.putExtra("SelectMethod", SelectMethod);
		}
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	public int getLayoutId() {
		return R.layout.area_selcetion;
	}

	/**
	 * Binds the views and starts in CBD mode: tv_cbd is shown red, the other two tabs black.
	 */
	@Override
	public void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		list = (ListView) findViewById(R.id.list);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		bt_cancle = (Button) findViewById(R.id.bt_cancle);
		mFlv = (ListView) findViewById(R.id.lv_first);
		mSlv = (ListView) findViewById(R.id.lv_second);
		mTlv = (ListView) findViewById(R.id.lv_third);
		ed_search=(EditText)findViewById(R.id.ed_search);
		tv_cbd=(TextView) findViewById(R.id.tv_cbd);
		tv_subway=(TextView) findViewById(R.id.tv_subway);
		tv_shool=(TextView) findViewById(R.id.tv_shool);
		tv_cbd.setTextColor(getResources().getColor(R.color.colorItemTextRed));
		tv_shool.setTextColor(getResources().getColor(R.color.colorItemTextBlack));
		tv_subway.setTextColor(getResources().getColor(R.color.colorItemTextBlack));
		mSave=(TextView) findViewById(R.id.tv_save);		
		// The first-level loader reads this flag when it picks its endpoint, so CBD data is what
		// appears first.
		iscbd=true;
	}

	/**
	 * Sets up the input manager, hides the save button unless type is "rent", creates the four
	 * lists and starts the first load.
	 */
	@Override
	public void initData() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		type = getIntent().getStringExtra("type");
		if (!TextUtils.equals(type, "rent")) {
			mSave.setVisibility(View.GONE);
		}
		// The lists are created before any loader is started, because each success handler clears
		// and fills them.
		firstList = new ArrayList<AreaItem>();
		secondList = new ArrayList<AreaItem>();
		thirdList = new ArrayList<AreaItem>();
		searchList=new ArrayList<SearchAreaItem>();
		UserHelp.checktoken(this, getfirstdata);
		initFirstListView();
		
	}

	/**
	 * Routes the tab, back, cancel and save clicks to onClick and wires up the search box.
	 */
	@Override
	public void initListener() {
		img_back.setOnClickListener(this);
		tv_cbd.setOnClickListener(this);
		tv_subway.setOnClickListener(this);
		tv_shool.setOnClickListener(this);
		bt_cancle.setOnClickListener(this);
		mSave.setOnClickListener(this);
		// Focus on the search box hides the picker panel (ll_content), shows the result list,
		// narrows the box and slides the cancel button in. Losing focus does the reverse and hides
		// the button only when its slide-out ends.
		ed_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					imm.showSoftInput(ed_search, 0);
					Animation animation=AnimationUtils.loadAnimation(AreaSelecctionActivity.this, R.anim.button_translate_in);
					Animation ll_content_out=AnimationUtils.loadAnimation(AreaSelecctionActivity.this, R.anim.activity_translate_out);
					ll_content.setAnimation(ll_content_out);
					ll_content.setVisibility(View.GONE);
						list.setVisibility(View.VISIBLE);
					performAnimate();
					animation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							bt_cancle.setVisibility(View.VISIBLE);
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							
						
						}
					});
					bt_cancle.startAnimation(animation);
				}else {
					// Clearing the text fires afterTextChanged with empty text, which sends no
					// request.
					ed_search.setText("");
					Animation animation=AnimationUtils.loadAnimation(AreaSelecctionActivity.this, R.anim.button_translate_out);
					Animation ll_content_in=AnimationUtils.loadAnimation(AreaSelecctionActivity.this, R.anim.activity_translate_in);
					ll_content.setAnimation(ll_content_in);
					ll_content.setVisibility(View.VISIBLE);
					list.setVisibility(View.GONE);
					performAnimateback();
					animation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							bt_cancle.setVisibility(View.GONE);
						}
					});
					bt_cancle.startAnimation(animation);
				}
			}
		});
		ed_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			// Every non-empty edit starts a keyword search; the text is read again when the
			// request is built in next, so the latest text is sent.
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(s)){
					UserHelp.checktoken(AreaSelecctionActivity.this, next);
					ed_search.setFocusable(true);
					imm.showSoftInput(ed_search, 0);
				}
			}
		});
	}

	/**
	 * Handles the tab, back, cancel and save clicks.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// Without "rent" and a first-level pick, the activity closes without setting a result.
			if (TextUtils.equals(type, "rent")&&ischeck) {
				Intent intent = new Intent();
				intent.putExtra("name", name);
				intent.putExtra("id", areaid);
				intent.putExtra("SelectMethod", SelectMethod);
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		// Moving focus to the cancel button and clearing it from the search box runs the
		// focus-lost branch, which restores the picker panel.
		case R.id.bt_cancle:
			//隐藏输入法、清除字符串
			bt_cancle.setFocusable(true);
			bt_cancle.requestFocus();
			ed_search.clearFocus();
			imm.hideSoftInputFromWindow(ed_search.getWindowToken(), 0);
			break;
		// Switching mode reloads the first level and slides the lower two levels out, because
		// their rows belong to the previous mode.
		case R.id.tv_cbd:
			tv_cbd.setTextColor(getResources().getColor(R.color.colorItemTextRed));
			tv_shool.setTextColor(getResources().getColor(R.color.colorItemTextBlack));
			tv_subway.setTextColor(getResources().getColor(R.color.colorItemTextBlack));
			UserHelp.checktoken(AreaSelecctionActivity.this, getfirstdata);
			if (mSlv.getVisibility()==View.VISIBLE) {
				mSlv.setVisibility(View.INVISIBLE);
				Animation animation=AnimationUtils.loadAnimation(this, R.anim.listview_translate_out);
				mSlv.startAnimation(animation);
			}
			if (mTlv.getVisibility()==View.VISIBLE) {
				mTlv.setVisibility(View.INVISIBLE);
				Animation animation=AnimationUtils.loadAnimation(this, R.anim.listview_translate_out);
				mTlv.startAnimation(animation);
			}
			iscbd=true;
			issubway=false;
			isshool=false;
			
			break;
		case R.id.tv_subway:
			tv_cbd.setTextColor(getResources().getColor(R.color.colorItemTextBlack));
			tv_shool.setTextColor(getResources().getColor(R.color.colorItemTextBlack));
			tv_subway.setTextColor(getResources().getColor(R.color.colorItemTextRed));
			UserHelp.checktoken(AreaSelecctionActivity.this, getfirstdata);
			if (mSlv.getVisibility()==View.VISIBLE) {
				mSlv.setVisibility(View.INVISIBLE);
				Animation animation=AnimationUtils.loadAnimation(this, R.anim.listview_translate_out);
				mSlv.startAnimation(animation);
			}
			if (mTlv.getVisibility()==View.VISIBLE) {
				mTlv.setVisibility(View.INVISIBLE);
				Animation animation=AnimationUtils.loadAnimation(this, R.anim.listview_translate_out);
				mTlv.startAnimation(animation);
			}
			iscbd=false;
			issubway=true;
			isshool=false;
			break;
		case R.id.tv_shool:
			tv_cbd.setTextColor(getResources().getColor(R.color.colorItemTextBlack));
			tv_shool.setTextColor(getResources().getColor(R.color.colorItemTextRed));
			tv_subway.setTextColor(getResources().getColor(R.color.colorItemTextBlack));
			UserHelp.checktoken(AreaSelecctionActivity.this, getfirstdata);
			if (mSlv.getVisibility()==View.VISIBLE) {
				mSlv.setVisibility(View.INVISIBLE);
				Animation animation=AnimationUtils.loadAnimation(this, R.anim.listview_translate_out);
				mSlv.startAnimation(animation);
			}
			if (mTlv.getVisibility()==View.VISIBLE) {
				mTlv.setVisibility(View.INVISIBLE);
				Animation animation=AnimationUtils.loadAnimation(this, R.anim.listview_translate_out);
				mTlv.startAnimation(animation);
			}
			iscbd=false;
			issubway=false;
			isshool=true;
			break;
		// Same result rule as the back arrow; save is visible only when type is "rent".
		case R.id.tv_save:
			if (TextUtils.equals(type, "rent")&&ischeck) {
				Intent intent = new Intent();
				intent.putExtra("name", name);
				intent.putExtra("id", areaid);
				intent.putExtra("SelectMethod", SelectMethod);
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * The hardware back key follows the same result rule as the back arrow and returns true, so
	 * the default back handling does not also run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TextUtils.equals(type, "rent")&&ischeck) {
				Intent intent = new Intent();
				intent.putExtra("name", name);
				intent.putExtra("id", areaid);
				intent.putExtra("SelectMethod", SelectMethod);
				setResult(RESULT_OK, intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Animates the search box width over 500 ms, from its measured width to the screen width minus
	 * the x46 dimension and dip2px(30). With widthPixels 1080, a dimension of 100.0 and dip2px
	 * giving 90, the target is 1080 - 100 - 90 = 890.
	 */
	@SuppressLint("NewApi")
	private void performAnimate() {
		 	//获取屏幕分辩率
       	DisplayMetrics dm = getResources().getDisplayMetrics();
       	// 包装一下View类，为了实现动画渐进效果
       	final ViewWrapper wrapper = new ViewWrapper(
                    ed_search);			
           // 在当前宽度与目标宽度之间进行变化，变化过程的快慢由插值器来控制
		// getDimension gives a float; the (int) cast below drops the fractional pixels.
		double dimension = getResources().getDimension(R.dimen.x46);
      	ObjectAnimator moveAnimator = ObjectAnimator.ofInt(wrapper, "width", 		
                      							new int[] {ed_search.getWidth(), dm.widthPixels - (int)dimension - ScreenUtil.dip2px(this, 30.0F) });
      	// 变化过程持续的时间
      	moveAnimator.setDuration(500);
      	// 设置插值器
      	moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
      	// 开始执行动画
      	moveAnimator.start();
	}
	/**
	 * Animates the width back over 500 ms to the screen width minus dip2px(20). With widthPixels
	 * 1080 and dip2px giving 60, the box ends at 1020.
	 */
	@SuppressLint("NewApi")
	private void performAnimateback() {
		 	//获取屏幕分辩率
      	DisplayMetrics dm = getResources().getDisplayMetrics();
      	// 包装一下View类，为了实现动画渐进效果
      	final ViewWrapper wrapper = new ViewWrapper(
                   ed_search);
          // 在当前宽度与目标宽度之间进行变化，变化过程的快慢由插值器来控制	
     	ObjectAnimator moveAnimator = ObjectAnimator.ofInt(wrapper, "width", 		
                     							new int[] {ed_search.getWidth(), dm.widthPixels - ScreenUtil.dip2px(this, 20.0F) });
     	// 变化过程持续的时间
     	moveAnimator.setDuration(500);
     	// 设置插值器
     	moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
     	// 开始执行动画
     	moveAnimator.start();
	}

	/**
	 * Gives ObjectAnimator a "width" property on a plain View: each animation frame calls
	 * setWidth, which writes the layout-params width and requests a new layout.
	 */
	private static class ViewWrapper {
        private View mTarget;
 
        public ViewWrapper(View target) {
            mTarget = target;
        }
        //得到当前View的宽度，因为在变化过程中，宽度会不断变化
        public int getWidth() {
            // Returns the layout-params width, which can be a negative MATCH_PARENT or
            // WRAP_CONTENT constant rather than pixels; both animations pass the measured width as
            // their start value instead.
            return mTarget.getLayoutParams().width;
        }
        //设置mTarget的宽度
        public void setWidth(int width) {
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }
    }
	/**
	 * Keyword search over communities: it posts the box text with the same user fields and fills
	 * searchList through GsonTools. There is no loading dialog, and a failure toasts the server's
	 * message.
	 */
	UserHelp.aftergetservertime next=new UserHelp.aftergetservertime() {
		
		@Override
		public void next(String token, int item) {
			
		}
		
		@Override
		public void next(String token) {
			AjaxParams ps = new AjaxParams();

			ps.put("tokens", token);
			ps.put("tel", MyApplication.sp.getUtel());
			ps.put("userid", MyApplication.sp.getUid());
			ps.put("place", MyApplication.sp.getCityChar());
			ps.put("KeyValue", ed_search.getText().toString());
			MyApplication.http.post(Api.CommunitylistbyKeyValue, ps,
					new AjaxCallBack<String>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							Log.i("searchmes", t);
							// Emptied before parsing, because the adapter is built around this
							// same list object.
							searchList.clear();
							try {
								JSONArray array=new JSONArray(t);
								for (int i = 0; i < array.length(); i++) {
									JSONObject object=array.getJSONObject(i);
									SearchAreaItem area=GsonTools.changeGsonToBean(object
											.toString(), SearchAreaItem.class);
									searchList.add(area);
								}
								// The adapter is created once with the current type and only
								// notified after that; the result list made visible on focus shows
								// it.
								if (sByKeyWordAdapter==null) {
									sByKeyWordAdapter=new SearchByKeyWordAdapter(AreaSelecctionActivity.this, searchList,type);
									list.setAdapter(sByKeyWordAdapter);
								}
								else {
									sByKeyWordAdapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							ToastUtil.showToast(AreaSelecctionActivity.this, strMsg);
						}
					});
		}
	};
}
