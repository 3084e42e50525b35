package com.example.mydidizufang.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 城市实体类, built by Gson from one element of the Citylist array.
 */
public class City implements Serializable {
	// 城市名; the server may spell the key either way
	@SerializedName(value = "cityName", alternate = { "CityName" })
	String cityName;

	public String getCityName() {
		return cityName;
	}
}
