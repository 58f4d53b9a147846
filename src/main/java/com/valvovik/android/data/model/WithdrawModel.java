/*
 * Withdrawal order parsed by Gson, with most private fields bound to camelCase JSON keys through
 * @SerializedName and exposed by getters and setters. Some bindings differ from the field names:
 * "id" fills orderno, "charges" fills withdraw, "status" fills is_audit and "withdrawType" fills
 * bringup_type. Only getOrder_sn alters what it returns; the other getters hand back the stored
 * value unchanged.
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class WithdrawModel {

    /**
     * Public and unannotated, so it is read from the key "addressTag" and has no accessors.
     */
    public String addressTag;

    @SerializedName("orderSn")
    private String order_sn;
    @SerializedName("id")
    private String orderno;
    @SerializedName("practicalNum")
    private String practical_num;
    @SerializedName("charges")
    private String withdraw;
    @SerializedName("currency")
    private String currency;
    @SerializedName("fee")
    private String fee;
    /**
     * BigDecimal keeps the amount's decimal digits exactly, unlike the double fields in other
     * models. Other amounts here, such as fee, stay as strings.
     */
    @SerializedName("currencyNum")
    private BigDecimal currency_num;
    @SerializedName("withdrawType")
    private String bringup_type;
    @SerializedName("withdrawAddress")
    private String bring_up_address;
    /**
     * Boxed Boolean, so a missing or null "isNew" leaves null, which is distinct from false.
     * Unboxing that null into a boolean throws NullPointerException.
     */
    @SerializedName("isNew")
    private Boolean is_new;
    @SerializedName("refuseCase")
    private String refuse_cause;
    @SerializedName("refuseLink")
    private String refuse_link;
    @SerializedName("status")
    private String is_audit;
    @SerializedName("requestIp")
    private String request_ip;
    /**
     * Typed Object, so Gson keeps whatever JSON shape arrives: a number becomes a Double, a string
     * stays a String and null stays null. The same holds for addr_confirm_time.
     */
    @SerializedName("passTime")
    private Object pass_time;
    @SerializedName("addrConfirmTime")
    private Object addr_confirm_time;
    /**
     * Primitive long, so an absent "updateTime" leaves 0. The same applies to add_time.
     */
    @SerializedName("updateTime")
    private long update_time;
    @SerializedName("addTime")
    private long add_time;
    /**
     * No annotation, so it binds to the key "ago_bring_up_address" by its field name.
     */
    private String ago_bring_up_address;

    public long getAdd_time() {
        return add_time;
    }

    public Object getAddr_confirm_time() {
        return addr_confirm_time;
    }

    public String getAgo_bring_up_address() {
        return ago_bring_up_address;
    }

    public String getBring_up_address() {
        return bring_up_address;
    }

    public String getBringup_type() {
        return bringup_type;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getCurrency_num() {
        return currency_num;
    }

    public String getFee() {
        return fee;
    }

    public String getIs_audit() {
        return is_audit;
    }

    public Boolean getIs_new() {
        return is_new;
    }

    /**
     * Turns a null order number, such as one missing from the JSON, into an empty string, so
     * callers can display or compare it without a null check. A value that is present is returned
     * as is.
     */
    public String getOrder_sn() {
        if (order_sn==null){
            return "";
        }
        return order_sn;
    }

    public String getOrderno() {
        return orderno;
    }

    public Object getPass_time() {
        return pass_time;
    }

    public String getPractical_num() {
        return practical_num;
    }

    public String getRefuse_cause() {
        return refuse_cause;
    }

    public String getRefuse_link() {
        return refuse_link;
    }

    public String getRequest_ip() {
        return request_ip;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setAddr_confirm_time(Object addr_confirm_time) {
        this.addr_confirm_time = addr_confirm_time;
    }

    public void setAgo_bring_up_address(String ago_bring_up_address) {
        this.ago_bring_up_address = ago_bring_up_address;
    }

    public void setBring_up_address(String bring_up_address) {
        this.bring_up_address = bring_up_address;
    }

    public void setBringup_type(String bringup_type) {
        this.bringup_type = bringup_type;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_num(BigDecimal currency_num) {
        this.currency_num = currency_num;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setIs_audit(String is_audit) {
        this.is_audit = is_audit;
    }

    public void setIs_new(Boolean is_new) {
        this.is_new = is_new;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPass_time(Object pass_time) {
        this.pass_time = pass_time;
    }

    public void setPractical_num(String practical_num) {
        this.practical_num = practical_num;
    }

    public void setRefuse_cause(String refuse_cause) {
        this.refuse_cause = refuse_cause;
    }

    public void setRefuse_link(String refuse_link) {
        this.refuse_link = refuse_link;
    }

    public void setRequest_ip(String request_ip) {
        this.request_ip = request_ip;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

}
