/*
 * Holds one house record as strings: layout and rent, floor and facility flags, contact and
 * inspection-time details, tenant preferences, document image references and nine photo slots.
 * Values enter through one of three constructors or the per-field setters and leave through the
 * matching getters, and nothing is validated or converted. Besides the data, each instance keeps a
 * LeftRightDeleteView reference, tying a record to a view object. Unlike Bean_HouseInfo_MyCollect
 * it is not Serializable. Because constructors are declared, Java adds no no-argument constructor,
 * so every instance comes from one of the three shown.
 */
package com.example.mydidizufang.beans;

import com.example.mydidizufang.view.LeftRightDeleteView;

/**
 * Fields have package access, so other classes in the same package can read or write them
 * directly, bypassing the accessors.
 */
public class Bean_MyHouse {
	String area;
	String room;
	String rental;
	String hall;
	String TypeOfAccommodation;
	/**
	 * id is a separate field from houseGuid. Every constructor sets id, but none sets houseGuid,
	 * so houseGuid stays null until setHouseGuid is called.
	 */
	String id;
	String toilet;
	String kitchen;
	/**
	 * place is set by the full constructor and the nine-argument one. The eight-argument
	 * constructor leaves it null.
	 */
	String place;
	String houseGuid;
	//外景图
	String houseImg1;
	//客厅图
	String houseImg2;
	//卧室图
	String houseImg3;
	//厨房图
	String houseImg4;
	//卫生间图
	String houseImg5;
	//阳台图
	String houseImg6;
	//房屋设备图
	String houseImg7;
	//房产证
	String houseImg8;
	//户型图
	String houseImg9;
	/**
	 * No constructor fills the photo slots houseImg1 to houseImg9. They start null and change only
	 * through these setters or direct field access.
	 */
	public String getHouseImg1() {
		return houseImg1;
	}
	public void setHouseImg1(String houseImg1) {
		this.houseImg1 = houseImg1;
	}
	public String getHouseImg2() {
		return houseImg2;
	}
	public void setHouseImg2(String houseImg2) {
		this.houseImg2 = houseImg2;
	}
	public String getHouseImg3() {
		return houseImg3;
	}
	public void setHouseImg3(String houseImg3) {
		this.houseImg3 = houseImg3;
	}
	public String getHouseImg4() {
		return houseImg4;
	}
	public void setHouseImg4(String houseImg4) {
		this.houseImg4 = houseImg4;
	}
	public String getHouseImg5() {
		return houseImg5;
	}
	public void setHouseImg5(String houseImg5) {
		this.houseImg5 = houseImg5;
	}
	public String getHouseImg6() {
		return houseImg6;
	}
	public void setHouseImg6(String houseImg6) {
		this.houseImg6 = houseImg6;
	}
	public String getHouseImg7() {
		return houseImg7;
	}
	public void setHouseImg7(String houseImg7) {
		this.houseImg7 = houseImg7;
	}
	/**
	 * houseImg8 is independent of ImgPropertyOwnershipCertificate even though both carry the same
	 * label, and writing one never updates the other.
	 */
	public String getHouseImg8() {
		return houseImg8;
	}
	public void setHouseImg8(String houseImg8) {
		this.houseImg8 = houseImg8;
	}
	public String getHouseImg9() {
		return houseImg9;
	}
	public void setHouseImg9(String houseImg9) {
		this.houseImg9 = houseImg9;
	}
	/**
	 * buildingArea is separate from area. The full constructor fills both, while the two shorter
	 * ones fill only area.
	 */
	String buildingArea;
	String redecorated;
	String checkInTime;
//	实勘的开始时间
	String CheckHouseStartTime;
	//	实勘的结束时间
	String CheckHouseEndTime;
	/**
	 * The inspection start and end are two unrelated strings. Nothing checks that either parses as
	 * a time or that the start comes before the end.
	 */
	public String getCheckHouseStartTime() {
		return CheckHouseStartTime;
	}
	public void setCheckHouseStartTime(String checkHouseStartTime) {
		CheckHouseStartTime = checkHouseStartTime;
	}
	public String getCheckHouseEndTime() {
		return CheckHouseEndTime;
	}
	public void setCheckHouseEndTime(String checkHouseEndTime) {
		CheckHouseEndTime = checkHouseEndTime;
	}
	//是否实勘
	String IsHouseRental;
	/**
	 * IsHouseRental is a string flag rather than a boolean, so the code setting it and the code
	 * reading it must agree on its text values. It is null whenever one of the short constructors
	 * was used and the setter was not called afterwards.
	 */
	public String getIsHouseRental() {
		return IsHouseRental;
	}
	public void setIsHouseRental(String isHouseRental) {
		IsHouseRental = isHouseRental;
	}
	public String getBuildingArea() {
		return buildingArea;
	}
	public void setBuildingArea(String buildingArea) {
		this.buildingArea = buildingArea;
	}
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
	public String getDoorPlate() {
		return DoorPlate;
	}
	public void setDoorPlate(String doorPlate) {
		DoorPlate = doorPlate;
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
	public String getMinLeaseDate() {
		return MinLeaseDate;
	}
	public void setMinLeaseDate(String minLeaseDate) {
		MinLeaseDate = minLeaseDate;
	}
	public String getContactName() {
		return ContactName;
	}
	public void setContactName(String contactName) {
		ContactName = contactName;
	}
	public String getContactSex() {
		return ContactSex;
	}
	public void setContactSex(String contactSex) {
		ContactSex = contactSex;
	}
	public String getContactTel() {
		return ContactTel;
	}
	public void setContactTel(String contactTel) {
		ContactTel = contactTel;
	}
	public String getCheckHouseDateType() {
		return CheckHouseDateType;
	}
	public void setCheckHouseDateType(String checkHouseDateType) {
		CheckHouseDateType = checkHouseDateType;
	}
	public String getCheckHouseTimeSpan() {
		return CheckHouseTimeSpan;
	}
	public void setCheckHouseTimeSpan(String checkHouseTimeSpan) {
		CheckHouseTimeSpan = checkHouseTimeSpan;
	}
	public String getHousingProfile() {
		return HousingProfile;
	}
	public void setHousingProfile(String housingProfile) {
		HousingProfile = housingProfile;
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
	public String getPublisDate() {
		return publisDate;
	}
	public void setPublisDate(String publisDate) {
		this.publisDate = publisDate;
	}
	/**
	 * These fields are declared after the accessors that use them. Java resolves field names
	 * across the whole class body, so this placement has no effect on behaviour.
	 */
	String CurrentFloor;
	String TotalFloor;
	String Orientations;
	String DoorPlate;
	/**
	 * Yes/no facts such as elevator, parking, single, pets and children are stored as strings, not
	 * booleans, and this class fixes no encoding for them.
	 */
	String IsElevatorRoom;
	String IsParkingSpace;
	String MinLeaseDate;
	String ContactName;
	String ContactSex;
	String ContactTel;
	/**
	 * CheckHouseDateType and CheckHouseTimeSpan are stored next to CheckHouseStartTime and
	 * CheckHouseEndTime with no link kept between them, so updating one never adjusts the others.
	 */
	String CheckHouseDateType;
	String CheckHouseTimeSpan;
	String HousingProfile;
	String supportingHomeappliance;
	String supportingfurniture;
	String publisDate;
	String bssarea;
	String subway;
	String school;
	String Community;
	String IsSingle;
	String IsHavePet;
	String sex;
	String IsChildren;
	String Descripe;
	/**
	 * requareId is another identifier alongside id and houseGuid, and only the full constructor
	 * fills it.
	 */
	String requareId;
	String user_tel;
	String R_CommunityID;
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
	public String getCommunity() {
		return Community;
	}
	public void setCommunity(String community) {
		Community = community;
	}
	public String getIsSingle() {
		return IsSingle;
	}
	public void setIsSingle(String isSingle) {
		IsSingle = isSingle;
	}
	public String getIsHavePet() {
		return IsHavePet;
	}
	public void setIsHavePet(String isHavePet) {
		IsHavePet = isHavePet;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getIsChildren() {
		return IsChildren;
	}
	public void setIsChildren(String isChildren) {
		IsChildren = isChildren;
	}
	public String getDescripe() {
		return Descripe;
	}
	public void setDescripe(String descripe) {
		Descripe = descripe;
	}
	public String getRequareId() {
		return requareId;
	}
	public void setRequareId(String requareId) {
		this.requareId = requareId;
	}
	public String getUser_tel() {
		return user_tel;
	}
	public void setUser_tel(String user_tel) {
		this.user_tel = user_tel;
	}
	public String getR_CommunityID() {
		return R_CommunityID;
	}
	public void setR_CommunityID(String r_CommunityID) {
		R_CommunityID = r_CommunityID;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getHouseGuid() {
		return houseGuid;
	}
	public void setHouseGuid(String houseGuid) {
		this.houseGuid = houseGuid;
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
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	 /**
	  * The view is a public field with accessors as well, so it can be replaced either way. No
	  * constructor sets it, so it starts null. While the bean is reachable, the view it references
	  * stays reachable too.
	  */
	 public LeftRightDeleteView view;
	public LeftRightDeleteView getView() {
		return view;
	}
	public void setView(LeftRightDeleteView view) {
		this.view = view;
	}
	/**
	 * The full constructor takes 49 strings. Its leading parameters run kitchen, toilet, id,
	 * place, TypeOfAccommodation, while the short constructors take typeOfAccommodation, id,
	 * kitchen, toilet. Because every parameter is a String, arguments passed in the wrong order
	 * still compile and silently land in the wrong fields. It sets neither houseGuid nor any
	 * houseImg field.
	 */
	public Bean_MyHouse(String area, String room, String rental, String hall,
			String kitchen,String toilet,
			String id,String place,String TypeOfAccommodation,String buildingArea, String redecorated,
			String checkInTime, String CurrentFloor, String TotalFloor,
			String Orientations, String DoorPlate, String IsElevatorRoom,
			String IsParkingSpace, String MinLeaseDate, String ContactName,
			String ContactSex, String ContactTel, String CheckHouseDateType,
			String CheckHouseTimeSpan, String HousingProfile,
			String supportingHomeappliance, String supportingfurniture,
			String publisDate,
			String bssarea, String subway, String school, String Community,
			String IsSingle, String IsHavePet, String sex, String IsChildren,
			String Descripe, String requareId, String user_tel,
			String R_CommunityID, String ImgIDCard,
			String ImgPropertyOwnershipCertificate, String ImgLeaseContract1,
			String ImgLeaseContract2, String ImgPurchaseContract1,
			String ImgPurchaseContract2,String IsHouseRental,String CheckHouseStartTime, String CheckHouseEndTime) {
		// Parameter names match the field names, so every assignment needs the this. prefix.
		// Without it, the parameter would be assigned to itself and the field would stay null.
		super();
		this.area = area;
		this.room = room;
		this.rental = rental;
		this.hall = hall;
		this.TypeOfAccommodation = TypeOfAccommodation;
		this.id = id;
		this.toilet = toilet;
		this.kitchen = kitchen;
		this.place=place;
		this.buildingArea=buildingArea;
		this.redecorated  = redecorated;
		this.checkInTime =checkInTime;
		this.CurrentFloor =CurrentFloor;
		this.TotalFloor  =TotalFloor;
		this.Orientations  =Orientations;
		this.DoorPlate  =DoorPlate;
		this.IsElevatorRoom  =IsElevatorRoom;
		this.IsParkingSpace  =IsParkingSpace;
		this.MinLeaseDate  =MinLeaseDate;
		this.ContactName  =ContactName;
		this.ContactSex  =ContactSex;
		this.ContactTel  =ContactTel;
		this.CheckHouseDateType  =CheckHouseDateType;
		this.CheckHouseTimeSpan  =CheckHouseTimeSpan;
		this.HousingProfile  =HousingProfile;
		this.supportingHomeappliance  =supportingHomeappliance;
		this.supportingfurniture  =supportingfurniture;
		this.publisDate  =publisDate;
		this.bssarea  =bssarea;
		this.subway  =subway;
		this.school  =school;
		this.Community  =Community;
		this.IsSingle  =IsSingle;
		this.IsHavePet  =IsHavePet;
		this.sex  =sex;
		this.IsChildren  =IsChildren;
		this.Descripe =Descripe;
		this.requareId  =requareId;
		this.user_tel  =user_tel;
		this.R_CommunityID  =R_CommunityID;
		this.ImgIDCard  =ImgIDCard;
		this.ImgPropertyOwnershipCertificate  =ImgPropertyOwnershipCertificate;
		this.ImgLeaseContract1  =ImgLeaseContract1;
		this.ImgLeaseContract2  =ImgLeaseContract2;
		this.ImgPurchaseContract1  =ImgPurchaseContract1;
		this.ImgPurchaseContract2 =ImgPurchaseContract2;
		this.IsHouseRental=IsHouseRental;
		// End time is assigned before start time, the reverse of the parameter order. Each value
		// still goes to its own field, so swapping these two lines changes nothing.
		this.CheckHouseEndTime=CheckHouseEndTime;
		this.CheckHouseStartTime=CheckHouseStartTime;
	}
	/**
	 * The nine-argument form takes area, room, rental, hall, type, id, kitchen, toilet, place in
	 * that order. Every field not passed in stays null, including the view and all image and
	 * contact fields.
	 */
	public Bean_MyHouse(String area, String room, String rental, String hall,
			String typeOfAccommodation,String id,
			String kitchen,String toilet,String place) {
		super();
		this.area = area;
		this.room = room;
		this.rental = rental;
		this.hall = hall;
		this.TypeOfAccommodation = typeOfAccommodation;
		this.id = id;
		this.toilet = toilet;
		this.kitchen = kitchen;
		this.place=place;
		
	}
	/**
	 * This form is the same as the nine-argument one minus place, which stays null along with
	 * every other field not passed in. Java chooses between the two by argument count: eight
	 * strings select this one, nine select the other.
	 */
	public Bean_MyHouse(String area, String room, String rental, String hall,
			String typeOfAccommodation,String id,
			String kitchen,String toilet) {
		super();
		this.area = area;
		this.room = room;
		this.rental = rental;
		this.hall = hall;
		this.TypeOfAccommodation = typeOfAccommodation;
		this.id = id;
		this.toilet = toilet;
		this.kitchen = kitchen;
		
	}
	
	
	
}
