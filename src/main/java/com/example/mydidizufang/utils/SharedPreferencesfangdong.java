/*
 * Holds the fields of one listing form in a private preferences file, one string key per field, so
 * different screens can fill in parts of the form at different times and read them back later. The
 * constructor opens the file and keeps a single Editor. Every setter puts one string and commits
 * it at once, and every getter reads the same key back with an empty string as the default. Clear
 * wipes the whole file before a new form is started. Nothing is validated or converted: counts,
 * flags, times and image entries are all kept as text.
 */
package com.example.mydidizufang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 
 *         说明：发布出租时保存信息的数据类
 */
public class SharedPreferencesfangdong {
	/**
	 * Name of the preferences file. It differs from "fangxi" used by SharedPreferencesfangxi, so a
	 * key name shared by both classes refers to two separate stored values.
	 */
	private String filenbame = "fangdong";
	private SharedPreferences ps;
	/**
	 * Taken once and reused by every setter. Each setter commits right after its put, so no change
	 * is left pending between calls.
	 */
	private Editor editor;

	public SharedPreferencesfangdong(Context context) {
		// MODE_PRIVATE keeps the file private to this app. Every instance
		// opened under the same name in one process shares a single cached SharedPreferences
		// object, so values written through one instance can be read through another.
		ps = context.getSharedPreferences(filenbame, Context.MODE_PRIVATE);
		editor = ps.edit();
	}

	/**
	 * Exposes the underlying preferences so callers can read keys directly or register listeners.
	 * Edits made through it go through a different editor than the one this class holds.
	 */
	public SharedPreferences getPs() {
		return ps;
	}

	/**
	 * Removes every key in the file, not only the ones this class writes, then commits. Afterwards
	 * every getter returns an empty string until its setter runs again.
	 */
	public void Clear() {
		editor.clear();
		editor.commit();
	}

	/**
	 * Each setter follows this pattern: putString, then commit, which writes the file
	 * synchronously on the calling thread, so filling ten fields means ten disk writes. The
	 * boolean from commit is ignored. Passing null removes the key, so the matching getter then
	 * returns an empty string.
	 */
	public void setHouseId(String houseId) {
		editor.putString("houseId", houseId);
		editor.commit();
	}

	public String getHouseId() {
		// Each getter reads the in-memory copy and returns "" when the key was never set, was
		// cleared or was set to null. Callers cannot tell these cases apart from an explicitly
		// stored empty string.
		return ps.getString("houseId", "");
	}

	public void setPlace(String areaid) {
		editor.putString("Place", areaid);
		editor.commit();
	}

	public String getPlace() {
		return ps.getString("Place", "");
	}

	public void setAreaid(String areaid) {
		editor.putString("Areaid", areaid);
		editor.commit();
	}

	public String getAreaid() {
		return ps.getString("Areaid", "");
	}

	public void setAreaname(String Areaname) {
		editor.putString("Areaname", Areaname);
		editor.commit();
	}

	public String getAreaname() {
		return ps.getString("Areaname", "");
	}

	public void setSelectMethod(String SelectMethod) {
		editor.putString("SelectMethod", SelectMethod);
		editor.commit();
	}

	/**
	 * Reads the "SelectMethod" key written by setSelectMethod, even though the two method names
	 * differ.
	 */
	public String getSetLselectMethod() {
		return ps.getString("SelectMethod", "");
	}

	public void setRental(String Rental) {
		editor.putString("Rental", Rental);
		editor.commit();
	}

	public String getRental() {
		return ps.getString("Rental", "");
	}

	public void setRoom(String room) {
		editor.putString("Room", room);
		editor.commit();
	}

	public String getRoom() {
		return ps.getString("Room", "");
	}

	public void setHall(String hall) {
		editor.putString("Hall", hall);
		editor.commit();
	}

	public String getHall() {
		return ps.getString("Hall", "");
	}

	public void setKitchen(String kitchen) {
		editor.putString("Kitchen", kitchen);
		editor.commit();
	}

	public String getKitchen() {
		return ps.getString("Kitchen", "");
	}

	public void setToilet(String toilet) {
		editor.putString("Toilet", toilet);
		editor.commit();
	}

	public String getToilet() {
		return ps.getString("Toilet", "");
	}

	/**
	 * The key is "buildingArea", not a key matching the method name; setBuildarea below writes the
	 * same key.
	 */
	public String getBuildarea() {
		return ps.getString("buildingArea", "");
	}

	public void setBuildarea(String maxarea) {
		editor.putString("buildingArea", maxarea);
		editor.commit();
	}

	public void setRedecorated(String redecorated) {
		editor.putString("Redecorated", redecorated);
		editor.commit();
	}

	public String getRedecorated() {
		return ps.getString("Redecorated", "");
	}

	public void setFacilities(String Facilities) {
		editor.putString("Facilities", Facilities);
		editor.commit();
	}

	public String getFacilities() {
		return ps.getString("Facilities", "");
	}

	public void setChecktime(String checktime) {
		editor.putString("Checktime", checktime);
		editor.commit();
	}

	public String getChecktime() {
		return ps.getString("Checktime", "");

	}

