/*
 * Generic envelope holding code, rid, cmd, a message and typed content.
 */
package com.valvovik.android.data.model.base;

public class WsBaseModel<T> {

    public int code;
    public int rid;
    public int cmd;
    public T content;
    public String msg;
}
