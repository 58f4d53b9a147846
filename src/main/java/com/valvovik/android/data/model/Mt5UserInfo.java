/*
 * Holds account figures and derives further values: equity is balance plus floating plus credit,
 * free margin is equity minus margin, and leverage falls back to 100 when it is not positive.
 */
package com.valvovik.android.data.model;

public class Mt5UserInfo {

    public String Login;
    public double Credit;
    public double MarginLevel;
    public double Floating;
    public double Balance;
    public double Margin;
    public int MarginLeverage;
    public double Storage;
    public double Profit;


    public double getEquity() {
        return Balance + Floating + Credit;
    }

    public double getMarginFree() {
        return getEquity() - Margin;
    }

    public int getMarginLeverage() {
        return MarginLeverage <= 0 ? 100 : MarginLeverage;
    }
}
