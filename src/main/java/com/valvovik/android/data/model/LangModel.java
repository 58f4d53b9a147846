/*
 * Plain holder that pairs a language string with an id and an int resource id.
 */
package com.valvovik.android.data.model;

public class LangModel {

    public String language;
    public int id;
    public int resId;
}
