/*
 * Withdrawal details parsed by Gson. Several fields are read from differently named JSON keys, for
 * example bring_up_address from withdraw_address and bs_withdraw from btc_service_charge.
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class MentionMoney {

    public double currency_num;
    @SerializedName("withdraw_address")
    public String bring_up_address;
    public int is_have;
    public long add_time;
    public int status;
    @SerializedName("btc_service_charge")
    public double bs_withdraw;
    public String withdraw_time;
    public double usable;
    @SerializedName("btc_withdraw_min")
    public double bs_withdraw_min;
    public String currency;
    public long addr_confirm_time;
    public String tag;
    /**
     * Two-level string map, keyed first by an outer string and then by an inner key; the declared
     * HashMap types decide the map class Gson creates.
     */
    @SerializedName("withdrawal_config")
    public HashMap<String, HashMap<String, String>> withdrawal_config;

    public String getWithdraw_time() {
        return withdraw_time;
    }

    public void setWithdraw_time(String withdraw_time) {
        this.withdraw_time = withdraw_time;
    }
}
