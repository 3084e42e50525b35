/*
 * Holder for a named image group, with a list and a separately stored count.
 */
package com.example.mydidizufang.utils;

import java.util.List;

public class ImageBucket {
public int count = 0;
public String bucketName;
public List<ImageItem> imageList;
}
