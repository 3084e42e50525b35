/*
 * Holds one rental listing's data as strings, plus a reference to the LeftRightDeleteView row the
 * item is shown in. Callers fill it through one of three constructors, each wider than the last,
 * or through setters, and read it back through getters. No value is parsed or checked, so rentals,
 * floors, areas and room counts stay text and may be null. The view reference is set only through
 * setView or by writing the public field, never by a constructor.
 */
package com.example.mydidizufang.beans;

import com.example.mydidizufang.view.LeftRightDeleteView;

public class TntDetailHouseInfo2 {
	String area;
	/**
	 * Public and also reachable through getView/setView. It stays null until a caller binds a row,
	 * so readers must handle null.
	 */
	public LeftRightDeleteView view;
	/**
	 * MaxRental and MinRental are kept as independent strings, and nothing ensures the minimum is
	 * not above the maximum.
	 */
	String MaxRental;
	String MinRental;
	String publisDate;
	String R_GUID;
	String user_tel;
	String Room_Room;
	String Room_Hall;
	String Room_Kitchen;
	String Room_Toilet;
	String CurrentFloor;
	String TotalFloor;
	String checkInTime;

	String TypeOfAccommodation;
	String Orientations;
	/**
	 * The same applies to the building-area pair: both are free text with no ordering check
	 * between them.
	 */
	String MaxBuildingArea;
	String MinBuildingArea;
	
	String SelectMethod;
	String SupportingFacilities_Redecorated;
	String IsElevatorRoom;
	String IsParkingSpace;
	
	String LeaseDate;
	String supportingHomeappliance;
	String supportingfurniture;
	String  u_id;
	String u_tel;
	String  IsSingle;
	String u_sex;
	String  IsHavePet;
	String  IsChildren;

	String place;
	String houseid;
	
	/**
	 * The six R_ identifiers are filled only by the 38-argument constructor or by their setters.
	 * Objects built through the shorter constructors hold null here.
	 */
	String R_CommunityID;
	String R_AmeAreaID;
	String R_BssAreaID;
	String R_SchoolID;
	String R_SubwayLineID;
	String R_SubwayStationID;
	
	public String getR_CommunityID() {
		return R_CommunityID;
	}

	public void setR_CommunityID(String r_CommunityID) {
		R_CommunityID = r_CommunityID;
	}

	/**
	 * The arguments are positional and do not follow the field grouping. selectMethod is 30th,
	 * Room_Toilet 31st and minBuildingArea 32nd, while maxBuildingArea is 15th and the other room
	 * counts are 7th to 9th. The six R_ identifiers come last, at positions 33 to 38. A caller
	 * that lists values in field order will silently put them in the wrong fields, because every
	 * parameter is a String. The view is not set here.
	 */
	public TntDetailHouseInfo2(String area, String maxRental, String minRental,
			String publisDate, String r_GUID, String user_tel, String room_Room,
			String room_Hall, String room_Kitchen, String currentFloor,
			String totalFloor, String checkInTime, String typeOfAccommodation,
			String orientations, String maxBuildingArea, 
			String supportingFacilities_Redecorated,
			String isElevatorRoom, String isParkingSpace, String leaseDate,
			String supportingHomeappliance, String supportingfurniture,
			String u_id, String u_tel, String isSingle, String u_sex,
			String isHavePet, String isChildren, String place, String houseid,
			String selectMethod, String Room_Toilet, String minBuildingArea,
			String RCommunityID,String RAmeAreaID,String RBssAreaID,String RSchoolID,
			String RSubwayLineID,String RSubwayStationID) {
		super();
		this.area = area;
		Room_Room = room_Room;
		Room_Hall = room_Hall;
		Room_Kitchen = room_Kitchen;
		// The parameter has the same name as the field, so this. is required. Without it the line
		// would assign the parameter to itself and leave the field null.
		this.Room_Toilet = Room_Toilet;
		MaxRental = maxRental;
		CurrentFloor = currentFloor;
		TotalFloor = totalFloor;
		this.checkInTime = checkInTime;
		MinRental = minRental;
		this.publisDate = publisDate;
		R_GUID = r_GUID;
		this.user_tel = user_tel;
		
		TypeOfAccommodation = typeOfAccommodation;
		Orientations = orientations;
		MaxBuildingArea = maxBuildingArea;
		MinBuildingArea = minBuildingArea;
		
		SelectMethod = selectMethod;
		SupportingFacilities_Redecorated = supportingFacilities_Redecorated;
		IsElevatorRoom = isElevatorRoom;
		IsParkingSpace = isParkingSpace;
		
		LeaseDate = leaseDate;
		this.supportingHomeappliance = supportingHomeappliance;
		this.supportingfurniture = supportingfurniture;
		this.u_id = u_id;
		this.u_tel = u_tel;
		IsSingle = isSingle;
		this.u_sex = u_sex;
		IsHavePet = isHavePet;
		IsChildren = isChildren;
		
		this.place = place;
		this.houseid = houseid;
		
		R_CommunityID = RCommunityID;
		R_AmeAreaID = RAmeAreaID;
		R_BssAreaID = RBssAreaID;
		R_SchoolID = RSchoolID;
		R_SubwayLineID = RSubwayLineID;
		R_SubwayStationID = RSubwayStationID;
		
	}

