package com.example.mydidizufang.beans;

import java.io.Serializable;

/**
 * 城市实体类, built by Gson from one element of the Citylist array.
 */
public class City implements Serializable {
	// 城市名
	String cityName;
	// 城市代码, sent as place
	String cityChar;

	public String getCityName() {
		return cityName;
	}

	public String getCityChar() {
		return cityChar;
	}
}