	public void setLeaseDate(String LeaseDate) {
		editor.putString("LeaseDate", LeaseDate);
		editor.commit();
	}

	public String getLeaseDate() {
		return ps.getString("LeaseDate", "");
	}

	public void setTypeOfAccommodation(String TypeOfAccommodation) {
		editor.putString("TypeOfAccommodation", TypeOfAccommodation);
		editor.commit();
	}

	public String getTypeOfAccommodation() {
		return ps.getString("TypeOfAccommodation", "");
	}

	public void setOrientations(String Orientations) {
		editor.putString("Orientations", Orientations);
		editor.commit();
	}

	public String getOrientations() {
		return ps.getString("Orientations", "");
	}

	public void setCurrentFloor(String CurrentFloor) {
		editor.putString("CurrentFloor", CurrentFloor);
		editor.commit();
	}

	public String getCurrentFloor() {
		return ps.getString("CurrentFloor", "");
	}

	public void setTotalFloor(String TotalFloor) {
		editor.putString("TotalFloor", TotalFloor);
		editor.commit();
	}

	public String getTotalFloor() {
		return ps.getString("TotalFloor", "");
	}

	public void setsupportingHomeappliance(String supportingHomeappliance) {
		editor.putString("supportingHomeappliance", supportingHomeappliance);
		editor.commit();
	}

	public String getsupportingHomeappliance() {
		return ps.getString("supportingHomeappliance", "");
	}

	public void setsupportingfurniture(String supportingfurniture) {
		editor.putString("supportingfurniture", supportingfurniture);
		editor.commit();
	}

	public String getsupportingfurniture() {
		return ps.getString("supportingfurniture", "");
	}

	public void setIsElevatorRoom(String IsElevatorRoom) {
		editor.putString("IsElevatorRoom", IsElevatorRoom);
		editor.commit();
	}

	public String getIsElevatorRoom() {
		return ps.getString("IsElevatorRoom", "");
	}

	public void setIsParkingSpace(String IsParkingSpace) {
		editor.putString("IsParkingSpace", IsParkingSpace);
		editor.commit();
	}

	public String getIsParkingSpace() {
		return ps.getString("IsParkingSpace", "");
	}

	public void setR_CommunityID(String R_CommunityID) {
		editor.putString("R_CommunityID", R_CommunityID);
		editor.commit();
	}

	public String getR_CommunityID() {
		return ps.getString("R_CommunityID", "");
	}

	public void setDescripe(String Descripe) {
		editor.putString("Descripe", Descripe);
		editor.commit();
	}

	public String getDescripe() {
		return ps.getString("Descripe", "");
	}

	public void setDoorPlate(String DoorPlate) {
		editor.putString("DoorPlate", DoorPlate);
		editor.commit();
	}

	public String getDoorPlate() {
		return ps.getString("DoorPlate", "");
	}

	/**
	 * Yes/no fields are stored as strings, so the screens that write and read them must agree on
	 * the text used. An unset field reads as "".
	 */
	public void setIsSingle(String IsSingle) {
		editor.putString("IsSingle", IsSingle);
		editor.commit();
	}

	public String getIsSingle() {
		return ps.getString("IsSingle", "");
	}

	public void setIsChildren(String IsChildren) {
		editor.putString("IsChildren", IsChildren);
		editor.commit();
	}

	public String getIsChildren() {
		return ps.getString("IsChildren", "");
	}

	public void setIsHavePet(String IsHavePet) {
		editor.putString("IsHavePet", IsHavePet);
		editor.commit();
	}

	public String getIsHavePet() {
		return ps.getString("IsHavePet", "");
	}

	public void setsex(String sex) {
		editor.putString("sex", sex);
		editor.commit();
	}

	public String getsex() {
		return ps.getString("sex", "");
	}

	public void setHousingProfile(String HousingProfile) {
		editor.putString("HousingProfile", HousingProfile);
		editor.commit();
	}

	public String getHousingProfile() {
		return ps.getString("HousingProfile", "");
	}

	public void sethouseGuid(String houseGuid) {
		editor.putString("houseGuid", houseGuid);
		editor.commit();
	}

	public String gethouseGuid() {
		return ps.getString("houseGuid", "");
	}

	public void setContactName(String ContactName) {
		editor.putString("ContactName", ContactName);
		editor.commit();
	}

	public String getContactName() {
		return ps.getString("ContactName", "");
	}

	public void setContactTel(String ContactTel) {
		editor.putString("ContactTel", ContactTel);
		editor.commit();
	}

	public String getContactTel() {
		return ps.getString("ContactTel", "");
	}

	/**
	 * Contact and check-house schedule fields are saved one at a time like the rest. Because each
	 * commits alone, an interruption part-way leaves the earlier fields saved and the later ones
	 * at their old values.
	 */
	public void setCheckHouseDateType(String CheckHouseDateType) {
		editor.putString("CheckHouseDateType", CheckHouseDateType);
		editor.commit();
	}

	public String getCheckHouseDateType() {
		return ps.getString("CheckHouseDateType", "");
	}