	/**
	 * Returns null unless setView was called or the public field was assigned.
	 */
	public LeftRightDeleteView getView() {
		return view;
	}
	

	public String getSelectMethod() {
		return SelectMethod;
	}

	public void setSelectMethod(String selectMethod) {
		SelectMethod = selectMethod;
	}

	
	public String getSupportingFacilities_Redecorated() {
		return SupportingFacilities_Redecorated;
	}

	public void setSupportingFacilities_Redecorated(
			String supportingFacilities_Redecorated) {
		SupportingFacilities_Redecorated = supportingFacilities_Redecorated;
	}

	public String getIsElevatorRoom() {
		return IsElevatorRoom;
	}

	public void setIsElevatorRoom(String isElevatorRoom) {
		IsElevatorRoom = isElevatorRoom;
	}

	public String getIsParkingSpace() {
		return IsParkingSpace;
	}

	public void setIsParkingSpace(String isParkingSpace) {
		IsParkingSpace = isParkingSpace;
	}

	public String getLeaseDate() {
		return LeaseDate;
	}

	public void setLeaseDate(String leaseDate) {
		LeaseDate = leaseDate;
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

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_tel() {
		return u_tel;
	}

	public void setU_tel(String u_tel) {
		this.u_tel = u_tel;
	}

	public String getIsSingle() {
		return IsSingle;
	}

	public void setIsSingle(String isSingle) {
		IsSingle = isSingle;
	}

	public String getU_sex() {
		return u_sex;
	}

	public void setU_sex(String u_sex) {
		this.u_sex = u_sex;
	}

	public String getIsHavePet() {
		return IsHavePet;
	}

	public void setIsHavePet(String isHavePet) {
		IsHavePet = isHavePet;
	}

	public String getIsChildren() {
		return IsChildren;
	}

	public void setIsChildren(String isChildren) {
		IsChildren = isChildren;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getHouseid() {
		return houseid;
	}

	public void setHouseid(String houseid) {
		this.houseid = houseid;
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

	public void setView(LeftRightDeleteView view) {
		this.view = view;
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

	public String getR_AmeAreaID() {
		return R_AmeAreaID;
	}

	public void setR_AmeAreaID(String r_AmeAreaID) {
		R_AmeAreaID = r_AmeAreaID;
	}

	public String getR_BssAreaID() {
		return R_BssAreaID;
	}

	public void setR_BssAreaID(String r_BssAreaID) {
		R_BssAreaID = r_BssAreaID;
	}

	public String getR_SchoolID() {
		return R_SchoolID;
	}

	public void setR_SchoolID(String r_SchoolID) {
		R_SchoolID = r_SchoolID;
	}

	public String getR_SubwayLineID() {
		return R_SubwayLineID;
	}

	public void setR_SubwayLineID(String r_SubwayLineID) {
		R_SubwayLineID = r_SubwayLineID;
	}

	public String getR_SubwayStationID() {
		return R_SubwayStationID;
	}

	public void setR_SubwayStationID(String r_SubwayStationID) {
		R_SubwayStationID = r_SubwayStationID;
	}

	/**
	 * Sets only area, the two rentals, publish date, R_GUID and user_tel. Every other field,
	 * including the room counts and all R_ identifiers, stays null.
	 */
	public TntDetailHouseInfo2(String area, String maxRental, String minRental,
			String publisDate, String r_GUID, String user_tel) {
		super();
		this.area = area;
		MaxRental = maxRental;
		MinRental = minRental;
		this.publisDate = publisDate;
		R_GUID = r_GUID;
		this.user_tel = user_tel;
	}
	
	/**
	 * Adds the four room counts to the six fields of the shorter constructor. Floors, areas, the
	 * tenant details and the R_ identifiers stay null.
	 */
	public TntDetailHouseInfo2(String area, String maxRental, String minRental,
			String publisDate, String r_GUID, String user_tel,String room,String hall,String kitchen,String toilet) {
		super();
		this.area = area;
		MaxRental = maxRental;
		MinRental = minRental;
		this.publisDate = publisDate;
		R_GUID = r_GUID;
		this.user_tel = user_tel;
		this.Room_Room = room;
		this.Room_Hall = hall;
		this.Room_Kitchen = kitchen;
		this.Room_Toilet = toilet;
	}

	/**
	 * Includes only the room counts, area, rentals, floors, check-in time, publish date, R_GUID,
	 * user_tel, accommodation type, orientations and building areas, under the label
	 * TntDetailHouseInfo. Unset fields print as "null". For example, an object from the
	 * six-argument constructor shows Room_Room=null.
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
