// Stand-in for ImmersionBar (served, but the callers use its renamed members C2/P0): with(activity).C2(darkFont).P0() sets the status bar icons dark or light
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;

public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;

    ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** statusBarDarkFont */
    public ImmersionBar C2(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** init: applies the settings to the window */
    public void P0() {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
