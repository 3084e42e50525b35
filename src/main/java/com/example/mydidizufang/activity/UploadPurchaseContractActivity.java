/*
 * Lets the user replace the two pages of a house purchase contract and uploads each changed page
 * to the server. initData shows the pages already stored on the shared landlord record. Tapping a
 * page records which page it is, then opens a popup whose button launches the album picker.
 * onActivityResult decodes the returned image into the static Bimp list for that page and marks
 * the page for sending. Saving runs UserHelp.checktoken once per marked page, and the callbacks
 * post the picture with uptype 1 or 2, finishing with result code 4 once every sent page has
 * succeeded.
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
import java.io.InputStream;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传购房合同
 */
public class UploadPurchaseContractActivity extends BaseActivity {

	/**
	 * A second inflation of the layout that is never attached in this class; it serves only as the
	 * anchor passed to showAtLocation.
	 */
	private View parentView;
	ImageView img_firstpage, img_lastpage;
	TextView tv_save_upcontract;
	ImageView mBack;
	private PhotoPopuWindow pop = null;
	/**
	 * Boxed flags that are null until a page is tapped; onActivityResult reads isfirst to decide
	 * which page gets the new picture.
	 */
	Boolean isfirst, islast;
	/**
	 * Counts successful responses when both pages are sent, so the screen closes only after the
	 * second one arrives.
	 */
	int count = 0;

	@Override
	public int getLayoutId() {
		return R.layout.activity_upload_purchase_contract;
	}

	@Override
	public void initView() {
		parentView = getLayoutInflater().inflate(
				R.layout.activity_upload_purchase_contract, null);
		img_firstpage = (ImageView) findViewById(R.id.img_firstpage);
		img_lastpage = (ImageView) findViewById(R.id.img_lastpage);
		tv_save_upcontract = (TextView) findViewById(R.id.tv_save_upcontract);
		mBack = (ImageView) findViewById(R.id.img_lessecontract);
	}

	@Override
	public void initData() {

		// Shows the contract pages already on the current landlord record before the user changes
		// anything.
		MyApplication.fb.displayImage(MyApplication.fangdong.getPurchaseContrac1(), img_firstpage, MyApplication.leaseContract1);
		MyApplication.fb.displayImage(MyApplication.fangdong.getPurchaseContrac2(), img_lastpage, MyApplication.leaseContract2);
	}

