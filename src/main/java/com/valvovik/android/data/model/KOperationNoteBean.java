package com.valvovik.android.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart's indicator choice: the main-chart and child-chart indicator (index and name), the
 * child chart's visibility (a View visibility value) and the current k-line time type.
 */
public class KOperationNoteBean {

    /** Main-chart indicators in the chart's index order (IndicatorCalculator.calculateSelected). */
    public static final String[] MAIN_NAMES = {"MA", "BBI", "BOLL", "MIKE", "PBX"};

    /** Child-chart indicators in the chart's index order; MACD is 8. */
    public static final String[] CHILD_NAMES = {"ARBR", "ATR", "BIAS", "CCI", "DKBY", "KD", "KDJ", "LWR", "MACD", "RSI", "WR"};

    private int mainIndex;
    private String mainName;
    private int childIndex;
    private String childName;
    private int childDisplayOrGone;
    private int kCurrentType;

    public int getMainIndex() {
        return mainIndex;
    }

    public void setMainIndex(int mainIndex) {
        this.mainIndex = mainIndex;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getChildDisplayOrGone() {
        return childDisplayOrGone;
    }

    public void setChildDisplayOrGone(int childDisplayOrGone) {
        this.childDisplayOrGone = childDisplayOrGone;
    }

    public void setkCurrentType(int kCurrentType) {
        this.kCurrentType = kCurrentType;
    }

    /**
     * The picker's rows: a header and the main indicators (type 1), then a header and the child
     * indicators (type 2). Each item's typeId is its chart index; the current choices are checked.
     */
    public List<FilterSection> getIndicatorList() {
        List<FilterSection> list = new ArrayList<>();
        list.add(new FilterSection(true, "Main", false));
        for (int i = 0; i < MAIN_NAMES.length; i++) {
            list.add(new FilterSection(new CalendarItem(MAIN_NAMES[i], 1, String.valueOf(i), i == mainIndex)));
        }
        list.add(new FilterSection(true, "Sub", false));
        for (int i = 0; i < CHILD_NAMES.length; i++) {
            list.add(new FilterSection(new CalendarItem(CHILD_NAMES[i], 2, String.valueOf(i), i == childIndex)));
        }
        return list;
    }
}
