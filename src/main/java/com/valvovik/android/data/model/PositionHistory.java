package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

public class PositionHistory {
    private double profit;//收益
    private long add_time;
    private double bonus_out;
    @SerializedName(value = "closeTime", alternate = {"time"})
    private long close_time;
    private String position_out;
    @SerializedName("contractSize")
    private int crontact_size;
    @SerializedName("balance")
    private double delta_balance;
    private double storage;
    private double profitRate;
    private double floating;
    private long volume;
    private long margin;
    @SerializedName("pricePosition")
    private double open_price;
    @SerializedName("openTime")
    private long open_time;
    @SerializedName("priceTp")
    private double pricetp;
    @SerializedName("priceSl")
    private double pricesl;
    private int reason;
    private double stop_out_rate;      //爆仓价格
    private double pending_price;      //挂单价
    private int is_real;
    @SerializedName("rateMargin")
    private double rate_margin;//点差
    private int action;
    private double pendding_price;
    private int onlyClose;
    private double commission; //手续费
    private String comment;
    private long update_time;
    @SerializedName("order")
    private String orderno;//仓位编号
    private int id;
    @SerializedName("price")
    private double current_price;

    private Integer leverage;//杠杆 比如:100表示杠杆100倍

    private int direction; //开仓方向 0=做多 1=做空
    private int marginMode;  //0=全仓 1=逐仓
    @SerializedName("login")
    private int trader_id; //用户ID

    @SerializedName("entry")
    private String warehourse;  //操作原因  0=买入 1=卖出 2转向
    private long create_time;
    private String symbol;  //币种

    public String recordType;//账单类型

    public String getWarehourse() {
        String typeStr = null;
        if ("0".equals(warehourse)) {
            typeStr = "买入";
        } else if ("1".equals(warehourse)) {
            typeStr = "卖出";
        } else if ("2".equals(warehourse)) {
            typeStr = "转向";
        }
        return typeStr;
    }

    public int getAction() {
        return action;
    }

    public long getAdd_time() {
        return add_time;
    }

    public double getBonus_out() {
        return bonus_out;
    }

    public long getClose_time() {
        return close_time;
    }

    public String getComment() {
        return comment;
    }

    public double getCommission() {
        return commission;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getCrontact_size() {
        return crontact_size;
    }

    public double getCurrent_price() {
        return current_price;
    }

    public double getDelta_balance() {
        return delta_balance;
    }

    public int getDirection() {
        return direction;
    }

    public String getEntry() {
        return warehourse;
    }

    public double getFloating() {
        return floating;
    }

    public int getId() {
        return id;
    }

    public int getIs_real() {
        return is_real;
    }

    public Integer getLeverage() {
        return leverage;
    }

    public double getMargin() {
        return margin;
    }

    public int getMarginMode() {
        return marginMode;
    }

    public int getOnlyClose() {
        return onlyClose;
    }

    public double getOpen_price() {
        return open_price;
    }

    public long getOpen_time() {
        return open_time;
    }

    public String getOrderno() {
        return orderno;
    }

    public double getPendding_price() {
        return pendding_price;
    }

    public double getPending_price() {
        return pending_price;
    }

    public String getPosition_out() {
        return position_out;
    }

    public double getPricesl() {
        return pricesl;
    }

    public double getPricetp() {
        return pricetp;
    }

    public double getProfit() {
        return profit;
    }

    public double getProfitRate() {
        return profitRate;
    }

    public double getRate_margin() {
        return rate_margin;
    }

    public int getReason() {
        return reason;
    }

    public String getRecordType() {
        return recordType;
    }

    public double getStop_out_rate() {
        return stop_out_rate;
    }

    public double getStorage() {
        return storage;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getTrader_id() {
        return trader_id;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public long getVolume() {
        return volume;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setBonus_out(double bonus_out) {
        this.bonus_out = bonus_out;
    }

    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCrontact_size(int crontact_size) {
        this.crontact_size = crontact_size;
    }

    public void setCurrent_price(double current_price) {
        this.current_price = current_price;
    }

    public void setDelta_balance(double delta_balance) {
        this.delta_balance = delta_balance;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setFloating(double floating) {
        this.floating = floating;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_real(int is_real) {
        this.is_real = is_real;
    }

    public void setLeverage(Integer leverage) {
        this.leverage = leverage;
    }

    public void setMargin(long margin) {
        this.margin = margin;
    }

    public void setMarginMode(int marginMode) {
        this.marginMode = marginMode;
    }

    public void setOnlyClose(int onlyClose) {
        this.onlyClose = onlyClose;
    }

    public void setOpen_price(double open_price) {
        this.open_price = open_price;
    }

    public void setOpen_time(long open_time) {
        this.open_time = open_time;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPendding_price(double pendding_price) {
        this.pendding_price = pendding_price;
    }

    public void setPending_price(double pending_price) {
        this.pending_price = pending_price;
    }

    public void setPosition_out(String position_out) {
        this.position_out = position_out;
    }

    public void setPricesl(double pricesl) {
        this.pricesl = pricesl;
    }

    public void setPricetp(double pricetp) {
        this.pricetp = pricetp;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public void setProfitRate(double profitRate) {
        this.profitRate = profitRate;
    }

    public void setRate_margin(double rate_margin) {
        this.rate_margin = rate_margin;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setStop_out_rate(double stop_out_rate) {
        this.stop_out_rate = stop_out_rate;
    }

    public void setStorage(double storage) {
        this.storage = storage;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTrader_id(int trader_id) {
        this.trader_id = trader_id;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public void setWarehourse(String warehourse) {
        this.warehourse = warehourse;
    }
}
