/*
 * Keeps the full record of one rental listing as text: price, layout, floors, contacts, nearby
 * transport and schools, and values for the owner's proof images. Callers build an instance with
 * the large positional constructor, which fills every field except the housing profile and user
 * phone, then read values through the getters. Those two fields, and any later change, go through
 * the setters. Every field is a String, so the class does no parsing or checking, and the whole
 * object can be written by Java serialization as one unit.
 */
package com.example.mydidizufang.beans;

import java.io.Serializable;

/**
 * 查询到的房源详细信息的实体类
 */
public class DetailHouseInfo implements Serializable {

	/**
	 * Fields have package access, so classes in the same package can read or write them directly
	 * without the setters; nothing here keeps them consistent with one another.
	 */
	String room;
	/**
	 * Rent, areas, floors and room counts are stored as text exactly as supplied, so any
	 * comparison or arithmetic must parse them first and deal with null or non-numeric values
	 * itself.
	 */
	String rental;// 租金
	String area;
	String hall;// 几厅
	String publisDate;// 发布日期
	String buildingArea;// 建筑面积
	String kitchen;// 厨房
	String toilet;// 卫生间
	/**
	 * CurrentFloor and TotalFloor are independent strings; nothing checks that the current floor
	 * lies within the total.
	 */
	String CurrentFloor;// 在第几层
	String TotalFloor;// 总共的楼层
	String redecorated;// 是否重新装修过
	String checkInTime;// 入住时间
	String Orientations;// 朝向
	String ContactTel;// 联系电话
	String supportingHomeappliance;// 提供的电器
	String MinLeaseDate;// 最小租期
	String Community;// 小区
	String supportingfurniture;// 所带的设施
	String R_SubwayLineID;
	String houseGuid;// 房源GUID
	String bssarea;// 商圈
	String subway;// 附近交通
	String school;// 附近学校
	String Descripe;// 描述
	String ContactName;// 联系人名字
	String R_CommunityID;// 小区ID
	String TypeOfAccommodation;// 房源类型
	/**
	 * user_tel is not a constructor parameter, so it stays null until setUser_tel is called.
	 */
	String user_tel;

	/**
	 * HousingProfile is also outside the constructor and stays null until its setter runs.
	 */
	String HousingProfile;// 房间特征

	public String getHousingProfile() {
		return HousingProfile;
	}

	public void setHousingProfile(String housingProfile) {
		HousingProfile = housingProfile;
	}
	
	// 身份证、物业证、租赁协议/购房协议的图片信息
	String ImgIDCard;
	String ImgPropertyOwnershipCertificate;
	String ImgLeaseContract1;
	String ImgLeaseContract2;
	String ImgPurchaseContract1;
	String ImgPurchaseContract2;

	/**
	 * The image getters and setters return and replace the stored string as is, with no check on
	 * its format or emptiness.
	 */
	public String getImgIDCard() {
		return ImgIDCard;
	}

	public void setImgIDCard(String imgIDCard) {
		ImgIDCard = imgIDCard;
	}

	public String getImgPropertyOwnershipCertificate() {
		return ImgPropertyOwnershipCertificate;
	}

	public void setImgPropertyOwnershipCertificate(
			String imgPropertyOwnershipCertificate) {
		ImgPropertyOwnershipCertificate = imgPropertyOwnershipCertificate;
	}

	public String getImgLeaseContract1() {
		return ImgLeaseContract1;
	}

	public void setImgLeaseContract1(String imgLeaseContract1) {
		ImgLeaseContract1 = imgLeaseContract1;
	}

	public String getImgLeaseContract2() {
		return ImgLeaseContract2;
	}

	public void setImgLeaseContract2(String imgLeaseContract2) {
		ImgLeaseContract2 = imgLeaseContract2;
	}

	public String getImgPurchaseContract1() {
		return ImgPurchaseContract1;
	}

	public void setImgPurchaseContract1(String imgPurchaseContract1) {
		ImgPurchaseContract1 = imgPurchaseContract1;
	}

	public String getImgPurchaseContract2() {
		return ImgPurchaseContract2;
	}

	public void setImgPurchaseContract2(String imgPurchaseContract2) {
		ImgPurchaseContract2 = imgPurchaseContract2;
	}

