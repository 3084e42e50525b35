/*
 * Describes what a tenant is looking for: room counts, wanted area, rent and building-area ranges,
 * floor, orientation, furnishing and move-in time, plus the request id and the poster's phone, all
 * as strings. Three constructors fill different amounts of it. The short one takes area, rent
 * range, date and identifiers, the second adds the four room counts, and the full one adds the
 * remaining preferences. Any field a constructor skips stays null until its setter runs.
 */
package com.example.mydidizufang.beans;

import java.io.Serializable;

/**
 * 查询到的房源类租客寻找的详细信息的实体类
 */
public class TntDetailHouseInfo implements Serializable {
	/*
	 * 几室 几厅 几卫生间 几厨房
	 */
	String Room_Room;
	String Room_Hall;
	String Room_Kitchen;
	String Room_Toilet;
	/*
	 * 租客要找的小区
	 */
	String area;
	/*
	 * 租客的最大租金
	 */
	String MaxRental;
	/*
	 * 租客的最小租金
	 */
	String MinRental;
	/*
	 * 发布日期
	 */
	String publisDate;
	//出租类型 ：合租 or 整租
	String TypeOfAccommodation;
	// 房间的朝向
	String Orientations;
	// 建筑面积的上下限
	String MaxBuildingArea;
	/**
	 * Like MinRental and MaxRental, the building-area bounds are separate text values; nothing
	 * here checks that the minimum is not above the maximum.
	 */
	String MinBuildingArea;

	//需要的楼层以及几楼
	String CurrentFloor;
	String TotalFloor;
	String checkInTime;
	
	/**
	 * Every constructor sets R_GUID and user_tel.
	 */
	String R_GUID;
	String user_tel;
	
	String supportingfurniture; // 家具
	String supportingHomeappliance; //家电
	String SupportingFacilities_Redecorated;//装修
	/**
	 * No constructor sets Descripe, so it is null until setDescripe is called.
	 */
	String Descripe;
	
	
	
	public String getDescripe() {
		return Descripe;
	}

	public void setDescripe(String descripe) {
		Descripe = descripe;
	}

	public String getSupportingFacilities_Redecorated() {
		return SupportingFacilities_Redecorated;
	}

	public void setSupportingFacilities_Redecorated(
			String supportingFacilities_Redecorated) {
		SupportingFacilities_Redecorated = supportingFacilities_Redecorated;
	}

	public String getRoom_Room() {
		return Room_Room;
	}

	public String getMaxBuildingArea() {
		return MaxBuildingArea;
	}

	public void setMaxBuildingArea(String maxBuildingArea) {
		MaxBuildingArea = maxBuildingArea;
	}

	public String getMinBuildingArea() {
		return MinBuildingArea;
	}

	public void setMinBuildingArea(String minBuildingArea) {
		MinBuildingArea = minBuildingArea;
	}

	public String getOrientations() {
		return Orientations;
	}

	public void setOrientations(String orientations) {
		Orientations = orientations;
	}

	public String getCurrentFloor() {
		return CurrentFloor;
	}

	public void setCurrentFloor(String currentFloor) {
		CurrentFloor = currentFloor;
	}

	public String getTotalFloor() {
		return TotalFloor;
	}

	public void setTotalFloor(String totalFloor) {
		TotalFloor = totalFloor;
	}

	public String getTypeOfAccommodation() {
		return TypeOfAccommodation;
	}

	public void setTypeOfAccommodation(String typeOfAccommodation) {
		TypeOfAccommodation = typeOfAccommodation;
	}

	public String getCheckInTime() {
		return checkInTime;
	}

	public void setCheckInTime(String checkInTime) {
		this.checkInTime = checkInTime;
	}

	public void setRoom_Room(String room_Room) {
		Room_Room = room_Room;
	}

	public String getRoom_Hall() {
		return Room_Hall;
	}

	public void setRoom_Hall(String room_Hall) {
		Room_Hall = room_Hall;
	}

	public String getRoom_Kitchen() {
		return Room_Kitchen;
	}

	public void setRoom_Kitchen(String room_Kitchen) {
		Room_Kitchen = room_Kitchen;
	}

	public String getRoom_Toilet() {
		return Room_Toilet;
	}

