/*
 * Holds one rebate earning entry as a mutable bean: who it belongs to, a pay status code, a time,
 * and three optional trade amounts. Getters and setters pass values through unchanged.
 */
package com.valvovik.android.data.model.rebate;

public class RebateEarnRecord {
    private String buAvatars;
    private String buNickname;
    /**
     * The status is an int code that defaults to 0 when never set. Its meaning is not defined in
     * this class.
     */
    private int payStatus;
    private long time;
    /**
     * These three amounts are boxed Double values. They can be null, so callers must check before
     * unboxing or doing arithmetic.
     */
    private Double tradeAmount;
    private Double tradeGold;
    private Double tradeVol;
    private String uid;

    public String getBuAvatars() {
        return buAvatars;
    }

    public String getBuNickname() {
        return buNickname;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public long getTime() {
        return time;
    }

    /**
     * May return null, because the field is a boxed Double.
     */
    public Double getTradeAmount() {
        return tradeAmount;
    }

    public Double getTradeGold() {
        return tradeGold;
    }

    public Double getTradeVol() {
        return tradeVol;
    }

    public String getUid() {
        return uid;
    }

    public void setBuAvatars(String buAvatars) {
        this.buAvatars = buAvatars;
    }

    public void setBuNickname(String buNickname) {
        this.buNickname = buNickname;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTradeAmount(Double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeGold(Double tradeGold) {
        this.tradeGold = tradeGold;
    }

    public void setTradeVol(Double tradeVol) {
        this.tradeVol = tradeVol;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
