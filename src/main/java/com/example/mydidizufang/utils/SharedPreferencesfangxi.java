/*
 * Keeps the answers of a second form in its own private preferences file, "fangxi", including
 * minimum and maximum bounds for rent and area, several location IDs and household flags. It works
 * like SharedPreferencesfangdong. One Editor is taken in the constructor, setters put one string
 * and commit it straight away, and getters return the stored string or "" when the key is absent.
 * Most keys carry an L prefix, while R_GUID and u_id do not.
 */
package com.example.mydidizufang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 
 *         描述：租房时保存信息的数据类
 */
public class SharedPreferencesfangxi {

	/**
	 * Differs from "fangdong", so the same key name in both classes refers to different stored
	 * values.
	 */
	private String filenbame = "fangxi";
	private SharedPreferences ps;
	/**
	 * Shared by all setters. Each one commits immediately, so no edits are left pending for the
	 * next call or for Clear.
	 */
	private Editor editor;

	public SharedPreferencesfangxi(Context context) {
		ps = context.getSharedPreferences(filenbame, Context.MODE_PRIVATE);
		editor = ps.edit();
	}

	public SharedPreferences getPs() {
		return ps;
	}

	/**
	 * Wipes every key in this file, including R_GUID and u_id, then commits synchronously. The
	 * "fangdong" file is untouched.
	 */
	public void Clear() {
		editor.clear();
		editor.commit();        
	}

	/**
	 * Like every setter here, this commits on the calling thread and ignores the result. A null
	 * value removes the key instead of storing null.
	 */
	public void setR_GUID(String R_GUID) {
		editor.putString("R_GUID", R_GUID);
		editor.commit();
	}

	public String getR_GUID() {
		// Returns "" until setR_GUID has run, and again after Clear.
		return ps.getString("R_GUID", "");

	}

	public void setu_id(String u_id) {
		editor.putString("u_id", u_id);
		editor.commit();
	}

	public String getu_id() {
		return ps.getString("u_id", "");

	}

	/**
	 * Lareaid and Lareaname are saved by separate calls, so a caller changing the area should set
	 * both; otherwise the name can describe an older id.
	 */
	public void setLareaid(String areaid) {
		editor.putString("Lareaid", areaid);
		editor.commit();
	}

	public String getLareaid() {
		return ps.getString("Lareaid", "");
	}

	public void setLareaname(String Lareaname) {
		editor.putString("Lareaname", Lareaname);
		editor.commit();
	}

	public String getLareaname() {
		return ps.getString("Lareaname", "");
	}

	/**
	 * The key is the literal "setLselectMethod", and getLselectMethod reads the same key back.
	 */
	public void setLselectMethod(String selectMethod) {
		editor.putString("setLselectMethod", selectMethod);
		editor.commit();
	}

	public String getLselectMethod() {
		return ps.getString("setLselectMethod", "");
	}

	/**
	 * Minimum and maximum are stored as independent strings. Nothing checks their order: min
	 * "3000" with max "2000" is kept exactly as given.
	 */
	public void setLminrental(String minrental) {
		editor.putString("Lminrental", minrental);
		editor.commit();
	}

	public String getLminrental() {
		return ps.getString("Lminrental", "");
	}

	public void setLmaxrental(String maxrental) {
		editor.putString("Lmaxrental", maxrental);
		editor.commit();
	}

	public String getLmaxrental() {
		return ps.getString("Lmaxrental", "");
	}

	public void setLroom(String room) {
		editor.putString("Lroom", room);
		editor.commit();
	}

	public String getLroom() {
		return ps.getString("Lroom", "");
	}

	public void setLhall(String hall) {
		editor.putString("Lhall", hall);
		editor.commit();
	}

	public String getLhall() {
		return ps.getString("Lhall", "");
	}

	public void setLkitchen(String kitchen) {
		editor.putString("Lkitchen", kitchen);
		editor.commit();
	}

	public String getLkitchen() {
		return ps.getString("Lkitchen", "");
	}

	public void setLtoilet(String toilet) {
		editor.putString("Ltoilet", toilet);
		editor.commit();
	}

	public String getLtoilet() {
		return ps.getString("Ltoilet", "");
	}

	/**
	 * Area bounds work like the rent bounds: two separate keys, no ordering check and no number
	 * parsing.
	 */
	public void setLminarea(String minarea) {
		editor.putString("Lminarea", minarea);
		editor.commit();
	}

	public String getLminarea() {
		return ps.getString("Lminarea", "");
	}

	public void setLmaxarea(String maxarea) {
		editor.putString("Lmaxarea", maxarea);
		editor.commit();
	}

	public String getLmaxarea() {
		return ps.getString("Lmaxarea", "");
	}

	public void setLredecorated(String Lredecorated) {
		editor.putString("Lredecorated", Lredecorated);
		editor.commit();

	}

	public String getLredecorated() {
		return ps.getString("Lredecorated", "");
	}

	public void setLFacilities(String LFacilities) {
		editor.putString("LFacilities", LFacilities);
		editor.commit();
	}

	public String getLFacilities() {
		return ps.getString("LFacilities", "");
	}

	public void setLchecktime(String Lchecktime) {
		editor.putString("Lchecktime", Lchecktime);
		editor.commit();
	}

	public String getLchecktime() {
		return ps.getString("Lchecktime", "");
	}

	/**
	 * LDegree is stored exactly as passed; no range or format is checked.
	 */
	public void setLDegree(String degree) {
		editor.putString("LDegree", degree);
		editor.commit();
	}

