/*
 * Lets the user replace the first-page and last-page photos of a lease contract and uploads each
 * replaced page to the server. Tapping a page image records the target page in isfirst/islast and
 * opens a shared popup. The popup's button calls Photo.systemPhotoAlbum with request code 1.
 * onActivityResult decodes the chosen image, shows it, stores it as the only entry of
 * Bimp.tempSelectBitmap or tempSelectBitmap2, and sets sendfirst or sendtwo. Save fetches a token
 * through UserHelp.checktoken, and each callback posts one page. When both pages changed, the
 * activity finishes with result 3 only after count reaches 2; otherwise it finishes after the
 * single upload.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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

public class UploadLeaseContractActivity extends BaseActivity {
	private View parentView;
	ImageView img_firstpage, img_lastpage, mBack;
	private PhotoPopuWindow pop = null;
	/**
	 * Boolean objects naming the page the next picked photo belongs to; onClick sets them as a
	 * pair before the popup opens.
	 */
	Boolean isfirst, islast;
	TextView tv_save_upleasecontract;
	/**
	 * Each is set when a new photo for that page is picked; together they choose which uploads
	 * save sends and whether two successes are needed to finish.
	 */
	Boolean sendfirst = false, sendtwo = false;
	/**
	 * Successful uploads in the current save, reset to 0 before the uploads start.
	 */
	int count = 0;
	/**
	 * Becomes true once any photo result arrives; while false, save just closes the screen.
	 */
	Boolean isalter = false;
	/**
	 * Sets count to msg.what plus 1 and finishes with result 3 when that makes 2, so a message
	 * with what 1 gives count 2 and closes the screen.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			count = msg.what + 1;
			Log.i("count", String.valueOf(count));
			if (count == 2) {
				Intent intent = new Intent();
				setResult(3, intent);
				finish();
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_lessecontract:
			finish();
			break;
		case R.id.tv_save_upleasecontract:
			if (isalter) {
				// Both lists empty means nothing new was picked, so a toast is shown and no
				// request is made.
				if (Bimp.tempSelectBitmap.size() == 0
						&& Bimp.tempSelectBitmap2.size() == 0) {
					ToastUtil.showToast(this, "请选择照片");
					return;
				}

				// Each save counts its uploads' successes from 0.
				count = 0;
				// Both uploads may start from one tap, each through its own token callback; they
				// can complete in either order, which is why completion is counted rather than
				// tied to one callback.
				if (sendfirst) {
					// 上传首页
					UserHelp.checktoken(this, uploadFirstPage);
				}
				if (sendtwo) {
					// 上传尾页
					UserHelp.checktoken(this, uploadLastPage);
				}
			} else {
				finish();
			}

			break;
		case R.id.img_firstpage:
			isfirst = true;
			islast = false;
			// The popup is created once and reused for both pages; since both share clickListener,
			// only isfirst/islast tell the result handler which page to fill.
			if (pop == null) {
				pop = new PhotoPopuWindow(this, clickListener);
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			} else {
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.img_lastpage:
			isfirst = false;
			islast = true;
			if (pop == null) {
				pop = new PhotoPopuWindow(this, clickListener);
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			} else {
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_upload_lease_contract;
	}

	@Override
	public void initView() {
		// A separate inflation of the screen's layout, used only as the anchor view for
		// showAtLocation.
		parentView = getLayoutInflater().inflate(
				R.layout.activity_upload_lease_contract, null);
		img_firstpage = (ImageView) findViewById(R.id.img_firstpage);
		img_lastpage = (ImageView) findViewById(R.id.img_lastpage);
		tv_save_upleasecontract = (TextView) findViewById(R.id.tv_save_upleasecontract);
		mBack = (ImageView) findViewById(R.id.img_lessecontract);
	}

	@Override
	public void initData() {
		// Shows the currently stored contract images from the landlord data before any new photo
		// is picked.
		MyApplication.fb.displayImage(
				MyApplication.fangdong.getLeaseContract1(), img_firstpage,
				MyApplication.leaseContract1);
		MyApplication.fb.displayImage(
				MyApplication.fangdong.getLeaseContract2(), img_lastpage,
				MyApplication.leaseContract2);

	}

	@Override
	public void initListener() {
		img_firstpage.setOnClickListener(this);
		img_lastpage.setOnClickListener(this);
		tv_save_upleasecontract.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Request code 1 matches the album branch of onActivityResult; the popup is dismissed
			// right after.
			Photo.systemPhotoAlbum(UploadLeaseContractActivity.this, 1);
			pop.dismiss();
		}
	};

	/*
	 * token 回调接口
	 */
	UserHelp.aftergetservertime uploadFirstPage = new UserHelp.aftergetservertime() {
		@Override
		public void next(String token, int i) {
		}

		// Builds a multipart request carrying the token, user phone, id, city and house id, plus
		// the first-page bitmap as a JPEG stream.
		@Override
		public void next(String token) {
			// 上传首页照片

			final LoadDialog loadDialog = new LoadDialog(
					UploadLeaseContractActivity.this, "上传中");
			AjaxParams ps = new AjaxParams();
			ps.put("tokens", token);
			ps.put("tel", MyApplication.sp.getUtel());
			ps.put("userid", MyApplication.sp.getUid());
			ps.put("place", MyApplication.sp.getCityChar());
			ps.put("houseId", MyApplication.fangdong.getHouseId());
			// uptype "1" marks the first page; uploadLastPage sends "2" for the last page.
			ps.put("uptype", "1");

			// The upload file name is the current time in milliseconds, for example
			// 1700000000000.jpg.
			String photo_name = System.currentTimeMillis() + ".jpg";
			// Relies on tempSelectBitmap holding an item; sendfirst is only set in the same step
			// that adds one.
			Bitmap bmp = Bimp.tempSelectBitmap.get(0).getBitmap();
			byte[] data = BitmapUtil.bitmap2Bytes(bmp);
			ByteArrayInputStream stream = new ByteArrayInputStream(data);

			ps.put("imageUpLoads", stream, photo_name, "image/jpg");

			MyApplication.http.post(Api.UpLoadHouseImgLeaseContractNameById,
					ps, new AjaxCallBack<String>() {
						public void onStart() {
							loadDialog.show();
						}

						public void onFailure(Throwable t, String strMsg) {
							ToastUtil.showToast(UploadLeaseContractActivity.this,
									strMsg);
							loadDialog.dismiss();
						}

						public void onSuccess(String t) {
							super.onSuccess(t);
							loadDialog.dismiss();
							Log.i("租凭合同", t);
							try {
								JSONObject json = new JSONObject(t);
								// A ret of "0" counts as success, and the returned houseId is
								// stored back into the landlord data.
								if (TextUtils.equals("0", json.getString("ret"))) {
									MyApplication.fangdong.setHouseId(json
											.getString("houseId"));
									// 两张都上传时根据count值判断是否都发送完成
									if (sendfirst && sendtwo) {
										count++;
										Log.i("ciunt2", String.valueOf(count));
										if (count == 2) {
											Intent intent = new Intent();
											setResult(3, intent);
											finish();
										}
									} else {
										Intent intent = new Intent();
										setResult(3, intent);
										finish();
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	};

	/*
	 * token 回调接口2
	 */
	UserHelp.aftergetservertime uploadLastPage = new UserHelp.aftergetservertime() {
		@Override
		public void next(String token, int i) {
		}

		@Override
		public void next(String token) {
			// Mirrors uploadFirstPage for the last page: it reads tempSelectBitmap2 and sends
			// uptype "2", sharing count and the same finish rule.
			final LoadDialog loadDialog = new LoadDialog(
					UploadLeaseContractActivity.this, "上传中");
			AjaxParams ps = new AjaxParams();
			ps.put("tokens", token);
			ps.put("tel", MyApplication.sp.getUtel());
			ps.put("userid", MyApplication.sp.getUid());
			ps.put("place", MyApplication.sp.getCityChar());
			ps.put("houseId", MyApplication.fangdong.getHouseId());
			ps.put("uptype", "2");

			String photo_name = System.currentTimeMillis() + ".jpg";
			Bitmap bmp2 = Bimp.tempSelectBitmap2.get(0).getBitmap();
			byte[] data = BitmapUtil.bitmap2Bytes(bmp2);
			ByteArrayInputStream stream = new ByteArrayInputStream(data);
			ps.put("imageUpLoads", stream, photo_name, "image/jpg");

			MyApplication.http.post(Api.UpLoadHouseImgLeaseContractNameById,
					ps, new AjaxCallBack<String>() {
						public void onStart() {
							loadDialog.show();
						}

						public void onFailure(Throwable t, String strMsg) {
							ToastUtil.showToast(UploadLeaseContractActivity.this,
									strMsg);
							loadDialog.dismiss();
						}

						public void onSuccess(String t) {
							super.onSuccess(t);
							loadDialog.dismiss();
							Log.i("租凭合同2", t);

							try {
								JSONObject json = new JSONObject(t);
								if (TextUtils.equals("0", json.getString("ret"))) {
									MyApplication.fangdong.setHouseId(json
											.getString("houseId"));
									// 两张都上传时根据count值判断是否都发送完成
									if (sendfirst && sendtwo) {
										count++;
										Log.i("ciunt2", String.valueOf(count));
										if (count == 2) {
											Intent intent = new Intent();
											setResult(3, intent);
											finish();
										}
									} else {
										Intent intent = new Intent();
										setResult(3, intent);
										finish();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Bimp's lists are static, so they are cleared here, along with Bimp.max, so that the next
		// screen using them starts with no selection from this one.
		Bimp.tempSelectBitmap.clear();
		Bimp.tempSelectBitmap2.clear();
		Bimp.max = 0;
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 0 reads the thumbnail bitmap from the result's "data" extra, saves it
		// through FileUtils under a millisecond name, and assigns it to the page chosen by
		// isfirst.
		case 0: {// 相机拍摄
			if (resultCode == RESULT_OK) {
				try {
					isalter = true;
					String fileName = String.valueOf(System
							.currentTimeMillis());
					// A null result intent leaves both pages unchanged, although isalter has
					// already become true.
					if (data != null) {
						Bitmap bitmap = (Bitmap) data.getExtras().get("data");
						FileUtils.saveBitmap(bitmap, fileName);
						if (isfirst) {
							img_firstpage.setImageBitmap(bitmap);
							ImageItem takePhoto = new ImageItem();
							takePhoto.setBitmap(bitmap);
							Bimp.tempSelectBitmap.clear();
							Bimp.tempSelectBitmap.add(takePhoto);
							sendfirst = true;
						} else {
							img_lastpage.setImageBitmap(bitmap);
							ImageItem takePhoto = new ImageItem();
							takePhoto.setBitmap(bitmap);
							Bimp.tempSelectBitmap2.clear();
							Bimp.tempSelectBitmap2.add(takePhoto);
							sendtwo = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		}
		case 1:// 相册选取
			// A cancelled pick leaves both pages as they were.
			if (resultCode != RESULT_OK) {
				break;
			}
			try {
				isalter = true;
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// Resolves the picked content URI to a file path through the MediaStore DATA
				// column, reading the first row.
				Cursor cursor = managedQuery(uri, proj, null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String fileName = cursor.getString(column_index);
				if (isfirst) {
					// The file is decoded twice with the same arguments, once for the on-screen
					// image and once for the item that the upload sends.
					img_firstpage.setImageBitmap(Photo.getBitmapByWidth(
							fileName, 200, 1));
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(Photo
							.getBitmapByWidth(fileName, 200, 1));
					Bimp.tempSelectBitmap.clear();
					Bimp.tempSelectBitmap.add(takePhoto);
					sendfirst = true;
				} else {
					img_lastpage.setImageBitmap(Photo.getBitmapByWidth(
							fileName, 200, 1));
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(Photo
							.getBitmapByWidth(fileName, 200, 1));
					Bimp.tempSelectBitmap2.clear();
					Bimp.tempSelectBitmap2.add(takePhoto);
					sendtwo = true;
				}

			} catch (Exception e) {
				// Any failure, such as a missing data intent or cursor, is only logged; isalter
				// may already be true, while the page lists keep their earlier contents.
				e.printStackTrace();
			}
			break;
		}

	}
}
