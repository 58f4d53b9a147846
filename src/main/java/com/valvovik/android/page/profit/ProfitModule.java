package com.valvovik.android.page.profit;

import cc.h_2;
import cc.i_2;

import com.valvovik.android.App;

@h_2
public class ProfitModule {

    /**
     * Returns a new factory on each call and must not return null.
     */
    @i_2
    public ProfitViewModelFactory provideViewModelFactory(App app) {
        return new ProfitViewModelFactory(app);
    }
}