	public void setCheckHouseTimeSpan(String CheckHouseTimeSpan) {
		editor.putString("CheckHouseTimeSpan", CheckHouseTimeSpan);
		editor.commit();
	}

	public String getCheckHouseTimeSpan() {
		return ps.getString("CheckHouseTimeSpan", "");
	}

	public void setContactSex(String ContactSex) {
		editor.putString("ContactSex", ContactSex);
		editor.commit();
	}

	public String getContactSex() {
		return ps.getString("ContactSex", "");
	}

	public void setIsHouseRental(String IsHouseRental) {
		editor.putString("IsHouseRental", IsHouseRental);
		editor.commit();
	}

	public String getIsHouseRental() {
		return ps.getString("IsHouseRental", "");
	}

	/**
	 * The start and end time keys are all lowercase, unlike most keys in this file. A reader using
	 * a capitalised key would get an empty string.
	 */
	public void setCheckHouseStartTime(String starttime) {
		editor.putString("checkhousestarttime", starttime);
		editor.commit();
	}

	public String getCheckHouseStartTime() {
		return ps.getString("checkhousestarttime", "");
	}

	public void setCheckHouseEndTime(String endtime) {
		editor.putString("checkhouseendtime", endtime);
		editor.commit();
	}

	public String getCheckHouseEndTime() {
		return ps.getString("checkhouseendtime", "");
	}

	/**
	 * Image entries are plain strings; nothing here checks that they refer to an existing file.
	 */
	public void setImgIDCard(String ImgIDCard) {
		editor.putString("ImgIDCard", ImgIDCard);
		editor.commit();
	}

	public String getImgIDCard() {
		return ps.getString("ImgIDCard", "");
	}

	public void setISImgIDCardPass(String ISImgIDCardPass) {
		editor.putString("ISImgIDCardPass", ISImgIDCardPass);
		editor.commit();
	}

	public String getISImgIDCardPass() {
		return ps.getString("ISImgIDCardPass", "");
	}

	public void setImgProperty(String ImgProperty) {
		editor.putString("ImgProperty", ImgProperty);
		editor.commit();
	}

	public String getImgProperty() {
		return ps.getString("ImgProperty", "");
	}

	public void setISImgPropertyOwnershipCertificatePass(
			String ISImgPropertyOwnershipCertificatePass) {
		editor.putString("ISImgPropertyOwnershipCertificatePass",
				ISImgPropertyOwnershipCertificatePass);
		editor.commit();
	}

	public String getISImgPropertyOwnershipCertificatePass() {
		return ps.getString("ISImgPropertyOwnershipCertificatePass", "");
	}

	public void setISImgLeaseContractPass(String ISImgLeaseContractPass) {
		editor.putString("ISImgLeaseContractPass", ISImgLeaseContractPass);
		editor.commit();
	}

	public String getISImgLeaseContractPass() {
		return ps.getString("ISImgLeaseContractPass", "");
	}

	/**
	 * The numbered lease contract accessors map 1 to "ImgLeaseContractPath" and 2 to
	 * "ImgLeaseContractPath2".
	 */
	public void setLeaseContract1(String ImgLeaseContractPath) {
		editor.putString("ImgLeaseContractPath", ImgLeaseContractPath);
		editor.commit();
	}

	public String getLeaseContract1() {
		return ps.getString("ImgLeaseContractPath", "");
	}

	public void setLeaseContract2(String ImgLeaseContractPath2) {
		editor.putString("ImgLeaseContractPath2", ImgLeaseContractPath2);
		editor.commit();
	}

	public String getLeaseContract2() {
		return ps.getString("ImgLeaseContractPath2", "");
	}

	/**
	 * Pairs with getISImgPurchaseContractPass: both use the "ISImgPurchaseContractPass" key,
	 * though the setter name has an extra s.
	 */
	public void setISImgPurchaseContractPasss(String ISImgPurchaseContractPass) {
		editor.putString("ISImgPurchaseContractPass", ISImgPurchaseContractPass);
		editor.commit();
	}

	public String getISImgPurchaseContractPass() {
		return ps.getString("ISImgPurchaseContractPass", "");
	}

	/**
	 * Purchase contract entries follow the same 1/2 scheme as the lease contract ones, with keys
	 * "ImgPurchaseContractPath" and "ImgPurchaseContractPath2".
	 */
	public void setPurchaseContrac1(String ImgPurchaseContractPath) {
		editor.putString("ImgPurchaseContractPath", ImgPurchaseContractPath);
		editor.commit();
	}

	public String getPurchaseContrac1() {
		return ps.getString("ImgPurchaseContractPath", "");
	}

	public void setPurchaseContrac2(String ImgPurchaseContractPath2) {
		editor.putString("ImgPurchaseContractPath2", ImgPurchaseContractPath2);
		editor.commit();
	}

	public String getPurchaseContrac2() {
		return ps.getString("ImgPurchaseContractPath2", "");
	}

	/**
	 * Stored under the bare key "id", so any other code that writes "id" into this file overwrites
	 * it.
	 */
	public void setRenzhenid(String id) {
		editor.putString("id", id);
		editor.commit();
	}

	public String getRenzhenid() {
		return ps.getString("id", "");
	}
}
