/*
 * Candles for one symbol and interval, each row an untyped List<Object>.
 */
package com.valvovik.android.data.model;

import java.util.List;

public class KLineModel {

    public String symbol;
    public String interval;
    public List<List<Object>> list;

}
