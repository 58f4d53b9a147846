package com.valvovik.android.page.benefit;

import cc.h_2;
import cc.i_2;

import com.valvovik.android.App;

@h_2
public class BenefitModule {

    /**
     * Builds the factory around the App instance that the view models take their ApiClient from.
     */
    @i_2
    public BenefitViewModelFactory provideViewModelFactory(App app) {
        return new BenefitViewModelFactory(app);
    }
}
