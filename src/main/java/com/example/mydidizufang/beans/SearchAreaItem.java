/*
 * Stores one community search result as strings: its id, its name and the ids of the two areas it
 * belongs to. It declares no constructor, so it gets the default one and every field stays null
 * until its setter is called.
 */
package com.example.mydidizufang.beans;

/**
 * 搜索小区的实体类
 */
public class SearchAreaItem {
    // 小区的ID
    String id;

    // 小区名
    String CommunityName;

    // 商圈ID
    String BssAreaID;

    // 商区ID
    String AmeAreaID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String communityName) {
        CommunityName = communityName;
    }

    public String getBssAreaID() {
        return BssAreaID;
    }

    public void setBssAreaID(String bssAreaID) {
        BssAreaID = bssAreaID;
    }

    public String getAmeAreaID() {
        return AmeAreaID;
    }

    public void setAmeAreaID(String ameAreaID) {
        AmeAreaID = ameAreaID;
    }
}
