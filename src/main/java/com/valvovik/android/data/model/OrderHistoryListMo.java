/*
 * Holds one page of Position records with its int page number.
 */
package com.valvovik.android.data.model;

import java.util.List;

public class OrderHistoryListMo {

    public int page;
    public List<Position> list;
}
