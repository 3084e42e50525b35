/*
 * Lets the user replace the ID-card image stored on MyApplication.fangdong's house. The screen
 * first shows the current image. Tapping it opens PhotoPopuWindow, whose click opens the album;
 * onActivityResult then keeps the single chosen bitmap in the static Bimp.tempSelectBitmap and
 * sets isalter. Save runs the token check, uploads that bitmap with the house id, and on ret "0"
 * stores the returned houseId and finishes with result code 1. onDestroy clears the static
 * selection so that it does not carry over to other screens.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mydidizufang.Api;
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
import com.example.mydidizufang.view.PhotoPopuWindow;

import java.io.ByteArrayInputStream;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UpIdCardActivity extends BaseActivity {

	ImageView img_card_upidcard;
	TextView tv_save_upidcard;
	ImageView mBack;
	/**
	 * A separately inflated copy of the layout, used only as the anchor passed to showAtLocation
	 * for the popup.
	 */
	private View parentView;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// img_idcard is the back button's id.
		case R.id.img_idcard:
			finish();
			break;
		case R.id.tv_save_upidcard:
			// isalter becomes true only after a picker result comes back, so saving without
			// picking just closes the screen with no upload and no result set.
			if (isalter==true) {
				if (Bimp.tempSelectBitmap.size()!=0) {
					UserHelp.checktoken(this, next);
				}else{
					ToastUtil.showToast(this, "请选择照片");
				}
			}else{
				finish();
			}
			break;
		case R.id.img_card_upidcard:
			// The popup is kept in a field so that clickListener can dismiss it after starting the
			// album.
			pop = new PhotoPopuWindow(this,clickListener);
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		}
	}
	String photo_name;
	Bitmap bitmap;
	private PhotoPopuWindow pop = null;
	Boolean isalter=false;
	UserHelp.aftergetservertime next=new UserHelp.aftergetservertime() {
		
		@Override
		public void next(String token, int i) {
			
		}
		
		@Override
		public void next(String token) {
			// The dialog is final so the callbacks can reach it; onStart shows it, and both the
			// success and the failure path dismiss it.
			final LoadDialog loadDialog=new LoadDialog(UpIdCardActivity.this, "上传中");
			AjaxParams ps=new AjaxParams();
			ps.put("tokens", token);
			ps.put("tel", MyApplication.sp.getUtel());
			ps.put("userid", MyApplication.sp.getUid());
			ps.put("place", MyApplication.sp.getCityChar());
			ps.put("houseId", MyApplication.fangdong.getHouseId());
			// The upload name is the current time in milliseconds plus ".jpg", for example
			// 1234.jpg when the clock reads 1234.
			photo_name = System.currentTimeMillis() + ".jpg";
			// Only the first selected bitmap is sent; onActivityResult clears the list before each
			// add, so it holds at most one.
			bitmap=Bimp.tempSelectBitmap.get(0).getBitmap();
			byte[] datas=BitmapUtil.bitmap2Bytes(bitmap);
			
			// The bitmap's bytes are sent as a multipart part named "imageUpLoads" with the MIME
			// type "image/jpg".
			ps.put("imageUpLoads", new ByteArrayInputStream(datas) , photo_name,"image/jpg");
			MyApplication.http.post(Api.UpLoadHouseImgIDCardById, ps,new AjaxCallBack<String>(){
				
				@Override
				public void onStart() {
					loadDialog.show();
				}
				
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					loadDialog.dismiss();
					Log.i("mes", t);
					try {
						JSONObject json=new JSONObject(t);
						// Only ret "0" counts as success: it stores the returned houseId, returns
						// result code 1 and closes. Any other ret keeps the screen open with a
						// message.
						if (TextUtils.equals("0", json.getString("ret"))) {
							MyApplication.fangdong.setHouseId(json.getString("houseId"));
							Intent intent=new Intent();
							setResult(1, intent);
							finish();
						} else {
							ToastUtil.showToast(UpIdCardActivity.this, "上传失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.showToast(UpIdCardActivity.this, "上传失败");
					}
				}
				
				@Override
				public void onFailure(Throwable t, String strMsg) {
					// Shows the message text supplied by the HTTP library, not a fixed string, and
					// keeps the screen open.
					ToastUtil.showToast(UpIdCardActivity.this, strMsg);
					loadDialog.dismiss();
				}
			});
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 0 expects a result carrying its bitmap under the "data" extra.
		case 0:
			if (resultCode != RESULT_OK) {
				return;
			}
			try {
				isalter=true;
				// The old selection is cleared before the new bitmap is added, so exactly one
				// image is ever uploaded.
				Bimp.tempSelectBitmap.clear();
				
				String fileName = String.valueOf(System.currentTimeMillis());
				// When data is null, isalter is still true but the list stays empty, so save asks
				// for a photo.
				if (data != null) {
					Bundle extras = data.getExtras();
					Bitmap bm = (Bitmap) extras.get("data");
					FileUtils.saveBitmap(bm, fileName);
					img_card_upidcard.setImageBitmap(bm);
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(bm);
					Bimp.tempSelectBitmap.add(takePhoto);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			// A cancelled pick keeps a photo chosen here before; with none, the exception below is
			// caught, the selection stays empty and save asks for a photo.
			if (resultCode != RESULT_OK && isalter) {
				return;
			}
			try {
				isalter=true;
				Bimp.tempSelectBitmap.clear();
				
				// The image's file path is read from the DATA column of the returned content Uri
				// and then decoded from disk.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(data.getData(), proj, null, null,
						null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				// The file is decoded twice, once for the preview and once for the bitmap stored
				// for upload.
				img_card_upidcard.setImageBitmap(Photo.getBitmapByWidth(path, 200, 1));
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(Photo.getBitmapByWidth(path, 200, 1));
				Bimp.tempSelectBitmap.add(takePhoto);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * This listener only opens the album with request code 1, which is the branch handled in
	 * onActivityResult.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 打开系统相册选图
			Photo.systemPhotoAlbum(UpIdCardActivity.this, 1);
			pop.dismiss();
		}
	};
	@Override
	public int getLayoutId() {
		return R.layout.activity_up_id_card;
	}
	@Override
	public void initView() {
		parentView=getLayoutInflater().inflate(R.layout.activity_up_id_card, null);
		img_card_upidcard=(ImageView) findViewById(R.id.img_card_upidcard);
		tv_save_upidcard=(TextView) findViewById(R.id.tv_save_upidcard);
		mBack = (ImageView) findViewById(R.id.img_idcard);
	}
	@Override
	public void initData() {
		// Before any pick, the image already stored for the house is shown, so an unchanged save
		// leaves it in place.
		MyApplication.fb.displayImage(MyApplication.fangdong.getImgIDCard(), img_card_upidcard, MyApplication.incard);
	}
	@Override
	public void initListener() {
		img_card_upidcard.setOnClickListener(this);
		tv_save_upidcard.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// tempSelectBitmap and max are static on Bimp, so they are reset here to keep a later
		// screen from seeing this selection.
		Bimp.tempSelectBitmap.clear();
		Bimp.max=0;
	}
	
	
}
