/*
 * Mutable holder for one group's trading configuration: an id, group name, timestamp and type, two
 * string-to-double maps, a currency string, and integer settings for leverage, margin levels,
 * order and history limits, demo deposit and currency digits. Each of the fourteen private fields
 * has one plain getter and one plain setter that store and return values as given. Nothing is
 * checked or defaulted, so unset fields read as Java's 0 or null.
 */
package com.valvovik.android.data.model;

import java.util.Map;

public class GroupConfigV2Model {

    private int id;
    private String group;
    /**
     * Unlike the other numeric fields this is a long; it reads 0 until setTimestamp is called.
     */
    private long timestamp;
    private int type;

    /**
     * Null until setSymbolRateMap is called; getSymbolRateMap returns this same map object, so a
     * caller's changes to it show up in this model.
     */
    private Map<String, Double> symbolRateMap;

    /**
     * Like symbolRateMap, this is null until set and is handed out by reference from
     * getCommissions.
     */
    private Map<String, Double> commissions;
    private int leverage;
    private int marginCall;
    private int limitOrders;
    private int demoDeposit;
    private String currency;
    private int marginStopOut;
    private int limitHistory;
    /**
     * Reads 0 when setCurrencyDigits was never called.
     */
    private int currencyDigits;

    public Map<String, Double> getCommissions() {
        return commissions;
    }

    public String getCurrency() {
        return currency;
    }

    public int getCurrencyDigits() {
        return currencyDigits;
    }

    public int getDemoDeposit() {
        return demoDeposit;
    }

    public String getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public int getLeverage() {
        return leverage;
    }

    public int getLimitHistory() {
        return limitHistory;
    }

    public int getLimitOrders() {
        return limitOrders;
    }

    public int getMarginCall() {
        return marginCall;
    }

    public int getMarginStopOut() {
        return marginStopOut;
    }

    public Map<String, Double> getSymbolRateMap() {
        return symbolRateMap;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public void setCommissions(Map<String, Double> commissions) {
        this.commissions = commissions;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyDigits(int currencyDigits) {
        this.currencyDigits = currencyDigits;
    }

    public void setDemoDeposit(int demoDeposit) {
        this.demoDeposit = demoDeposit;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    public void setLimitHistory(int limitHistory) {
        this.limitHistory = limitHistory;
    }

    public void setLimitOrders(int limitOrders) {
        this.limitOrders = limitOrders;
    }

    public void setMarginCall(int marginCall) {
        this.marginCall = marginCall;
    }

    public void setMarginStopOut(int marginStopOut) {
        this.marginStopOut = marginStopOut;
    }

    public void setSymbolRateMap(Map<String, Double> symbolRateMap) {
        this.symbolRateMap = symbolRateMap;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
