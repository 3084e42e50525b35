/*
 * Shows the signed-in user's own houses and lets them open the add-house screen. Each onResume
 * turns edit mode off and runs a token check; its callback posts the token, phone and user id,
 * turns each houseInfoList entry into a Bean_MyHouse, and binds a fresh MyhouseAdapter, or shows
 * the empty text instead. The static flags isEditOpen and isHaveDeletOpen live beyond any one
 * instance. The edit button flips isEditOpen, while scrolling and the left-delete callback close
 * any row whose swipe view is open to the right.
 */
package com.example.mydidizufang.activity;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.MyhouseAdapter;
import com.example.mydidizufang.beans.Bean_MyHouse;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.dialog.PushDialog;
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

public class MyHouseList extends BaseActivity implements LeftRightDeleteView.onLeftDeleteConform{
	/**
	 * One list object is reused across loads and cleared only when a non-empty response arrives,
	 * so an empty response leaves the old beans in it while the list view is hidden.
	 */
	private  List<Bean_MyHouse> houseList=new ArrayList<Bean_MyHouse>();
	MyhouseAdapter adapter;ListView lv_myhouselist;
	Button btn_send;ImageView mBack;
	TextView img_empty;
     FrameLayout fl_conent;
     Button btn_done;
     /**
      * Static, so it outlives this activity; that is why onResume and onDestroy both reset it to
      * false.
      */
     public static boolean isEditOpen = false;
	 
