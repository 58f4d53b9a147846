package com.valvovik.android.data.model;

import java.util.LinkedList;

public class PositionList {
    public LinkedList<Position> data;
}
