/*
 * News notice fields; the JSON key abstract maps to abstractX because abstract is a Java keyword.
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

public class NewsNotice {

    @SerializedName("abstract")
    public String abstractX;
    public long ba_created_at;
    public String content;
    public String create_time;
    public int id;
    public String link;
    public String title;
}
