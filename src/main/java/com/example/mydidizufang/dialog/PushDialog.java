/*
 * Shows a styled popup that offers to open a push-setup screen and lets the user stop it from
 * appearing again. The constructor fixes the layout and the role string. onCreate wires the
 * button, close image and checkbox to this object. A click either launches a screen or dismisses
 * the dialog, and the checkbox stores a "true"/"false" opt-out flag through MyApplication.sp.
 */
package com.example.mydidizufang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.SetLandorPush;
import com.example.mydidizufang.activity.SetTentantPush;

public class PushDialog extends Dialog implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	
	Context context;
	String isfangdong;
	Button bt_setpush;
	CheckBox  checkbox_again;
	ImageView img_off;
	private int layout;
	/**
	 * setContentView runs before onCreate, so the lookups there search this layout. It must
	 * contain bt_setpush, checkbox_again and img_off, or setting their listeners fails.
	 */
	public PushDialog(Context context, int layout,String isfangdong) {
		super(context, R.style.AlertDialogStyle);
		this.context = context;
		this.layout = layout;
		this.isfangdong = isfangdong;
		setContentView(layout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bt_setpush = (Button) findViewById(R.id.bt_setpush);
		checkbox_again = (CheckBox) findViewById(R.id.checkbox_again);
		img_off = (ImageView) findViewById(R.id.img_off);
		bt_setpush.setOnClickListener(this);
		img_off.setOnClickListener(this);
		checkbox_again.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_setpush:
			// isfangdong must be non-null. Values other than "1" and "2" do nothing, and the
			// dialog stays open after a screen is launched.
			if (isfangdong.equals("1")) { //房东推送房源
				Intents.getIntents().Intent(context, SetLandorPush.class);
			} else if (isfangdong.equals("2")) { //租客推送需求
				Intents.getIntents().Intent(context, SetTentantPush.class);
			}
			break;
		case R.id.img_off:
			dismiss();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only push_popupfq and push_popuprent are handled. For any other layout, toggling changes
		// no stored flag.
		if (isChecked) {
			if (layout==R.layout.push_popupfq) {
				MyApplication.sp.setIsNoShowPushHouse("true");
			}
			if (layout==R.layout.push_popuprent) {
				MyApplication.sp.setIsNoShowPushWanted("true");
			}
		} else {
			if (layout==R.layout.push_popupfq) {
				MyApplication.sp.setIsNoShowPushHouse("false");
			}
			if (layout==R.layout.push_popuprent) {
				MyApplication.sp.setIsNoShowPushWanted("false");
			}
		}
	}
}
