/*
 * Public double fields holding one account's asset figures. Gson fills them by field name, except
 * bonus, which is read from the JSON key "credit".
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

public class UserAsset {

    public double balance;
    @SerializedName("credit")
    public double bonus;
    public double commission;
    public double liabilities;
    public double profit;
    public double equity;
    public double storage;
    public double floating;
    public double margin;
    public double marginFree;
    public double marginLevel;
    public double balanceAble;

}
