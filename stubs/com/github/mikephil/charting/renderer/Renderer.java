// Stand-in for MPAndroidChart (not served): the base of the chart's drawing parts (a_5 = the view port)
package com.github.mikephil.charting.renderer;

public abstract class Renderer {
    protected l8.l_2 a_5;

    public Renderer(l8.l_2 viewPortHandler) {
        this.a_5 = viewPortHandler;
    }
}
