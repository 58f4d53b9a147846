/*
 * Login response whose account and user info come from the keys accountInfo and userInfo. Its
 * getters return a default instance when ObjectUtils reports the field as empty.
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

import utils.ObjectUtils;

public class LoginResultMo {

    @SerializedName("accountInfo")
    public Mt5UserInfo mine_info;
    @SerializedName("userInfo")
    public UserInfo user_info;

    public AnalyticsInfo analytics_info;

    public Mt5UserInfo getMt5Info() {
        if (ObjectUtils.isNotEmpty(mine_info)) {
            return mine_info;
        }
        // A new object on each call, so edits to it are not kept in this result.
        return new Mt5UserInfo();
    }

    public UserInfo getUserInfo() {
        if (ObjectUtils.isNotEmpty(user_info)) {
            return user_info;
        }
        return new UserInfo();
    }
}
