/*
 * Plain record pairing two string ids with one numeric user_value.
 */
package com.valvovik.android.data.model;

public class UserBtc{

    public String id;
    public String user_id;
    public double user_value;

}
