/*
 * Navigation callback that, when its route arrives, calls finishAffinity on the stored
 * SettingActivity, closing it and the activities below it in its task that share its affinity.
 */
package com.valvovik.android.page.setting;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

public class FinishAffinityCallback extends NavCallback {
    public final SettingActivity activity;

    public FinishAffinityCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArrival(Postcard postcard) {
        activity.finishAffinity();
    }
}
