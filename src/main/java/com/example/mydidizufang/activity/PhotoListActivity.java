/*
 * Lets the user pick images from the device albums and returns their paths to the caller. onCreate
 * binds views, then parseIntent builds the grid adapter with the requested limit. Next, getImages
 * scans albums on a worker thread and posts back to the UI thread to fill the grid and build the
 * folder popup. The bottom bar opens that popup, and choosing a folder swaps the grid to it. The
 * confirm button gathers the adapter's selection and finishes with a RESULT_OK intent carrying an
 * ArrayList of paths under "list".
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.AlbumPhotoListAdpater;
import com.example.mydidizufang.beans.ImageBucket;
import com.example.mydidizufang.beans.ImageItem;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.photountil.AlbumHelper;
import com.example.mydidizufang.photountil.ListImageDirPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PhotoListActivity extends BaseSwpiteActivity implements View.OnClickListener {
    /**
     * Holds the album buckets from the scan, with an added all-images bucket at index 0 whenever
     * any image exists; it stays null if external storage is not mounted.
     */
    private ArrayList<ImageBucket> list;
    private GridView photoGv;
    //已选择的图片集合
    private HashMap<String, String> hasSelectedImageMap = new HashMap<String, String>();

    private LoadDialog nomsgLoadingDialog;
    private AlbumPhotoListAdpater albumPhotoListAdpater;
    /**
     * Filled only in onClick from the adapter's map values and sent back as the "list" extra.
     */
    private ArrayList<String> selectedImages = new ArrayList<String>();//最后选定的图片路径集合
    /**
     * Replaced by an empty list in parseIntent and handed to the adapter as its initial selection.
     */
    private ArrayList<String> hasSelectedImages = new ArrayList<String>();//已经选择的图片路径集合
    private TextView rightbannerButton;//“完成”按钮
    //图片文件夹显示
    private int imageLimit;//允许选取的图片的个数
    private TextView mChooseDir;
    private TextView mImageCount;
    private RelativeLayout mBottomLy;

    private ListImageDirPopupWindow mListImageDirPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_photo_list);
        // Order matters here: parseIntent sets the adapter on photoGv and the listener on
        // rightbannerButton, both found in initViews, and the adapter must exist before scan
        // results reach showGridViewData.
        initViews();
        parseIntent();
        getImages();
    }

    private void initViews() {
        rightbannerButton = (TextView) findViewById(R.id.btn_confim);
        nomsgLoadingDialog = new LoadDialog(this, "处理中");
        photoGv = (GridView) findViewById(R.id.album_bucket_photo_list_gv);
        photoGv.setScrollingCacheEnabled(false);

        mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
        mImageCount = (TextView) findViewById(R.id.id_total_count);

        mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);

        mBottomLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder popup exists only once the album scan has finished.
                if (mListImageDirPopupWindow == null) {
                    return;
                }
                mListImageDirPopupWindow
                        .setAnimationStyle(R.style.photo_dir_anim_popup_dir);
                mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);
            }
        });

    }

    /**
     * Created on the main thread during construction, so it is tied to the main looper and the
     * posted scan result runs on the UI thread, where views may be touched.
     */
    Handler handler = new Handler() {

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The map's values are image paths; its keys are not used here.
        hasSelectedImageMap = albumPhotoListAdpater.getSelectImageMap();
        if (0 == hasSelectedImageMap.size()) {
            Toast.makeText(this, "你还没有选择图片", 10).show();
            return;
        }
        nomsgLoadingDialog.show();

        ArrayList<String> pathList = new ArrayList<String>();
        // HashMap iteration order is unspecified, so the returned paths need not follow the order
        // in which they were picked.
        Iterator<String> iterator = hasSelectedImageMap.values().iterator();
        while (iterator.hasNext()) {
            pathList.add(iterator.next());
        }
        for (int i = 0; i < pathList.size(); i++) {
            selectedImages.add(pathList.get(i));
        }
        nomsgLoadingDialog.dismiss();
        if (selectedImages.size() == 0) {
            Toast.makeText(this, "你还没有选择图片", 10).show();
        } else {
            Intent data = new Intent();
            data.putExtra("list", selectedImages);
            setResult(RESULT_OK, data);
            finish();
        }

    }

    /**
     * 选择图片集弹出框
     */
    private void initListDirPopupWindw() {
        // The popup is 70% of MyApplication.screenHegiht tall; for a 2000 px screen the cast gives
        // 1400 px.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (MyApplication.screenHegiht * 0.7),
                list, LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.photo_ablun_list_dir, null));
        mListImageDirPopupWindow.setOnImageDirSelected(new ListImageDirPopupWindow.OnImageDirSelected() {
            @Override
            public void selected(ImageBucket floder) {
                // Picking a folder replaces the grid contents with that bucket's images and
                // updates the count and name labels at the bottom.
                ArrayList<ImageItem> images = floder.getFileImageList();
                mImageCount.setText(floder.getPicCount() + "张");
                mChooseDir.setText(floder.getAlbumName());
                albumPhotoListAdpater.updataList(images);
                mListImageDirPopupWindow.dismiss();
            }
        });
    }


    private void getImages() {
        // 后台扫描相册图片
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // With no mounted storage nothing is scanned, so list and the popup stay null and the
            // bottom bar click does nothing.
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
        } else {
            nomsgLoadingDialog.show();

            final AlbumHelper albumHelper = AlbumHelper.getHelper();
            albumHelper.init(getApplicationContext());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Runs on the worker thread; list is assigned here and read on the UI thread
                    // only after the handler post below.
                    list = albumHelper.getAlbumBucket(PhotoListActivity.this);
                    //设置所有的图片集合一个文件夹
                    ArrayList<ImageItem> allImagelist = new ArrayList<ImageItem>();
                    for (ImageBucket bk : list) {
                        allImagelist.addAll(bk.getFileImageList());
                    }
                    // Example: buckets of 3 and 5 images give an all-images bucket with count 8,
                    // its cover taken from the first image of the first bucket. It is inserted at
                    // index 0, so the list grows to three entries. With no images at all, no such
                    // bucket is added.
                    if (!allImagelist.isEmpty()) {
                        String allImageOnePicPath = allImagelist.get(0).getImagePath();

                        ImageBucket bucket = new ImageBucket();
                        bucket.setAlbumID("-1");
                        bucket.setAlbumName("所有图片");
                        bucket.setFirstPicPath(allImageOnePicPath);
                        bucket.setPicCount(allImagelist.size());
                        bucket.setFileImageList(allImagelist);
                        list.add(0, bucket);
                    }

                    // Dismissing the dialog, filling the grid and creating the popup all touch
                    // views, so they run through the main-thread handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            nomsgLoadingDialog.dismiss();
                            showGridViewData();
                            initListDirPopupWindw();
                        }
                    });
                }
            };

            new Thread(runnable).start();
        }

    }

    //先写死索引0的选择图集的内容为当前gridview的显示内容
    private void showGridViewData() {
        // Index 0 is the all-images bucket whenever the scan found an image; otherwise it is
        // whatever bucket the helper returned first. An empty list hides the folder bar.
        if (!list.isEmpty()) {
            ArrayList<ImageItem> images = list.get(0).getFileImageList();

            //先写死索引0的选择图集的内容为当前gridview的显示内容
            mImageCount.setText(list.get(0).getPicCount() + "张");
            mChooseDir.setText(list.get(0).getAlbumName());

            albumPhotoListAdpater.updataList(images);
        } else {
            mBottomLy.setVisibility(View.GONE);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        hasSelectedImages = new ArrayList<String>();
        // A missing limit extra gives 0. The value is passed to the adapter, which decides how it
        // caps selection.
        imageLimit = intent.getIntExtra("limit", 0);
        albumPhotoListAdpater = new AlbumPhotoListAdpater(this, hasSelectedImages);
        albumPhotoListAdpater.setImageLimit(imageLimit);
        photoGv.setAdapter(albumPhotoListAdpater);
        rightbannerButton.setOnClickListener(this);
    }
}
