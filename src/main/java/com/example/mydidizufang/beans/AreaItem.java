package com.example.mydidizufang.beans;

/**
 * 区域选择列表的一项: id and the display name of whichever level it belongs to
 * (商圈/商区, 地铁线/站, 学校 or 小区).
 */
public class AreaItem {
	String id;
	String AmeAreaName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAmeAreaName() {
		return AmeAreaName;
	}

	public void setAmeAreaName(String ameAreaName) {
		AmeAreaName = ameAreaName;
	}
}
