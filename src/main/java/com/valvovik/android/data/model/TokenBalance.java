package com.valvovik.android.data.model;

public class TokenBalance {

    public String token;
    public Double balance;
    public TokenBalance() {
    }

    public TokenBalance(final String token, final Double balance) {
        this.token = token;
        this.balance = balance;
    }
}
