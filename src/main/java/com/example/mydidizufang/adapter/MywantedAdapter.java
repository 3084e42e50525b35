/*
 * Lists the user's own rental-request posts in swipeable rows, each a LeftRightDeleteView wrapping
 * the item_wantedinfo layout. getView binds the texts and matches each row's open state to the
 * static edit flag on MyWantedList. It also stores the row view back on its item, so a tap on one
 * row's left button can close the other rows' open right sides before opening its own. The delete
 * button posts the item's GUID to the server and, on a "0" reply, removes the item from the shared
 * list and lowers the stored post count. A tap on the row copies every field into
 * MyApplication.fangxi, then opens PublishWantedFromListActivity.
 */
package com.example.mydidizufang.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.MyWantedList;
import com.example.mydidizufang.activity.PublishWantedFromListActivity;
import com.example.mydidizufang.beans.TntDetailHouseInfo2;
import com.example.mydidizufang.utils.StringUtil;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;
import com.example.mydidizufang.view.LeftRightDeleteView;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我曾求租.adapter
 *
 */
public class MywantedAdapter extends BaseAdapter {


	protected MyWantedList mContext;
	TntDetailHouseInfo2 house;
	int pos;
	protected LayoutInflater mInflater;
	/**
	 * Held by reference, so the delete handler's removal also changes the caller's list; getCount
	 * and getView read it directly.
	 */
	List<TntDetailHouseInfo2> houseList;

