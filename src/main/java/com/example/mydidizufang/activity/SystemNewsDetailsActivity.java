/*
 * Shows the title, edit date and detail text of one Systemnews that was passed in the starting
 * intent. The back image closes the screen.
 */
package com.example.mydidizufang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mydidizufang.R;
import com.example.mydidizufang.beans.Systemnews;

public class SystemNewsDetailsActivity extends Activity implements View.OnClickListener{

	TextView mTitle,mDate,mNote;
	ImageView mBack;
	
	Systemnews info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.item_systemnews_details);
		
		mTitle = (TextView) findViewById(R.id.txt_sysnd_title);
		mDate = (TextView) findViewById(R.id.txt_sysnd_date);
		mNote = (TextView) findViewById(R.id.txt_sysnd_note);
		mBack = (ImageView) findViewById(R.id.img_back);
		mBack.setOnClickListener(this);
		
		// Requires the intent to carry a Serializable Systemnews under "newsinfo"; without it info
		// is null and the setText calls below fail.
		info = (Systemnews) getIntent().getSerializableExtra("newsinfo");
		mTitle.setText(info.getTitle());
		mDate.setText(info.getEditDate());
		mNote.setText(info.getNoteDetailInfo());
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		}
	}
}
