/*
 * Holds one house record as a flat set of strings, with one getter and setter per field and a
 * toString for printing. Nothing is computed or checked: each setter stores its argument as given,
 * including null, and each getter returns it unchanged. The class is Serializable, so an instance
 * can go through standard Java object serialization as a whole.
 */
package com.example.mydidizufang.beans;

import java.io.Serializable;

/**
 * No constructor is declared, so Java supplies a public no-argument one; every field starts null
 * and is filled only through the setters or by direct field access. No serialVersionUID is
 * declared, so Java derives one from the class shape, and adding, removing or retyping a field
 * changes it, after which previously serialized copies will not read back.
 */
public class Bean_HouseInfo_MyCollect implements Serializable{
	/**
	 * 收藏房源的时候的房源信息实体
	 */
	//房源面積 area
	String area;
	/**
	 * Fields have package access, so classes in com.example.mydidizufang.beans can read and write
	 * them without going through the accessors. Number-like values such as rental, area and the
	 * floors are kept as strings, and nothing here parses them, so a malformed number is stored
	 * without complaint.
	 */
	String redecorated;
	//房源租金  rental
	String rental;
	//房源id	houseGuid
	String houseGuid;
	//居室  room
	String room;
	//建筑面积 buildingArea
	String buildingArea;
	//厅 hall
	String hall;
	//厨房 kitchen
	String kitchen;
	//卫生间 toilet
	String toilet;
	//入住时间 checkInTime
	String checkInTime;
	//当前楼层 CurrentFloor
	String CurrentFloor;
	//总楼层 TotalFloor
	String TotalFloor;
	//朝向 Orientations
	String Orientations;
	//居住类型 TypeOfAccommodation
	String TypeOfAccommodation;
	//联系方式  ContactTel
	String ContactTel;
	//发布时间 publisDate
	String publisDate;
	//业主电话 user_tel
	String user_tel;
	
	/**
	 * Appliances and furniture are each one plain string, and this class enforces no format on
	 * them.
	 */
	String supportingHomeappliance;
	
	String supportingfurniture;
	//身份证
	String ImgIDCard        ;
	//房产证
	String ImgPropertyOwnershipCertificate ;
	//租赁合同(租客)
	String ImgLeaseContract1 ;
	//租赁合同（出租人）
	String ImgLeaseContract2  ;
	//购房合同（购房人）
	String ImgPurchaseContract1 ;
	//购房合同（出租人）
	String ImgPurchaseContract2  ;
	//房屋描述
	String Descripe           ;
	//房屋归属小区	R_CommunityID
	String R_CommunityID;
	public String getRedecorated() {
		return redecorated;
	}
	public void setRedecorated(String redecorated) {
		this.redecorated = redecorated;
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
	public String getImgIDCard() {
		return ImgIDCard;
	}
	public void setImgIDCard(String imgIDCard) {
		// Several fields start with a capital letter while the setter parameters start lower-case.
		// Java treats the two names as distinct, so the assignment needs no this. prefix, but
		// renaming either one to match the other would make the parameter shadow the field.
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
	public String getDescripe() {
		return Descripe;
	}
	public void setDescripe(String descripe) {
		Descripe = descripe;
	}
	public String getHouseGuid() {
		return houseGuid;
	}
	public void setHouseGuid(String houseGuid) {
		this.houseGuid = houseGuid;
	}
	public String getR_CommunityID() {
		return R_CommunityID;
	}
	public void setR_CommunityID(String r_CommunityID) {
		R_CommunityID = r_CommunityID;
	}
	public String getUser_tel() {
		return user_tel;
	}
	public void setUser_tel(String user_tel) {
		this.user_tel = user_tel;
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
	public String getBuildingArea() {
		return buildingArea;
	}
	public void setBuildingArea(String buildingArea) {
		this.buildingArea = buildingArea;
	}
	public String getHall() {
		return hall;
	}
	public void setHall(String hall) {
		this.hall = hall;
	}
	public String getRental() {
		return rental;
	}
	public void setRental(String rental) {
		this.rental = rental;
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
	public String getCheckInTime() {
		return checkInTime;
	}
	public void setCheckInTime(String checkInTime) {
		this.checkInTime = checkInTime;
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
	public String getOrientations() {
		return Orientations;
	}
	public void setOrientations(String orientations) {
		Orientations = orientations;
	}
	public String getTypeOfAccommodation() {
		return TypeOfAccommodation;
	}
	public void setTypeOfAccommodation(String typeOfAccommodation) {
		TypeOfAccommodation = typeOfAccommodation;
	}
	public String getContactTel() {
		return ContactTel;
	}
	public void setContactTel(String contactTel) {
		ContactTel = contactTel;
	}
	public String getPublisDate() {
		return publisDate;
	}
	public void setPublisDate(String publisDate) {
		this.publisDate = publisDate;
	}
	/**
	 * Only part of the state is printed. Redecoration, appliances, furniture, all six image
	 * fields, Descripe and R_CommunityID are left out, so they never appear in text built from
	 * this method. The listed order also differs from the declaration order.
	 */
	@Override
	public String toString() {
		return "Bean_HouseInfo_MyCollect [area=" + area + ", room=" + room
				+ ", buildingArea=" + buildingArea + ", hall=" + hall
				+ ", rental=" + rental + ", kitchen=" + kitchen + ", toilet="
				+ toilet + ", checkInTime=" + checkInTime + ", houseGuid="
				+ houseGuid + ", CurrentFloor=" + CurrentFloor + ", TotalFloor="
				+ TotalFloor + ", Orientations=" + Orientations
				+ ", TypeOfAccommodation=" + TypeOfAccommodation
				+ ", ContactTel=" + ContactTel 
				+ ", publisDate=" + publisDate + ", user_tel=" + user_tel + "]";
	} 
	
	
	
}
