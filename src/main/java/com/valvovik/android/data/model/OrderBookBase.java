/*
 * Order book payload: Gson maps the short keys a, b, d and s to named fields, depths nests further
 * books by string key, and up and down hold OrderBookModel lists.
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class OrderBookBase {

    @SerializedName("a")
    public List<Double> upArray;
    @SerializedName("b")
    public List<Double> downArray;

    @SerializedName("d")
    public Double depth;
    @SerializedName("s")
    public String symbol;

    public Map<String, OrderBookBase> depths;

    public List<OrderBookModel> up;
    public List<OrderBookModel> down;
}
