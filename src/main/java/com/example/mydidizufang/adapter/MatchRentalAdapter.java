/*
 * Shows matched houses with a checkbox on each row and keeps the picks in static state that
 * outlives any one adapter: a position-to-checked map, plus two lists holding the picked houses'
 * ids and places, all reachable through static getters. Each construction builds a new all-false
 * map for the current list and empties both lists, so only one selection exists at a time. Every
 * getView binds the row's text and checkbox, then posts two requests for the row's house, one for
 * its first picture and one for four certification flags.
 */
package com.example.mydidizufang.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.MatchRentalActivity;
import com.example.mydidizufang.beans.Bean_MyHouse;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//适用于找房匹配界面的适配器，多一个checkbox
public class MatchRentalAdapter  extends BaseAdapter 
{
	protected LayoutInflater mInflater;
	List<Bean_MyHouse> houseList ;
	protected MatchRentalActivity mContext;
	Bean_MyHouse house;

	/**
	 * Keyed by list position, not by house. Because it is static, every instance and every caller
	 * of the static getters see the map that the latest constructor built.
	 */
	private static HashMap<Integer,Boolean> isSelected;
	/**
	 * Ids of the checked houses in click order. A check appends the id, and an uncheck removes the
	 * first equal entry.
	 */
	static ArrayList<String> houseidlist = new ArrayList<String>();
	/**
	 * Places of the checked houses, kept in step with houseidlist by the same click handler. Two
	 * houses with equal places give two entries, and unchecking one of them removes only one
	 * entry.
	 */
	static ArrayList<String> placelist = new ArrayList<String>();

	public MatchRentalAdapter (MatchRentalActivity context,List<Bean_MyHouse> houseList) 
	{
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.houseList=houseList;

		// A new map rather than a cleared one, so a map reference obtained earlier through
		// getIsSelected keeps its old entries.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
		houseidlist.clear();
		placelist.clear();
	}


	//初始化按钮状态--都是未被选中的
	private void initDate()
	{
		// Puts false for each index from 0 to size-1 of the list as it is at construction. getView
		// unboxes the entry for every position it shows, so each shown position needs one here.
		for (int i = 0; i < houseList.size(); i++) 
		{
			getIsSelected().put(i, false);
		}
	}

	public static HashMap<Integer,Boolean> getIsSelected() 
	{
		return isSelected;
	}
	public static ArrayList<String> gethouseidlist() 
	{
		return houseidlist;
	}
	public static ArrayList<String> getplacelist() 
	{
		return placelist;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected)
	{
		MatchRentalAdapter.isSelected = isSelected;
	}

	@Override
	public int getCount() {

		return houseList.size();
	}

