package com.example.mydidizufang.adapter;

import android.content.Context;

import com.example.mydidizufang.R;
import com.example.mydidizufang.beans.AreaItem;

import java.util.List;

/**
 * 区域选择的第三列 (小区); only the text turns red when chosen.
 */
public class SearchAreaThirdAdapter extends SearchAreaFirstAdapter {

	public SearchAreaThirdAdapter(Context context, List<AreaItem> list) {
		super(context, list, R.color.colorThirdItemBackground, R.color.colorThirdItemBackground);
	}
}
