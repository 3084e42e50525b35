/*
 * Shows image folders as a focusable popup list, where each row has the folder's first picture,
 * name and count. A tap records the row as selected, redraws the list so the mark moves to it,
 * then passes that folder to the listener set by setOnImageDirSelected, if one is set. The adapter
 * reads the constructor's list directly, because the list is stored without a copy.
 */
package com.example.mydidizufang.photountil;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.beans.ImageBucket;

import java.util.List;

/**
 * 相册文件夹选择弹出框: a list of folders (cover, name, count). Tapping a row reports the folder.
 */
public class ListImageDirPopupWindow extends PopupWindow {

	public interface OnImageDirSelected {
		void selected(ImageBucket floder);
	}

	private List<ImageBucket> mDatas;
	private OnImageDirSelected mImageDirSelected;
	// 当前选中的文件夹, the first one (所有图片) at start
	private int selectedPosition = 0;

	public ListImageDirPopupWindow(int width, int height, List<ImageBucket> datas, View convertView) {
		super(convertView, width, height, true);
		mDatas = datas;
		// A background is needed for a touch outside the window to dismiss it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setTouchable(true);
		final DirAdapter adapter = new DirAdapter();
		ListView listView = (ListView) convertView.findViewById(R.id.id_list_dir);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This is stored before the redraw because getView compares each row with
				// selectedPosition to show or hide its mark.
				selectedPosition = position;
				adapter.notifyDataSetChanged();
				if (mImageDirSelected != null) {
					mImageDirSelected.selected(mDatas.get(position));
				}
			}
		});
	}

	public void setOnImageDirSelected(OnImageDirSelected imageDirSelected) {
		mImageDirSelected = imageDirSelected;
	}

	private class DirAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list shows as an empty list instead of throwing.
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public ImageBucket getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holderview holder;
			// New rows cache their child views in a Holderview tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.photo_ablun_list_dir_item, parent, false);
				holder = new Holderview();
				holder.image = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
				holder.name = (TextView) convertView.findViewById(R.id.id_dir_item_name);
				holder.count = (TextView) convertView.findViewById(R.id.id_dir_item_count);
				holder.tag = convertView.findViewById(R.id.img_tag_show);
				convertView.setTag(holder);
			} else {
				holder = (Holderview) convertView.getTag();
			}
			ImageBucket bucket = mDatas.get(position);
			MyApplication.fb.displayImage("file://" + bucket.getFirstPicPath(), holder.image,
					MyApplication.samllPicOps);
			holder.name.setText(bucket.getAlbumName());
			holder.count.setText(bucket.getPicCount() + "张");
			// Rows are recycled, so every row's mark is set each time, either visible or
			// invisible, not only on the selected row.
			holder.tag.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}

	/**
	 * Holds the child views of one row, kept in that row's tag.
	 */
	static class Holderview {
		ImageView image;
		TextView name;
		TextView count;
		View tag;
	}
}
