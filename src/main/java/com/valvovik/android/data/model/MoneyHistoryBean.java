/*
 * Holds one page of MoneyHistoryItem entries, the page string and the total page count.
 */
package com.valvovik.android.data.model;

import java.util.List;

public class MoneyHistoryBean {
    public List<MoneyHistoryItem> list;
    public String page;
    public int total_page;
}
