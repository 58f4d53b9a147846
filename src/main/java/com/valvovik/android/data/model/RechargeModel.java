package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 充值查询
 */
public class RechargeModel {
    @SerializedName("addTime")
    private long add_time;//创建时间
    private String charge_try_times;//尝试次数
    private String confirmations;//确认数
    private String currency;//币种
    @SerializedName("isSendAlarm")
    private boolean is_send_alarm;
    private String mt5_recharge_msg;
    @SerializedName("accountRechargeStatus")
    private String mt5_recharge_status;
    private String orderno;
    private String remark;//备注
    private Object reported;
    private String script;
    @SerializedName("isSendEmail")
    private boolean send_email_status;
    @SerializedName("txHash")
    private String tx_hash;
    private String tx_hash_big_endian;
    private String tx_index;
    @SerializedName("value")
    private double value;
    @SerializedName("txOutputN")
    private Integer tx_output_n;
    private String value_hex;
    private String volume;

    public String getOrderno() {
        String str = String.valueOf(tx_output_n);
        if ("0".equals(str)) {
            str = "";
        }

        return str;
    }

    public long getAdd_time() {
        return add_time * 1000l;
    }

    public long getCharge_try_time() {
        return charge_try_time;
    }

    @SerializedName("chargeTryTimes")
    private long charge_try_time;//尝试次数


    public boolean isIs_send_alarm() {
        return is_send_alarm;
    }

    public boolean isSend_email_status() {
        return send_email_status;
    }

    /**
     * 交易ID
     */
    public String getTx_hash() {
        return tx_hash;
    }

    public String getTx_hash_big_endian() {
        return tx_hash_big_endian;
    }

    public String getTx_index() {
        return tx_index;
    }

    public Integer getTx_output_n() {
        return tx_output_n;
    }

    public double getValue() {
        return value;
    }

    public String getValue_hex() {
        return value_hex;
    }

    public String getVolume() {
        return volume;
    }

    public String getCharge_try_times() {
        return charge_try_times;
    }

    public String getConfirmations() {
        return confirmations;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMt5_recharge_msg() {
        return mt5_recharge_msg;
    }

    public String getMt5_recharge_status() {
        return mt5_recharge_status;
    }

    public String getRemark() {
        return remark;
    }

    public Object getReported() {
        return reported;
    }

    public String getScript() {
        return script;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setCharge_try_time(long charge_try_time) {
        this.charge_try_time = charge_try_time;
    }

    public void setCharge_try_times(String charge_try_times) {
        this.charge_try_times = charge_try_times;
    }

    public void setConfirmations(String confirmations) {
        this.confirmations = confirmations;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setIs_send_alarm(boolean is_send_alarm) {
        this.is_send_alarm = is_send_alarm;
    }

    public void setMt5_recharge_msg(String mt5_recharge_msg) {
        this.mt5_recharge_msg = mt5_recharge_msg;
    }

    public void setMt5_recharge_status(String mt5_recharge_status) {
        this.mt5_recharge_status = mt5_recharge_status;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReported(Object reported) {
        this.reported = reported;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public void setSend_email_status(boolean send_email_status) {
        this.send_email_status = send_email_status;
    }

    public void setTx_hash(String tx_hash) {
        this.tx_hash = tx_hash;
    }

    public void setTx_hash_big_endian(String tx_hash_big_endian) {
        this.tx_hash_big_endian = tx_hash_big_endian;
    }

    public void setTx_index(String tx_index) {
        this.tx_index = tx_index;
    }

    public void setTx_output_n(Integer tx_output_n) {
        this.tx_output_n = tx_output_n;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setValue_hex(String value_hex) {
        this.value_hex = value_hex;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

}
