package com.example.mydidizufang.beans;

import java.io.Serializable;

/**
 * 相册中的一张图片 (MediaStore id and file path).
 */
public class ImageItem implements Serializable {
	private String imageId;
	private String imagePath;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
