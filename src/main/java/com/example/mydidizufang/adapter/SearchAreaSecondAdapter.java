/*
 * Second area column: the same rows as the first, on the second column's background, with the
 * chosen row taking the third column's background.
 */
package com.example.mydidizufang.adapter;

import android.content.Context;

import com.example.mydidizufang.R;
import com.example.mydidizufang.beans.AreaItem;

import java.util.List;

/**
 * 区域选择的第二列.
 */
public class SearchAreaSecondAdapter extends SearchAreaFirstAdapter {

	public SearchAreaSecondAdapter(Context context, List<AreaItem> list) {
		super(context, list, R.color.colorSecondItemBackground, R.color.colorThirdItemBackground);
	}
}
