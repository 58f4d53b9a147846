/*
 * User profile parsed from JSON. Several snake_case fields are bound to camelCase keys through
 * @SerializedName, such as top_up_address from "depositAddress". Unannotated fields use their own
 * names as keys.
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    public String bring_up_address;
    @SerializedName("depositAddress")
    public String top_up_address;
    public String uid;
    @SerializedName("buAvatars")
    public String bu_avatars;
    @SerializedName("buEmail")
    public String bu_email;
    @SerializedName("buGoogleAuth")
    public int bu_google_auth;
    @SerializedName("inviteCode")
    public String invite_code;
    @SerializedName("id")
    public String id;
    @SerializedName("buNickname")
    public String bu_nickname;
    public boolean invite_by_bex;
    public String jwt;
    public int register_device_type;
    public String google;
    public String facebook;
    public int languageId;
    public int official;

    public String user_name;

    /**
     * True only when official equals 1. A value of 0, an absent key (which leaves the field at 0)
     * or any other number gives false.
     */
    public boolean hasRealAccount() {
        return official == 1;
    }
}
