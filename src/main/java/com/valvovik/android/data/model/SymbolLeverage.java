package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

public class SymbolLeverage {
    @SerializedName("symbol")
    public String symbol;
    /**
     * 币对杠杆倍数
     */
    @SerializedName("leverage")
    public int leverage;
    /**
     * 保证金模式
     * 0   全仓
     * 1    逐仓
     */
    @SerializedName("marginMode")
    public int marginMode;

    public int getLeverage() {
        return leverage;
    }

    public int getMarginMode() {
        return marginMode;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    public void setMarginMode(int marginMode) {
        this.marginMode = marginMode;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
