/*
 * Manages a grid of a house's existing photo urls and newly picked local files. Picked paths come
 * back from PhotoListActivity through onActivityResult. Save runs UserHelp.checktoken with the
 * next callback, which posts the first file in newList; after each success it moves that file into
 * oldList and asks for another token, until newList is empty. The grid adapter reads both lists
 * through total(), so each change to either list is followed by notifyDataSetChanged.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.photountil.BitmapUtil;
import com.example.mydidizufang.photountil.Photo;
import com.example.mydidizufang.utils.PublicWay;
import com.example.mydidizufang.utils.ScreenUtil;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传房源照片: shows the house's photos (extra "houseimglist", may be absent), adds new ones
 * from the album (PhotoListActivity), up to PublicWay.num in all, and uploads the new ones one
 * at a time on save.
 */
public class UploadPhotoActivity extends BaseActivity {
	/**
	 * Request code that onActivityResult matches to accept only the picker's answer.
	 */
	private static final int REQUEST_PICK = 1;
	View back_reg;
	GridView noScrollgridview;
	View bt_save_uploadhousephoto;
	// 已上传的图片 (url), 不能在这里删除
	ArrayList<String> oldList = new ArrayList<String>();
	// 新选的图片 (本地路径)
	ArrayList<String> newList = new ArrayList<String>();
	GridAdapter adapter;
	LoadDialog loadDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_reg:
			finish();
			break;
		case R.id.bt_save_uploadhousephoto:
			// With nothing new to send, the screen closes without any request.
			if (newList.isEmpty()) {
				finish();
			} else {
				// Uploading starts in the callback's next(String) once a token is supplied; the
				// two-argument variant does nothing here.
				UserHelp.checktoken(this, next);
			}
			break;
		}
	}

	/**
	 * Uploads the first new photo. On success it moves to the shown list and the next one goes
	 * with a fresh token, so each post carries the houseId the previous answer stored.
	 */
	UserHelp.aftergetservertime next = new UserHelp.aftergetservertime() {

		@Override
		public void next(String token, int i) {

		}

		@Override
		public void next(String token) {
			AjaxParams ps = new AjaxParams();
			ps.put("tokens", token);
			ps.put("tel", MyApplication.sp.getUtel());
			ps.put("userid", MyApplication.sp.getUid());
			ps.put("place", MyApplication.sp.getCityChar());
			ps.put("houseId", MyApplication.fangdong.getHouseId());
			// Always uploads the head of newList; removing it on success makes the following call
			// take the next path.
			final String path = newList.get(0);
			Bitmap bitmap = Photo.getBitmapByWidth(path, 720, 1);
			// A null bitmap ends this round with a toast while newList is untouched, so pressing
			// save again retries the same file.
			if (bitmap == null) {
				ToastUtil.showToast(UploadPhotoActivity.this, "图片读取失败");
				return;
			}
			byte[] datas = BitmapUtil.bitmap2Bytes(bitmap);
			// The part is named after the current time in milliseconds and streams the compressed
			// bytes from memory.
			ps.put("imageUpLoads", new ByteArrayInputStream(datas), System.currentTimeMillis() + ".jpg", "image/jpg");
			MyApplication.http.post(Api.UpLoadHouseImgById, ps, new AjaxCallBack<String>() {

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
						JSONObject json = new JSONObject(t);
						// Only ret equal to "0" counts as success; any other value, or a JSON
						// error, falls through to the failure toast below.
						if (TextUtils.equals("0", json.getString("ret"))) {
							MyApplication.fangdong.setHouseId(json.getString("houseId"));
							newList.remove(path);
							oldList.add("file://" + path);
							adapter.notifyDataSetChanged();
							if (newList.isEmpty()) {
								ToastUtil.showToast(UploadPhotoActivity.this, "上传成功");
								finish();
							} else {
								// Each further upload asks for a fresh token instead of reusing
								// the one just sent.
								UserHelp.checktoken(UploadPhotoActivity.this, next);
							}
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ToastUtil.showToast(UploadPhotoActivity.this, "上传失败");
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					// On a network failure the dialog closes and newList keeps every unsent path
					// for another save.
					loadDialog.dismiss();
					ToastUtil.showToast(UploadPhotoActivity.this, strMsg);
				}
			});
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty results leave both lists unchanged.
		if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
			ArrayList<String> list = data.getStringArrayListExtra("list");
			if (list != null) {
				newList.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_upload_photo;
	}

	@Override
	public void initView() {
		back_reg = findViewById(R.id.back_reg);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		bt_save_uploadhousephoto = findViewById(R.id.bt_save_uploadhousephoto);
	}

	@Override
	public void initData() {
		loadDialog = new LoadDialog(this, "上传中");
		ArrayList<String> houseimglist = getIntent().getStringArrayListExtra("houseimglist");
		if (houseimglist != null) {
			oldList.addAll(houseimglist);
		}
		adapter = new GridAdapter();
		noScrollgridview.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		back_reg.setOnClickListener(this);
		bt_save_uploadhousephoto.setOnClickListener(this);
	}

	/**
	 * Number of shown photos; the grid adds one cell for the add tile while this is below
	 * PublicWay.num.
	 */
	private int total() {
		return oldList.size() + newList.size();
	}

	/**
	 * Old photos, then new ones (with a delete button), then an add tile while under the limit.
	 */
	class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// For a limit of 9 with 3 old and 2 new photos, total is 5 and the grid has 6 cells,
			// the sixth being the add tile; at 9 photos no add tile remains.
			return total() < PublicWay.num ? total() + 1 : total();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Two view types keep a recycled add tile (type 1) from being handed to a photo
			// position, and the reverse.
			return position < total() ? 0 : 1;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The add tile sits at position total(), which exists only while under the limit.
			if (position == total()) {
				// 添加照片
				if (convertView == null) {
					TextView add = new TextView(UploadPhotoActivity.this);
					add.setText("+\n添加照片");
					add.setGravity(Gravity.CENTER);
					add.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					add.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ScreenUtil.dip2px(UploadPhotoActivity.this, 80.0F)));
					add.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(UploadPhotoActivity.this, PhotoListActivity.class);
							// The picker is told how many more photos fit; for example, a limit of
							// 9 with 5 shown allows 4.
							intent.putExtra("limit", PublicWay.num - total());
							startActivityForResult(intent, REQUEST_PICK);
						}
					});
					convertView = add;
				}
				return convertView;
			}
			if (convertView == null) {
				convertView = LayoutInflater.from(UploadPhotoActivity.this).inflate(R.layout.item_published_grida,
						parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			View delete = convertView.findViewById(R.id.img_delete);
			// Positions below oldList.size() are existing photos, and the rest index newList
			// offset by that size, so with 3 old photos position 4 shows newList item 1.
			if (position < oldList.size()) {
				MyApplication.fb.displayImage(oldList.get(position), image, MyApplication.samllPicOps);
				delete.setVisibility(View.GONE);
			} else {
				MyApplication.fb.displayImage("file://" + newList.get(position - oldList.size()), image,
						MyApplication.samllPicOps);
				delete.setVisibility(View.VISIBLE);
				delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position was captured at bind time; notifyDataSetChanged rebinds every
						// cell, so the captured offsets match the shortened list again.
						newList.remove(position - oldList.size());
						notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}
	}
}
