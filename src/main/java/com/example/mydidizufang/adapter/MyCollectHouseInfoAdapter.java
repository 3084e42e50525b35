/*
 * Shows saved house listings and opens a house's detail screen when its row is tapped. The rows
 * come either from a list the adapter owns or from one the caller hands in. addlist appends and
 * refreshes the view, while clear empties the list without refreshing, so a caller that clears
 * must add or notify afterwards. Each getView binds the text and the tap handler, then posts two
 * requests for the row, one for a house or community picture and one for four certification flags,
 * and the callbacks drop replies for a row that now shows another house.
 */
package com.example.mydidizufang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.DetialOfTheHouseInfo;
import com.example.mydidizufang.beans.Bean_HouseInfo_MyCollect;
import com.example.mydidizufang.utils.UserHelp;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectHouseInfoAdapter extends BaseAdapter 
{
	protected LayoutInflater mInflater;
	/**
	 * The two-argument constructor replaces this with the caller's list, which is then shared.
	 * Later addlist and clear calls change the caller's list as well.
	 */
	List<Bean_HouseInfo_MyCollect> houseList = new ArrayList<Bean_HouseInfo_MyCollect>();

	protected Context mContext;
	Bean_HouseInfo_MyCollect house;

	public MyCollectHouseInfoAdapter(Context context) 
	{
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}
	public MyCollectHouseInfoAdapter(Context context,List<Bean_HouseInfo_MyCollect> houseList) 
	{
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.houseList=houseList;
	}
	public void addlist(ArrayList<Bean_HouseInfo_MyCollect> list)
	{
		houseList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void clear()
	{
		this.houseList.clear();
	}

	@Override
	public int getCount() 
	{
		return houseList.size();
	}

	@Override
	public Bean_HouseInfo_MyCollect getItem(int position)
	{

		return houseList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	static class Holderview
	{
		TextView tv_rental,tv_name,mTitle,tv_room;
		ImageView mPic;
		TextView id,fangchan,zulin,goumai;
	}
	int pos;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		final Bean_HouseInfo_MyCollect houseinfo = houseList.get(position);
		
		final Holderview holderview;
		if (convertView == null) 
		{
			holderview = new Holderview();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listviewhouse, parent, false);
			holderview.tv_rental=(TextView) convertView.findViewById(R.id.tv_rent);
			holderview.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holderview.mTitle=(TextView) convertView.findViewById(R.id.tv_title);
			holderview.tv_room=(TextView) convertView.findViewById(R.id.tv_room);
			holderview.mPic=(ImageView) convertView.findViewById(R.id.img_house);
			convertView.setTag(holderview);
		}
		else
		{
			holderview =(Holderview)convertView.getTag();
		}
		
		final ImageView img = holderview.mPic;
		// The picture is tagged with the house the row shows now, so a late reply for a house a
		// recycled row showed before is dropped.
		img.setTag(houseinfo);
		holderview.tv_name.setText(houseinfo.getArea());
		// The rental string is parsed and rounded to whole yuan, so "2800.0" shows as 2800元/月. A
		// non-numeric rental throws NumberFormatException.
		holderview.tv_rental.setText(Math.round(Float.valueOf(houseinfo.getRental()))+"元/月");
		String housetype="";
		// Codes 1, 2 and 3 select the whole, shared and sublet labels. Any other code, or null,
		// gives an empty label.
		if(TextUtils.equals("1", houseinfo.getTypeOfAccommodation()))
		{
			housetype="整租";
		}
		else  if(TextUtils.equals("2", houseinfo.getTypeOfAccommodation()))
		{
			housetype="合租";
		}
		else  if(TextUtils.equals("3", houseinfo.getTypeOfAccommodation()))
		{
			housetype="转租";
		}
		// No separator follows the type label, so type 1 with counts 2, 1, 1 and 1 reads
		// 整租2室1厅1厨1卫. An unknown code makes the text start at the room count.
		holderview.tv_room.setText(  housetype+houseinfo.getRoom()+"室"+houseinfo.getHall()+"厅"+houseinfo.getKitchen()+"厨"+houseinfo.getToilet()+"卫");
		holderview.mTitle.setText(houseinfo.getArea());
		// Set again on every bind, so a recycled row opens the house it shows now. The house goes
		// into the bundle as a Serializable under the key "wantedinfo".
		convertView.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("wantedinfo", houseinfo);
				Intents.getIntents().Intent(mContext, DetialOfTheHouseInfo.class,bundle);
			}
		});

		AjaxParams params = new AjaxParams();
		params.put("tokens" , UserHelp.gettoken(MyApplication.sp.getServerTime()));
		params.put("tel", MyApplication.sp.getUtel());
		params.put("userid", MyApplication.sp.getUid());
		params.put("place" , MyApplication.sp.getCityChar());
		// This request uses the house guid plus the community id. The reply's imagetype says
		// whether its house or its community pictures supply the image.
		params.put("houseId", houseinfo.getHouseGuid());
		params.put("CommunityId" ,houseinfo.getR_CommunityID() );
		// Neither request in this method overrides onFailure.
		MyApplication.http.post(Api.HousingImgorCommunityImgbyid ,params , new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				if (img.getTag() != houseinfo) return;
				Log.i("itemphoto++"+position, t);
				JSONObject json;
				try {
					json = new JSONObject(t);
					// An imagetype of "1" reads busHousingImgEntity, and any other value reads
					// busCommunityImglist. A missing imagetype key throws before either array is
					// read.
					JSONArray photoarray = json.getJSONArray(TextUtils.equals("1", json.getString("imagetype"))
							? "busHousingImgEntity" : "busCommunityImglist");
					// Only the first image is used, and an empty array passes "" to the loader. A
					// missing array throws JSONException and leaves the image view as it was.
					if(!(photoarray.length()==0))
					{
						JSONObject photo = photoarray.getJSONObject(0);
						// The URL is BASEURL followed by ImgPath and ImgName of the first entry in
						// the chosen array.
						String imgurl =Api.BASEURL+photo.getString("ImgPath")+photo.getString("ImgName");
						MyApplication.fb.displayImage(imgurl, img, MyApplication.samllPicOps);
					}
					else {
						MyApplication.fb.displayImage("", img, MyApplication.samllPicOps);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});


		// These views are looked up from the current row on each bind and captured by the callback
		// below. The callback writes to them only after the tag check passes.
		final TextView id = (TextView) convertView.findViewById(R.id.tv_id);
		final TextView fangchan = (TextView) convertView.findViewById(R.id.tv_fangchan);
		final TextView zulin = (TextView) convertView.findViewById(R.id.tv_zulin);
		final TextView goumai = (TextView) convertView.findViewById(R.id.tv_goumai);
		AjaxParams certParams = new AjaxParams();
		certParams.put("tokens", UserHelp.gettoken(MyApplication.sp.getServerTime()));
		certParams.put("tel", MyApplication.sp.getUtel());
		certParams.put("userid", MyApplication.sp.getUid());
		certParams.put("place", MyApplication.sp.getCityChar());
		// Keyed by the house guid, the same id the picture request sends.
		certParams.put("houseId", houseinfo.getHouseGuid());
		MyApplication.http.post(Api.HousingAtnImgbyid,certParams,new AjaxCallBack<Object>() 
		{
			@Override
			public void onSuccess(Object t)
			{
				if (img.getTag() != houseinfo) return;
				System.out.println("renzheng"+t);
				try
				{
					JSONObject json = new JSONObject(t.toString());
					// A flag turns its label red only for the exact string "True", and grey for
					// anything else. A missing key throws JSONException and stops the flags that
					// follow it.
					if(json.getString("ISImgIDCardPass").equals("True"))
					{
						id.setTextColor(Color.parseColor("#de2728"));
					}
					else
					{
						id.setTextColor(Color.parseColor("#7F7F7F"));
					}
					if(json.getString("ISImgPropertyOwnershipCertificatePass").equals("True"))
					{
						fangchan.setTextColor(Color.parseColor("#de2728"));
					}
					else
					{
						fangchan.setTextColor(Color.parseColor("#7F7F7F"));
					}
					if(json.getString("ISImgLeaseContractPass").equals("True"))
					{
						zulin.setTextColor(Color.parseColor("#de2728"));
					}
					else
					{
						zulin.setTextColor(Color.parseColor("#7F7F7F"));
					}
					if(json.getString("ISImgPurchaseContractPass").equals("True"))
					{
						goumai.setTextColor(Color.parseColor("#de2728"));
					}
					else
					{
						goumai.setTextColor(Color.parseColor("#7F7F7F"));
					}

				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
		
		return convertView;
	}


}
