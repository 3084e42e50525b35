/*
 * Shows the signed-in user's profile screen and lets the user replace the head image or open
 * screens to change the nickname and password. Tapping the head row or the head image opens a
 * PhotoPopuWindow whose listener starts the system album with request code 1. The picked image is
 * shown and becomes the only entry of the static Bimp.tempSelectBitmap list. It is uploaded once
 * UserHelp.checktoken hands uploadCallback a token. A successful upload runs userInfoCallback,
 * which fetches the profile again and displays the new head image URL, while name and phone come
 * from MyApplication.sp.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.photountil.BitmapUtil;
import com.example.mydidizufang.photountil.Photo;
import com.example.mydidizufang.utils.Bimp;
import com.example.mydidizufang.utils.FileUtils;
import com.example.mydidizufang.utils.ImageItem;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;
import com.example.mydidizufang.view.CircleImageView;
import com.example.mydidizufang.view.PhotoPopuWindow;

import java.io.ByteArrayInputStream;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPersonalMsgActivity extends BaseActivity {
	RelativeLayout mNicheng, mTel, mPwd, mMore,rl_imghead;
	ImageView mBack;
	TextView mName, mPhone;
	CircleImageView mHead;
	String imgurl;
	private View parentView;
	 private PhotoPopuWindow pop=null;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_msg_back:
			finish();
			break;
		// The head row and the head image open the same popup; a new PhotoPopuWindow is built on
		// each tap and kept in pop so clickListener can dismiss it.
		case R.id.rl_imghead:
			 pop = new PhotoPopuWindow(MyPersonalMsgActivity.this, clickListener);
				 
	                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.img_msg_head:
			 pop = new PhotoPopuWindow(MyPersonalMsgActivity.this, clickListener);
				 
             pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_msg_nicheng:
			 intent = new Intent(MyPersonalMsgActivity.this,
					AlertNicknameActivity.class);
			// Request code 40 is matched in onActivityResult, where the returned "name" extra
			// replaces both the label and the stored user name.
			startActivityForResult(intent, 40);
			break;
		case R.id.rl_msg_pwd:
			 Intents.getIntents().Intent( MyPersonalMsgActivity.this,ChangePwdActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * Passed to UserHelp.checktoken; the one-argument next posts the token, phone and user id to
	 * Api.getUserInfobyuserid and shows the returned head image, while the two-argument next does
	 * nothing.
	 */
	UserHelp.aftergetservertime userInfoCallback = new UserHelp.aftergetservertime() {

		@Override
		public void next(String token, int i) {

		}

		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			MyApplication.http.post(Api.getUserInfobyuserid, params,
					new AjaxCallBack<String>() {

						@Override
						public void onSuccess(String t) {
							Log.i("personmsg", t);
							try {
								JSONObject json = new JSONObject(t);
								// The URL is the base URL followed by headImgPath and headImgName
								// with no separator added, e.g. path "/upload/" and name "a.jpg"
								// give BASEURL + "/upload/a.jpg"; a missing key throws
								// JSONException, so nothing is stored or shown.
								String imgurl = Api.BASEURL
										+ json.getString("headImgPath")
										+ json.getString("headImgName");
								MyApplication.sp
										.setHeadImg(imgurl);
								Log.i("imgurl", imgurl);
								MyApplication.fb.displayImage(imgurl,
										mHead, MyApplication.avatarOts);

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});

		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.myaccount;
	}

	@Override
	public void initView() {
		rl_imghead=(RelativeLayout)findViewById(R.id.rl_imghead);
		parentView = getLayoutInflater().inflate(R.layout.myaccount, null);
		mBack = (ImageView) findViewById(R.id.img_msg_back);
		mNicheng = (RelativeLayout) findViewById(R.id.rl_msg_nicheng);
		mTel = (RelativeLayout) findViewById(R.id.rl_msg_tel);
		mPwd = (RelativeLayout) findViewById(R.id.rl_msg_pwd);

		mName = (TextView) findViewById(R.id.txt_msg_nicheng);
		mPhone = (TextView) findViewById(R.id.txt_msg_phonenumber);
		mHead = (CircleImageView) findViewById(R.id.img_msg_head);

	}

	@Override
	public void initData() {
		// The token check starts the profile fetch asynchronously, while name and phone below are
		// filled at once from the local store; a stored name equal to the literal string "null" is
		// shown as empty.
		UserHelp.checktoken(MyPersonalMsgActivity.this, userInfoCallback);
		if (TextUtils.equals("null",
				MyApplication.sp.getUserName()))
			mName.setText("");
		else
			mName.setText(MyApplication.sp.getUserName());

		mPhone.setText(MyApplication.sp.getUtel());
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void initListener() {
		mBack.setOnClickListener(this);
		mNicheng.setOnClickListener(this);
		mTel.setOnClickListener(this);
		mPwd.setOnClickListener(this);
		rl_imghead.setOnClickListener(this);
		mHead.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 0 reads a camera thumbnail from the "data" extra, code 1 a picture chosen from the
		// album and code 40 the nickname screen's result; both image cases show the bitmap at once
		// and then upload it.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				String fileName = String
						.valueOf(System.currentTimeMillis());
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				FileUtils.saveBitmap(bm, fileName);
				mHead.setImageBitmap(bm);
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				// Clearing before adding leaves exactly one bitmap in the shared list, so
				// uploadCallback sends only this image and nothing picked earlier.
				Bimp.tempSelectBitmap.clear();
				Bimp.tempSelectBitmap.add(takePhoto);
				UserHelp.checktoken(MyPersonalMsgActivity.this, uploadCallback);
				
			}

			break;
		case 1:
			if (resultCode == RESULT_OK) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Resolves the content Uri to a file path through the MediaStore DATA column of
				// the first row.
				Cursor cursor = managedQuery(selectedImage, filePathColumn,
						null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();

				String selectedPath = cursor.getString(column_index);
				mHead.setImageBitmap(Photo.getBitmapByWidth(selectedPath, 200,1));
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(Photo.getBitmapByWidth(selectedPath, 200,1));
				Bimp.tempSelectBitmap.clear();
				Bimp.tempSelectBitmap.add(takePhoto);
				UserHelp.checktoken(MyPersonalMsgActivity.this, uploadCallback);
			}
			break;
		case 40:
			if (resultCode == RESULT_OK) {
				mName.setText(data.getStringExtra("name"));
				MyApplication.sp.setUserName(data
						.getStringExtra("name"));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Runs after a token check: adds one multipart part "imageUpLoads" per entry of
	 * Bimp.tempSelectBitmap, each as JPEG bytes named by the current millisecond, and posts them
	 * with the token, phone and user id.
	 */
	UserHelp.aftergetservertime uploadCallback = new UserHelp.aftergetservertime() {

		@Override
		public void next(String token, int i) {

		}

		@Override
		public void next(String token) {
			final LoadDialog loadDialog = new LoadDialog(
					MyPersonalMsgActivity.this, "上传中");
			AjaxParams ps = new AjaxParams();
			ps.put("tokens", token);
			ps.put("tel", MyApplication.sp.getUtel());
			ps.put("userid", MyApplication.sp.getUid());
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				String photo_name = System.currentTimeMillis() + ".jpg";
				
				Bitmap bitmap = Bimp.tempSelectBitmap.get(i).getBitmap();
				byte[] datas=BitmapUtil.bitmap2Bytes(bitmap);
				
				
				ps.put("imageUpLoads", new ByteArrayInputStream(datas), photo_name, "image/jpg");
			}
			MyApplication.http.post(Api.UpLoaduserImgById, ps,
					new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							loadDialog.show();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							loadDialog.dismiss();
							Log.i("photo", t);
							try {
								JSONObject json = new JSONObject(t);
								// A "ret" of "0" starts a second token check whose callback
								// reloads the profile and the new head image; any other value
								// shows the failure toast, and a response without "ret" only
								// prints the exception.
								if (TextUtils.equals("0",
										json.getString("ret"))) {
									UserHelp.checktoken(
											MyPersonalMsgActivity.this,
											userInfoCallback);
								} else {
									ToastUtil.showToast(
											MyPersonalMsgActivity.this,
											"上传失败");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							ToastUtil.showToast(MyPersonalMsgActivity.this,
									"上传失败");
							loadDialog.dismiss();
						}

					});
		}
	};
	/**
	 * Whichever popup view this listener is attached to, it starts the album picker with request
	 * code 1, so the result lands in case 1 of onActivityResult, and then closes the popup.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
	            Photo.systemPhotoAlbum(MyPersonalMsgActivity.this, 1);
	            pop.dismiss();
	    }

	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Bimp.tempSelectBitmap.clear();
		Bimp.max = 0;
	}
}
