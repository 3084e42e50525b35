/*
 * Backs the list of the user's own houses shown by MyHouseList, building each row as a
 * LeftRightDeleteView that wraps an inflated item layout. getView fills the row's text from its
 * Bean_MyHouse and wires swipe-open deletion to a server delete. It also posts two requests per
 * row, one for the first photo and one for certification status. State is shared through static
 * fields: MyHouseList.isEditOpen decides how rows open, and isHaveDeletOpen is set when a delete
 * side is shown. MyApplication.fangdong receives the house id, certification data and, on a row
 * click, every house field before AddHouseActivity opens in edit mode.
 */
package com.example.mydidizufang.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.AddHouseActivity;
import com.example.mydidizufang.activity.MyHouseList;
import com.example.mydidizufang.beans.Bean_MyHouse;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;
import com.example.mydidizufang.view.LeftRightDeleteView;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MyhouseAdapter extends BaseAdapter {

	/**
	 * Kept as MyHouseList rather than a plain Context; it is used for toasts, inflation and
	 * starting the edit activity.
	 */
	protected MyHouseList mContext;
	protected LayoutInflater mInflater;
	/**
	 * The caller's own list object, so a successful delete shortens the caller's list as well.
	 */
	List<Bean_MyHouse> houseList;
	/**
	 * Overwritten on each getView with the house of the row most recently bound.
	 */
	Bean_MyHouse house;
	/**
	 * Set to each row view just before getView returns it.
	 */
	private LeftRightDeleteView lastView;
	int pos;

	public MyhouseAdapter(MyHouseList context, List<Bean_MyHouse> houseList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.houseList = houseList;
	}

	@Override
	public int getCount() {
		// Reads the shared list on each call, so the count drops as soon as a delete removes an
		// entry.
		return houseList.size();
	}

	@Override
	public Bean_MyHouse getItem(int position) {
		return houseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so after a removal every later house takes a smaller id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Bean_MyHouse houseinfo = houseList.get(position);
		house = houseinfo;
		// Runs for each bound row, so the shared house id ends up as that of the last row bound,
		// not the one the user touches.
		MyApplication.fangdong.setHouseId(houseinfo.getId());
		// Recycled views are rows this adapter returned earlier, so the cast holds for them; null
		// means a new row is needed.
		LeftRightDeleteView view = (LeftRightDeleteView) convertView;
		if (view == null) {
			
			view = new LeftRightDeleteView(mContext);
			// Inflated against parent for its layout params but not attached, because the wrapper
			// view takes it as its content.
			View itemview = LayoutInflater.from(mContext).inflate(
					R.layout.item_listviewhouse, parent, false);
			view.setContextView(itemview);

		}

		if (view != null) {

			// ToggleLeft flips state, so it is only called when the left side is not already open;
			// otherwise a recycled open row would close in edit mode.
			if (MyHouseList.isEditOpen) {
				if (!view.isLeftOpen()) {
					view.ToggleLeft();
				}
			}

			else {
				// Outside edit mode the row goes through RestView whatever state it had for the
				// house it showed before.
				view.RestView();
			}
			
			((ImageButton) view.findViewById((R.id.leftDelete)))
					.setTag(view);
			((ImageButton) view.findViewById((R.id.leftDelete)))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Walks every house, skipping beans whose view was never stored, and
							// toggles left any row whose right side is open, before this row's
							// right side opens.
							for (int i = 0; i < getCount(); i++) {
								Bean_MyHouse item = houseList.get(i);
								if (item.getView() != null
										&& item.getView().isRightOpen()) {
									item.getView().ToggleLeft();
								}
							}
							((LeftRightDeleteView) v.getTag()).ToggleRight();
							MyHouseList.isHaveDeletOpen=true;
						}
					});

			((TextView) view.findViewById(R.id.tv_name)).setText(houseinfo
					.getArea());
			((TextView) view.findViewById(R.id.tv_rent)).setText(Math
					.round(Float.valueOf(houseinfo.getRental())) + "元/月");
			
			
			// Type code "1", "2" or "3" picks a label; any other value, null included, leaves it
			// empty, so tv_room then starts with the two spaces. Rent above is parsed with
			// Float.valueOf and rounded, so "1500.6" shows as 1501.
			String housetype="";
			if(TextUtils.equals("1", houseinfo.getTypeOfAccommodation())){
				housetype="整租";
			}else if(TextUtils.equals("2", houseinfo.getTypeOfAccommodation())){
				housetype="合租";
			}else if(TextUtils.equals("3", houseinfo.getTypeOfAccommodation())){
				housetype="转租";
			}
			
			
			((TextView) view.findViewById(R.id.tv_room)).setText(housetype+"  "+houseinfo.getRoom() + "室" + houseinfo.getHall() + "厅"
					+ houseinfo.getKitchen() + "厨" + houseinfo.getToilet()
					+ "卫");
			((TextView) view.findViewById(R.id.tv_title)).setText(houseinfo
					.getArea()
					+ "  " + houseinfo.getRoom() + "室"+houseinfo.getHall()+"厅" + "  " + "租金每月"
					+ Math.round(Float.valueOf(houseinfo.getRental())) + "元");
			

			((TextView) view.findViewById(R.id.delete))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The delete request carries the same token, phone, user id, city and
							// house id as the two lookups further down.
							AjaxParams ps = new AjaxParams();
							ps.put("tokens", UserHelp.gettoken(MyApplication.sp.getServerTime()));
							ps.put("tel", MyApplication.sp.getUtel());
							ps.put("userid", MyApplication.sp.getUid());
							ps.put("place",  MyApplication.sp.getCityChar());
							ps.put("houseId", houseinfo.getId());
							MyApplication.http.post(Api.delteHouseBasicInfoById, ps, new AjaxCallBack<String>() {

								@Override
								public void onSuccess(String t) {
									super.onSuccess(t);
									Log.i("delete", t);
									
									try {
										JSONObject json = new JSONObject(t);
										
										// Only "ret" equal to "0" counts as deleted; any other
										// value leaves the list as it was and shows nothing.
										if(json.getString("ret").equals("0")){
											
											// Removes this row's house, wherever the list now holds
											// it, from the same list the caller passed in, then
											// refreshes so getCount and the rows match the
											// shortened list.
											houseList.remove(houseinfo);
											notifyDataSetChanged();
											
											/*修改sharedpreference中的 hasHouse*/

											if(!TextUtils.isEmpty(MyApplication.sp.getHasHouse())&&!TextUtils.equals("null",MyApplication.sp.getHasHouse())){

												// A non-numeric stored count throws
												// NumberFormatException here, which the
												// JSONException catch does not handle.
												int count=Integer.valueOf(MyApplication.sp.getHasHouse());
												if(count!=0){
													count--;
												}
												
												MyApplication.sp.setHasHouse(count+"");
												
											}
											
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								
								@Override
								public void onFailure(Throwable t, String strMsg) {
									// Only a transport failure reaches this toast; a reply with a
									// nonzero ret does not.
									ToastUtil.showToast(mContext, "删除失败");
								}
							});
							
						}
					});
			
			// Keeps the row view on its bean so the delete-open handler above can reach other rows
			// and toggle them.
			houseList.get(position).setView(view);

		}

		final ImageView img = (ImageView) view.findViewById(R.id.img_house);
		
		// Both lookups below are sent on every getView call, so scrolling a row back into view
		// requests its image and certification again. The image is tagged with the row's house,
		// and a reply that comes after the view was rebound to another house is dropped.
		img.setTag(houseinfo);
		AjaxParams ps = new AjaxParams();
		ps.put("tokens", UserHelp.gettoken(MyApplication.sp.getServerTime()));
		ps.put("tel", MyApplication.sp.getUtel());
		ps.put("userid", MyApplication.sp.getUid());
		ps.put("place",  MyApplication.sp.getCityChar());
		ps.put("houseId", houseinfo.getId());
		MyApplication.http.post(Api.HousingImglistbyid, ps, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.i("myhouselist", t);
				if (img.getTag() != houseinfo) {
					return;
				}
				
				try {
					JSONArray array = new JSONArray(t);
					// The reply is an array of photos and only the first is shown, its URL built
					// as BASEURL + ImgPath + ImgName; an empty array still calls displayImage,
					// with an empty URL.
					if (array.length() != 0) {
						JSONObject photo = array.getJSONObject(0);
						String imgurl = Api.BASEURL + photo.getString("ImgPath") + photo.getString("ImgName");
						MyApplication.fb.displayImage(imgurl,
								img, MyApplication.samllPicOps);
					}else{
						MyApplication.fb.displayImage("",img, MyApplication.samllPicOps);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(Throwable t, String strMsg) {
				// Shows the library's failure message as given.
				ToastUtil.showToast(mContext, strMsg);
			}
		});
		
		
		
		final TextView id = (TextView) view.findViewById(R.id.tv_id);
		final TextView fangchan = (TextView) view.findViewById(R.id.tv_fangchan);
		final TextView zulin = (TextView) view.findViewById(R.id.tv_zulin);
		final TextView goumai = (TextView) view.findViewById(R.id.tv_goumai);
		
		AjaxParams params = new AjaxParams();
		params.put("tokens", UserHelp.gettoken(MyApplication.sp.getServerTime()));
		params.put("tel", MyApplication.sp.getUtel());
		params.put("userid", MyApplication.sp.getUid());
		params.put("place",  MyApplication.sp.getCityChar());
		params.put("houseId", houseinfo.getId());
		// The reply comes back as Object, so it is read through toString before being parsed as a
		// JSON object.
		MyApplication.http.post(Api.HousingAtnImgbyid, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				System.out.println("renzheng"+t);
				// The image tag also stands for these four text views, since they sit in the same
				// row view.
				if (img.getTag() != houseinfo) {
					return;
				}
				JSONObject json;
				try {
					json = new JSONObject(t.toString());
					// Each flag must equal "True" exactly to turn its label red (#de2728); any
					// other string turns it gray (#7F7F7F).
					if(json.getString("ISImgIDCardPass").equals("True")){
						id.setTextColor(Color.parseColor("#de2728"));
					}else{
						id.setTextColor(Color.parseColor("#7F7F7F"));
					}
					
					if(json.getString("ISImgPropertyOwnershipCertificatePass").equals("True")){
						fangchan.setTextColor(Color.parseColor("#de2728"));
					}else{
						fangchan.setTextColor(Color.parseColor("#7F7F7F"));
					}
					
					if(json.getString("ISImgLeaseContractPass").equals("True")){
						zulin.setTextColor(Color.parseColor("#de2728"));
					}else{
						zulin.setTextColor(Color.parseColor("#7F7F7F"));
					}
					
					if(json.getString("ISImgPurchaseContractPass").equals("True")){
						goumai.setTextColor(Color.parseColor("#de2728"));
					}else{
						goumai.setTextColor(Color.parseColor("#7F7F7F"));
					}
					
					// Every reply that passes the tag check overwrites the shared certification
					// data, so it holds the last such row's values. A missing key throws
					// JSONException, so colors already set stay and setters after that key are
					// skipped.
					MyApplication.fangdong.setRenzhenid(json.getString("id"));
					MyApplication.fangdong.setImgIDCard(Api.BASEURL+json.getString("ImgIDCardPath")+json.getString("ImgIDCardName"));
					MyApplication.fangdong.setISImgIDCardPass(json.getString("ISImgIDCardPass"));
					MyApplication.fangdong.setImgProperty(Api.BASEURL+json.getString("ImgPropertyOwnershipCertificatePath")+json.getString("ImgPropertyOwnershipCertificateName"));
					MyApplication.fangdong.setISImgPropertyOwnershipCertificatePass(json.getString("ISImgPropertyOwnershipCertificatePass"));
					
					MyApplication.fangdong.setISImgLeaseContractPass(json.getString("ISImgLeaseContractPass"));
					MyApplication.fangdong.setLeaseContract1(Api.BASEURL+json.getString("ImgLeaseContractPath")+json.getString("ImgLeaseContractName"));
					MyApplication.fangdong.setLeaseContract2(Api.BASEURL+json.getString("ImgLeaseContractPath2")+json.getString("ImgLeaseContractName2"));
					
					MyApplication.fangdong.setISImgPurchaseContractPasss(json.getString("ISImgPurchaseContractPass"));
					MyApplication.fangdong.setPurchaseContrac1(Api.BASEURL+json.getString("ImgPurchaseContractPath")+json.getString("ImgPurchaseContractName"));
					MyApplication.fangdong.setPurchaseContrac2(Api.BASEURL+json.getString("ImgPurchaseContractPath2")+json.getString("ImgPurchaseContractName2"));
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		
		// A click copies this house's fields into the shared fangdong object before opening the
		// editor, so the editor reads them from there.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyApplication.fangdong.setAreaname(houseinfo.getArea());
				MyApplication.fangdong.setR_CommunityID(houseinfo.getR_CommunityID());
				MyApplication.fangdong.setRental(houseinfo.getRental());
				MyApplication.fangdong.setDescripe(houseinfo.getDescripe());
				MyApplication.fangdong.setRoom( houseinfo.getRoom());
				MyApplication.fangdong.setHall(houseinfo.getHall());
				MyApplication.fangdong.setKitchen(houseinfo.getKitchen());
				MyApplication.fangdong.setToilet(houseinfo.getToilet());
				
				MyApplication.fangdong.setBuildarea(houseinfo.getBuildingArea());
				MyApplication.fangdong.setRedecorated(houseinfo.getRedecorated());
				MyApplication.fangdong.setOrientations(houseinfo.getOrientations());
				MyApplication.fangdong.setDoorPlate(houseinfo.getDoorPlate());
				
				MyApplication.fangdong.setCurrentFloor(houseinfo.getCurrentFloor());
				MyApplication.fangdong.setTotalFloor(houseinfo.getTotalFloor());
				
				MyApplication.fangdong.setsupportingfurniture(houseinfo.getSupportingfurniture());
				MyApplication.fangdong.setsupportingHomeappliance(houseinfo.getSupportingHomeappliance());
				
				MyApplication.fangdong.setIsElevatorRoom(houseinfo.getIsElevatorRoom());
				
				MyApplication.fangdong.setIsParkingSpace(houseinfo.getIsParkingSpace());
				
				MyApplication.fangdong.setIsSingle(houseinfo.getIsSingle());
			
				MyApplication.fangdong.setHousingProfile(houseinfo.getHousingProfile());
				
				MyApplication.fangdong.setIsHavePet(houseinfo.getIsHavePet());
				
				MyApplication.fangdong.setsex(houseinfo.getSex());
				
				MyApplication.fangdong.setIsChildren(houseinfo.getIsChildren());
				
				MyApplication.fangdong.sethouseGuid(houseinfo.getId());
				
				
				MyApplication.fangdong.setContactName(houseinfo.getContactName());
				MyApplication.fangdong.setContactTel(houseinfo.getContactTel());
				
				
				
				MyApplication.fangdong.setTypeOfAccommodation(houseinfo.getTypeOfAccommodation());
				
				MyApplication.fangdong.setChecktime(houseinfo.getCheckInTime());
				MyApplication.fangdong.setLeaseDate(houseinfo.getMinLeaseDate());
				
				
				MyApplication.fangdong.setContactSex(houseinfo.getContactSex());
				MyApplication.fangdong.setCheckHouseDateType(houseinfo.getCheckHouseDateType());
				MyApplication.fangdong.setCheckHouseStartTime(houseinfo.getCheckHouseStartTime());
				MyApplication.fangdong.setCheckHouseEndTime(houseinfo.getCheckHouseEndTime());

				MyApplication.fangdong.setIsHouseRental(houseinfo.getIsHouseRental());
				
				
				
				
				// "xiugai" set to "1" together with the house id is what the editor receives from
				// this adapter for an existing house.
				Intent intent = new Intent(mContext,AddHouseActivity.class);
				intent.putExtra("xiugai", "1");
				intent.putExtra("houseid", houseinfo.getId());
				mContext.startActivity(intent);

			}
		});
		// Records the view about to be returned, after all its listeners and requests are set up.
		lastView = view;
		return view;
	}

	/**
	 * Groups a row's name, rent, room and title text views with its two delete buttons.
	 */
	static class Holderview {
		TextView tv_name;
		TextView tv_rent;
		TextView tv_room;
		TextView tv_title;
		Button delete;
		ImageButton leftDelete;
	}

}