	@Override
	public void initListener() {
		img_firstpage.setOnClickListener(this);
		img_lastpage.setOnClickListener(this);
		tv_save_upcontract.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_lessecontract: // 返回按钮
			finish();
			break;
		case R.id.img_firstpage: // 点击添加第一页合同
			// Must be set before the popup opens, because the picker result arrives later and is
			// routed by this flag.
			isfirst = true;
			islast = false;
			pop = new PhotoPopuWindow(this, clickListener);
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.img_lastpage: // 点击添加第二页合同
			isfirst = false;
			islast = true;
			pop = new PhotoPopuWindow(this, clickListener);
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tv_save_upcontract: // 保存事件
		  // isalter turns true whenever the album or camera returns a photo to this screen, even
		  // if no bitmap was stored. If it is still false, saving just closes the screen.
		  if(isalter){//如果修改了图片
		   if(Bimp.tempSelectBitmap.size()==0&&Bimp.tempSelectBitmap2.size()==0){//两个都没选的话
			    ToastUtil.showToast(UploadPurchaseContractActivity.this, "请选择照片");
		   }else{//选了一个,就过一个接口
		  // sendfirst and sendtwo mark which page got a new picture, so each changed page goes
		  // through its own token check and request. Each save counts its successes from 0.
		  count = 0;
		  if(sendfirst){
			 UserHelp.checktoken(UploadPurchaseContractActivity.this, uploadFirstPage);  
			 System.out.println("sendfirst");
		  } if(sendtwo){
			UserHelp.checktoken(UploadPurchaseContractActivity.this, uploadLastPage);
			 System.out.println("sendtwo");
		  }
	     }
		 }else{
		 finish();
		  }
		default:
			break;
		}
	}

	/**
	 * Set by onActivityResult and not reset anywhere in this class, so a page picked once stays
	 * marked for upload on later saves from the same screen.
	 */
	Boolean sendfirst = false, sendtwo = false, isalter = false;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Request code 1 matches the album branch of onActivityResult.
			Photo.systemPhotoAlbum(UploadPurchaseContractActivity.this, 1);
			pop.dismiss();
		}
	};
	
	  /**
	   * Callback passed to UserHelp.checktoken for the second page; the two-argument next is empty
	   * and the upload happens in next(String).
	   */
	  UserHelp.aftergetservertime uploadLastPage = new UserHelp.aftergetservertime() {
		@Override
		public void next(String token,int type) {
			
		}
		@Override
		public void next(final String token) {

			final LoadDialog loadDialog = new LoadDialog(
					UploadPurchaseContractActivity.this, "上传中");
			AjaxParams ps = new AjaxParams();
			ps.put("tokens", token);
			Log.i("token", token);
			ps.put("tel", MyApplication.sp.getUtel());// 电话
			ps.put("userid", MyApplication.sp.getUid());// userid
			ps.put("place", MyApplication.sp.getCityChar());
			ps.put("houseId", MyApplication.fangdong.getHouseId());
			// Both pages go to the same endpoint, and this field tells the server which page the
			// picture replaces.
			ps.put("uptype", "2");// 上传类型 1上传第一张 2 上传第二张
			//  图片
			String photo_name = String.valueOf(System.currentTimeMillis())
					+ ".jpg";
			// Reads only element 0, which holds the single picture because the result handler
			// clears the list before adding.
			Bitmap bitmap = Bimp.tempSelectBitmap2.get(0).getBitmap();
			byte[] datas = BitmapUtil.bitmap2Bytes(bitmap);
			InputStream is = new ByteArrayInputStream(datas);
			ps.put("imageUpLoads", is, photo_name, "image/jpg");
			// The load dialog is shown in onStart and dismissed in both onSuccess and onFailure.
			MyApplication.http.post(Api.UpLoadHouseImgPurchaseContractNameById,
					ps, new AjaxCallBack<String>() {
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
								// A ret other than "0" dismisses the dialog but leaves the screen
								// open with no message.
								if (TextUtils.equals("0", json.getString("ret"))) {
									// The server's houseId is written back to the shared landlord
									// record so later requests carry it.
									MyApplication.fangdong.setHouseId(json.getString("houseId"));
									// With both pages sent, the first success gives count 1 and
									// waits, and the second gives count 2 and finishes. With one
									// page sent, a single success finishes at once.
									if(sendfirst&&sendtwo){
										count++;
										Log.i("ciunt2", count+"");
										if(count==2){
											Intent intent=new Intent();
											setResult(4, intent);
											UploadPurchaseContractActivity.this.finish();
										}
									}else{
										Intent intent=new Intent();
										setResult(4, intent);
										UploadPurchaseContractActivity.this.finish();
									}
									
								}
							} catch (JSONException e) {
								// A reply that is not JSON or lacks ret or houseId ends here and
								// shows the upload-failed toast.
								e.printStackTrace();
								ToastUtil.showToast(UploadPurchaseContractActivity.this, "上传失败");
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							ToastUtil.showToast(UploadPurchaseContractActivity.this,
									strMsg);
							loadDialog.dismiss();
						}
					});
		}
	};
	
	

	/**
	 * Same flow as uploadLastPage, but for the first page, sending every picture in
	 * Bimp.tempSelectBitmap.
	 */
	UserHelp.aftergetservertime uploadFirstPage = new UserHelp.aftergetservertime() {
		@Override
		public void next(String token,int type) {
			
		}
		@Override
		public void next(final String token) {

			final LoadDialog loadDialog = new LoadDialog(
					UploadPurchaseContractActivity.this, "上传中");
			AjaxParams ps = new AjaxParams();
			ps.put("tokens", token);
			Log.i("token", token);
			ps.put("tel", MyApplication.sp.getUtel());// 电话
			ps.put("userid", MyApplication.sp.getUid());// userid
			ps.put("place", MyApplication.sp.getCityChar());
			ps.put("houseId", MyApplication.fangdong.getHouseId());
			ps.put("uptype", "1");// 上传类型 1上传第一张 2 上传第二张
			//  图片
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				String photo_name = String.valueOf(System.currentTimeMillis())
						+ ".jpg";
				Bitmap bitmap = Bimp.tempSelectBitmap.get(i).getBitmap();
				byte[] datas = BitmapUtil.bitmap2Bytes(bitmap);
				InputStream is = new ByteArrayInputStream(datas);
				ps.put("imageUpLoads", is, photo_name, "image/jpg");
			}
			MyApplication.http.post(Api.UpLoadHouseImgPurchaseContractNameById,
					ps, new AjaxCallBack<String>() {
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
								if (TextUtils.equals("0", json.getString("ret"))) {
									MyApplication.fangdong.setHouseId(json
											.getString("houseId"));
									// Same completion rule as the second-page callback; both
									// callbacks share count, so their success order does not
									// matter.
									if(sendfirst&&sendtwo){
										count++;
										Log.i("ciunt2", count+"");
										if(count==2){
											Intent intent=new Intent();
											setResult(4, intent);
											UploadPurchaseContractActivity.this.finish();
										}
									}else{
										Intent intent=new Intent();
										setResult(4, intent);
										UploadPurchaseContractActivity.this.finish();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ToastUtil.showToast(UploadPurchaseContractActivity.this, "上传失败");
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							ToastUtil.showToast(UploadPurchaseContractActivity.this,
									strMsg);
							loadDialog.dismiss();
						}
					});
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Reads the small bitmap from the "data" extra and also writes it to a file named after
		// the current time in milliseconds.
		case 0:
			if (resultCode == RESULT_OK) {
				try {
					isalter = true;
					String fileName = String.valueOf(System.currentTimeMillis());
					if (data != null) {
						Bundle extras = data.getExtras();
						Bitmap bm = (Bitmap) extras.get("data");
						FileUtils.saveBitmap(bm, fileName);
						if (isfirst) {
							img_firstpage.setImageBitmap(bm);
							ImageItem takePhoto = new ImageItem();
							takePhoto.setBitmap(bm);
							// Clearing first keeps exactly one picture per page, which the upload
							// callbacks rely on.
							Bimp.tempSelectBitmap.clear();
							Bimp.tempSelectBitmap.add(takePhoto);
							sendfirst=true;
						} else {

							img_lastpage.setImageBitmap(bm);
							ImageItem takePhoto = new ImageItem();
							takePhoto.setBitmap(bm);
							Bimp.tempSelectBitmap2.clear();
							Bimp.tempSelectBitmap2.add(takePhoto);
							sendtwo=true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// Album result: the returned content URI is turned into a file path through the MediaStore
		// DATA column.
		case 1:
			if (resultCode != RESULT_OK) {
				break;
			}
			try {
				isalter = true;
				// 从相册取
				String[] proj = { MediaStore.Images.Media.DATA };
				// managedQuery ties the cursor to the activity's lifecycle. A null data or empty
				// cursor throws and is caught below, after isalter has already been set.
				Cursor cursor = managedQuery(data.getData(), proj, null, null,
						null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				if (isfirst) {
					// The picture is decoded twice at width 200: once for the preview and once for
					// the bitmap that is uploaded.
					img_firstpage.setImageBitmap(Photo.getBitmapByWidth(path,
							200, 1));
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(Photo.getBitmapByWidth(path, 200, 1));
					Bimp.tempSelectBitmap.clear();
					Bimp.tempSelectBitmap.add(takePhoto);
					sendfirst=true;
				} else {
					img_lastpage.setImageBitmap(Photo.getBitmapByWidth(path,
							200, 1));
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(Photo.getBitmapByWidth(path, 200, 1));
					Bimp.tempSelectBitmap2.clear();
					Bimp.tempSelectBitmap2.add(takePhoto);
					sendtwo=true;

				}
			} catch (Exception e) {
				// Any failure while resolving or decoding is only logged, so the page keeps its
				// previous image and flag.
				e.printStackTrace();
			}

			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The Bimp lists are static, so they are cleared here to keep this screen's pictures from
		// reaching the next screen that uses them.
		Bimp.tempSelectBitmap.clear();
		Bimp.tempSelectBitmap2.clear();
		Bimp.max = 0;
	}

}