	public MywantedAdapter(MyWantedList context,List<TntDetailHouseInfo2> houseList) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.houseList= houseList;
	}

	@Override
	public int getCount() {
		return houseList.size();
	}

	@Override
	public TntDetailHouseInfo2 getItem(int position) {
		return houseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TntDetailHouseInfo2 houseinfo  = houseList.get(position);
		// A recycled row is cast back to LeftRightDeleteView; a new one is built, and the item
		// layout inflated into it, only when none is offered.
		LeftRightDeleteView leftRightDeleteView=(LeftRightDeleteView) convertView;
		if (leftRightDeleteView==null) {
			leftRightDeleteView=new LeftRightDeleteView(mContext);
			View itemView=LayoutInflater.from(mContext).inflate(R.layout.item_wantedinfo, parent,false);
			leftRightDeleteView.setContextView(itemView);
		}
		if (leftRightDeleteView!=null) {
			// Runs on every bind, new or recycled, so a reused view does not keep another row's
			// open state: in edit mode the left side is opened unless already open, otherwise the
			// view is reset.
			if(MyWantedList.isEditOpen){
				if (!leftRightDeleteView.isLeftOpen()) {
					leftRightDeleteView.ToggleLeft();
				}
			}else{
				leftRightDeleteView.RestView();
			}

			((ImageButton) leftRightDeleteView.findViewById(R.id.leftDelete)).setTag(leftRightDeleteView);
			((ImageButton) leftRightDeleteView.findViewById(R.id.leftDelete)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Walks all items and calls ToggleLeft on any stored row view whose right side
					// is open, then calls ToggleRight on the row that owns this button (taken from
					// its tag) and records in MyWantedList that a delete side is open.
					for (int i = 0; i < getCount(); i++) {
						TntDetailHouseInfo2 item=houseList.get(i);
					
						if (item.getView() != null  && item.getView().isRightOpen()) {
							item.getView().ToggleLeft();
						}
					}
					((LeftRightDeleteView)v.getTag()).ToggleRight();
					MyWantedList.isHaveDeletOpen=true;
				}
			});
			((TextView)leftRightDeleteView.findViewById(R.id.tv_name)).setText(houseinfo.getArea());
			((TextView)leftRightDeleteView.findViewById(R.id.tv_tel)).setText(houseinfo.getUser_tel());
			((TextView)leftRightDeleteView.findViewById(R.id.tv_rental)).setText(Math.round(Float.valueOf(houseinfo.getMinRental()))+"-"+(Math.round(Float.valueOf(houseinfo.getMaxRental()))+"元/月"));
			((TextView)leftRightDeleteView.findViewById(R.id.tv_room)).setText(houseinfo.getRoom_Room()+"室"+houseinfo.getRoom_Hall()+"厅"+houseinfo.getRoom_Kitchen()+"厨"+houseinfo.getRoom_Toilet()+"卫");
			StringBuffer typeBuffer=new StringBuffer();
			String typeText ="";
			// Each known code in the accommodation string maps to a label, and the labels are
			// joined with no separator, e.g. codes {"1","3"} give "整租转租"; other codes add nothing,
			// and with no known code the text is empty.
			String[]  array = StringUtil.convertStrToArray2(houseinfo.getTypeOfAccommodation());
			StringUtil.printArray(array);
			for (int i = 0; i < array.length; i++){
				if(array[i].equals("1")){
					typeBuffer.append("整租");
					typeText = typeText+ "整租";
				}
				if(array[i].equals("2")){
					typeBuffer.append("合租");
					typeText =typeText + "合租";
				}
				if(array[i].equals("3")){
					typeBuffer.append("转租");
					typeText =typeText + "转租";
				}
			}
			((TextView)leftRightDeleteView.findViewById(R.id.tv_type)).setText(typeText);
			((TextView)leftRightDeleteView.findViewById(R.id.delete)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The request carries a token built from the stored server time, the user's
					// phone, id and city, and the GUID of this row's post.
					AjaxParams params = new AjaxParams();
					params.put("tokens", UserHelp.gettoken(MyApplication.sp.getServerTime()));
					params.put("tel", MyApplication.sp.getUtel());
					params.put("userid", MyApplication.sp.getUid());
					params.put("place", MyApplication.sp.getCityChar());
					params.put("R_GUID", houseinfo.getR_GUID());
					MyApplication.http.post(Api.deleteTntBasicHouseInfoById, params, new AjaxCallBack<String>() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							Log.i("delete", t);
							JSONObject json;
							try {
								json = new JSONObject(t);
								String ret  = json.getString("ret");
								// Only ret "0" changes anything; any other reply leaves the list
								// and the count as they are, and a body that is not JSON only
								// prints the stack trace.
								if(ret.equals("0")){
									// Removes this row's post itself: an earlier delete may have
									// shifted the positions since this row was bound.
									houseList.remove(houseinfo);
									notifyDataSetChanged();
									System.out.println("qwqe1"+MyApplication.sp.getHasRequare());
									// The stored post count is lowered only when it holds a value,
									// skipping empty and the literal "null"; a stored "0" stays
									// "0", and a non-numeric value makes Integer.valueOf throw.
									if(!TextUtils.isEmpty(MyApplication.sp.getHasRequare())&&!TextUtils.equals("null", MyApplication.sp.getHasRequare())){
										int count = Integer.valueOf(MyApplication.sp.getHasRequare());
										if(count != 0){
											count = count -1;
										}
										MyApplication.sp.setHasRequare(count + "");
										System.out.println("qwqe2"+MyApplication.sp.getHasRequare());
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							ToastUtil.showToast(mContext,"删除失败");

						}
					});
				}
			});
			// Keeps this row view on its item so the left-button handler can reach it when another
			// row is tapped.
			houseList.get(position).setView(leftRightDeleteView);
		}
		leftRightDeleteView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//将这条根据求租意向信息是求租，赋值到成员中去。
				String selectMethod = houseinfo.getSelectMethod();
				// The area id follows the search method: "1" takes R_AmeAreaID, "2"
				// R_SubwayLineID, "3" R_BssAreaID, "4" R_SchoolID and "5" R_SubwayStationID, while
				// any other value keeps R_CommunityID.
				String areaid = houseinfo.getR_CommunityID();
				if ("1".equals(selectMethod)) {
					areaid = houseinfo.getR_AmeAreaID();
				} else if ("2".equals(selectMethod)) {
					areaid = houseinfo.getR_SubwayLineID();
				} else if ("3".equals(selectMethod)) {
					areaid = houseinfo.getR_BssAreaID();
				} else if ("4".equals(selectMethod)) {
					areaid = houseinfo.getR_SchoolID();
				} else if ("5".equals(selectMethod)) {
					areaid = houseinfo.getR_SubwayStationID();
				}
				// The shared MyApplication.fangxi object is filled before the activity is started,
				// so the values are in place at launch; the separate id fields are stored as well,
				// beside the chosen area id.
				MyApplication.fangxi.setLareaid(areaid);
				MyApplication.fangxi.setLareaname(houseinfo.getArea());
				MyApplication.fangxi.setLminrental(houseinfo.getMinRental());//最小租金
				MyApplication.fangxi.setLmaxrental(houseinfo.getMaxRental());//最大租金
				MyApplication.fangxi.setLchecktime(houseinfo.getCheckInTime());//入住时间
				MyApplication.fangxi.setLLeaseDate(houseinfo.getLeaseDate());//租约期限
				MyApplication.fangxi.setLTypeOfAccommodation(houseinfo.getTypeOfAccommodation());//出租方式1整租/2合租/3转租
				MyApplication.fangxi.setLroom(houseinfo.getRoom_Room());
				MyApplication.fangxi.setLhall(houseinfo.getRoom_Hall());
				MyApplication.fangxi.setLkitchen(houseinfo.getRoom_Kitchen());
				MyApplication.fangxi.setLtoilet(houseinfo.getRoom_Toilet());

				MyApplication.fangxi.setLminarea(houseinfo.getMinBuildingArea());
				MyApplication.fangxi.setLmaxarea(houseinfo.getMaxBuildingArea());

				MyApplication.fangxi.setLredecorated(houseinfo.getSupportingFacilities_Redecorated());
				MyApplication.fangxi.setLOrientations(houseinfo.getOrientations());
				MyApplication.fangxi.setLCurrentFloor(houseinfo.getCurrentFloor());
				MyApplication.fangxi.setLTotalFloor(houseinfo.getTotalFloor());
				//家电
				MyApplication.fangxi.setLsupportingHomeappliance(houseinfo.getSupportingHomeappliance());
				//家具
				MyApplication.fangxi.setLsupportingfurniture(houseinfo.getSupportingfurniture());

				MyApplication.fangxi.setLIsElevatorRoom(houseinfo.getIsElevatorRoom());
				MyApplication.fangxi.setLIsParkingSpace(houseinfo.getIsParkingSpace());
				MyApplication.fangxi.setLu_tel(houseinfo.getU_tel());

				MyApplication.fangxi.setLu_sex(houseinfo.getU_sex());
				MyApplication.fangxi.setLIsSingle(houseinfo.getIsSingle());
				MyApplication.fangxi.setLIsHavePet(houseinfo.getIsHavePet());
				MyApplication.fangxi.setLIsChildren(houseinfo.getIsChildren());
				MyApplication.fangxi.setR_GUID(houseinfo.getR_GUID());
				MyApplication.fangxi.setLselectMethod(houseinfo.getSelectMethod());

				MyApplication.fangxi.setLR_CommunityID(houseinfo.getR_CommunityID());// 小区id


				System.out.println("cs"+houseinfo.getR_AmeAreaID());
				MyApplication.fangxi.setLR_AmeAreaID(houseinfo.getR_AmeAreaID());// 商务区ID

				MyApplication.fangxi.setLR_BssAreaID(houseinfo.getR_BssAreaID());// 商圈id

				MyApplication.fangxi.setLR_SchoolID(houseinfo.getR_SchoolID());// 学校id

				MyApplication.fangxi.setLR_SubwayLineID(houseinfo.getR_SubwayLineID());//地铁线id

				MyApplication.fangxi.setLR_SubwayStationID(houseinfo.getR_SubwayStationID());// 地铁站id

				// The bundle sets both "xiugai" and "id" to "1" for PublishWantedFromListActivity.
				Bundle bundle=new Bundle();
				bundle.putString("xiugai", "1");
				bundle.putString("id", "1");
				Intents.getIntents().Intent(mContext, PublishWantedFromListActivity.class,bundle);

			}
		});

		return leftRightDeleteView;
	}

	static class Holderview {
		TextView tv_name, tv_rent, tv_tel, tv_room;
		ImageButton leftDelete;
		Button delete;
	}
}
