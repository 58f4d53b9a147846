package com.valvovik.android.data.model.history;

/**
 * How an order's direction is shown: its label, background drawable and text colour.
 */
public class FormateOrderDirection {

    private String name;
    private int background;
    private int textColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
