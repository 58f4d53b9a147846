/*
 * One candle that Gson parses from single-letter JSON keys. T and t are separate fields because
 * Gson matches keys case-sensitively, and prices and volume are floats.
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

public class KLineItem {

    @SerializedName("T")
    public long T;
    @SerializedName("c")
    public float Close;
    @SerializedName("o")
    public float Open;
    @SerializedName("t")
    public long t;
    @SerializedName("v")
    public float v;
    @SerializedName("it")
    public String timeType;
    @SerializedName("h")
    public float High;
    @SerializedName("l")
    public float Low;
    @SerializedName("s")
    public String symbol;
}