 	/**
 	 * This class only reads and clears this flag; the scroll listener uses it to close open rows
 	 * once, not on every scroll event.
 	 */
 	public static boolean isHaveDeletOpen = false;
	PushDialog dialog;TextView btn_coll_edit;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img__back:
			this.finish();
			break;
		case R.id.btn_coll_edit:
			// adapter is created only after a non-empty load whose every house parsed, so without
			// it, or with an empty list, edit mode stays unchanged.
			if(adapter!=null&&houseList.size()!=0){
				// notifyDataSetChanged makes the ListView ask the adapter for its row views again
				// after the flag flips.
				isEditOpen = !isEditOpen;
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.btn_send: //发布房屋
			
			Intents.getIntents().Intent(this,AddHouseActivity.class);
			
			break;
		case R.id.btn_done:
			this.finish();
			break;

		default:
			break;
		}
		
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.myhouselist;
	}

	@Override
	public void initView() {
		img_empty=(TextView) findViewById(R.id.img_empty);
		fl_conent = (FrameLayout) findViewById(R.id.fl_conent);
		btn_send=(Button) findViewById(R.id.btn_send);
		btn_done = (Button) findViewById(R.id.btn_done);
		btn_coll_edit = (TextView) findViewById(R.id.btn_coll_edit);
		lv_myhouselist=(ListView) findViewById(R.id.lv_myhouselist);
		mBack=(ImageView) findViewById(R.id.img__back);
		// onScroll fires repeatedly while the list moves.
		lv_myhouselist.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				// The flag is cleared before the loop, so later scroll callbacks skip the loop
				// until the flag is set again.
				if(isHaveDeletOpen){
					isHaveDeletOpen = false;
					// Walks every adapter position and calls ToggleLeft only on rows whose swipe
					// view reports isRightOpen; rows with no view yet are skipped.
					for (int i = 0; i < adapter.getCount(); i++) {
			        	Bean_MyHouse item = (Bean_MyHouse) lv_myhouselist.getItemAtPosition(i);
			        	
			        	if(item.getView() != null && item.getView().isRightOpen()){
			        		item.getView().ToggleLeft();
			    		}
			        }
				}
				
			}
		});
	}
	
	
	@Override
	public void initData() {
		
	}
	/**
	 * Passed to UserHelp.checktoken in onResume; only the one-argument next does any work, and the
	 * two-argument variant is empty.
	 */
	UserHelp.aftergetservertime next=new UserHelp.aftergetservertime() {
		
		@Override
		public void next(String token, int i) {
			
			
		}
		
		@Override
		public void next(String token) {
			// A new dialog is made for each request; onStart shows it, and both onSuccess and
			// onFailure dismiss it.
			LoadDialog loadDialog = new LoadDialog(MyHouseList.this, "加载中");
			AjaxParams ps=new AjaxParams();
			ps.put("tokens",token);
			ps.put("tel", MyApplication.sp.getUtel());
			ps.put("userid", MyApplication.sp.getUid());
			MyApplication.http.post(Api.getHousebyuserid, ps, new AjaxCallBack<String>(){
				
				@Override
				public void onStart() {
					if (!loadDialog.isShowing()) {
						loadDialog.show();
					}
				}
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					if (loadDialog.isShowing()) {
						loadDialog.dismiss();
					}
					Log.i("myhouselist", result);
					try {
						JSONObject json=new JSONObject(result);
						// Only ret "0" is handled; any other code leaves the screen as it was,
						// with no message.
						if(json.getString("ret").equals("0")){
							JSONArray housearry=json.getJSONArray("houseInfoList");
							if(housearry.length()!=0){
								lv_myhouselist.setVisibility(View.VISIBLE);
								img_empty.setVisibility(View.GONE);
								// Clearing before the refill stops repeated onResume loads from
								// duplicating rows.
								houseList.clear();
								for (int i = 0; i < housearry.length(); i++) {
									JSONObject jsonhouse=housearry.getJSONObject(i);
									// Every key is read with getString, which throws JSONException
									// when a key is missing. The catch below then ends the parse,
									// so the new adapter is never bound, even though the list may
									// already be cleared and partly refilled.
									Bean_MyHouse myhouse=new Bean_MyHouse(jsonhouse.getString("area"), jsonhouse.getString("room"), 
											jsonhouse.getString("rental"), jsonhouse.getString("hall"), jsonhouse.getString("kitchen"), jsonhouse.getString("toilet"), jsonhouse.getString("houseGuid"), 
											jsonhouse.getString("place"), jsonhouse.getString("TypeOfAccommodation"), jsonhouse.getString("buildingArea"), 
											jsonhouse.getString("redecorated"), jsonhouse.getString("checkInTime"), jsonhouse.getString("CurrentFloor"), jsonhouse.getString("TotalFloor"), 
											jsonhouse.getString("Orientations"), jsonhouse.getString("DoorPlate"), jsonhouse.getString("IsElevatorRoom"), 
											jsonhouse.getString("IsParkingSpace"), jsonhouse.getString("MinLeaseDate"), jsonhouse.getString("ContactName"), 
											jsonhouse.getString("ContactSex"), jsonhouse.getString("ContactTel"), jsonhouse.getString("CheckHouseDateType"), 
											jsonhouse.getString("CheckHouseTimeSpan"), jsonhouse.getString("HousingProfile"), 
											jsonhouse.getString("supportingHomeappliance"), jsonhouse.getString("supportingfurniture"), jsonhouse.getString("publisDate"),jsonhouse.getString("bssarea"), 
											jsonhouse.getString("subway"), jsonhouse.getString("school"), jsonhouse.getString("Community"), 
											jsonhouse.getString("IsSingle"), jsonhouse.getString("IsHavePet"), jsonhouse.getString("sex"), jsonhouse.getString("IsChildren"), 
											jsonhouse.getString("Descripe"),
											jsonhouse.getString("requareId"), jsonhouse.getString("user_tel"),jsonhouse.getString("R_CommunityID")
											,jsonhouse.getString("ImgIDCard"),jsonhouse.getString("ImgPropertyOwnershipCertificate"), 
											jsonhouse.getString("ImgLeaseContract1"), jsonhouse.getString("ImgLeaseContract2")
											, jsonhouse.getString("ImgPurchaseContract1"), jsonhouse.getString("ImgPurchaseContract2"), 
											jsonhouse.getString("IsHouseRental"), jsonhouse.getString("CheckHouseStartTime")
											, jsonhouse.getString("CheckHouseEndTime"));
									houseList.add(myhouse);
								}
								// A new adapter is built on every successful non-empty load rather
								// than refreshing the old one.
								adapter=new MyhouseAdapter(MyHouseList.this, houseList);
								lv_myhouselist.setAdapter(adapter);
							}else{
								lv_myhouselist.setVisibility(View.GONE);
								img_empty.setVisibility(View.VISIBLE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(Throwable t, String strMsg) {
					// On failure only a toast is shown; the list and empty view keep their
					// previous state.
					ToastUtil.showToast(MyHouseList.this, "加载失败");
					if (loadDialog.isShowing()) {
						loadDialog.dismiss();
					}
				}
			});
			
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting here means that coming back from AddHouseActivity starts outside edit mode
		// before the list reloads.
		isEditOpen = false;
		UserHelp.checktoken(this,next);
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
        // The clicked view argument is not used; every right-open row is closed the same way as in
        // the scroll listener.
        for (int i = 0; i < adapter.getCount(); i++) {
        	Bean_MyHouse item = (Bean_MyHouse) lv_myhouselist.getItemAtPosition(i);
        	
        	if(item.getView() != null && item.getView().isRightOpen()){
        		item.getView().ToggleLeft();
    		}
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared here because a static value would otherwise carry into the next instance.
		isEditOpen = false;
	}
}
