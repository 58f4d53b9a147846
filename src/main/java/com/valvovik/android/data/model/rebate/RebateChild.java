/*
 * Describes one member of a rebate tree as a mutable bean, with plain getters and setters for
 * identity, timestamps and amount fields. Each node can hold a list of further RebateChild nodes,
 * so one object can carry a whole nested hierarchy. The class is Serializable, so a whole tree can
 * be passed where a Serializable value is needed. No setter checks or converts its input.
 */
package com.valvovik.android.data.model.rebate;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable covers every field here: the primitives, String, Double and ArrayList are all
 * serializable, and so are nested RebateChild nodes.
 */
public class RebateChild implements Serializable {
    private double agentGold;
    private double agentGoldStatus;
    private int agentStatus;
    private String buAvatars;
    private String buNickname;
    private long createTime;
    private double deal;
    private double deposit;
    private double free;
    private long lastActiveTime;
    /**
     * Unlike the primitive double fields above, which default to 0, these boxed Double fields
     * start as null and stay null until set. Unboxing them without a check throws
     * NullPointerException.
     */
    private Double tradeGold;
    private Double vipTradeGold;
    private String uid;
    /**
     * Child nodes of the same type form a recursive tree. The field starts as null, not as an
     * empty list.
     */
    private ArrayList<RebateChild> list;

    public double getAgentGold() {
        return agentGold;
    }

    public double getAgentGoldStatus() {
        return agentGoldStatus;
    }

    public int getAgentStatus() {
        return agentStatus;
    }

    public String getBuAvatars() {
        return buAvatars;
    }

    public String getBuNickname() {
        return buNickname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getDeal() {
        return deal;
    }

    public double getDeposit() {
        return deposit;
    }

    public double getFree() {
        return free;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public Double getTradeGold() {
        return tradeGold;
    }

    public String getUid() {
        return uid;
    }

    public Double getVipTradeGold() {
        return vipTradeGold;
    }

    /**
     * Returns the stored list reference itself, so changes made through it change this node's
     * children.
     */
    public ArrayList<RebateChild> getList() {
        return list;
    }

    public void setAgentGold(double agentGold) {
        this.agentGold = agentGold;
    }

    public void setAgentGoldStatus(double agentGoldStatus) {
        this.agentGoldStatus = agentGoldStatus;
    }

    public void setAgentStatus(int agentStatus) {
        this.agentStatus = agentStatus;
    }

    public void setBuAvatars(String buAvatars) {
        this.buAvatars = buAvatars;
    }

    public void setBuNickname(String buNickname) {
        this.buNickname = buNickname;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeal(double deal) {
        this.deal = deal;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setFree(double free) {
        this.free = free;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public void setTradeGold(Double tradeGold) {
        this.tradeGold = tradeGold;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVipTradeGold(Double vipTradeGold) {
        this.vipTradeGold = vipTradeGold;
    }

    /**
     * Stores the caller's list as given. A null argument leaves the node with no list at all.
     */
    public void setList(ArrayList<RebateChild> list) {
        this.list = list;
    }
}
