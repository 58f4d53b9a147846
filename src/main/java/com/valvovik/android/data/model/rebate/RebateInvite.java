/*
 * Describes one invited user as a mutable bean: the user's identity fields, a creation time, a
 * device type, two status codes and a latest-trade-time value. Getters and setters pass values
 * through unchanged, without validation.
 */
package com.valvovik.android.data.model.rebate;

public class RebateInvite {
    private double agentGold;
    private String buAvatars;
    private String buNickname;
    private long createTime;
    /**
     * The deviceType, payStatus and status fields are int codes that default to 0 when unset. This
     * class does not define what their values mean.
     */
    private int deviceType;
    /**
     * Unlike createTime, which is a long, the latest trade time is held as a String. Callers must
     * parse it before comparing it or doing arithmetic with it.
     */
    private String latestTradeTime;
    private int payStatus;
    private int status;
    private String uid;

    public double getAgentGold() {
        return agentGold;
    }

    public void setAgentGold(double agentGold) {
        this.agentGold = agentGold;
    }

    public String getBuAvatars() {
        return buAvatars;
    }

    public void setBuAvatars(String buAvatars) {
        this.buAvatars = buAvatars;
    }

    public String getBuNickname() {
        return buNickname;
    }

    public void setBuNickname(String buNickname) {
        this.buNickname = buNickname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * May return null if the value was never set, since String fields start as null.
     */
    public String getLatestTradeTime() {
        return latestTradeTime;
    }

    public void setLatestTradeTime(String latestTradeTime) {
        this.latestTradeTime = latestTradeTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
