/*
 * Paged list with countpage from "totalPage", total from "totalRows" as an int, and lists from
 * "rows".
 */
package com.valvovik.android.data.model.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Page<T> {
    @SerializedName("totalPage")
    public int countpage;
    public int page;
    @SerializedName("totalRows")
    public int total;
    @SerializedName("rows")
    public List<T> lists;
}
