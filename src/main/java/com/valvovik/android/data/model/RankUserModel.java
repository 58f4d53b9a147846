package com.valvovik.android.data.model;

public class RankUserModel {
    public String user_id;
    public String nick_name;
    public String avatar;
    public int ranking_num;
    public double profit;
    public double profit_rate;

}
