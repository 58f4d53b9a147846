/*
 * Holds a rebate account's agent flag, balance and rate as plain mutable fields with getters and
 * setters. No checks are made, so any double, including a negative value or NaN, is stored exactly
 * as given.
 */
package com.valvovik.android.data.model.rebate;

public class RebateAccount {
    private boolean isAgent;
    private double balance;
    private double rebateRate;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getRebateRate() {
        return rebateRate;
    }

    public void setRebateRate(double rebateRate) {
        this.rebateRate = rebateRate;
    }

    public boolean isAgent() {
        return isAgent;
    }

    public void setAgent(boolean isAgent) {
        this.isAgent = isAgent;
    }
}
