package com.valvovik.android.data.model.benefit;

/**
 * The reward balance the user can withdraw, in USDT.
 */
public class BenefitBalance {

    private double balance;

    public double getBalance() {
        return balance;
    }
}
