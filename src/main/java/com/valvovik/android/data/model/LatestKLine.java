/*
 * Latest-candle message: symbol comes from key s, interval from i, and a nested KLineItem from ca.
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

public class LatestKLine {

    @SerializedName("s")
    public String symbol;
    @SerializedName("i")
    public String interval;
    @SerializedName("ca")
    public KLineItem candle;
}
