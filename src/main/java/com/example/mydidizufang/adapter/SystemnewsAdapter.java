/*
 * Shows system messages from a list the adapter owns, which starts empty and grows through
 * addlist; each row gives the title, note text and insert date. Tapping a row's detail area opens
 * SystemNewsDetailsActivity with that message under "newsinfo".
 */
package com.example.mydidizufang.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mydidizufang.Intents;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.SystemNewsDetailsActivity;
import com.example.mydidizufang.beans.Systemnews;

import java.util.ArrayList;

/**
 * 获取系统消息Adapter
 * 
 */
public class SystemnewsAdapter extends BaseAdapter {

	protected Context mContext;
	int pos;
	protected LayoutInflater mInflater;
	ArrayList<Systemnews> list=new ArrayList<Systemnews>();

	public SystemnewsAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	/**
	 * Empties the list without notifying, so the list view changes only when addlist or another
	 * notify follows.
	 */
	public void clear(){
		list.clear();
	}
	/**
	 * Appends rather than replaces, then refreshes the view; to replace the contents, call clear
	 * first. A null argument makes addAll throw.
	 */
	public void addlist(ArrayList<Systemnews> items){
		list.addAll(items);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		System.out.println("list.size()"+list.size());
		return list.size();
	}

	@Override
	public Systemnews getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Systemnews info=list.get(position);
		Holderview holderview = null;
		// View holder: the four views are looked up once per inflated row and kept in the tag for
		// reuse.
		if (convertView == null) {
			holderview = new Holderview();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_systemnews, parent, false);
			holderview.title = (TextView) convertView
					.findViewById(R.id.txt_system_title);
			holderview.note = (TextView) convertView
					.findViewById(R.id.txt_system_note);
			holderview.date = (TextView) convertView
					.findViewById(R.id.txt_system_date);
			holderview.detail = (RelativeLayout) convertView //将detail类型转换为RelativeLayout。
					.findViewById(R.id.rl_system_detail);
			convertView.setTag(holderview);
		} else {
			holderview = (Holderview) convertView.getTag();
		}
		holderview.title.setText(info.getTitle());           //通知
		holderview.note.setText(info.getNoteDetailInfo());  //留言
		holderview.date.setText(info.getInsertDate());     //时间
	
         // Only the detail area takes the click, and the listener is set again on each bind so a
         // recycled row opens the message it now shows.
         holderview.detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {//对“通知”设置点击事件
				Bundle bundle= new Bundle();
				bundle.putSerializable("newsinfo", info);
				Intents.getIntents().Intent(mContext, SystemNewsDetailsActivity.class, bundle);
			}
		});
		//设置通知的点击事件
		return convertView;
	}

	static class Holderview {
		TextView title, note, date;
		RelativeLayout detail;
	}

}
