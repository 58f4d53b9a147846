/*
 * Holds summary totals for rebates as a mutable bean: three double amounts and three int counts.
 * Each value is stored only by its own setter, and no value is derived from the others.
 */
package com.valvovik.android.data.model.rebate;

public class RebateOverview {
    private double agentGoldTotal;
    private double dealFeeTotal;
    private int register1;
    private int register2;
    /**
     * registerTotal is a field in its own right and is not computed. Nothing keeps it equal to
     * register1 + register2; for example, setting 3 and 4 leaves registerTotal at whatever value
     * was set separately.
     */
    private int registerTotal;
    private double tradeGoldTotal;

    public double getAgentGoldTotal() {
        return agentGoldTotal;
    }

    public double getDealFeeTotal() {
        return dealFeeTotal;
    }

    public int getRegister1() {
        return register1;
    }

    public int getRegister2() {
        return register2;
    }

    /**
     * Returns the stored total as set, with no recomputation.
     */
    public int getRegisterTotal() {
        return registerTotal;
    }

    public double getTradeGoldTotal() {
        return tradeGoldTotal;
    }

    public void setAgentGoldTotal(double agentGoldTotal) {
        this.agentGoldTotal = agentGoldTotal;
    }

    public void setDealFeeTotal(double dealFeeTotal) {
        this.dealFeeTotal = dealFeeTotal;
    }

    public void setRegister1(int register1) {
        this.register1 = register1;
    }

    public void setRegister2(int register2) {
        this.register2 = register2;
    }

    public void setRegisterTotal(int registerTotal) {
        this.registerTotal = registerTotal;
    }

    public void setTradeGoldTotal(double tradeGoldTotal) {
        this.tradeGoldTotal = tradeGoldTotal;
    }
}
