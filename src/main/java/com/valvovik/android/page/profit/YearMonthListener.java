package com.valvovik.android.page.profit;

/**
 * 用来监听切换月份事件
 */
public interface YearMonthListener {

    /**
     * 改变月份回调
     *
     * @param year  年
     * @param month 月
     */
    void onYearMonthChanged(int year, int month);
}
