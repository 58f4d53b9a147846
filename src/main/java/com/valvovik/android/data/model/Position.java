/*
 * Holds one trading position or order as Gson decodes it, with SerializedName keys and alternates
 * letting several payload shapes fill the same fields. Most derived values divide volume by 10000:
 * getMargin and getProfitRate compute margin from rate_margin or open_price and leverage, and
 * getUSTD multiplies volume by the open price. setFloating keeps profit as floating plus storage,
 * so storage must be set first; getFloating and getProfit both return profit. A non-null
 * profitRate overrides the computed rate.
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.common.DecimalMath;

public class Position {

    private String symbol;  //币对
    /**
     * Gson fills this from volumeInitial, volume or v, and writes it back as volumeInitial; if
     * more than one of these keys appears, the last one read wins.
     */
    @SerializedName(value = "volumeInitial", alternate = {"volume", "v"})
    private long volume; //金额  10000 = 1
    /**
     * Decoded from timeUpdate, not from any close-time key; update_time has no SerializedName and
     * uses its own field name.
     */
    @SerializedName("timeUpdate")
    private long close_time;    //关闭时间
    private long update_time; //更新时间
    @SerializedName(value = "timeCreate", alternate = "t")
    private long create_time;   //开单时间
    @SerializedName("priceCurrent")
    private double current_price; //当前价格
    private double stop_out_rate; //爆仓率
    private String orderno; //订单编号
    private int id; //订单ID
    /**
     * Any of priceOpen, price, priceOrder or p fills open_price, which getProfitRate and getUSTD
     * multiply by volume.
     */
    @SerializedName(value = "priceOpen", alternate = {"price", "priceOrder", "p"})
    private double open_price;
    private double margin;
    private int marginMode;
    private double priceLiq;
    private double floating; //浮动盈亏
    private Double commission;
    @SerializedName("rateMargin")
    private double rate_margin;
    private double bonus_out;
    @SerializedName("login")
    private int trader_id; //操盘手ID
    private long open_time; //开仓时间
    @SerializedName("priceSl")
    private double pricesl; // 止损价格
    @SerializedName("priceTp")
    private double pricetp; // 止盈价格
    private int onlyClose; // 只平仓标识
    private int is_real;
    public int orderId;
    public int partOrderId;
    public double partPriceSL;
    public double partPriceTP;
    public long partVolume;
    @SerializedName("contractSize")
    private int crontact_size;
    /**
     * Boxed, so it stays null when neither a nor action is present; getAction and getDirection
     * treat that null differently.
     */
    @SerializedName(value = "a", alternate = "action")
    private Integer action;                  //订单动作
    @SerializedName("rateProfit")
    private double rate_profit;
    private String comment;
    private double storage;
    @SerializedName("type")
    public Long orderType;
    public Integer positionId;
    public int state;
    private double pending_price;               //挂单价格
    /**
     * When non-null, getProfitRate returns it as it is and skips the margin calculation.
     */
    private Double profitRate;
    private double profit;
    public long timeSetup;
    /**
     * Starts at 100 unless the payload or setLeverage changes it; it must not be 0, because the
     * double formula then yields Infinity or NaN and the BigDecimal divide throws
     * ArithmeticException.
     */
    public int leverage = 100;
    private int device_type;

    public Integer getAction() {
        // Replaces a null action with 0 and stores it, so after this call getDirection also sees 0
        // when no direction is set.
        if (action == null)
            action = 0;
        return action;
    }

    public double getProfitRate() {
        if (profitRate != null)
            return profitRate;
        // For marginMode 0, margin = rate_margin × volume / 10000 / leverage, and the result is
        // also stored in the margin field; for example, rate_margin 100, volume 20000 and leverage
        // 100 give margin 2, so a profit of 5 gives 2.5.
        if (marginMode == 0) {
            margin = rate_margin * volume / 10000d / leverage;
            return DecimalMath.safeDivide(profit, margin);
        } else {
            // For any other mode, margin = volume / 10000 × open_price / leverage in BigDecimal,
            // with each division rounded HALF_UP to 10 places, and it is kept local; for example,
            // volume 20000, open_price 1.25 and leverage 100 give 0.025, so a profit of 5 gives
            // 200.
            double m = BigDecimal.valueOf(volume).divide(BigDecimal.valueOf(10000), 10, RoundingMode.HALF_UP)
                    .multiply(BigDecimal.valueOf(open_price))
                    .divide(BigDecimal.valueOf(leverage), 10, RoundingMode.HALF_UP)
                    .doubleValue();
            return DecimalMath.safeDivide(profit, m);
        }
    }

    public void setFloating(double floating) {
        this.floating = floating;
        // Profit is derived from the storage value at this moment, and a later setStorage does not
        // update it, so set storage first; for example, floating 3.5 with storage -0.5 gives
        // profit 3.0.
        profit = floating + storage;
    }

    public void setStorage(double storage) {
        this.storage = storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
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

    public Double getCommission() {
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

    public int getDevice_type() {
        return device_type;
    }

    private Integer direction;

    // Falls back to the order action when no direction is set.
    public Integer getDirection() {
        // Reads the raw action field, so it returns null when both are unset, whereas getAction
        // would report 0.
        if (direction != null || action == null)
            return direction;
        return action;
    }


    public void setDirection(Integer direction) {
        this.direction = direction;
    }


    public double getFloating() {
        // Returns profit, meaning floating plus storage as of setFloating or whatever setProfit
        // last wrote, not the floating field.
        return profit;
    }

    public int getId() {
        return id;
    }

    public int getIs_real() {
        return is_real;
    }

    public int getLeverage() {
        return leverage;
    }

    public double getMargin() {
        // Recomputes the mode-0 formula on each call and overwrites margin, regardless of
        // marginMode, so a value from setMargin is not returned.
        margin = rate_margin * volume / 10000d / leverage;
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
        // Returns create_time, filled from timeCreate or t; the open_time field written by
        // setOpen_time is not read here.
        return create_time;
    }

    public String getOrderno() {
        return orderno;
    }

    public double getPending_price() {
        return pending_price;
    }

    public double getPriceLiq() {
        return priceLiq;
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

    public double getRate_margin() {
        return rate_margin;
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

    public double getUSTD() {
        // Notional value is volume / 10000 × open_price; for example, volume 15000 at open_price
        // 2.0 gives 3.0.
        return (volume / 10000.0 * open_price);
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

    public void setBonus_out(double bonus_out) {
        this.bonus_out = bonus_out;
    }

    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommission(Double commission) {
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

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_real(int is_real) {
        this.is_real = is_real;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    /**
     * Takes a long, which widens into the double margin field; getMargin recomputes and replaces
     * it.
     */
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

    public void setPending_price(double pending_price) {
        this.pending_price = pending_price;
    }

    public void setPriceLiq(double priceLiq) {
        this.priceLiq = priceLiq;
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

    /**
     * Passing null makes getProfitRate fall back to the margin-based calculation.
     */
    public void setProfitRate(Double profitRate) {
        this.profitRate = profitRate;
    }

    public void setRate_margin(double rate_margin) {
        this.rate_margin = rate_margin;
    }

    public void setStop_out_rate(double stop_out_rate) {
        this.stop_out_rate = stop_out_rate;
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

}
