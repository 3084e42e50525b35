/*
 * Shows saved wanted-house requests. Each row holds the area, a rental range, the accepted
 * accommodation types, the room layout and the poster's phone, and tapping it opens the request's
 * detail screen. No network call is made, so getView only copies fields from the bean into the
 * recycled row. addlist appends and refreshes the view, while clear empties the list without
 * refreshing.
 */
package com.example.mydidizufang.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mydidizufang.Intents;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.DetialOfTheWantedInfo;
import com.example.mydidizufang.activity.PushNewsActivity;
import com.example.mydidizufang.beans.TntDetailHouseInfo;
import com.example.mydidizufang.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectWantedInfoAdapter extends BaseAdapter 
{
	protected LayoutInflater mInflater;
	List<TntDetailHouseInfo> houseList = new ArrayList<TntDetailHouseInfo>();
	protected Context mContext;
	int pos;
	
	public MyCollectWantedInfoAdapter(Context context) 
	{
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}
	/**
	 * This constructor adopts the caller's list instead of the adapter's own, so later addlist and
	 * clear calls change that list.
	 */
	public MyCollectWantedInfoAdapter(PushNewsActivity context,List<TntDetailHouseInfo> wantedList) 
	{
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.houseList=wantedList;
	}
	public void clear()
	{
		this.houseList.clear();
	}
	public void addlist(ArrayList<TntDetailHouseInfo> list)
	{
		houseList.addAll(list);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() 
	{
		return houseList.size();
	}

	@Override
	public TntDetailHouseInfo getItem(int position)
	{
		
		return houseList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final TntDetailHouseInfo houseinfo = houseList.get(position);
		final Holderview holderview;
		if (convertView == null)
		{
			holderview = new Holderview();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wantedinfo, parent, false);
			holderview.tv_rental=(TextView) convertView.findViewById(R.id.tv_rental);
			holderview.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holderview.tv_tel=(TextView) convertView.findViewById(R.id.tv_tel);
			holderview.tv_room=(TextView) convertView.findViewById(R.id.tv_room);
			holderview.tv_type=(TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holderview);
		}
		else
		{
			holderview =(Holderview)convertView.getTag();
		}
		
		holderview.tv_name.setText(houseinfo.getArea());
		// Each bound is parsed and rounded on its own, so "1500.4" and "2499.6" show as
		// 1500-2500元/月. A non-numeric bound throws NumberFormatException.
		holderview.tv_rental.setText(Math.round(Float.valueOf(houseinfo.getMinRental()))
				+"-"+Math.round(Float.valueOf(houseinfo.getMaxRental()))+"元/月");
		// When the types string is empty, the type view is not set at all.
		if(!houseinfo.getTypeOfAccommodation().equals(""))
		{
			StringBuffer sb = new StringBuffer();
			String[] array  = StringUtil.convertStrToArray2(houseinfo.getTypeOfAccommodation());
			StringUtil.printArray(array);
			// Codes 1, 2 and 3 each append their label and a slash. Other codes add nothing, and a
			// repeated code repeats its label.
			for(int i = 0;i < array.length;i++)
			{
				if(array[i].equals("1"))
				{
					sb.append("整租/");
				}
				if(array[i].equals("2"))
				{
					sb.append("合租/");
				}	
				if(array[i].equals("3"))
				{
					sb.append("转租/");
				}
			}
			String housetype=sb.toString();
			// Drops the trailing slash, so codes 1 and 3 build "整租/转租/" and show "整租/转租". When no
			// code matched, the empty text is shown as it is.
			if(!housetype.equals(""))
			{
				housetype=housetype.substring(0,housetype.length()-1);
			}
			holderview.tv_type.setText(housetype);
		}

		holderview.tv_room.setText(houseinfo.getRoom_Room()+"室"+houseinfo.getRoom_Hall()
				+"厅"+houseinfo.getRoom_Kitchen()+"厨"+houseinfo.getRoom_Toilet()+"卫");
		holderview.tv_tel.setText(houseinfo.getUser_tel());

		// Replaced on every bind so a recycled row opens the request it shows now. The request is
		// passed as a Serializable under the key "wantedinfo".
		convertView.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("wantedinfo", houseinfo);
				Intents.getIntents().Intent(mContext, DetialOfTheWantedInfo.class,bundle);
			}
		});
		return convertView;
	}

	static class Holderview
	{
		TextView tv_rental,tv_name,tv_tel,tv_room,tv_type;
	}
}
