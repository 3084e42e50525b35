/*
 * Serializable holder for one album folder, filled through its setters. The image list starts
 * empty rather than null, so getFileImageList returns null only after setFileImageList was given
 * null.
 */
package com.example.mydidizufang.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 相册文件夹: id, name, cover image, count and its images.
 */
public class ImageBucket implements Serializable {
	private String albumID;
	private String albumName;
	private String firstPicPath;
	/**
	 * Stored on its own; nothing here derives it from the size of fileImageList.
	 */
	private int picCount;
	private ArrayList<ImageItem> fileImageList = new ArrayList<ImageItem>();

	public void setAlbumID(String albumID) {
		this.albumID = albumID;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getFirstPicPath() {
		return firstPicPath;
	}

	public void setFirstPicPath(String firstPicPath) {
		this.firstPicPath = firstPicPath;
	}

	public int getPicCount() {
		return picCount;
	}

	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	public ArrayList<ImageItem> getFileImageList() {
		return fileImageList;
	}

	public void setFileImageList(ArrayList<ImageItem> fileImageList) {
		this.fileImageList = fileImageList;
	}
}
