/*
 * Mutable bean for one order book level: symbol, volume, price, total, an add time and a
 * lastStart/lastEnd int pair, each exposed through a plain getter and setter with no checks or
 * derived values.
 */
package com.valvovik.android.data.model;

public class OrderBookModel {

    private String symbol;
    private double volume;
    private double price;
    /**
     * Set separately; nothing here computes total from price and volume, so callers keep the three
     * consistent.
     */
    private double total;
    private long addTime;
    private int lastStart;
    private int lastEnd;

    public long getAddTime() {
        return addTime;
    }

    public int getLastEnd() {
        return lastEnd;
    }

    public int getLastStart() {
        return lastStart;
    }

    public double getPrice() {
        return price;
    }

    public String getSymbol() {
        return symbol;
    }

    public double getTotal() {
        return total;
    }

    public double getVolume() {
        return volume;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setLastEnd(int lastEnd) {
        this.lastEnd = lastEnd;
    }

    public void setLastStart(int lastStart) {
        this.lastStart = lastStart;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
