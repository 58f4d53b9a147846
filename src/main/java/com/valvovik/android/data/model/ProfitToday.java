package com.valvovik.android.data.model;

public class ProfitToday {
    public double transfer;
    public double withdraw;
    public double usdt;
}
