/*
 * Message record that Gson fills from keys such as content, createTime, readStatus, link and
 * extendType, and that the full constructor rebuilds with a database id and the greendao user and
 * creation-date fields. Readers get display forms: getAdd_time turns the stored epoch-second
 * string into a formatted date, getContent turns null into an empty string, and getSummary falls
 * back to content when summary is null. The empty constructor leaves every field null or 0.
 */
package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import util.DateUtils;
/** 信息类 */
public class MessageBean {
    /**
     * A boxed Long, so unlike the primitive fields it can be null; it stays null until the full
     * constructor or setDefaultId sets it.
     */
    private Long defaultId;
    private String id;          // 系统消息唯一id
    private String title;       // 系统消息标题
    @SerializedName("content") private String content;
    /**
     * Holds epoch seconds as a numeric string, filled from createTime. MessageBeanDao stores
     * this raw value (getAdd_time gives it formatted).
     */
    @SerializedName("createTime") String add_time;       // 系统消息发布时间
    /**
     * A primitive int, so a response without readStatus leaves it at 0.
     */
    @SerializedName("readStatus") private int un_read;         // 未读状态
    @SerializedName("link")  private String banner_url;      // 消息链接地址
    private String summary;
    @SerializedName("extendType") private String extend_type;  //外链类型
    private String extend;
    private String greendao_user_id;

    /**
     * Kept by reference as passed in, and getGreendao_create_time hands back the same Date object.
     */
    private Date greendao_create_time;

    public MessageBean(Long defaultId, String id, String title, String content,
                       String add_time, int un_read, String banner_url, String summary,
                       String extend_type, String extend, String greendao_user_id,
                       Date greendao_create_time) {
        this.defaultId = defaultId;
        this.id = id;
        this.title = title;
        this.content = content;
        this.add_time = add_time;
        this.un_read = un_read;
        this.banner_url = banner_url;
        this.summary = summary;
        this.extend_type = extend_type;
        this.extend = extend;
        this.greendao_user_id = greendao_user_id;
        this.greendao_create_time = greendao_create_time;
    }

    /**
     * Multiplies the stored seconds by 1000 to get milliseconds before formatting with
     * DateUtils.DATE_PATTERN; for example "1500" becomes 1500000. Long.parseLong throws
     * NumberFormatException when add_time is null, empty or not numeric.
     */
    public String getAdd_time() {
        Date date = new Date(Long.parseLong(add_time) * 1000);
        return DateUtils.formatMillis(Long.parseLong(add_time) * 1000, DateUtils.DATE_PATTERN);
    }


    public MessageBean() {
    }

    public String getBanner_url() {
        return banner_url;
    }

    /**
     * Does not return null, so callers can use the result without a null check.
     */
    public String getContent() {
        if (content == null) {
            return "";
        }
        return content;
    }

    public Long getDefaultId() {
        return defaultId;
    }

    public String getExtend() {
        return extend;
    }

    public String getExtend_type() {
        return extend_type;
    }

    public Date getGreendao_create_time() {
        return greendao_create_time;
    }

    public String getGreendao_user_id() {
        return greendao_user_id;
    }

    public String getId() {
        return id;
    }

    /**
     * A non-null summary wins even when it is empty. Otherwise content is returned, and "" when
     * both are null.
     */
    public String getSummary() {
        if (summary != null) {
            return summary;
        }
        if (content == null) {
            return "";
        }
        return content;
    }

    public String getTitle() {
        return title;
    }

    public int getUn_read() {
        return un_read;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDefaultId(Long defaultId) {
        this.defaultId = defaultId;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setExtend_type(String extend_type) {
        this.extend_type = extend_type;
    }

    public void setGreendao_create_time(Date greendao_create_time) {
        this.greendao_create_time = greendao_create_time;
    }

    public void setGreendao_user_id(String greendao_user_id) {
        this.greendao_user_id = greendao_user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUn_read(int un_read) {
        this.un_read = un_read;
    }



}
