/*
 * List adapter for one column of area choices that draws each row's name and colours it by whether
 * its position equals selectPosition. setSelectPosition does not notify, so a new selection shows
 * only after the rows are rebound. Subclasses pass their own normal and selected background
 * colours through the protected constructor.
 */
package com.example.mydidizufang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mydidizufang.R;
import com.example.mydidizufang.beans.AreaItem;

import java.util.List;

/**
 * 区域选择的第一列. The chosen row takes the next column's background and red text; clicks are
 * handled by the activity. The second and third columns reuse this with their own colours.
 */
public class SearchAreaFirstAdapter extends BaseAdapter {

	protected Context mContext;
	private List<AreaItem> list;
	// -1 = 没有选中
	private int selectPosition = -1;
	private int normalBg;
	private int selectedBg;

	public SearchAreaFirstAdapter(Context context, List<AreaItem> list) {
		this(context, list, R.color.colorFirstItemBackground, R.color.colorSecondItemBackground);
	}

	/**
	 * normalBg and selectedBg are colour resource ids, resolved into colours on each bind.
	 */
	protected SearchAreaFirstAdapter(Context context, List<AreaItem> list, int normalBg, int selectedBg) {
		mContext = context;
		this.list = list;
		this.normalBg = normalBg;
		this.selectedBg = selectedBg;
	}

	public void setSelectPosition(int position) {
		selectPosition = position;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AreaItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holderview holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_area, parent, false);
			holder = new Holderview();
			holder.ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);
			holder.tv_name = (TextView) convertView.findViewById(R.id.lv_f_txt);
			convertView.setTag(holder);
		} else {
			holder = (Holderview) convertView.getTag();
		}
		holder.tv_name.setText(list.get(position).getAmeAreaName());
		// Background and text colour are set on every bind, in both states, so a recycled row
		// never keeps another row's highlight.
		boolean selected = position == selectPosition;
		holder.ll_root.setBackgroundColor(mContext.getResources().getColor(selected ? selectedBg : normalBg));
		holder.tv_name.setTextColor(mContext.getResources().getColor(
				selected ? R.color.colorItemTextRed : R.color.colorItemTextBlack));
		return convertView;
	}

	static class Holderview {
		LinearLayout ll_root;
		TextView tv_name;
	}
}
