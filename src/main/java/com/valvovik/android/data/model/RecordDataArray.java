package com.valvovik.android.data.model;

import java.util.ArrayList;

public class RecordDataArray<T> {

    private int count;

    private ArrayList<T> item;

    public int getCount() {
        return count;
    }

    public ArrayList<T> getItem() {
        return item;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItem(ArrayList<T> item) {
        this.item = item;
    }
}
