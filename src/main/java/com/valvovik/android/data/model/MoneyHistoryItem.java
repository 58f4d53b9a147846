/*
 * Money history record with deal text, a profit amount, a time string and a type.
 */
package com.valvovik.android.data.model;

public class MoneyHistoryItem {

    public String Deal;
    public double Profit;
    public String Time;

    public int type;
    public long deal_time;

    private String top_up_address;
    private String bring_up_address;
}
