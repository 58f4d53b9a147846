/*
 * Holds one rebate payout entry as a mutable bean. The balance is numeric, the income is text, and
 * a symbol labels the entry.
 */
package com.valvovik.android.data.model.rebate;

public class RebateGetRecord {
    private double balance;
    private long createTime;
    /**
     * Income is kept as a String rather than a number, so any formatting stays as received.
     * Callers must parse it before doing arithmetic.
     */
    private String income;
    private String symbol;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