	public void setRoom_Toilet(String room_Toilet) {
		Room_Toilet = room_Toilet;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getMaxRental() {
		return MaxRental;
	}

	public void setMaxRental(String maxRental) {
		MaxRental = maxRental;
	}

	public String getMinRental() {
		return MinRental;
	}

	public void setMinRental(String minRental) {
		MinRental = minRental;
	}

	public String getPublisDate() {
		return publisDate;
	}

	public void setPublisDate(String publisDate) {
		this.publisDate = publisDate;
	}

	public String getR_GUID() {
		return R_GUID;
	}

	public void setR_GUID(String r_GUID) {
		R_GUID = r_GUID;
	}

	public String getUser_tel() {
		return user_tel;
	}

	public void setUser_tel(String user_tel) {
		this.user_tel = user_tel;
	}

	
	
	/**
	 * Sets only area, rent range, publish date, request id and phone, leaving room counts and
	 * every other preference null. The rent bounds come maximum first here.
	 */
	public TntDetailHouseInfo(String area, String maxRental,
			String minRental, String publisDate, String r_GUID,
			String user_tel) {
		super();
		this.area = area;
		this.MaxRental = maxRental;
		MinRental = minRental;
		this.publisDate = publisDate;
		R_GUID = r_GUID;
		this.user_tel = user_tel;
	}

	
	/**
	 * Takes the same six leading arguments as the short constructor, in the same order with
	 * maximum rent before minimum. The four room counts follow in room, hall, kitchen, toilet
	 * order.
	 */
	public TntDetailHouseInfo(String area, String maxRental, String minRental,
			String publisDate, String r_GUID, String user_tel, String room,
			String hall, String kitchen, String toilet) {
		super();
		this.area = area;
		this.MaxRental = maxRental;
		MinRental = minRental;
		this.publisDate = publisDate;
		R_GUID = r_GUID;
		this.user_tel = user_tel;
		Room_Room = room;
		Room_Hall = hall;
		Room_Kitchen = kitchen;
		Room_Toilet = toilet;
	}

	/**
	 * Orders its arguments differently from the other two: publish date comes second, and minimum
	 * rent precedes maximum, as do the building-area bounds. Because all arguments are Strings, a
	 * call written to another constructor's order still compiles but swaps values. Only Descripe
	 * is left unset.
	 */
	public TntDetailHouseInfo(String area, String publisDate,
			String minRental, String maxRental,
			String SupportingFacilities_Redecorated, String checkInTime,
			String TypeOfAccommodation, String room, String hall,
			String kitchen, String toilet, String CurrentFloor,
			String TotalFloor, String Orientations, String MinBuildingArea,
			String MaxBuildingArea, String supportingfurniture,
			String supportingHomeappliance, String r_GUID, String user_tel) {
		super();
		this.area = area;
		this.MaxRental = maxRental;
		MinRental = minRental;
		this.publisDate = publisDate;
		R_GUID = r_GUID;
		this.user_tel = user_tel;
		Room_Room = room;
		Room_Hall = hall;
		Room_Kitchen = kitchen;
		Room_Toilet = toilet;
		// checkInTime and every parameter below it have exactly their field's name, so this. is
		// required. Without it each line would assign the parameter to itself and leave the field
		// null.
		this.checkInTime = checkInTime;
		this.TypeOfAccommodation = TypeOfAccommodation;
		this.CurrentFloor = CurrentFloor;
		this.TotalFloor = TotalFloor;
		this.Orientations = Orientations;
		this.MinBuildingArea = MinBuildingArea;
		this.MaxBuildingArea = MaxBuildingArea;
		this.supportingfurniture = supportingfurniture;
		this.supportingHomeappliance = supportingHomeappliance;
		this.SupportingFacilities_Redecorated = SupportingFacilities_Redecorated;
	}

	public String getSupportingHomeappliance() {
		return supportingHomeappliance;
	}

	public void setSupportingHomeappliance(String supportingHomeappliance) {
		this.supportingHomeappliance = supportingHomeappliance;
	}

	public String getSupportingfurniture() {
		return supportingfurniture;
	}

	public void setSupportingfurniture(String supportingfurniture) {
		this.supportingfurniture = supportingfurniture;
	}

	/**
	 * Joins room counts, area, rent range, floors, move-in time, date, identifiers, type,
	 * orientation and building-area range into one line. Furniture, appliances, redecoration and
	 * description are left out of the output. A null field shows as the text null, because string
	 * concatenation converts null that way.
	 */
	@Override
	public String toString() {
		return "TntDetailHouseInfo [Room_Room=" + Room_Room + ", Room_Hall="
				+ Room_Hall + ", Room_Kitchen=" + Room_Kitchen
				+ ", Room_Toilet=" + Room_Toilet + ", area=" + area
				+ ", MaxRental=" + MaxRental + ", CurrentFloor=" + CurrentFloor
				+ ", TotalFloor=" + TotalFloor + ", checkInTime=" + checkInTime
				+ ", MinRental=" + MinRental + ", publisDate=" + publisDate
				+ ", R_GUID=" + R_GUID + ", user_tel=" + user_tel
				+ ", TypeOfAccommodation=" + TypeOfAccommodation
				+ ", Orientations=" + Orientations + ", MaxBuildingArea="
				+ MaxBuildingArea + ", MinBuildingArea=" + MinBuildingArea
				+ "]";
	}

	

}
