/*
 * Grid adapter over album images that keeps the selection in a map keyed by file path, seeded with
 * paths chosen earlier. The owner swaps the images with updataList, sets an optional limit with
 * setImageLimit and reads the selection through getSelectImageMap, which returns the live map
 * itself.
 */
package com.example.mydidizufang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.beans.ImageItem;
import com.example.mydidizufang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 相册图片网格. Tapping a picture selects or deselects it; the selection map holds each chosen path
 * as both key and value.
 */
public class AlbumPhotoListAdpater extends BaseAdapter {

	private Context mContext;
	private ArrayList<ImageItem> list = new ArrayList<ImageItem>();
	private HashMap<String, String> selectImageMap = new HashMap<String, String>();
	// 最多可选张数, 0 = 不限
	private int imageLimit;

	public AlbumPhotoListAdpater(Context context, ArrayList<String> hasSelectedImages) {
		mContext = context;
		// Pre-selected paths count towards the limit even when they are not in the list being
		// shown.
		for (String path : hasSelectedImages) {
			selectImageMap.put(path, path);
		}
	}

	public void setImageLimit(int imageLimit) {
		this.imageLimit = imageLimit;
	}

	public HashMap<String, String> getSelectImageMap() {
		return selectImageMap;
	}

	/**
	 * Only the image list is replaced; the selection map stays, so picks made in one album remain
	 * selected when another album is shown.
	 */
	public void updataList(ArrayList<ImageItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ImageItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holderview holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.album_photo_list_grid_item, parent, false);
			holder = new Holderview();
			holder.photo = (ImageView) convertView.findViewById(R.id.album_bucket_photo_iv);
			holder.check = (ImageView) convertView.findViewById(R.id.album_bucket_photo_select_cb);
			convertView.setTag(holder);
		} else {
			holder = (Holderview) convertView.getTag();
		}
		final String path = list.get(position).getImagePath();
		MyApplication.fb.displayImage("file://" + path, holder.photo, MyApplication.samllPicOps);
		showChecked(holder, selectImageMap.containsKey(path));
		// The listener is set on every bind so a recycled cell toggles its current path, not the
		// one it was first created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectImageMap.containsKey(path)) {
					selectImageMap.remove(path);
					showChecked(holder, false);
				} else if (imageLimit > 0 && selectImageMap.size() >= imageLimit) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.only_choose_num, imageLimit));
				} else {
					selectImageMap.put(path, path);
					showChecked(holder, true);
				}
			}
		});
		return convertView;
	}

	private void showChecked(Holderview holder, boolean checked) {
		holder.check.setImageResource(checked ? R.drawable.footprint_image_checkbox_seclected
				: R.drawable.footprint_image_checkbox_unseclected);
	}

	static class Holderview {
		ImageView photo;
		ImageView check;
	}
}
