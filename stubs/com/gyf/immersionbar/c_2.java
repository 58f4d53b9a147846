// Renamed ImmersionBar: hands on to the com.gyf.immersionbar.ImmersionBar stand-in (Y2 = with)
package com.gyf.immersionbar;

import android.app.Activity;

public final class c_2 {
    private c_2() {}

    public static ImmersionBar Y2(Activity activity) {
        return ImmersionBar.with(activity);
    }
}
