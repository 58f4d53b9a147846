/*
 * Generic response envelope holding a status code, uri, message, hint_code and typed data.
 */
package com.valvovik.android.data.model.base;

public class HttpBaseModel<T> {
    public int code;
    public String uri;
    public String message;
    public int hint_code;
    public T data;
}
