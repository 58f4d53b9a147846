package com.valvovik.android.data.model;

/**
 * One change of the user's funds: its type code, the token, the signed amount and the time in
 * milliseconds.
 */
public class AssetsRecord {

    private String token;
    private int type;
    private double value;
    private long time;

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }
}
