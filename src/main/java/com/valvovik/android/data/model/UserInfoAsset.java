/*
 * Account asset snapshot parsed from JSON, with private fields behind getters and setters.
 * @SerializedName maps camelCase keys such as "marginLevel" and "credit" onto snake_case fields.
 * Besides the plain accessors, it derives one value, getMaintenanceMarginRate, from equity, margin
 * and marginIsolated, so those three fields must be set before calling it. Some fields are
 * reachable through two getters: equity by getEquity and getEquitys, and margin_free by
 * getMarginFree and getMargin_free.
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoAsset {

    private String email; //账号邮箱
    /**
     * Filled from the JSON key "groupsId".
     */
    @SerializedName("groupsId")
    private int group_id;

    @SerializedName("marginLevel")
    private double margin_level;
    private double equity;


    @SerializedName("marginFree")
    private double margin_free;

    private int is_real;
    private double floating;
    private double storage;
    private double commission;
    private long create_time;
    private double currentLever;
    private double profit;
    /**
     * The JSON key "credit" fills bonus, matching UserAsset.
     */
    @SerializedName("credit")
    private double bonus;
    private int locked;

    private double margin;
    private int parent_id;

    private double balance;
    private long id;
    private String password;

    private double liabilities;

    private double bonus_limit;

    /**
     * Subtracted from both equity and margin in getMaintenanceMarginRate. It has no annotation, so
     * it is read from the JSON by its own name.
     */
    private double marginIsolated;

    /**
     * Returns (equity − marginIsolated) / (margin − marginIsolated) × 100 as a percentage. For
     * example, equity 1500, marginIsolated 500 and margin 1500 give 1000 / 1000 × 100 = 100.
     */
    public double getMaintenanceMarginRate(){
        double baozhengjin=(equity-marginIsolated)/(margin-marginIsolated)*100;
        // The division above runs first. With doubles, a zero denominator gives Infinity or NaN
        // rather than an exception, and this check replaces that result with 0, for example when
        // margin equals marginIsolated.
        if(margin-marginIsolated==0) return 0;
        return baozhengjin;
    }

    public double getBalance() {
        return balance;
    }

    public double getBonus() {
        return bonus;
    }

    public double getBonus_limit() {
        return bonus_limit;
    }

    public double getCommission() {
        return commission;
    }

    public long getCreate_time() {
        return create_time;
    }

    public double getCurrentLever() {
        return currentLever;
    }

    public String getEmail() {
        return email;
    }

    public double getEquity() {
        return equity;
    }
    /**
     * Second accessor returning the same equity value as getEquity.
     */
    public double getEquitys() {
        return equity;
    }

    public double getFloating() {
        return floating;
    }

    public int getGroup_id() {
        return group_id;
    }

    public long getId() {
        return id;
    }

    public int getIs_real() {
        return is_real;
    }

    public double getLiabilities() {
        return liabilities;
    }

    public int getLocked() {
        return locked;
    }

    public double getMargin() {
        return margin;
    }

    public double getMarginFree() {
        return margin_free;
    }

    public double getMarginIsolated() {
        return marginIsolated;
    }

    /**
     * Returns the same margin_free value as getMarginFree; both read the field filled from
     * "marginFree".
     */
    public double getMargin_free() {
        return margin_free;
    }

    public double getMargin_level() {
        return margin_level;
    }

    public int getParent_id() {
        return parent_id;
    }

    /**
     * Returns the String password typed as Object, so callers must cast the result to use it as a
     * String.
     */
    public Object getPassword() {
        return password;
    }

    public double getProfit() {
        return profit;
    }

    public double getStorage() {
        return storage;
    }


    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public void setBonus_limit(double bonus_limit) {
        this.bonus_limit = bonus_limit;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCurrentLever(double currentLever) {
        this.currentLever = currentLever;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEquity(double equity) {
        this.equity = equity;
    }

    public void setFloating(double floating) {
        this.floating = floating;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_real(int is_real) {
        this.is_real = is_real;
    }

    public void setLiabilities(double liabilities) {
        this.liabilities = liabilities;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    public void setMarginIsolated(double marginIsolated) {
        this.marginIsolated = marginIsolated;
    }

    public void setMargin_free(double margin_free) {
        this.margin_free = margin_free;
    }

    public void setMargin_level(double margin_level) {
        this.margin_level = margin_level;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public void setStorage(double storage) {
        this.storage = storage;
    }
}
