/*
 * Wraps a single symbol string and has no other state or behavior.
 */
package com.valvovik.android.data.model;

public class MaxChangeSymbol {

    public String symbol;
}
