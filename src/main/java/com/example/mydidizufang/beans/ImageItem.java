/*
 * Serializable holder for one picked photo's file path, read and written through a plain getter
 * and setter.
 */
package com.example.mydidizufang.beans;

import java.io.Serializable;

/**
 * 相册中的一张图片 (its file path).
 */
public class ImageItem implements Serializable {
	/**
	 * Stays null until setImagePath is called.
	 */
	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
