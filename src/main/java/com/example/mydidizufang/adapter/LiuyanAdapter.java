/*
 * Shows a list of questions, each row a map read through the keys question, questionDate,
 * systemAnswer and answerDate. A row with no answer shows "暂无回答" and hides the answer date.
 */
package com.example.mydidizufang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mydidizufang.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LiuyanAdapter extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * The caller's list is held directly, so changes to it appear after notifyDataSetChanged.
	 */
	protected ArrayList<HashMap<String, String>> mDatas;

	public LiuyanAdapter(Context c, ArrayList<HashMap<String, String>> list) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		this.mDatas = list;

	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are reused but no holder is kept, so all four views are looked up on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.liuyan_list,
					parent, false);
		}

		TextView mQuestion = (TextView) convertView.findViewById(R.id.txt_liuyan_question);
		TextView mDate = (TextView) convertView.findViewById(R.id.txt_liuyan_date);
		TextView mSystemAnswer = (TextView) convertView.findViewById(R.id.txt_liuyan_systemanswer);
		TextView mSystemAnswerdate = (TextView) convertView.findViewById(R.id.txt_answer_date);



		mQuestion.setText(mDatas.get(position).get("question"));
		mDate.setText(mDatas.get(position).get("questionDate"));



		// An answer counts as missing when it is null, empty or the literal text "null".
		if(TextUtils.isEmpty(mDatas.get(position).get("systemAnswer"))||
				TextUtils.equals("null", mDatas.get(position).get("systemAnswer"))){
			mSystemAnswer.setText("暂无回答");
			mSystemAnswerdate.setVisibility(View.GONE);
		}else {
			mSystemAnswer.setText(mDatas.get(position).get("systemAnswer"));
			// The date is made visible again because a recycled row may have hidden it for an
			// unanswered question.
			mSystemAnswerdate.setVisibility(View.VISIBLE);
			mSystemAnswerdate.setText(mDatas.get(position).get("answerDate"));
		}



		return convertView;
	}

}
