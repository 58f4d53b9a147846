/*
 * Response envelope with a code, a message and a paged data block. DataBean maps "totalPage",
 * "totalRows" and "rows" onto countpage, total and list.
 */
package com.valvovik.android.data.model.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HttpBaseListModel<T> {

    public int code;
    public String message;
    public DataBean<T> data;

    public static class DataBean<T> implements Serializable {
        @SerializedName("totalPage")
        public int countpage;
        @SerializedName("totalRows")
        public String total;
        @SerializedName("rows")
        public List<T> list;
    }
}