	@Override
	public Bean_MyHouse getItem(int position) {

		return houseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	static class Holderview
	{
		TextView tv_rent,tv_name,tv_title,tv_room;
		CheckBox checkbox_select;
		ImageView img_house;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		final Bean_MyHouse houseinfo = houseList.get(position);
		
		final Holderview holderview;
		if (convertView == null)
		{
			holderview = new Holderview();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_matchrental, parent, false);
			holderview.tv_rent=(TextView) convertView.findViewById(R.id.tv_rent);
			holderview.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holderview.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			holderview.tv_room=(TextView) convertView.findViewById(R.id.tv_room);
			holderview.checkbox_select=(CheckBox) convertView.findViewById(R.id.checkbox_select);
			holderview.img_house = (ImageView)convertView.findViewById(R.id.img_house);
			convertView.setTag(holderview);
		}
		else
		{
			holderview =(Holderview)convertView.getTag();
		}
		
		final ImageView img = holderview.img_house;
		// The picture is tagged with the house the row shows now, so a late reply for a house a
		// recycled row showed before is dropped.
		img.setTag(houseinfo);
		holderview.tv_name.setText(houseinfo.getArea());
		// The rental string is parsed as a float and rounded to whole yuan, so "1499.5" shows as
		// 1500元/月. A non-numeric rental makes Float.valueOf throw NumberFormatException.
		holderview.tv_rent.setText(Math.round(Float.valueOf(houseinfo.getRental()))+"元/月");
		String housetype="";
		// Codes 1, 2 and 3 select the whole, shared and sublet labels. Any other code, or null,
		// leaves the label empty, and the room text then starts with two spaces.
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

		holderview.tv_room.setText(  housetype+"  "+houseinfo.getRoom()+"室"+houseinfo.getHall()+"厅"+houseinfo.getKitchen()+"厨"+houseinfo.getToilet()+"卫");

		holderview.tv_title.setText(houseinfo.getArea() +"  "
				+houseinfo.getRoom()+"室"+houseinfo.getHall()+"厅"+"  "
				+"租金每月"+Math.round(Float.valueOf(houseinfo.getRental()))+"元");

		// The listener is replaced on every bind, so a recycled checkbox toggles the house this
		// row shows now. It is set before the setChecked call below.
		holderview.checkbox_select.setOnClickListener(new View.OnClickListener() 
		{       
			@Override
			public void onClick(View v) 
			{
				// The toggle reads the map, not the checkbox, so the map and both lists change
				// together. For example, clicking an unchecked row 2 stores true for position 2
				// and appends that house's id and place.
				if(isSelected.get(position))
				{
					isSelected.put(position, false);
					MatchRentalAdapter.setIsSelected(isSelected);
					houseidlist.remove(houseinfo.getId());
					placelist.remove(houseinfo.getPlace());
				}
				else
				{
					isSelected.put(position, true);
					MatchRentalAdapter.setIsSelected(isSelected);
					houseidlist.add(houseinfo.getId());
					placelist.add(houseinfo.getPlace());
				}
			}
		});
		// setChecked does not fire an OnClickListener, so restoring the state on a recycled row
		// leaves houseidlist and placelist unchanged.
		holderview.checkbox_select.setChecked(getIsSelected().get(position));
		
		// Both requests are sent on every bind, including when a row is bound again while
		// scrolling. The token comes from UserHelp.gettoken applied to the stored server time.
		AjaxParams ps = new AjaxParams();
		ps.put("tokens", UserHelp.gettoken(MyApplication.sp.getServerTime()));
		ps.put("tel", MyApplication.sp.getUtel());
		ps.put("userid", MyApplication.sp.getUid());
		ps.put("place", MyApplication.sp.getCityChar());
		ps.put("houseId", houseinfo.getId());
		MyApplication.http.post(Api.HousingImglistbyid, ps, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (img.getTag() != houseinfo) return;
				Log.i("photo++"+position, t);
				try
				{
					JSONArray array = new JSONArray(t);
					// The picture URL is BASEURL followed by ImgPath and ImgName of the first
					// array entry. A reply that is not a JSON array is only logged.
					if(!(array.length()==0))
					{
						JSONObject photo = array.getJSONObject(0);
						String imgurl =Api.BASEURL+photo.getString("ImgPath")+photo.getString("ImgName");
						MyApplication.fb.displayImage(imgurl, img, MyApplication.samllPicOps);
					}
					else {
						MyApplication.fb.displayImage("", img, MyApplication.samllPicOps);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				// The picture request shows the failure message as a toast. The certification
				// request below does not override onFailure.
				ToastUtil.showToast(mContext, strMsg);
			}
		});


		final TextView id = (TextView) convertView.findViewById(R.id.tv_id);
		final TextView fangchan = (TextView) convertView.findViewById(R.id.tv_fangchan);
		final TextView zulin = (TextView) convertView.findViewById(R.id.tv_zulin);
		final TextView goumai = (TextView) convertView.findViewById(R.id.tv_goumai);
		AjaxParams params = new AjaxParams();
		params.put("tokens", UserHelp.gettoken(MyApplication.sp.getServerTime()));
		params.put("tel", MyApplication.sp.getUtel());
		params.put("userid", MyApplication.sp.getUid());
		params.put("place", MyApplication.sp.getCityChar());
		params.put("houseId", houseinfo.getId());
		MyApplication.http.post(Api.HousingAtnImgbyid,params,new AjaxCallBack<Object>() 
		{
			@Override
			public void onSuccess(Object t)
			{
				if (img.getTag() != houseinfo) return;
				System.out.println("renzheng"+t);
				try
				{
					JSONObject json = new JSONObject(t.toString());
					// Each flag colours its label red only when the value is the exact string
					// "True", and grey otherwise. A missing key throws JSONException, so flags
					// already applied stay and the later flags keep their previous colour.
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