	public String getLDegree() {
		return ps.getString("LDegree", "");
	}

	public void setLLeaseDate(String LeaseDate) {
		editor.putString("LLeaseDate", LeaseDate);
		editor.commit();
	}

	public String getLLeaseDate() {
		return ps.getString("LLeaseDate", "");
	}

	public void setLTypeOfAccommodation(String TypeOfAccommodation) {
		editor.putString("LTypeOfAccommodation", TypeOfAccommodation);
		editor.commit();
	}

	public String getLTypeOfAccommodation() {
		return ps.getString("LTypeOfAccommodation", "");
	}

	public void setLOrientations(String Orientations) {
		editor.putString("LOrientations", Orientations);
		editor.commit();
	}

	public String getLOrientations() {
		return ps.getString("LOrientations", "");
	}

	public void setLCurrentFloor(String CurrentFloor) {
		editor.putString("LCurrentFloor", CurrentFloor);
		editor.commit();
	}

	public String getLCurrentFloor() {
		return ps.getString("LCurrentFloor", "");
	}

	public void setLTotalFloor(String TotalFloor) {
		editor.putString("LTotalFloor", TotalFloor);
		editor.commit();
	}

	public String getLTotalFloor() {
		return ps.getString("LTotalFloor", "");
	}

	public void setLsupportingHomeappliance(String supportingHomeappliance) {
		editor.putString("LsupportingHomeappliance", supportingHomeappliance);
		editor.commit();
	}

	public String getLsupportingHomeappliance() {
		return ps.getString("LsupportingHomeappliance", "");
	}

	public void setLsupportingfurniture(String supportingfurniture) {
		editor.putString("Lsupportingfurniture", supportingfurniture);
		editor.commit();
	}

	public String getLsupportingfurniture() {
		return ps.getString("Lsupportingfurniture", "");
	}

	public void setLIsElevatorRoom(String IsElevatorRoom) {
		editor.putString("LIsElevatorRoom", IsElevatorRoom);
		editor.commit();
	}

	public String getLIsElevatorRoom() {
		return ps.getString("LIsElevatorRoom", "");
	}

	public void setLIsParkingSpace(String IsParkingSpace) {
		editor.putString("LIsParkingSpace", IsParkingSpace);
		editor.commit();
	}

	public String getLIsParkingSpace() {
		return ps.getString("LIsParkingSpace", "");
	}

	public void setLu_tel(String u_tel) {
		editor.putString("Lu_tel", u_tel);
		editor.commit();
	}

	public String getLu_tel() {
		return ps.getString("Lu_tel", "");
	}

	public void setLu_sex(String u_sex) {
		editor.putString("Lu_sex", u_sex);
		editor.commit();
	}

	public String getLu_sex() {
		return ps.getString("Lu_sex", "");
	}

	/**
	 * The household flags below are strings whose meaning is set by the callers. An unset flag
	 * reads as "", which is distinct from any value a caller stores.
	 */
	public void setLIsSingle(String IsSingle) {
		editor.putString("LIsSingle", IsSingle);
		editor.commit();
	}

	public String getLIsSingle() {
		return ps.getString("LIsSingle", "");
	}

	public void setLIsHavePet(String IsHavePet) {
		editor.putString("LIsHavePet", IsHavePet);
		editor.commit();
	}

	public String getLIsHavePet() {
		return ps.getString("LIsHavePet", "");
	}

	public void setLIsChildren(String IsChildren) {
		editor.putString("LIsChildren", IsChildren);
		editor.commit();
	}

	public String getLIsChildren() {
		return ps.getString("LIsChildren", "");
	}

	/**
	 * The location IDs from LR_CommunityID to LR_SubwayStationID are independent keys. Setting a
	 * subway station does not clear or change the line, so callers must keep them consistent
	 * themselves.
	 */
	public void setLR_CommunityID(String R_CommunityID) {
		editor.putString("LR_CommunityID", R_CommunityID);
		editor.commit();
	}

	public String getLR_CommunityID() {
		return ps.getString("LR_CommunityID", "");
	}

	public void setLR_AmeAreaID(String R_AmeAreaID) {
		editor.putString("LR_AmeAreaID", R_AmeAreaID);
		editor.commit();
	}

	public String getLR_AmeAreaID() {
		return ps.getString("LR_AmeAreaID", "");
	}

	public void setLR_BssAreaID(String R_BssAreaID) {
		editor.putString("LR_BssAreaID", R_BssAreaID);
		editor.commit();
	}

	public String getLR_BssAreaID() {
		return ps.getString("LR_BssAreaID", "");
	}

	public void setLR_SchoolID(String R_SchoolID) {
		editor.putString("LR_SchoolID", R_SchoolID);
		editor.commit();
	}

	public String getLR_SchoolID() {
		return ps.getString("LR_SchoolID", "");
	}

	public void setLR_SubwayLineID(String R_SubwayLineID) {
		editor.putString("LR_SubwayLineID", R_SubwayLineID);
		editor.commit();
	}

	public String getLR_SubwayLineID() {
		return ps.getString("LR_SubwayLineID", "");
	}

	/**
	 * Like the other fields, this one stays stored across app restarts until Clear runs or a new
	 * value replaces it.
	 */
	public void setLR_SubwayStationID(String R_SubwayStationID) {
		editor.putString("LR_SubwayStationID", R_SubwayStationID);
		editor.commit();
	}

	public String getLR_SubwayStationID() {
		return ps.getString("LR_SubwayStationID", "");
	}

}
