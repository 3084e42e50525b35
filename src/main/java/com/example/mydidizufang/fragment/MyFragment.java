/*
 * Profile tab that shows the user's name or masked phone number and avatar. It has shortcuts to
 * collections, published listings, personal info, messages, a support call and social sharing.
 * onCreateView binds the views and gives every clickable one a single listener, and onResume
 * refreshes the name and avatar from stored account data each time the tab becomes visible.
 * Sharing takes two steps: a share board picks a platform, then a second ShareAction sends the
 * content there and reports to umShareListener, with onActivityResult passing results back to the
 * share library.
 */
package com.example.mydidizufang.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.LiuyanActivity;
import com.example.mydidizufang.activity.MyCollectActivity;
import com.example.mydidizufang.activity.MyPersonalMsgActivity;
import com.example.mydidizufang.activity.MyPublishActivity;
import com.example.mydidizufang.dialog.AlertDialog;
import com.example.mydidizufang.view.CircleImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class MyFragment extends Fragment {

	ImageView mCollect;
	ImageView mPublish;
	ImageView mPersonal;

	RelativeLayout mKefu;
	RelativeLayout mLiuyan;
	RelativeLayout mFenxiang;

	CircleImageView img_userhead;
	TextView tv_usertel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.my, container, false);

		mCollect = (ImageView) view.findViewById(R.id.img_my_collect);
		mPublish = (ImageView) view.findViewById(R.id.img_my_publish);
		mPersonal = (ImageView) view.findViewById(R.id.img_my_personal);

		mKefu = (RelativeLayout) view.findViewById(R.id.rl_my_kefu);
		mLiuyan = (RelativeLayout) view.findViewById(R.id.rl_my_liuyan);
		mFenxiang = (RelativeLayout) view.findViewById(R.id.rl_my_fenxiang);

		tv_usertel = (TextView) view.findViewById(R.id.tv_usertel);
		img_userhead = (CircleImageView) view.findViewById(R.id.img_userhead);

		initListener();

		return view;
	}

	/**
	 * Refreshing here instead of in onCreateView means changes made in MyPersonalMsgActivity
	 * appear when the user returns.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Any stored name other than the literal text "null" is shown directly. Only that text
		// falls back to the masked phone number.
		if (!TextUtils.equals("null", MyApplication.sp
				.getUserName())) {
			tv_usertel.setText(MyApplication.sp.getUserName());

		} else {

			String phonenumber = MyApplication.sp.getUtel();
			// Keeps the first 3 and last 4 characters, so "12345678901" becomes "123****8901". The
			// stored number must have at least 4 characters, or substring throws.
			String start = MyApplication.sp.getUtel()
					.substring(0, 3);
			String end = MyApplication.sp.getUtel().substring(
					phonenumber.length() - 4, phonenumber.length());
			tv_usertel.setText(start + "****" + end);

		}

		

		
		// Loads the stored avatar through the shared MyApplication.fb loader with the avatarOts
		// options.
		MyApplication.fb.displayImage(MyApplication.sp.getHeadImg(), img_userhead,MyApplication.avatarOts);

	}

	public void initListener() {

		mCollect.setOnClickListener(listener);
		mPublish.setOnClickListener(listener);
		mPersonal.setOnClickListener(listener);
		mKefu.setOnClickListener(listener);
		mLiuyan.setOnClickListener(listener);
		mFenxiang.setOnClickListener(listener);
		img_userhead.setOnClickListener(listener);
		tv_usertel.setOnClickListener(listener);

	}

	/**
	 * The head image, phone text and personal icon all open MyPersonalMsgActivity.
	 */
	View.OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.img_userhead:
				Intents.getIntents().Intent(getActivity(),
						MyPersonalMsgActivity.class);
				break;
			case R.id.tv_usertel:
				Intents.getIntents().Intent(getActivity(),
						MyPersonalMsgActivity.class);
				break;

			case R.id.img_my_collect:
				Intents.getIntents().Intent(getActivity(),
						MyCollectActivity.class);
				break;
			case R.id.img_my_publish:
				Intents.getIntents().Intent(getActivity(),
						MyPublishActivity.class);
				break;
			case R.id.img_my_personal:
				Intents.getIntents().Intent(getActivity(),
						MyPersonalMsgActivity.class);
				break;
			case R.id.rl_my_kefu:
				AlertDialog dialog = new AlertDialog(getActivity())
						.builder()
						.setTitle("客服电话")
						.setMsg("是否拨打客服电话 :4001234567")
						.setPositiveButton("确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								// ACTION_CALL places the call directly without showing the dialer,
								// and the platform requires the CALL_PHONE permission for it.
								intent.setAction("android.intent.action.CALL");
								intent.setData(Uri.parse("tel:4001234567"));
								startActivity(intent);
							}
						}).setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
				dialog.show();

				break;
			case R.id.rl_my_liuyan:
				Intents.getIntents().Intent(getActivity(),
						LiuyanActivity.class);
				break;
			case R.id.rl_my_fenxiang:

				// The share board lists only these five platforms, and the one the user picks
				// arrives in onclick as share_media.
				new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA,
						SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.WEIXIN_CIRCLE)
						.setShareboardclickCallback(new ShareBoardlistener() {
							@Override
							public void onclick(SnsPlatform snsPlatform,
									SHARE_MEDIA share_media) {
								UMImage image = new UMImage(getActivity(),
										R.drawable.icon);
								// This second ShareAction sends to the chosen platform, with fixed
								// text, title, app icon image and link.
								new ShareAction(getActivity())
										.withText("嘀嘀租房快人一步")
										.withMedia(image)
										.withTitle("嘀嘀租房")
										.withTargetUrl(
												"http://www.rental-app.example")
										.setPlatform(share_media)
										.setCallback(umShareListener).share();

							}

						}).open();

				break;

			}
		}

	};

	private UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);

			// The platform's enum name picks the message: WEIXIN_FAVORITE gets the "saved" toast,
			// and every other platform gets the "shared" toast.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(getActivity(),
						platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), platform + " 分享成功啦",
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(getActivity(), platform + " 分享失败啦",
					Toast.LENGTH_SHORT).show();
			// t may be null, so its message is logged only when one is present.
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(getActivity(), platform + " 分享取消了",
					Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on so the share library can finish shares or logins it started through
		// other apps.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode,
				data);
		Log.d("result", "onActivityResult");
	}

}
