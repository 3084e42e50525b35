/*
 * Shows the property certificate photo stored for the house in MyApplication.fangdong, lets the
 * user pick a replacement, and uploads it for that house id. Tapping the image opens a
 * PhotoPopuWindow with clickListener, which starts the album picker with request code 1. The pick
 * is loaded into the preview and becomes the single entry of the Bimp.tempSelectBitmap list, and
 * isalter is set. Save uploads that entry after UserHelp.checktoken if isalter is set, and
 * otherwise just closes. A successful upload stores the returned house id and finishes with result
 * code 2. onDestroy empties the shared Bimp list.
 */
package com.example.mydidizufang.activity;

import android.app.Activity;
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
import android.widget.LinearLayout;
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

public class UploadHousePropertyMainActivity extends Activity implements View.OnClickListener {
    View parentView;
    private PhotoPopuWindow pop = null;
    private LinearLayout ll_popup;
    TextView tv_save_houseproperty;
    ImageView img_identificaton;
    ImageView mBack;
    // 判断照片是否被修改过
    Boolean isalter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(
                R.layout.activity_house_property_upload_main, null);
        setContentView(parentView);

        initview();
    }

    private void initview() {
        img_identificaton = (ImageView) findViewById(R.id.img_identificaton);
        img_identificaton.setOnClickListener(this);
        tv_save_houseproperty = (TextView) findViewById(R.id.tv_save_houseproperty);
        tv_save_houseproperty.setOnClickListener(this);
        mBack = (ImageView) findViewById(R.id.img_Houseproperty);
        mBack.setOnClickListener(this);
        // 把服务器上获取到的图片显示在上面
        MyApplication.fb.displayImage(MyApplication.fangdong.getImgProperty(), img_identificaton, MyApplication.incard);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Houseproperty:
                finish();
                break;
            case R.id.tv_save_houseproperty:
                if (isalter) {
                    // If a change is flagged but the shared list is empty, a toast asks for a
                    // photo instead of uploading.
                    if (Bimp.tempSelectBitmap.size() == 0) {
                        ToastUtil.showToast(this, "请选择照片");
                    } else {
                        UserHelp.checktoken(this, next);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.img_identificaton:
                pop = new PhotoPopuWindow(UploadHousePropertyMainActivity.this,
                        clickListener);
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Request code 1 routes the album reply to the first branch of onActivityResult. The
            // popup is dismissed after the call.
            Photo.systemPhotoAlbum(UploadHousePropertyMainActivity.this, 1);
            pop.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A cancelled pick keeps the earlier photo. Otherwise the flag is set and the list
            // cleared before the result is read; if reading throws, the list stays empty and
            // saving asks for a photo.
            case 1:// 从相册选择
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {

                    isalter = true;
                    Bimp.tempSelectBitmap.clear();
                    // 系统相册
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The picked URI is resolved to a file path through the DATA column. A null
                    // cursor or a missing row throws, and the catch below handles it.
                    Cursor cursor = managedQuery(data.getData(), proj, null,
                            null, null);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);
                    // The same decode runs twice: one bitmap for the preview and one for the
                    // upload list.
                    img_identificaton.setImageBitmap(Photo.getBitmapByWidth(path,
                            200, 1));
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setBitmap(Photo.getBitmapByWidth(path, 200,
                            1));
                    Bimp.tempSelectBitmap.add(takePhoto);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Request code 0 takes a bitmap from the result's "data" extra, saves it through
            // FileUtils under a name built from the current millis, shows it, and stores it as the
            // only upload item. A null intent still sets the flag and empties the list, but adds
            // no photo.
            case 0:
                if (resultCode == RESULT_OK) {
                    try {
                        isalter = true;
                        Bimp.tempSelectBitmap.clear();

                        String fileName = String
                                .valueOf(System.currentTimeMillis());
                        if (data != null) {
                            Bitmap bm = (Bitmap) data.getExtras().get("data");
                            FileUtils.saveBitmap(bm, fileName);
                            img_identificaton.setImageBitmap(bm);
                            ImageItem takePhoto = new ImageItem();
                            takePhoto.setBitmap(bm);
                            Bimp.tempSelectBitmap.add(takePhoto);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list and max are reached through the Bimp class and are reset here, so this screen's
        // pick does not carry into the next user of that class.
        Bimp.tempSelectBitmap.clear();
        Bimp.max = 0;
    }

    UserHelp.aftergetservertime next = new UserHelp.aftergetservertime() {

        @Override
        public void next(String token, int index) {

        }

        @Override
        public void next(String token) {
            // The dialog is shown in onStart and dismissed in both onSuccess and onFailure.
            final LoadDialog loadDialog = new LoadDialog(UploadHousePropertyMainActivity.this, "上传中");
            AjaxParams ps = new AjaxParams();
            ps.put("tokens", token);
            Log.i("token", token);
            ps.put("tel", MyApplication.sp.getUtel());
            ps.put("userid", MyApplication.sp.getUid());
            ps.put("place", MyApplication.sp.getCityChar());
            ps.put("houseId", MyApplication.fangdong.getHouseId());
            String photo_name = System.currentTimeMillis() + ".jpg";
            // Only the first list entry is uploaded. The save handler checks that the list is not
            // empty before the token check.
            Bitmap bitmap = Bimp.tempSelectBitmap.get(0).getBitmap();
            byte[] datas = BitmapUtil.bitmap2Bytes(bitmap);
            // The photo is sent as a stream named with the current millis plus ".jpg".
            ps.put("imageUpLoads", new ByteArrayInputStream(datas), photo_name, "image/jpg");
            MyApplication.http.post(Api.UpLoadHouseImgPropertyOwnershipCertificateById, ps, new AjaxCallBack<String>() {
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
                        // getString returns a numeric ret as text too, so both 0 and "0" count as
                        // success. Any other value closes the dialog and leaves the screen open
                        // with no message.
                        if (TextUtils.equals("0", json.getString("ret"))) {
                            MyApplication.fangdong.setHouseId(json.getString("houseId"));
                            Intent intent = new Intent();
                            // The calling screen is told the upload succeeded through result code
                            // 2, not RESULT_OK.
                            setResult(2, intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    // The failure toast shows the message text the HTTP library passes in.
                    ToastUtil.showToast(UploadHousePropertyMainActivity.this, strMsg);
                    loadDialog.dismiss();
                }
            });
        }
    };
}
