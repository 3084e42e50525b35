/*
 * Messages tab with two rows, system messages and pushed messages, each opening its own activity.
 * The fragment listens to both rows itself and tells them apart by view id.
 */
package com.example.mydidizufang.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.mydidizufang.Intents;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.PushNewsActivity;
import com.example.mydidizufang.activity.SystemNewsActivity;

public class NewsFragment extends Fragment implements OnClickListener{
	
	RelativeLayout  mSystemNews;
	RelativeLayout  mPushNews;
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view =inflater.inflate(R.layout.news, container,false);
		mSystemNews = (RelativeLayout) view.findViewById(R.id.rl_news_system);
		mSystemNews.setOnClickListener(this);
		
		mPushNews = (RelativeLayout) view.findViewById(R.id.rl_news_push);
		mPushNews.setOnClickListener(this);
		

		return view;
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched by view id, and a click from any other view falls through the switch
		// with no effect.
		switch (v.getId()){
		case R.id.rl_news_system:
			Intents.getIntents().Intent(getActivity(), SystemNewsActivity.class);
			break;
		case R.id.rl_news_push :
			Intents.getIntents().Intent(getActivity(), PushNewsActivity.class);
			break;
			
		}
		
	}

}
