package com.valvovik.android.data.model;

/**
 * One entry of the indicator picker: its name, type (1 main chart, 2 child chart), the index
 * the chart knows it by as a numeric string, and whether the user has it selected.
 */
public class CalendarItem {

    private String name;
    private int type;
    private String typeId;
    private boolean userCheck;

    public CalendarItem(String name, int type, String typeId, boolean userCheck) {
        this.name = name;
        this.type = type;
        this.typeId = typeId;
        this.userCheck = userCheck;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isUserCheck() {
        return userCheck;
    }

    public void setUserCheck(boolean userCheck) {
        this.userCheck = userCheck;
    }
}
