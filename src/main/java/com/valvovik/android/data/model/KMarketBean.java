/*
 * Market ticker snapshot that Gson fills from short keys such as ch, chp and mp. The change fields
 * are floats, while prices and volume are doubles.
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

public class KMarketBean {

    @SerializedName("s")
    public String symbol;//名称

    @SerializedName("ch")
    public float deltaPrice;//变化的价格
    @SerializedName("chp")
    public float deltaPercent;//百分比

    @SerializedName("o")
    public double openPrice;
    @SerializedName("c")
    public double closePrice;
    @SerializedName("h")
    public double highPrice;
    @SerializedName("l")
    public double lowPrice;
    @SerializedName("v")
    public double volume;
    @SerializedName("ct")
    public long timestamp;
    @SerializedName("mp")
    public double marketPrice;
    @SerializedName("cny")
    public double rmbPrice;

    /**
     * Has no SerializedName, so Gson matches the key isComplex; with the implicit no-arg
     * constructor it stays 0 when that key is absent.
     */
    public int isComplex = 0;


}
