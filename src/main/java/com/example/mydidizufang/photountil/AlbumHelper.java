/*
 * Builds the device's image folders from MediaStore. The single shared helper queries every
 * external image's path, bucket id and bucket name, newest first, and groups the rows into
 * ImageBucket objects keyed by bucket id. init only stores a ContentResolver, and getAlbumBucket
 * calls it itself when none is stored yet.
 */
package com.example.mydidizufang.photountil;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.example.mydidizufang.beans.ImageBucket;
import com.example.mydidizufang.beans.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 相册帮助类: reads the device's images from MediaStore and groups them by folder (bucket).
 * Slow on large albums, so callers run getAlbumBucket off the main thread.
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver cr;

	private AlbumHelper() {
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		cr = context.getContentResolver();
	}

	/**
	 * @return one bucket per folder, newest images first; a new mutable list on every call
	 */
	public ArrayList<ImageBucket> getAlbumBucket(Context context) {
		if (cr == null) {
			init(context);
		}
		// Insertion order is kept, and the rows come newest first, so buckets are ordered by their
		// newest image. For example, rows A(t3), B(t2), A(t1) give [A, B], where A's cover is the
		// t3 image and its count is 2.
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			try {
				int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
				int bucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				while (cursor.moveToNext()) {
					String path = cursor.getString(dataIndex);
					// Rows with no file path are skipped and never create a bucket.
					if (path == null) {
						continue;
					}
					String bucketId = cursor.getString(bucketIdIndex);
					ImageBucket bucket = buckets.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.setAlbumID(bucketId);
						bucket.setAlbumName(cursor.getString(bucketNameIndex));
						bucket.setFirstPicPath(path);
						buckets.put(bucketId, bucket);
					}
					ImageItem item = new ImageItem();
					item.setImagePath(path);
					bucket.getFileImageList().add(item);
					// The count is set again after each add so it matches the list size.
					bucket.setPicCount(bucket.getFileImageList().size());
				}
			} finally {
				cursor.close();
			}
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
