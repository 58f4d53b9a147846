// Stand-in for MPAndroidChart (not served): the chart's description text (drawn only when enabled and non-empty)
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
