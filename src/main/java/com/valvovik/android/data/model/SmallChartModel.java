package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

public class SmallChartModel {
    public String ctime;
    public String otime;
    public String rtime;
    public int id;

    @SerializedName("h")
    public double hprice;
    @SerializedName("c")
    public double cprice;
    @SerializedName("o")
    public double oprice;
    @SerializedName("l")
    public double lprice;
    @SerializedName("v")
    public double volume;
    @SerializedName("s")
    public String symbol;
}
