/*
 * Typed accessors over one private preferences file named "answerking". Each setter puts a single
 * key and commits it, and each getter reads the same key back with a fixed default. The default is
 * "" for most string keys, "00:00" for the four time keys and 3 for the two push counts. Flag-like
 * values are stored as text, so callers compare strings. Every instance opens the same file, so a
 * value written through one instance is read back by any other.
 */
package com.example.mydidizufang.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private SharedPreferences ps;
    private SharedPreferences.Editor editor;
    /**
     * Every instance shares this file, so keys set in one place are visible to all readers.
     */
    private String filenbame = "answerking";

    public SharedPreferencesUtil(Context cx) {
        ps = cx.getSharedPreferences(filenbame, Context.MODE_PRIVATE);
        // One editor is created here and reused by every setter instead of calling edit() per
        // write.
        editor = ps.edit();
    }

    /**
     * Exposes the underlying preferences for reads or operations that no accessor wraps.
     */
    public SharedPreferences getPs() {
        return ps;
    }

    public void setUid(String uid) {
        editor.putString("uid", uid);
        // commit writes synchronously on the calling thread, so each setter blocks until the value
        // is stored.
        editor.commit();
    }

    public String getUid() {
        // Returns "" rather than null when the key was never written, so callers should test for
        // empty text.
        return ps.getString("uid", "");
    }

    public String getToken() {
        return ps.getString("Token", "");
    }

    public void setToken(String Token) {
        editor.putString("Token", Token);
        editor.commit();
    }

    public void setUtel(String utel) {
        editor.putString("utel", utel);
        editor.commit();
    }

    public String getUtel() {
        return ps.getString("utel", "");
    }

    public void setHouseId(String houseId) {
        editor.putString("houseId", houseId);
        editor.commit();
    }

    public String getHouseId() {
        return ps.getString("houseId", "");
    }

    public void setHasHouse(String hasHouse) {
        // Stored as a String, so a flag here is whatever text the caller passes, not a boolean.
        editor.putString("hasHouse", hasHouse);
        editor.commit();
    }

    public String getHasHouse() {
        return ps.getString("hasHouse", "");
    }

    public void setHasRequare(String hasRequare) {
        editor.putString("hasRequare", hasRequare);
        editor.commit();
    }

    public String getHasRequare() {
        return ps.getString("hasRequare", "");
    }

    public void setUserName(String username) {
        editor.putString("username", username);
        editor.commit();
    }

    public String getUserName() {
        return ps.getString("username", "");

    }

    /**
     * The key is "imgurl", so it does not match the method name.
     */
    public void setHeadImg(String imgurl) {
        editor.putString("imgurl", imgurl);
        editor.commit();
    }

    public String getHeadImg() {
        return ps.getString("imgurl", "");

    }

    public void setIsSendLandlordInfoToTenant(String trueorfalse) {
        editor.putString("isSendLandlordInfoToTenant", trueorfalse);
        editor.commit();
    }

    public String getIsSendLandlordInfoToTenant() {
        // If the value was never set this returns "", which matches neither "true" nor "false".
        return ps.getString("isSendLandlordInfoToTenant", "");
    }

    public void setIsSendTenantInfoToLandlord(String trueorfalse) {
        editor.putString("isSendTenantInfoToLandlord", trueorfalse);
        editor.commit();
    }

    public String getIsSendTenantInfoToLandlord() {
        return ps.getString("isSendTenantInfoToLandlord", "");
    }

    public void setIsLandlordSearchTenantInfo(String trueorfalse) {
        editor.putString("isLandlordSearchTenantInfo", trueorfalse);
        editor.commit();
    }

    public String getIsLandlordSearchTenantInfo() {
        return ps.getString("isLandlordSearchTenantInfo", "");
    }

    public void setIsTenantSearchLandlordInfo(String trueorfalse) {
        editor.putString("isTenantSearchLandlordInfo", trueorfalse);
        editor.commit();
    }

    public String getIsTenantSearchLandlordInfo() {
        return ps.getString("isTenantSearchLandlordInfo", "");
    }

    public void setIsGetLandlordInfo(String trueorfalse) {
        editor.putString("isGetLandlordInfo", trueorfalse);
        editor.commit();
    }

    public String getIsGetLandlordInfo() {
        return ps.getString("isGetLandlordInfo", "");
    }

    public void setIsGetTenantInfo(String trueorfalse) {
        editor.putString("isGetTenantInfo", trueorfalse);
        editor.commit();
    }

    public String getIsGetTenantInfo() {
        return ps.getString("isGetTenantInfo", "");
    }

    public void setLandorGetInfoStartTime(String starttime) {
        // The key is "landorstarttime", and the matching getter defaults to "00:00".
        editor.putString("landorstarttime", starttime);
        editor.commit();
    }

    public String getLandorGetInfoStartTime() {
        return ps.getString("landorstarttime", "00:00");
    }

    public void setLandorGetInfoEndTime(String endtime) {
        editor.putString("landorendtime", endtime);
        editor.commit();
    }

    public String getLandorGetInfoEndTime() {
        // Before anything is stored, the start and end times both read "00:00".
        return ps.getString("landorendtime", "00:00");
    }

    public void setTentantGetInfoStartTime(String starttime) {
        editor.putString("tentantstarttime", starttime);
        editor.commit();
    }

    public String getTentantGetInfoStartTime() {
        return ps.getString("tentantstarttime", "00:00");
    }

    public void setTentantGetInfoEndTime(String endtime) {
        editor.putString("tentantendtime", endtime);
        editor.commit();
    }

    public String getTentantGetInfoEndTime() {
        return ps.getString("tentantendtime", "00:00");
    }

    public void setR_GUID(String R_GUID) {
        editor.putString("R_GUID", R_GUID);
        editor.commit();
    }

    public String getR_GUID() {
        return ps.getString("R_GUID", "");
    }

    public void setu_id(String u_id) {
        // "u_id" is a separate key from "uid" used by setUid, and the two values are independent.
        editor.putString("u_id", u_id);
        editor.commit();
    }

    public String getu_id() {
        return ps.getString("u_id", "");
    }

    public void setIsNoShowPushWanted(String ispush) {
        // The key "ispushwanted" carries no "No", unlike the method name.
        editor.putString("ispushwanted", ispush);
        editor.commit();
    }

    public String getIsNoShowPushWanted() {
        return ps.getString("ispushwanted", "");
    }

    public void setIsNoShowPushHouse(String ispush) {
        editor.putString("ispushhouse", ispush);
        editor.commit();
    }

    public String getIsNoShowPushHouse() {
        return ps.getString("ispushhouse", "");
    }

    public void setCityName(String cityname) {
        editor.putString("cityname", cityname);
        editor.commit();
    }

    public String getCityName() {
        return ps.getString("cityname", "");
    }
    public void setCityChar(String citychar) {
        editor.putString("citychar", citychar);
        editor.commit();
    }

    public String getCityChar() {
        return ps.getString("citychar", "");
    }

    public void setCount(String Count) {
        editor.putString("Count", Count);
        editor.commit();
    }

    public String getCount() {
        return ps.getString("Count", "");
    }

    public void setServerTime(String time) {
        // Stored under the plain key "time".
        editor.putString("time", time);
        editor.commit();
    }

    public String getServerTime() {
        return ps.getString("time", "");
    }

    public void setlandorGetPushInfoCount(int landorGetPushInfoCount) {
        // Stored with putInt, so it must be read back with getInt. Reading it with getString would
        // throw ClassCastException.
        editor.putInt("landorGetPushInfoCount", landorGetPushInfoCount);
        editor.commit();
    }

    public int getlandorGetPushInfoCount() {
        // Returns 3 until a count has been saved.
        return ps.getInt("landorGetPushInfoCount", 3);
    }

    public void setTenantGetPushInfoCount(int TenantGetPushInfoCount) {
        editor.putInt("TenantGetPushInfoCount", TenantGetPushInfoCount);
        editor.commit();
    }

    public int getTenantGetPushInfoCount() {
        // Also defaults to 3 when the key has never been written.
        return ps.getInt("TenantGetPushInfoCount", 3);
    }

    public void setversion_No(String version_No) {
        editor.putString("version_No", version_No);
        editor.commit();
    }

    public String getversion_No() {
        // Returns "" when no version string has been saved.
        return ps.getString("version_No", "");
    }
}
