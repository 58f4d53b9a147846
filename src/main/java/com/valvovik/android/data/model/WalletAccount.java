/*
 * Wallet account record with public fields for balances, interest and a lock flag. The int
 * constants status_ok (0) and status_locked (1) name two status values.
 */
package com.valvovik.android.data.model;

public class WalletAccount {
    public final static int status_ok=0;
    public final static int status_locked=1;
    
    public String group_id;
    public String user_id;
    public double interest;
    public double balance;
    public double total;
    public double interest_total;
    public double interest_amount;
    public double yesterday_amount;
    public int lock;
    public long current_time;

    public String remark;

    public String link;
}
