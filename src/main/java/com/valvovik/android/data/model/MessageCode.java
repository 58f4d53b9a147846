/*
 * Plain holder of a numeric code and an invite code string.
 */
package com.valvovik.android.data.model;

public class MessageCode {

    public int code;
    public String invite_code;
}
