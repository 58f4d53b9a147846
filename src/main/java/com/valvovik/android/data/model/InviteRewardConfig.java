/*
 * Gson-mapped invite reward settings with public fields; link is read from the JSON key
 * details_url rather than from its own name.
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

public class InviteRewardConfig {

    public double award_money;
    public int config_type;
    public String title;
    public String sub_title;
    /**
     * 详情链接
     */
    @SerializedName("details_url")
    public String link;
    public int invite_show; //是否展示
    public int group_show;
}
