/*
 * One wallet history entry: an amount, the resulting balances, a type, a settle status and a time.
 */
package com.valvovik.android.data.model;

public class WalletRecordHistory {
    public String user_id;
    public int settle_status;
    public double amount;
    public long add_time;
    public int type;
    public double total_balance;
    public double balance;
    public String remark;
}