	/**
	 * This is the only constructor, so there is no no-argument form and every instance needs all
	 * 34 arguments in this positional order. The order differs from the field order: area comes
	 * before room, and the accommodation type is fifth. Because every argument is a String, a
	 * swapped pair still compiles and silently lands in the wrong field.
	 */
	public DetailHouseInfo(String area, String room, String rental,
			String hall, String typeOfAccommodation, String id,
			String publisDate, String buildingArea, String kitchen,
			String toilet, String CurrentFloor, String TotalFloor,
			String redecorated, String checkInTime, String Orientations,
			String ContactTel, String supportingHomeappliance,
			String MinLeaseDate, String Community, String supportingfurniture,
			String R_SubwayLineID, String houseGuid, String bssarea,
			String subway, String school, String Descripe, String ContactName,
			String R_CommunityID, String ImgIDCard,
			String ImgPropertyOwnershipCertificate, String ImgLeaseContract1,
			String ImgLeaseContract2, String ImgPurchaseContract1,
			String ImgPurchaseContract2) {
		// Calls Object's constructor explicitly; the compiler would insert the same call if it
		// were absent.
		super();
		this.area = area;
		this.room = room;
		this.rental = rental;
		this.hall = hall;
		this.publisDate = publisDate;
		this.buildingArea = buildingArea;
		this.kitchen = kitchen;
		this.toilet = toilet;
		// Parameters such as CurrentFloor have exactly the field's name, so the this. prefix is
		// required. Without it the parameter would be assigned to itself and the field would stay
		// null.
		this.CurrentFloor = CurrentFloor;
		this.TotalFloor = TotalFloor;
		this.redecorated = redecorated;
		this.checkInTime = checkInTime;
		this.Orientations = Orientations;
		this.ContactTel = ContactTel;
		this.supportingHomeappliance = supportingHomeappliance;
		this.MinLeaseDate = MinLeaseDate;
		this.Community = Community;
		this.supportingfurniture = supportingfurniture;
		this.R_SubwayLineID = R_SubwayLineID;
		this.houseGuid = houseGuid;
		this.bssarea = bssarea;
		this.subway = subway;
		this.school = school;
		this.Descripe = Descripe;
		this.ContactName = ContactName;
		this.R_CommunityID = R_CommunityID;
		// The parameter here is typeOfAccommodation with a lower-case first letter, so the bare
		// name already means the field and no this. prefix is needed.
		TypeOfAccommodation = typeOfAccommodation;
		this.ImgIDCard = ImgIDCard;
		this.ImgPropertyOwnershipCertificate = ImgPropertyOwnershipCertificate;
		this.ImgLeaseContract1 = ImgLeaseContract1;
		this.ImgLeaseContract2 = ImgLeaseContract2;
		this.ImgPurchaseContract1 = ImgPurchaseContract1;
		this.ImgPurchaseContract2 = ImgPurchaseContract2;
	}

	public String getPublisDate() {
		return publisDate;
	}

	public void setPublisDate(String publisDate) {
		this.publisDate = publisDate;
	}

	public String getBuildingArea() {
		return buildingArea;
	}

	public void setBuildingArea(String buildingArea) {
		this.buildingArea = buildingArea;
	}

	public String getKitchen() {
		return kitchen;
	}

	public void setKitchen(String kitchen) {
		this.kitchen = kitchen;
	}

	public String getToilet() {
		return toilet;
	}

	public void setToilet(String toilet) {
		this.toilet = toilet;
	}

	public String getCurrentFloor() {
		return CurrentFloor;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the field can
	 * be assigned by bare name. Setters whose parameter has the identical name use this. instead.
	 */
	public void setCurrentFloor(String currentFloor) {
		CurrentFloor = currentFloor;
	}

	public String getTotalFloor() {
		return TotalFloor;
	}

	public void setTotalFloor(String totalFloor) {
		TotalFloor = totalFloor;
	}

	public String getRedecorated() {
		return redecorated;
	}

	public void setRedecorated(String redecorated) {
		this.redecorated = redecorated;
	}

	public String getCheckInTime() {
		return checkInTime;
	}

	public void setCheckInTime(String checkInTime) {
		this.checkInTime = checkInTime;
	}

	public String getOrientations() {
		return Orientations;
	}

	public void setOrientations(String orientations) {
		Orientations = orientations;
	}

	public String getContactTel() {
		return ContactTel;
	}

	public void setContactTel(String contactTel) {
		ContactTel = contactTel;
	}

	public String getSupportingHomeappliance() {
		return supportingHomeappliance;
	}

	public void setSupportingHomeappliance(String supportingHomeappliance) {
		this.supportingHomeappliance = supportingHomeappliance;
	}

	public String getMinLeaseDate() {
		return MinLeaseDate;
	}

	public void setMinLeaseDate(String minLeaseDate) {
		MinLeaseDate = minLeaseDate;
	}

	public String getCommunity() {
		return Community;
	}

	public void setCommunity(String community) {
		Community = community;
	}

	public String getSupportingfurniture() {
		return supportingfurniture;
	}

	public void setSupportingfurniture(String supportingfurniture) {
		this.supportingfurniture = supportingfurniture;
	}

	public String getR_SubwayLineID() {
		return R_SubwayLineID;
	}

	public void setR_SubwayLineID(String r_SubwayLineID) {
		R_SubwayLineID = r_SubwayLineID;
	}

	public String getHouseGuid() {
		return houseGuid;
	}

	public void setHouseGuid(String houseGuid) {
		this.houseGuid = houseGuid;
	}

	public String getBssarea() {
		return bssarea;
	}

	public void setBssarea(String bssarea) {
		this.bssarea = bssarea;
	}

	public String getSubway() {
		return subway;
	}

	public void setSubway(String subway) {
		this.subway = subway;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getDescripe() {
		return Descripe;
	}

	public void setDescripe(String descripe) {
		Descripe = descripe;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getRental() {
		return rental;
	}

	public void setRental(String rental) {
		this.rental = rental;
	}

	public String getHall() {
		return hall;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public String getTypeOfAccommodation() {
		return TypeOfAccommodation;
	}

	public void setTypeOfAccommodation(String typeOfAccommodation) {
		TypeOfAccommodation = typeOfAccommodation;
	}

	public String getR_CommunityID() {
		return R_CommunityID;
	}

	public void setR_CommunityID(String r_CommunityID) {
		R_CommunityID = r_CommunityID;
	}

	/**
	 * Returns null for any instance whose setUser_tel has not been called, since the constructor
	 * never assigns this field.
	 */
	public String getUser_tel() {
		return user_tel;
	}

	public void setUser_tel(String user_tel) {
		this.user_tel = user_tel;
	}

}
