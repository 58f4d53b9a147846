package com.valvovik.android.data.model;

public class RechargeResult {

    private double exchangeRate;//汇率
    private double inValue;//入账价值
    private double outValueUsdt;//出账价值
    private long time;//创建时间
    private String token;//币种

    public double getExchangeRate() {
        return exchangeRate;
    }

    public double getInValue() {
        return inValue;
    }

    public double getOutValueUsdt() {
        return outValueUsdt;
    }

    public long getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setInValue(double inValue) {
        this.inValue = inValue;
    }

    public void setOutValueUsdt(double outValueUsdt) {
        this.outValueUsdt = outValueUsdt;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
