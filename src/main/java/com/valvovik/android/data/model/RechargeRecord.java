package com.valvovik.android.data.model;

/**
 * One transfer between the user's accounts (type 4: cash to contract, 6: contract to cash, 7:
 * rebate to cash) of value in token; time is in seconds.
 */
public class RechargeRecord {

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
